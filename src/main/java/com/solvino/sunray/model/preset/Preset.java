package com.solvino.sunray.model.preset;

/**
 * The head of assets/preset/preset.json, read with Gson. A higher version than the one stored in
 * AppSettings makes the preset folder be copied again.
 */
public class Preset {
    private int version;

    public int getVersion() {
        return version;
    }
}
