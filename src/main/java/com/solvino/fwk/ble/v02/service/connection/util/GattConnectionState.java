/*
 * Maps the three GATT connection state codes to readable names; lookup returns the default for any
 * unmapped value, e.g. lookup(7, "?") returns "?".
 */
package com.solvino.fwk.ble.v02.service.connection.util;

import java.util.HashMap;

public abstract class GattConnectionState {
	public static final int STATE_DISCONNECTED = 0x0;
	public static final int STATE_CONNECTING = 0x1;
	public static final int STATE_CONNECTED = 0x2;

	private static HashMap<Integer, String> attributes = new HashMap<Integer, String>();
	static {
		attributes.put(STATE_DISCONNECTED, "STATE_DISCONNECTED");
		attributes.put(STATE_CONNECTING, "STATE_CONNECTING");
		attributes.put(STATE_CONNECTED, "STATE_CONNECTED");
	}

	/**
	 * The parameter is a connection state code, despite its name.
	 */
	public static String lookup(int uuid, String defaultName) {
		String name = attributes.get(uuid);
		return name == null ? defaultName : name;
	}
}
