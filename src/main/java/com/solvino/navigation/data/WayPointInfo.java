/*
 * Names one waypoint by index for a display that expires ten seconds after the object is created.
 */
package com.solvino.navigation.data;

public class WayPointInfo {
    private long startDisplayTime;
    private boolean isValid;
    private String displayName;
    private int index;

    public WayPointInfo(String displayName, int index) {
        this.displayName = displayName;
        this.index = index;
        this.isValid = true;
        this.startDisplayTime = System.currentTimeMillis();
    }

    public int getIndex() {
        return index;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getStartDisplayTime() {
        return startDisplayTime;
    }

    public boolean isValid() {
        // Once expired the flag stays false; setValid(true) revives it only until the next check,
        // since startDisplayTime is never reset.
        if (isValid) {
            isValid = System.currentTimeMillis() - startDisplayTime < 10 * 1000;
        }
        return isValid;
    }

    public void setValid(boolean valid) {
        this.isValid = valid;
    }
}
