/*
 * Holds one map entry of the kind listed by PolnavSDKShell.getPolnavServerMapInfoDataList. It
 * stores names, file name, build time, map code, two sizes, a warranty status and two install
 * flags. All fields are set once in the constructor and exposed through getters, with no setters.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class PolnavServerMapInfoData {
    private String mapName;
    private String mapFileName;
    private java.sql.Timestamp buildTime;
    private String mapCode;
    private long fileSize;
    private long fullSize;
    /**
     * Stored as given, with no check against the MAP_STATUS constants in PolnavSDKShell.
     */
    private int warrantyStatus;
    private boolean keyInstalled;
    private boolean mapInstalled;

    /**
     * Stores every argument as given. The Timestamp reference is kept rather than copied, so
     * changes to it by the caller or through getBuildTime show up here.
     */
    public PolnavServerMapInfoData(String mapName, String mapFileName, java.sql.Timestamp buildTime, String mapCode, long fileSize, long fullSize, int warrantyStatus, boolean keyInstalled, boolean mapInstalled) {
        this.mapName = mapName;
        this.mapFileName = mapFileName;
        this.buildTime = buildTime;
        this.mapCode = mapCode;
        this.fileSize = fileSize;
        this.fullSize = fullSize;
        this.warrantyStatus = warrantyStatus;
        this.keyInstalled = keyInstalled;
        this.mapInstalled = mapInstalled;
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

    public boolean getIsKeyInstalled() {
        return keyInstalled;
    }

    public boolean getIsMapInstalled() {
        return mapInstalled;
    }

    public String getMapCode() {
        return mapCode;
    }

    public String getMapFileName() {
        return mapFileName;
    }

    public String getMapName() {
        return mapName;
    }

    public int getWarrantyStatus() {
        return warrantyStatus;
    }

    @Override
    public String toString() {
        // Calls buildTime.toString() directly, so buildTime must be non-null here; null string
        // fields simply print as null.
        return "PolnavServerMapInfoData{" +
                "MapName='" + mapName + '\'' +
                ", MapFileName='" + mapFileName + '\'' +
                ", BuildTime=" + buildTime.toString() +
                ", MapCode='" + mapCode + '\'' +
                ", FileSize=" + fileSize +
                ", FullSize=" + fullSize +
                ", WarrantyStatus=" + warrantyStatus +
                ", IsKeyInstalled=" + keyInstalled +
                ", IsMapInstalled=" + mapInstalled +
                '}';
    }
}
