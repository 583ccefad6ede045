/*
 * Pairs a speed limit, kept as text, with a distance held in a CommonValueUnitData; both are fixed
 * at construction.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class SpeedCameraData {
    private String speedLimit;
    private CommonValueUnitData distanceValueUnitData;

    public SpeedCameraData(String speedLimit, CommonValueUnitData distanceValueUnitData) {
        this.speedLimit = speedLimit;
        this.distanceValueUnitData = distanceValueUnitData;
    }

    public CommonValueUnitData getDistanceValueUnitData() {
        return distanceValueUnitData;
    }

    public String getSpeedLimit() {
        return speedLimit;
    }

    /**
     * The distance is concatenated as an object, so a null distance prints as null rather than
     * throwing.
     */
    @Override
    public String toString() {
        return "SpeedCameraData{" +
                "speedLimit='" + speedLimit + '\'' +
                ", distance=" + distanceValueUnitData +
                '}';
    }
}
