package com.solvino.fwk.ble.v02.service.connection.util;

import java.util.HashMap;

/**
 * Names for GATT status codes. The values match the android.bluetooth.BluetoothGatt status
 * constants.
 */
public class BluetoothGattStatus {
	/**
	 * A GATT operation failed, errors other than the above.
	 */
	public static final int GATT_FAILURE = 0x101;
	/**
	 * A GATT operation completed successfully.
	 */
	public static final int GATT_SUCCESS = 0x0;

	/**
	 * Insufficient authentication for a given operation.
	 */
	public static final int GATT_INSUFFICIENT_AUTHENTICATION = 0x05;
	/**
	 * Insufficient encryption for a given operation.
	 */
	public static final int GATT_INSUFFICIENT_ENCRYPTION = 0x0f;
	/**
	 * A write operation exceeds the maximum length of the attribute.
	 */
	public static final int GATT_INVALID_ATTRIBUTE_LENGTH = 0x0d;
	/**
	 * A read or write operation was requested with an invalid offset.
	 */
	public static final int GATT_INVALID_OFFSET = 0x07;
	/**
	 * A read operation is not permitted on a characteristic or descriptor.
	 */
	public static final int GATT_READ_NOT_PERMITTED = 0x02;
	/**
	 * The given request is not supported.
	 */
	public static final int GATT_REQUEST_NOT_SUPPORTED = 0x06;
	/**
	 * A write operation is not permitted on a characteristic or descriptor.
	 */
	public static final int GATT_WRITE_NOT_PERMITTED = 0x03;

	/**
	 * Filled once by the static block and never modified afterwards.
	 */
	private static HashMap<Integer, String> attributes = new HashMap<Integer, String>();
	static {
		attributes.put(GATT_FAILURE, "GATT_FAILURE");
		attributes.put(GATT_SUCCESS, "GATT_SUCCESS");
		attributes.put(GATT_INSUFFICIENT_AUTHENTICATION, "GATT_INSUFFICIENT_AUTHENTICATION");
		attributes.put(GATT_INSUFFICIENT_ENCRYPTION, "GATT_INSUFFICIENT_ENCRYPTION");
		attributes.put(GATT_INVALID_ATTRIBUTE_LENGTH, "GATT_INVALID_ATTRIBUTE_LENGTH");
		attributes.put(GATT_INVALID_OFFSET, "GATT_INVALID_OFFSET");
		attributes.put(GATT_READ_NOT_PERMITTED, "GATT_READ_NOT_PERMITTED");
		attributes.put(GATT_REQUEST_NOT_SUPPORTED, "GATT_REQUEST_NOT_SUPPORTED");
		attributes.put(GATT_WRITE_NOT_PERMITTED, "GATT_WRITE_NOT_PERMITTED");

	}

	/**
	 * Any code not in the map returns defaultName. For example, lookup(0x04, "UNKNOWN") returns
	 * "UNKNOWN".
	 */
	public static String lookup(int connectionState, String defaultName) {
		String name = attributes.get(connectionState);
		return name == null ? defaultName : name;
	}

}
