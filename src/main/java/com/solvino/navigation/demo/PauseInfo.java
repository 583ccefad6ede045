/*
 * Screen positions of one pause's best-fit and 2D views, plus its list index, which convertData
 * copies into the control task.
 */
package com.solvino.navigation.demo;

public class PauseInfo {
    public int index;
    public int bestFitViewX;
    public int bestFitViewY;
    public int nav2DX;
    public int nav2DY;
    public boolean isEnded;
}
