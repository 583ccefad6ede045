/*
 * Writes the user's display preferences and name to each target device. The constructor stores a
 * PreferenceSettings and a name and registers the SET_PREFERENCE_SETTINGS task type. triggerTask
 * serialises them with getTaskValueBytes and queues the hex through insertTaskAndCancelExisting
 * for the device's MAC. The byte layout matches what GetDeviceInfoHandler decodes when it reads
 * settings back: seven setting bytes, one byte at offset 7, the name length at offset 8 and the
 * name from offset 9.
 */
package com.solvino.sunray.cmu.library.handler;

import android.content.Context;
import android.os.Looper;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.DLog;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.fwk.ble.v02.library.handler.SimpleDevice;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;
import com.solvino.sunray.cmu.utils.db.SunrayTaskContentUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class PreferenceSettingsHandler extends CommonTaskHandler {
    private final static String TAG = PreferenceSettingsHandler.class.getSimpleName();

    private final static SunrayCMUConstants.COMMAND_CODE COMMAND_TYPE = SunrayCMUConstants.COMMAND_CODE.SET_PREFERENCE_SETTINGS;

    /**
     * Serialised again on each triggerTask call, so every device gets the same payload.
     */
    private PreferenceSettings mPreferenceSettings;

    private String mUserName;

    public PreferenceSettingsHandler(Looper looper, Context context, List<SimpleDevice> targetDevices, PreferenceSettings preferenceSettings, String userName, boolean isSingleDevice) {
        super(looper, context, targetDevices, isSingleDevice);

        setTaskType(COMMAND_TYPE.getCommandProtocol(), COMMAND_TYPE.ordinal());

        mPreferenceSettings = preferenceSettings;
        mUserName = userName;
    }


    @Override
    protected boolean triggerTask(int taskId, SimpleDevice targetDevice, int attempts) {
        SunrayTaskContentUtils.insertTaskAndCancelExisting(mApplicationContext, COMMAND_TYPE, GattUtils.bytesToHexString(getTaskValueBytes()), targetDevice.getMacAddress());
        return true;
    }

    private byte[] getTaskValueBytes() {
        // Payload: distance unit, temperature unit, time format, proximity experience,
        // display brightness, default dashboard, language (one byte each), one zero byte,
        // then the user name with a 1-byte length prefix.
        Closer closeIteratorResources = Closer.create();
        // Starts empty so the method still returns a non-null array if the try block never reaches
        // toByteArray and the exception handler returns.
        byte[] src = new byte[0];

        try {
            ByteArrayOutputStream outputStream = closeIteratorResources.register(new ByteArrayOutputStream());

            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each setting must fit
            // in 0 to 255; for example 300 would be sent as 44.
            outputStream.write(mPreferenceSettings.mDistanceUnit);
            outputStream.write(mPreferenceSettings.mTemperatureUnit);
            outputStream.write(mPreferenceSettings.mTimeFormat);
            outputStream.write(mPreferenceSettings.mProximityExperience);
            outputStream.write(mPreferenceSettings.mDisplayBrightness);
            outputStream.write(mPreferenceSettings.mEnableDefaultDashboard);
            outputStream.write(mPreferenceSettings.mLanguage);
            // This zero byte sits at offset 7, which the settings reader skips; dropping it would
            // move the name length off offset 8.
            outputStream.write(new byte[1]);
            // The name is encoded with SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME; its length
            // lands at offset 8 and its bytes start at offset 9.
            outputStream.write(Helpers.createStringBytesWith1ByteLength(mUserName, SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME));

            src = outputStream.toByteArray();

        } catch (IOException e) {
            Helpers.LogAndThrowException(e.getMessage());

        } finally {
            try {
                // Closer closes the registered stream whether or not the body threw; a failure
                // while closing is only logged.
                closeIteratorResources.close();
            } catch (IOException e) {
                DLog.d(TAG, e.getStackTrace().toString());
            }
        }

        return src;
    }

    /**
     * Seven integer preferences, sent one byte each. The enclosing handler reads the private
     * fields directly, which Java allows for a nested class, and the settings reader builds
     * instances with the seven-argument constructor.
     */
    public static class PreferenceSettings {
        private int mDistanceUnit;
        private int mTemperatureUnit;
        private int mTimeFormat;
        private int mProximityExperience;
        private int mDisplayBrightness;
        private int mEnableDefaultDashboard;
        private int mLanguage;

        /**
         * Leaves mLanguage at Java's default of 0, so a language byte of 0 is sent.
         */
        public PreferenceSettings(int distanceUnit, int temperatureUnit, int timeFormat, int proximityExperience, int displayBrightness, int enableDefaultDashboard) {
            this.mDistanceUnit = distanceUnit;
            this.mTemperatureUnit = temperatureUnit;
            this.mTimeFormat = timeFormat;
            this.mProximityExperience = proximityExperience;
            this.mDisplayBrightness = displayBrightness;
            this.mEnableDefaultDashboard = enableDefaultDashboard;
        }

        public PreferenceSettings(int distanceUnit, int temperatureUnit, int timeFormat, int proximityExperience, int displayBrightness, int enableDefaultDashboard, int language) {
            this.mDistanceUnit = distanceUnit;
            this.mTemperatureUnit = temperatureUnit;
            this.mTimeFormat = timeFormat;
            this.mProximityExperience = proximityExperience;
            this.mDisplayBrightness = displayBrightness;
            this.mEnableDefaultDashboard = enableDefaultDashboard;
            this.mLanguage = language;
        }

        public int getLanguage() {
            return mLanguage;
        }

        @Override
        public String toString() {
            return "PreferenceSettings{" +
                    "mDistanceUnit=" + mDistanceUnit +
                    ", mTemperatureUnit=" + mTemperatureUnit +
                    ", mTimeFormat=" + mTimeFormat +
                    ", mProximityExperience=" + mProximityExperience +
                    ", mDisplayBrightness=" + mDisplayBrightness +
                    ", mEnableDefaultDashboard=" + mEnableDefaultDashboard +
                    ", mLanguage=" + mLanguage +
                    '}';
        }
    }
}
