/*
 * Plain holder for one installed voice's name and build time; the no-arg form leaves both null so
 * setters can fill them.
 */
package com.solvino.map;

import java.util.Date;

public class SolvinoMapDeviceValidInstalledVoiceInfoData {
    private String voiceName;
    private Date buildTime;

    public SolvinoMapDeviceValidInstalledVoiceInfoData(String voiceName, Date buildTime) {
        this.voiceName = voiceName;
        // The Date reference is kept as passed, not copied, so changes the caller makes to it are
        // visible here.
        this.buildTime = buildTime;
    }

    public SolvinoMapDeviceValidInstalledVoiceInfoData() {
        this.voiceName = null;
        this.buildTime = null;
    }

	/* GETTERS SETTERS */

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public Date getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(Date buildTime) {
        this.buildTime = buildTime;
    }

}
