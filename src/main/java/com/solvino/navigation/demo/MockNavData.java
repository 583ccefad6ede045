/*
 * One replay tick's state, namely the upcoming turn, remaining block count, distance and active
 * pause entry, written by MockGenerator.generateData.
 */
package com.solvino.navigation.demo;

public class MockNavData {
    public DemoTurnInfo nextTurnInfo;
    public short remainBlock;
    public int distance;
    public PauseInfo pauseInfo;

    /**
     * Reads fields of both nextTurnInfo and pauseInfo, so both must be set before this is called.
     */
    public String toString() {

        return nextTurnInfo.signature + " symbol " + nextTurnInfo.symbol + " " + nextTurnInfo.isDestination + nextTurnInfo.nextRoadName + " " + nextTurnInfo.currentRoadName + " remainBlock " + remainBlock
                + " distance " + distance + " pauseInfo " + pauseInfo.index + " bestX " + pauseInfo.bestFitViewX + " bestY " + pauseInfo.bestFitViewY + " navX " + pauseInfo.nav2DX + " navY " + pauseInfo.nav2DY;
    }
}
