/*
 * A Map that also holds a reference to its replacement Map. In JSON it is stored as the ordinary
 * Map fields plus a nested "neo" object. Product.fromJSONObject builds this type for any map entry
 * with a "neo" key, so an instance whose neo is null, which toJSONObject leaves out, reads back as
 * a plain Map.
 */
package com.solvino.sunray.model.map;

import org.json.JSONException;
import org.json.JSONObject;

public class ObsoleteMap extends Map {

    private Map neo = null;

    // Json Object
    public ObsoleteMap(ObsoleteMap obj) {
        super(obj);
        // The copy shares the same neo instance with obj.
        neo = (obj != null) ? obj.neo : null;
    }

    public ObsoleteMap(JSONObject obj) throws JSONException {
        fromJSONObject(obj);
    }

    @Override
    public ObsoleteMap fromJSONObject(JSONObject obj) throws JSONException {
        super.fromJSONObject(obj);

        // A null obj or a missing "neo" clears neo, so a reused instance never keeps an earlier
        // replacement.
        if (obj != null) {
            JSONObject jsonNeo = obj.optJSONObject("neo");
            if (jsonNeo != null) {
                neo = new Map(jsonNeo);
            } else {
                neo = null;
            }
        } else {
            neo = null;
        }
        return this;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();
        if (neo != null) {
            jsonObject.put("neo", neo.toJSONObject());
        }
        return jsonObject;
    }

    public ObsoleteMap(Map old, Map neo) {
        super(old);
        this.neo = neo;
    }

    public ObsoleteMap() {
        this((ObsoleteMap) null);
    }

    public Map getNeo() {
        return neo;
    }

    public void setNeo(Map neo) {
        this.neo = neo;
    }
}
