/*
 * Copies the NMEA bytes gathered in GpsSetup's shared ByteBuffer into GpsSetup.nmeaPointer as a
 * zero-terminated block, empties the source and returns the byte count.
 */
package com.dorritec.polnav.mobile.manager;

import com.dorritec.polnav.noodoesdk.gps.GpsSetup;

import java.nio.ByteBuffer;

/**
 *
 * Singleton in charge of GPS management
 */


public class GPSManager {
	private static GPSManager uniqueInstance;

	private GPSManager() {

	}

	public static GPSManager getInstance() {

		if (uniqueInstance == null) {
			uniqueInstance = new GPSManager();
		}
		return uniqueInstance;
	}

	public int GetNmeaBuffer() {

		int size = 0;

		ByteBuffer nmeaBuffer = GpsSetup.nmeaBuffer;
		synchronized (nmeaBuffer) {
			// flip sets the limit to the number of bytes written, e.g. 57 after 57 bytes were put,
			// and the later clear readies the buffer for new writes.
			nmeaBuffer.flip();
			size = nmeaBuffer.limit();

			byte[] data = nmeaBuffer.array();

			GpsSetup.nmeaPointer.put(data, 0, size);

			// Terminate the copied data with a zero byte
			GpsSetup.nmeaPointer.put(size, (byte) 0);

			nmeaBuffer.clear();
		}

		return size;

	}

}
