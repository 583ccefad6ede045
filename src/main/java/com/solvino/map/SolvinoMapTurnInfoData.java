/*
 * Holds the raw data for one route turn: distances, street, city, turn symbol file name, arrival
 * seconds, location and roundabout exit number. The only derived value is isWaypoint, which is
 * computed lazily from the turn symbol file name and cached until that name changes. toString
 * serializes the fields to JSON with Gson.
 */
package com.solvino.map;

import android.location.Location;

import com.google.gson.Gson;

public class SolvinoMapTurnInfoData {

	/**
	 * Cache for isWaypoint. Null means not yet computed, which is why a boxed Boolean is used: it
	 * separates "unknown" from false.
	 */
	private Boolean isWaypoint = null;

	private String signature = null;
	private double realDistance = 0;
	private SolvinoMapCommonValueUnitData formatDistance = null;
	private boolean isTowards = false;
	private String streetName = null;
	private String cityName = null;
	private String turnSymbolFile = null;
	private long arriveTotalSeconds = 0;
	private Location location = null;
	private int roundaboutExitNum = 0;

	public SolvinoMapTurnInfoData() {
	}

	public SolvinoMapTurnInfoData(String signature, double realDistance,
			SolvinoMapCommonValueUnitData formatDistance, boolean isTowards,
			String streetName, String cityName, String turnSymbolFile,
			long arriveTotalSeconds, Location location, int roundaboutExitNum) {
		this.signature = signature;
		this.realDistance = realDistance;
		this.formatDistance = formatDistance;
		this.isTowards = isTowards;
		this.streetName = streetName;
		this.cityName = cityName;
		this.turnSymbolFile = turnSymbolFile;
		this.arriveTotalSeconds = arriveTotalSeconds;
		this.location = location;
		this.roundaboutExitNum = roundaboutExitNum;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public double getRealDistanceValue() {
		return realDistance;
	}

	public void setRealDistanceValue(double realDistance) {
		this.realDistance = realDistance;
	}

	public SolvinoMapCommonValueUnitData getFormatDistanceData() {
		return formatDistance;
	}

	public void setFormatDistanceData(SolvinoMapCommonValueUnitData formatDistance) {
		this.formatDistance = formatDistance;
	}

	public boolean isTowards() {
		return isTowards;
	}

	public void setTowards(boolean isTowards) {
		this.isTowards = isTowards;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

    /**
     * @see com.solvino.map.model.AnnotationTurnSymbol.TurnSymbol
     */
	public String getTurnSymbolFileName() {
		return turnSymbolFile;
	}

    /**
     * @see com.solvino.map.model.AnnotationTurnSymbol.TurnSymbol
     */
	public void setTurnSymbolFileName(String turnSymbolFileName) {
        // This compares references, so any different String object clears the cache, even one with
        // equal text. The only cost is a recomputation on the next isWaypoint call.
        if (this.turnSymbolFile != turnSymbolFileName) {
            this.turnSymbolFile = turnSymbolFileName;
            this.isWaypoint = null;
        }
	}

	public long getArriveTotalSeconds() {
		return arriveTotalSeconds;
	}

	public void setArriveTotalSeconds(long arriveTotalSeconds) {
		this.arriveTotalSeconds = arriveTotalSeconds;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public int getRoundaboutExitNum() {
		return roundaboutExitNum;
	}

	public void setRoundaboutExitNum(int roundaboutExitNum) {
		this.roundaboutExitNum = roundaboutExitNum;
	}

	public boolean isWaypoint() {
        if (this.isWaypoint == null) {
            if (this.turnSymbolFile != null) {
                // matches requires the whole name to fit. "waypoint", "waypoint4" and
                // "turnlist_waypoint7" give true; "waypoint8" and "waypoint1_far" give false.
                this.isWaypoint = this.turnSymbolFile.matches("(turnlist_)?waypoint[1-7]?");
            } else {
                this.isWaypoint = false;
            }
        }

		return this.isWaypoint;
	}

	@Override
	public String toString() {
		// Gson omits null fields by default, so the cached isWaypoint appears in the output only
		// after the first isWaypoint call.
		return new Gson().toJson(this);
	}
}
