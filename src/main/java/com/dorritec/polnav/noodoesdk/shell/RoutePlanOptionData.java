/*
 * Holds route planning options: a priority int plus four avoid flags. PolnavSDKShell reads it
 * through getRoutePlanOptionData and sends it back through setRoutePlanOption.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class RoutePlanOptionData {
    /**
     * Starts at 1, the value of PolnavSDKShell.ROUTE_PRIORITY_TIME_FIRST; all four avoid flags
     * start false.
     */
    private int priorityType = 1;
    private boolean avoidHighway = false;
    private boolean avoidTollway = false;
    private boolean avoidTrail = false;
    private boolean avoidFerry = false;

    public int getPriorityType() {
        return priorityType;
    }

    public boolean isAvoidFerry() {
        return avoidFerry;
    }

    public boolean isAvoidHighway() {
        return avoidHighway;
    }

    public boolean isAvoidTollway() {
        return avoidTollway;
    }

    public boolean isAvoidTrail() {
        return avoidTrail;
    }

    /**
     * Sets all four flags at once, so changing one means passing the current values of the other
     * three. For example, setAvoidOption(isAvoidHighway(), true, isAvoidTrail(), isAvoidFerry())
     * turns on only tollway avoidance.
     */
    public void setAvoidOption(boolean avoidHighway, boolean avoidTollway, boolean avoidTrail, boolean avoidFerry) {
        this.avoidHighway = avoidHighway;
        this.avoidTollway = avoidTollway;
        this.avoidTrail = avoidTrail;
        this.avoidFerry = avoidFerry;
    }

    /**
     * Stored without a check, so values other than the ROUTE_PRIORITY constants 0 and 1 are
     * accepted.
     */
    public void setPriorityType(int priorityType) {
        this.priorityType = priorityType;
    }

    @Override
    public String toString() {
        return "RoutePlanOptionData{" +
                "PriorityType=" + priorityType +
                ", IsAvoidHighway=" + avoidHighway +
                ", IsAvoidTollway=" + avoidTollway +
                ", IsAvoidTrail=" + avoidTrail +
                ", IsAvoidFerry=" + avoidFerry +
                '}';
    }
}
