/*
 * Holds remaining time in seconds and formatted distance for two targets, the first waypoint and
 * the destination. All four values are set once in the constructor and read through getters.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class TripInfoData {
    private long totalSecondsToFirstWayPoint;
    private CommonValueUnitData formatDistanceToFirstWayPoint;
    private long totalSecondsToDestination;
    private CommonValueUnitData formatDistanceToDestination;

    /**
     * The two distance objects are kept by reference. The second values describe the destination
     * and the first ones the first waypoint, so keep the argument order when calling.
     */
    public TripInfoData(long totalSecondsToFirstWayPoint, CommonValueUnitData formatDistanceToFirstWayPoint, long totalSecondsToDestination, CommonValueUnitData formatDistanceToDestination) {
        this.totalSecondsToFirstWayPoint = totalSecondsToFirstWayPoint;
        this.formatDistanceToFirstWayPoint = formatDistanceToFirstWayPoint;
        this.totalSecondsToDestination = totalSecondsToDestination;
        this.formatDistanceToDestination = formatDistanceToDestination;
    }

    public CommonValueUnitData getFormatDistanceToDestination() {
        return formatDistanceToDestination;
    }

    public CommonValueUnitData getFormatDistanceToFirstWayPoint() {
        return formatDistanceToFirstWayPoint;
    }

    public long getTotalSecondsToDestination() {
        return totalSecondsToDestination;
    }

    public long getTotalSecondsToFirstWayPoint() {
        return totalSecondsToFirstWayPoint;
    }

    @Override
    public String toString() {
        // Calls toString() on both distance objects, unlike SpeedCameraData, so both must be
        // non-null for this method to work.
        return "TripInfoData{" +
                "TotalSecondsToFirstWayPoint=" + totalSecondsToFirstWayPoint +
                ", FormatDistanceToFirstWayPoint=" + formatDistanceToFirstWayPoint.toString() +
                ", TotalSecondsToDestination=" + totalSecondsToDestination +
                ", FormatDistanceToDestination=" + formatDistanceToDestination.toString() +
                '}';
    }
}
