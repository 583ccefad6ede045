package com.dorritec.polnav.noodoesdk.gps;

import com.dorritec.polnav.noodoesdk.shell.CaptureNaviImageRequestData;
import com.dorritec.polnav.noodoesdk.shell.LocationCoordinate;

/**
 * Holds the latest GPS location values.
 */
public class LocationState extends CaptureNaviImageRequestData{
	
	/**
	 * Coordinates of the location.
	 */
	private LocationCoordinate location = new LocationCoordinate(0, 0);
	/** This attribute describes the quality of this location. */
	private int quality = 0;
	/** This attribute indicates whether the location state is valid. */
	private boolean valid = false;

	/**
	 * Creates a new LocationState instance.
	 * 
	 * @param captureType    capture image type
	 * @param screenWidth    image width in pixels
	 * @param screenHeight   image height in pixels
	 */
	public LocationState(int captureType, int screenWidth, int screenHeight) {
		super(captureType, screenWidth, screenHeight);
	}

	/**
	 * Gets the current location.
	 * 
	 * @return The current location
	 */
	public LocationCoordinate getLocation() {
		// Returns the stored instance itself, the same object setState last kept.
		return location;
	}

	/**
	 * Gets the quality of the current location.
	 * 
	 * @return The quality of the current location
	 */
	public int getQuality() {
		return quality;
	}

	/**
	 * Sets the new location state.
	 * 
	 * @param loc         the current location; ignored if null
	 * @param quality     the quality of the current location
	 * @param valid       indicates whether the location state is valid
	 */
	public void setState(LocationCoordinate loc, int quality, boolean valid) {
		// A null loc keeps the previous coordinate, but quality and valid are still overwritten,
		// so a state can be marked valid while holding the old or initial (0, 0) coordinate.
		if (loc != null) {
			this.location = loc;
		}
		this.quality = quality;
		this.valid = valid;
	}

	/**
	 * Indicates that a current GPS location is available
	 * 
	 * @return Returns <c>true</c> if current location is available, 
	 * otherwise <c>false</c>.
	 */
	public boolean isValid() {
		return valid;
	}

}
