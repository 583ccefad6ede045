package com.solvino.sunray.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

/**
 * Facts about the phone the app runs on: its model, its id, free storage and layout direction.
 */
public class MobilePhoneInfo {

    private MobilePhoneInfo() {
    }

    /** Manufacturer and model, e.g. "Google Pixel 7"; the model alone when it already names the maker. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return model;
        }
        return TextUtils.isEmpty(manufacturer) ? model : manufacturer + " " + model;
    }

    /** The Android id of this device for this app. */
    public static String getDeviceUUID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Free bytes in the app's internal storage. */
    public static long getAvailableInternalSpace(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getPath());
        return stat.getAvailableBytes();
    }

    /** Free bytes in the shared external storage. */
    public static long getAvailableExternalSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /** Whether the current locale lays text out right to left. */
    public static boolean isRTL(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }
}
