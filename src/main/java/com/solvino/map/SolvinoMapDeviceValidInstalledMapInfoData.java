/*
 * Plain holder for one installed map's name, build time and code; the no-arg form leaves all three
 * null so setters can fill them.
 */
package com.solvino.map;

import java.util.Date;

public class SolvinoMapDeviceValidInstalledMapInfoData {
    private String mapName;
    private Date buildTime;
    private String mapCode;

    public SolvinoMapDeviceValidInstalledMapInfoData(String mapName,
                                                    Date buildTime, String mapCode) {
        this.mapName = mapName;
        // The caller's Date reference is stored itself, not copied, so later changes to that Date
        // object show through getBuildTime.
        this.buildTime = buildTime;
        this.mapCode = mapCode;
    }

    public SolvinoMapDeviceValidInstalledMapInfoData() {
        this.mapName = null;
        this.buildTime = null;
        this.mapCode = null;
    }

	/* GETTERS SETTERS */

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public Date getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(Date buildTime) {
        this.buildTime = buildTime;
    }

    public String getMapCode() {
        return mapCode;
    }

    public void setMapCode(String mapCode) {
        this.mapCode = mapCode;
    }

}
