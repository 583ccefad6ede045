/*
 * Callback that receives a CharacteristicReadEvent, called by INDBTConnectionManager for each
 * instance registered there.
 */
package com.solvino.fwk.ble.v02.service.connection.handler.listener;

import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicReadEvent;

public interface ICharacteristicReadListener {
    public void onCharacteristicReadEvent(CharacteristicReadEvent event);
}
