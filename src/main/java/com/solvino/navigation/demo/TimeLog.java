/*
 * Holds one time-log record from the demo route plan, one field per token.
 */
package com.solvino.navigation.demo;

public class TimeLog {
    public int time;
    public int junctionIndex;
    public short blockCount;
    public int distance;
    public int pauseIndex;
}
