/*
 * Callback that receives a CharacteristicChangedEvent, called by INDBTConnectionManager for each
 * instance registered there.
 */
package com.solvino.fwk.ble.v02.service.connection.handler.listener;

import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicChangedEvent;

public interface ICharacteristicChangedListener {
    public void onCharacteristicChangedEvent(CharacteristicChangedEvent event);
}
