/*
 * Holds crossing counts on each side and in total, plus the side the turn goes to as one of the
 * TURN_SIDE_ codes.
 */
package com.solvino.map;

public class SolvinoMapNextTurnCrossInfoData {

    /**
     * Left is negative, right positive and straight zero, so the sign alone gives the side.
     */
    public static final int TURN_SIDE_LEFT = -1;
    public static final int TURN_SIDE_RIGHT = 1;
    public static final int TURN_SIDE_STRAIGHT = 0;

    private int leftCrossNum;
    private int rightCrossNum;
    /**
     * The total is stored as given, not summed: left 2 and right 1 can come with total 4 if the
     * caller passes it.
     */
    private int totalCrossNum;
    private int turnSide;

    public SolvinoMapNextTurnCrossInfoData(int leftCrossNum, int rightCrossNum, int totalCrossNum, int turnSide) {
        this.leftCrossNum = leftCrossNum;
        this.rightCrossNum = rightCrossNum;
        this.totalCrossNum = totalCrossNum;
        this.turnSide = turnSide;
    }

    public SolvinoMapNextTurnCrossInfoData() {
        this.leftCrossNum = 0;
        this.rightCrossNum = 0;
        this.totalCrossNum = 0;
        // 0 matches TURN_SIDE_STRAIGHT, so a default instance reads as straight with no crossings.
        this.turnSide = 0;
    }

	/* GETTERS SETTERS */

    public int getLeftCrossNum() {
        return leftCrossNum;
    }

    public void setLeftCrossNum(int leftCrossNum) {
        this.leftCrossNum = leftCrossNum;
    }

    public int getRightCrossNum() {
        return rightCrossNum;
    }

    public void setRightCrossNum(int rightCrossNum) {
        this.rightCrossNum = rightCrossNum;
    }

    public int getTotalCrossNum() {
        return totalCrossNum;
    }

    public void setTotalCrossNum(int totalCrossNum) {
        this.totalCrossNum = totalCrossNum;
    }

    public int getTurnSide() {
        return turnSide;
    }

    public void setTurnSide(int turnSide) {
        this.turnSide = turnSide;
    }

}
