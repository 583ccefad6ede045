/*
 * Callback for a CharacteristicWriteEvent that returns a boolean; instances are registered through
 * INDBTConnectionManager.addCharacteristicWriteListener.
 */
package com.solvino.fwk.ble.v02.service.connection.handler.listener;

import com.solvino.fwk.ble.v02.bus.events.gatt.CharacteristicWriteEvent;

public interface ICharacteristicWriteListener {
    public boolean onCharacteristicWriteEvent(CharacteristicWriteEvent event);
}
