/*
 * Describes one voice package by its group name, localized name, folder name, build time and two
 * sizes, and converts it to and from JSON for storage. Copying, the no-arg constructor and JSON
 * loading all set every field, so nothing from an earlier state survives.
 */
package com.solvino.sunray.model.map;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Voice {

    private String name = null;                 // 語音Group
    private String localizedName = null;        // Localized Group Name
    private String fileName = null;             // VF File Folder
    private long buildTime = -1L;               // Build時間
    /**
     * The 0 initializers never last: every constructor path overwrites them, and the no-arg
     * constructor ends with -1 for both sizes.
     */
    private long fileSize = 0L;                 // VF檔案尺寸
    private long fullSize = 0L;                 // VF資料夾尺寸

    //region Json Object
    public Voice(Voice obj) {
        // Strings are immutable and the other fields are primitives, so the copy shares nothing
        // mutable with obj.
        if (obj != null) {
            name = obj.name;
            localizedName = obj.localizedName;
            fileName = obj.fileName;
            buildTime = obj.buildTime;
            fileSize = obj.fileSize;
            fullSize = obj.fullSize;
        } else {
            name = null;
            localizedName = null;
            fileName = null;
            buildTime = -1L;
            fileSize = -1L;
            fullSize = -1L;
        }
    }

    public Voice(JSONObject obj) throws JSONException {
        fromJSONObject(obj);
    }

    public Voice fromJSONObject(JSONObject obj) throws JSONException {
        if (obj != null) {
            name = obj.optString("name", null);
            localizedName = obj.optString("localizedName", null);
            fileName = obj.optString("fileName", null);
            // A missing key gives -1 for the build time and for both sizes, the same values the
            // null-source branch uses.
            buildTime = obj.optLong("buildTime", -1);
            fileSize = obj.optLong("fileSize", -1);
            fullSize = obj.optLong("fullSize", -1);
        } else {
            name = null;
            localizedName = null;
            fileName = null;
            buildTime = -1L;
            fileSize = -1L;
            fullSize = -1L;
        }
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // Null names are left out and read back as null. The numbers are always written, so a -1
        // marker survives a round trip.
        if (name != null) {
            jsonObj.put("name", name);
        }
        if (localizedName != null) {
            jsonObj.put("localizedName", localizedName);
        }
        if (fileName != null) {
            jsonObj.put("fileName", fileName);
        }
        jsonObj.put("buildTime", buildTime);
        jsonObj.put("fileSize", fileSize);
        jsonObj.put("fullSize", fullSize);

        return jsonObj;
    }
    //endregion

    public Voice() {
        this((Voice) null);
    }
}
