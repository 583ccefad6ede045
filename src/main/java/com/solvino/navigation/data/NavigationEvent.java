/*
 * Reports a navigation state change for one routing id, with time-to-go and ETA strings attached
 * through setters.
 */
package com.solvino.navigation.data;

public class NavigationEvent {

    /**
     * Values for navigationState; STOP and FAIL are the only negative ones.
     */
    public static final int START = 0;
    public static final int FINISH = 1;
    public static final int STOP = -1;
    public static final int PREPARING = 2;
    public static final int FAIL = -2;
    public static final int PAUSE = 3;

    public int navigationState;
    public String routingId;

    private String ttg;
    private String eta;

    public String getTtg() {
        return ttg;
    }

    public void setTtg(String ttg) {
        this.ttg = ttg;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public NavigationEvent(String routingId, int navigationState) {
        this.navigationState = navigationState;
        this.routingId = routingId;
    }


}
