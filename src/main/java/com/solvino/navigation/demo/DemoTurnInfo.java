/*
 * Public-field record of one demo turn: distance, road names, index, destination flag and symbol.
 */
package com.solvino.navigation.demo;

public class DemoTurnInfo {
    public String signature;
    public float distance;
    public String currentRoadName;
    public String nextRoadName;
    public int index;
    public boolean isDestination;
    public String symbol;
}
