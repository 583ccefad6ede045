package com.dorritec.polnav.noodoesdk.shell;

/**
 * Cross counts and turn side for the next turn on the route.
 */
public class NextTurnCrossInfoData {
    /**
     * The sign of the direction gives the side: negative is left, zero is straight and positive is
     * right.
     */
    public static final int TURN_DIRECTION_RIGHT = 1;
    public static final int TURN_DIRECTION_STRAIGHT = 0;
    public static final int TURN_DIRECTION_LEFT = -1;

    private int leftCrossNum;      // cross number in left of the the next first turn information
    private int rightCrossNum;     // cross number in right of the the next first turn information
    private int totalCrossNum;     // cross number in turn of the the next first turn information

    /**
     * turn direction of the next first turn location, available values are:
     * {@link #TURN_DIRECTION_LEFT} : left direction of the next first turn on the route,
     * {@link #TURN_DIRECTION_STRAIGHT} : straight direction of the next first turn on the route,
     * {@link #TURN_DIRECTION_RIGHT} : right direction of the next first turn on the route,
     */
    private int turnSide;

    /**
     * Nothing is validated here. turnSide may be any int, not only the three constants, and
     * totalCrossNum is not checked against leftCrossNum plus rightCrossNum.
     */
    public NextTurnCrossInfoData(int leftCrossNum, int rightCrossNum, int totalCrossNum, int turnSide) {
        this.leftCrossNum = leftCrossNum;
        this.rightCrossNum = rightCrossNum;
        this.totalCrossNum = totalCrossNum;
        this.turnSide = turnSide;
    }

    public int getLeftCrossNum() {
        return leftCrossNum;
    }
    public int getRightCrossNum() {
        return rightCrossNum;
    }
    public int getTotalCrossNum() {
        return totalCrossNum;
    }
    public int getTurnSide() {
        return turnSide;
    }

    @Override
    public String toString() {
        return "NextTurnCrossInfoData{" +
                "leftCrossNum=" + leftCrossNum +
                ", rightCrossNum=" + rightCrossNum +
                ", totalCrossNum=" + totalCrossNum +
                ", turnSide=" + turnSide +
                '}';
    }
}
