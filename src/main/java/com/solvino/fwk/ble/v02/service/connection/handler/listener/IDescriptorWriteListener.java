/*
 * Callback for a DescriptorWriteEvent, called by INDBTConnectionManager for each registered
 * instance.
 */
package com.solvino.fwk.ble.v02.service.connection.handler.listener;

import com.solvino.fwk.ble.v02.bus.events.gatt.DescriptorWriteEvent;

public interface IDescriptorWriteListener {
    public void onDescriptorWriteEvent(DescriptorWriteEvent event);
}
