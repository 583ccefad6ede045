/*
 * Holds one voice package entry of the kind listed by
 * PolnavSDKShell.getPolnavServerVoiceInfoDataList. It stores names, file name, build time, two
 * sizes and an install flag, all fixed by the constructor and read through getters.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class PolnavServerVoiceInfoData {
    private String voiceName;
    private String voiceLocalName;
    private String voiceFileName;
    private java.sql.Timestamp buildTime;
    private long fileSize;
    private long fullSize;
    private boolean voiceInstalled;

    /**
     * Keeps the Timestamp by reference, so getBuildTime returns the same object the caller passed
     * in.
     */
    public PolnavServerVoiceInfoData(String voiceName, String voiceLocalName, String voiceFileName, java.sql.Timestamp buildTime, long fileSize, long fullSize, boolean voiceInstalled) {
        this.voiceName = voiceName;
        this.voiceLocalName = voiceLocalName;
        this.voiceFileName = voiceFileName;
        this.buildTime = buildTime;
        this.fileSize = fileSize;
        this.fullSize = fullSize;
        this.voiceInstalled = voiceInstalled;
    }

    public java.sql.Timestamp getBuildTime() {
        return buildTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFullSize() {
        return fullSize;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public String getVoiceLocalName() {
        return voiceLocalName;
    }

    public String getVoiceName() {
        return voiceName;
    }

    /**
     * The only boolean getter here named with is; the map info class uses getIsMapInstalled for
     * the same kind of flag.
     */
    public boolean isVoiceInstalled() {
        return voiceInstalled;
    }

    @Override
    public String toString() {
        // Calls buildTime.toString() directly, so buildTime must be non-null here; null strings
        // print as null.
        return "PolnavServerVoiceInfoData{" +
                "VoiceName='" + voiceName + '\'' +
                ", VoiceLocalName='" + voiceLocalName + '\'' +
                ", VoiceFileName='" + voiceFileName + '\'' +
                ", BuildTime=" + buildTime.toString() +
                ", FileSize=" + fileSize +
                ", FullSize=" + fullSize +
                ", IsVoiceInstalled=" + voiceInstalled +
                '}';
    }
}
