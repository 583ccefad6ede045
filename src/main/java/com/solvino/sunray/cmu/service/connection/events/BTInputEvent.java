/*
 * Event carrying one chunk of received Bluetooth bytes. The array is stored and returned by
 * reference, so every holder shares the same array.
 */
package com.solvino.sunray.cmu.service.connection.events;

import java.util.Arrays;

public class BTInputEvent {
	private final byte[] mInputData;
	
	public BTInputEvent(final byte[] inputData) {
		mInputData = inputData;
	}
	
	public byte[] getInputData() {
		return mInputData;
	}

    @Override
    public String toString() {
        return "BTInputEvent{" +
                "mInputData=" + Arrays.toString(mInputData) +
                '}';
    }
}
