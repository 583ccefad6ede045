/*
 * Mutable holder of the values for one navigation display update, mostly image ids, distances,
 * speed data and view positions; all fields are public and set directly by callers.
 */
package com.solvino.navigation.data;

public class ControlTask {

    /**
     * Control priority levels held in controlPriority; only these values and END_PRIORITY are
     * defined here, and nothing in this class checks that controlPriority is one of them.
     */
    public static final int PRIORITY_NEAR_JUNCTION = 0;
    public static final int PRIORITY_FAR_JUNCTION = 1;
    public static final int PRIORITY_NEAR_SYMBOL = 2;
    public static final int PRIORITY_FAR_SYMBOL = 3;
    public static final int PRIORITY_IGNORE_SYMBOL = 4;
    public static final int END_PRIORITY = 11;

    public int distance;
    public String junctionSignature;
    public short currentRoadImgId;
    public short nextRoadImgId;
    public int junctionId;
    public short speedLimit;
    public short blockCount;
    public int navigationIcon;
    public short twoDImgId;
    public short speedCameraDistanceInMeter;

    public short bestFitViewId;
    public int bestFitViewX;
    public int bestFitViewY;
    public boolean systemTask;
    public int controlPriority;
    public boolean isLeftDrive;
    public boolean hasSpeedCamera;
    public int speedLimitUnit;
    public short summaryViewId;
    public boolean arriveGoal;
    public boolean finishAfterSuccess = false;
    public int nav2DViewX;
    public int nav2DViewY;
    public short backgroundId;
    public boolean isNightMode;

    public boolean isSystemTask() {
        return systemTask;
    }
}
