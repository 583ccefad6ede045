/*
 * Carries a voice package's name and build time, set once in the constructor and only read
 * afterwards. toString formats both for logging.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class DeviceValidInstalledVoiceInfoData {
	
    private String VoiceName;
    private java.sql.Timestamp BuildTime;
    
    public DeviceValidInstalledVoiceInfoData(String voiceName, java.sql.Timestamp buildTime) {
    	this.VoiceName = voiceName;
    	this.BuildTime = buildTime;
	}

	/**
	 * Get voice build time
	 * @return {@link java.sql.Timestamp}
	 */
	public java.sql.Timestamp getBuildTime() {
		return BuildTime;
	}

	/**
	 * Get voice name
	 * @return {@link java.lang.String}
	 */
	public String getVoiceName() {
		return VoiceName;
	}

	@Override
	public String toString() {
        String validInstalledVoiceInfoDataString;
        validInstalledVoiceInfoDataString = "DeviceValidInstalledVoiceInfoData{";
        validInstalledVoiceInfoDataString += "VoiceName='"+this.VoiceName+"'";
        // Concatenation turns a null build time into the text null, so toString does not fail on a
        // missing timestamp.
        validInstalledVoiceInfoDataString += ", BuildTime="+this.BuildTime;
        validInstalledVoiceInfoDataString += "}";
        
        return validInstalledVoiceInfoDataString;
	}
}
