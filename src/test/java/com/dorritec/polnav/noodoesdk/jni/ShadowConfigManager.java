package com.dorritec.polnav.noodoesdk.jni;

import com.googlecode.javacpp.WCharPointer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native engine's configuration (Polnav6.CConfigManager) on the test host: it
 * keeps the day/night mode, the distance unit and the time format it is given, and selects among
 * the voice languages a test gives it; its other native methods stay no-ops (see
 * ShadowPolnavApplication).
 */
@Implements(Polnav6.CConfigManager.class)
public class ShadowConfigManager {

    /** The last day/night mode the engine was given, -1 before any. */
    public static int dayNightMode = -1;

    @Implementation
    protected void SetDayNightMode(int config) {
        dayNightMode = config;
    }

    /** The last distance unit the engine was given, -1 before any. */
    public static int unitDistance = -1;

    @Implementation
    protected void SetUnitDistance(int index) {
        unitDistance = index;
    }

    /** The last time format the engine was given, -1 before any. */
    public static int unitTime = -1;

    @Implementation
    protected void SetUnitTime(int index) {
        unitTime = index;
    }

    /** The engine's voice languages by name (none unless a test gives some). */
    public static List<String> voiceLanguages = new ArrayList<>();
    /** The index of the last voice language the engine was set to, -1 before any. */
    public static int voiceLanguage = -1;

    @Implementation
    protected int GetTotalVoiceLanguage() {
        return voiceLanguages.size();
    }

    @Implementation
    protected WCharPointer GetVoiceLanguageAt(int index) {
        return new WCharPointer(voiceLanguages.get(index));
    }

    @Implementation
    protected boolean SetVoiceLanguageAt(int index) {
        voiceLanguage = index;
        return true;
    }
}
