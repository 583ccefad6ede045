/*
 * Holds one map's catalog and install data, with a copy constructor and a JSON form that
 * toJSONObject and fromJSONObject write and read under the same keys. All fields are plain mutable
 * values with no validation or synchronization. Building without a source, from null JSON, or from
 * JSON lacking keys all give the same defaults. Those defaults are null strings, -1 for build time
 * and both sizes, 0 for warranty status and false for both flags.
 */
package com.solvino.sunray.model.map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity for MAP.
 */
public class Map {
    /**
     * The code
     */
    private String code = null;
    public String getCode() { return this.code; }
    public void setCode(String code) { this.code = code; }

    /**
     * The name
     */
    private String name = null;
    public String getName() { return this.name; }
    public void setName(String name) { this.name = name; }

    /**
     * The display name.
     */
    private String displayName = null;
    public String getDisplayName() { return this.displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    /**
     * The localized display name.
     */
    private String localizedDisplayName = null;
    public String getLocalizedDisplayName() { return this.localizedDisplayName; }
    public void setLocalizedDisplayName(String localizedDisplayName) { this.localizedDisplayName = localizedDisplayName; }

    /**
     * The file name.
     */
    private String fileName = null;
    public String getFileName() { return this.fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }

    /**
     * The build time
     */
    private long buildTime = -1;
    /**
     * -1 marks an unknown build time, and it is also the default every constructor path uses when
     * no value is given.
     */
    public long getBuildTime() { return this.buildTime; }
    public void setBuildTime(long buildTime) { this.buildTime = buildTime; }

    /**
     * The file size
     */
    private long fileSize = 0;
    /**
     * Every constructor overwrites this 0 initializer. When no source value is given, they store
     * -1 instead.
     */
    public long getFileSize() { return this.fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }

    /**
     * The full size
     */
    private long fullSize = 0;
    public long getFullSize() { return this.fullSize; }
    public void setFullSize(long fullSize) { this.fullSize = fullSize; }

    /**
     * The warranty status.
     */
    private int warrantyStatus = 0;
    public int getWarrantyStatus() { return this.warrantyStatus; }
    public void setWarrantyStatus(int warrantyStatus) { this.warrantyStatus = warrantyStatus; }

    /**
     * The key installed flag.
     */
    private boolean keyInstalled = false;
    public boolean isKeyInstalled() { return this.keyInstalled; }
    public void setKeyInstalled(boolean keyInstalled) { this.keyInstalled = keyInstalled; }

    /**
     * The map installed flag.
     */
    private boolean mapInstalled = false;
    public boolean isMapInstalled() { return this.mapInstalled; }
    public void setMapInstalled(boolean mapInstalled) { this.mapInstalled = mapInstalled; }

    /**
     * Constructor
     */
    public Map() {
        // Delegating to the copy constructor with null applies its default branch. A new Map
        // therefore starts with fileSize and fullSize at -1, not 0.
        this((Map)null);
    }

    /**
     * Constructor
     *
     * @param obj The duplicated object.
     */
    public Map(Map obj) {
        // Copies field by field. String is immutable, so setters on the copy never affect the
        // source.
        if (obj != null) {
            this.code = obj.code;
            this.name = obj.name;
            this.displayName = obj.displayName;
            this.localizedDisplayName = obj.localizedDisplayName;
            this.fileName = obj.fileName;
            this.buildTime = obj.buildTime;
            this.fileSize = obj.fileSize;
            this.fullSize = obj.fullSize;
            this.warrantyStatus = obj.warrantyStatus;
            this.keyInstalled = obj.keyInstalled;
            this.mapInstalled = obj.mapInstalled;
        } else {
            this.code = null;
            this.name = null;
            this.displayName = null;
            this.localizedDisplayName = null;
            this.fileName = null;
            this.buildTime = -1;
            this.fileSize = -1;
            this.fullSize = -1;
            this.warrantyStatus = 0;
            this.keyInstalled = false;
            this.mapInstalled = false;
        }
    }

    /**
     * Constructor
     *
     * @param jMaps the JSONObject
     * @throws JSONException
     */
    public Map(JSONObject jMaps) throws JSONException {
        // The field initializers run first, and fromJSONObject then overwrites every field, so
        // null JSON gives the same state as new Map().
        this.fromJSONObject(jMaps);
    }

    /**
     * Fill this object data from JSONObject
     *
     * @param jMaps the JSONObject
     * @return this object
     * @throws JSONException
     */
    public Map fromJSONObject(JSONObject jMaps) throws JSONException {
        if (jMaps != null) {
            // A missing key yields the null fallback rather than an empty string.
            this.code = jMaps.optString("code", null);
            this.name = jMaps.optString("name", null);
            this.displayName = jMaps.optString("displayName", null);
            this.localizedDisplayName = jMaps.optString("localizedDisplayName", null);
            this.fileName = jMaps.optString("fileName", null);
            // Absent numeric keys fall back to -1, and warrantyStatus falls back to 0, matching
            // the copy constructor's defaults.
            this.buildTime = jMaps.optLong("buildTime", -1);
            this.fileSize = jMaps.optLong("fileSize", -1);
            this.fullSize = jMaps.optLong("fullSize", -1);
            this.warrantyStatus = jMaps.optInt("warrantyStatus", 0);
            this.keyInstalled = jMaps.optBoolean("keyInstalled", false);
            this.mapInstalled = jMaps.optBoolean("mapInstalled", false);
        } else {
            this.code = null;
            this.name = null;
            this.displayName = null;
            this.localizedDisplayName = null;
            this.fileName = null;
            this.buildTime = -1;
            this.fileSize = -1;
            this.fullSize = -1;
            this.warrantyStatus = 0;
            this.keyInstalled = false;
            this.mapInstalled = false;
        }
        return this;
    }

    /**
     * Create JSONObject data from this object.
     *
     * @return the JSONObject
     * @throws JSONException
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jMaps = new JSONObject();
        // Null strings are omitted, and fromJSONObject reads them back as null. Numbers and flags
        // are always written, so a default Map writes only buildTime, fileSize, fullSize (all -1),
        // warrantyStatus 0 and both flags false, and reads back unchanged.
        if (this.code != null) jMaps.put("code", this.code);
        if (this.name != null) jMaps.put("name", this.name);
        if (this.displayName != null) jMaps.put("displayName", this.displayName);
        if (this.localizedDisplayName != null) jMaps.put("localizedDisplayName", this.localizedDisplayName);
        if (this.fileName != null) jMaps.put("fileName", this.fileName);
        jMaps.put("buildTime", this.buildTime);
        jMaps.put("fileSize", this.fileSize);
        jMaps.put("fullSize", this.fullSize);
        jMaps.put("warrantyStatus", this.warrantyStatus);
        jMaps.put("keyInstalled", this.keyInstalled);
        jMaps.put("mapInstalled", this.mapInstalled);
        return jMaps;
    }
}
