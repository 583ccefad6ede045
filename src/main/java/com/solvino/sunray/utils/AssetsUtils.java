/*
 * Manages files the app ships in its assets. It refreshes the copied preset folder when the
 * bundled preset version is newer than the one stored in settings, copies the ffmpeg binary out,
 * and removes an old polnav directory under the files folder. It also picks a default dashboard
 * background drawable for a maximum speed. The speed is rounded up to the nearest of nine steps,
 * and that step is looked up in a map of drawables. The polnav path is built from the application
 * context when the class is first used.
 */
package com.solvino.sunray.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.preset.Preset;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.settings.device.Distance;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class AssetsUtils {
    private final static String ASSET_POLNAV_DB = "polnav_db";
    public static final String POLNAV_DB_FILENAME = "poi.db";
    private static final String POLNAV_PATH;
    private static final String FFMPEG = "ffmpeg";

    public static final String VERSION_FILE = "version.txt";

    static {
        // Resolved once at class load, under the app's private files folder, in a directory named
        // by ASSET_POLNAV_DB.
        POLNAV_PATH = SunrayApplication.getAppContext().getFilesDir().getAbsolutePath()
                + File.separator + ASSET_POLNAV_DB;
    }

    /**
     * Compares the version in the bundled preset.json with the stored one. Only when the bundle is
     * newer is the old copy deleted and the whole asset folder copied again. The new version is
     * then stored, so the copy runs once per version. An unreadable preset.json counts as version
     * 0, which is newer only if the stored version is negative.
     */
    public static void copyPresetIfNeed(final Context context, final AppSettings appSettings) {
        if (fetchPresetVersion(context) > appSettings.getPresetVersion()) {
            AssetManager manager = context.getAssets();

            String presetPathInData = context.getFilesDir().getAbsolutePath() + File.separator + "preset";
            FileUtils.deleteFolder(presetPathInData);

            FileUtils.copyFolder(manager, "preset", presetPathInData);
            appSettings.setPresetVersion(fetchPresetVersion(context));
            Timber.d("Assets updated.");
        }
    }

    /**
     * Parses preset/preset.json from assets with Gson and returns its version. Any failure, such
     * as a missing file, a parse error or an empty document, is logged and yields 0.
     */
    private static int fetchPresetVersion(final Context context) {
        int version;
        try {
            Gson gson = new Gson();
            String serverResponse = FileUtils.inputStreamToString(context.getAssets().open("preset/preset.json"));
            Preset preset = gson.fromJson(serverResponse, Preset.class);
            version = preset.getVersion();
        } catch (Exception e) {
            Timber.e(e.getLocalizedMessage());
            version = 0;
        }
        return version;
    }

    /**
     * Creates only the last directory level with mkdir, then writes the asset ffmpeg/ffmpeg to
     * targetDirectory/ffmpeg. Errors are logged, not thrown, and the asset stream is closed on
     * every path.
     */
    public static void copyFfmpegExecutable(final Context context, final String targetDirectory) {
        File directory = new File(targetDirectory);
        if (!directory.exists()) {
            directory.mkdir();
        }

        InputStream is = null;
        try {
            is = context.getAssets().open(FFMPEG + File.separator + FFMPEG);
            FileUtils.moveFile(is, targetDirectory + File.separator + FFMPEG);
        } catch (IOException | InterruptedException e) {
            Timber.e(e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Timber.e(e.getMessage());
                }
            }
        }
    }

    /**
     * Nine ascending km/h steps. The declaration order matters, because getMaxSpeed scans in that
     * order and MaxSpeedMPH maps by ordinal.
     */
    public enum MaxSpeedKMH {
        KMH_40(40),
        KMH_60(60),
        KMH_90(90),
        KMH_120(120),
        KMH_140(140),
        KMH_160(160),
        KMH_180(180),
        KMH_200(200),
        KMH_240(240);

        private int speed;

        MaxSpeedKMH(int speed) {
            this.speed = speed;
        }

        public int getValue() {
            return speed;
        }

        /**
         * Returns the first step that is not below value, so speeds round up: 100 gives KMH_120,
         * 60 gives KMH_60, and anything above 240 falls back to KMH_240.
         */
        public static MaxSpeedKMH getMaxSpeed(int value) {
            for (MaxSpeedKMH m : MaxSpeedKMH.values()) {
                if (m.getValue() >= value) return m;
            }
            return KMH_240;
        }
    }

    public enum MaxSpeedMPH {
        MPH_25(25),
        MPH_40(40),
        MPH_55(55),
        MPH_75(75),
        MPH_90(90),
        MPH_100(100),
        MPH_110(110),
        MPH_125(125),
        MPH_150(150);

        private int speed;

        MaxSpeedMPH(int speed) {
            this.speed = speed;
        }

        public int getValue() {
            return speed;
        }

        // maps to the MPH step with the same index as the matching KMH step
        public static MaxSpeedMPH getMaxSpeed(int value) {
            // The value is scanned against the km/h steps. For example, 100 gives KMH_120 at index
            // 3, so the result is MPH_75. Both enums need the same number of constants for the
            // index to be valid.
            int i = MaxSpeedKMH.getMaxSpeed(value).ordinal();
            return values()[i];
        }
    }

    /**
     * Background drawable for each km/h step; all nine constants have an entry, as does each mph
     * step in the next map.
     */
    private static final Map<MaxSpeedKMH, Integer> mapKMHSpeedResId = new HashMap<MaxSpeedKMH, Integer>() {{
        put(MaxSpeedKMH.KMH_40, R.drawable.img_default_dash_kmh_1_40);
        put(MaxSpeedKMH.KMH_60, R.drawable.img_default_dash_kmh_2_60);
        put(MaxSpeedKMH.KMH_90, R.drawable.img_default_dash_kmh_3_90);
        put(MaxSpeedKMH.KMH_120, R.drawable.img_default_dash_kmh_4_120);
        put(MaxSpeedKMH.KMH_140, R.drawable.img_default_dash_kmh_5_140);
        put(MaxSpeedKMH.KMH_160, R.drawable.img_default_dash_kmh_6_160);
        put(MaxSpeedKMH.KMH_180, R.drawable.img_default_dash_kmh_7_180);
        put(MaxSpeedKMH.KMH_200, R.drawable.img_default_dash_kmh_8_200);
        put(MaxSpeedKMH.KMH_240, R.drawable.img_default_dash_kmh_9_240);
    }};

    private static final Map<MaxSpeedMPH, Integer> mapMPHSpeedResId = new HashMap<MaxSpeedMPH, Integer>() {{
        put(MaxSpeedMPH.MPH_25, R.drawable.img_default_dash_mph_1_25);
        put(MaxSpeedMPH.MPH_40, R.drawable.img_default_dash_mph_2_40);
        put(MaxSpeedMPH.MPH_55, R.drawable.img_default_dash_mph_3_55);
        put(MaxSpeedMPH.MPH_75, R.drawable.img_default_dash_mph_4_75);
        put(MaxSpeedMPH.MPH_90, R.drawable.img_default_dash_mph_5_90);
        put(MaxSpeedMPH.MPH_100, R.drawable.img_default_dash_mph_6_100);
        put(MaxSpeedMPH.MPH_110, R.drawable.img_default_dash_mph_7_110);
        put(MaxSpeedMPH.MPH_125, R.drawable.img_default_dash_mph_8_125);
        put(MaxSpeedMPH.MPH_150, R.drawable.img_default_dash_mph_9_150);
    }};

    /**
     * Lower-cases the name and strips every non-letter. "Bebas Neue" becomes "bebasneue", which is
     * then mapped to "bebasneueregular", and "Roboto-Bold 2" becomes "robotobold".
     */
    public static String fetchFontFolderNameByFontName(String fontName) {
        String fontFolderName = fontName.toLowerCase(Locale.ROOT).replaceAll("[^A-Za-z]+", "");
        if ("bebasneue".equals(fontFolderName)) {
            fontFolderName = "bebasneueregular";
        }
        return fontFolderName;
    }

    /**
     * A non-positive speed or a null unit is logged and gets the 240 km/h background. For MILES
     * the value is still stepped through the km/h table, so 100 picks the mph_4_75 drawable; every
     * other unit uses the km/h table directly. The fallbacks after each lookup apply only if a
     * step has no entry.
     */
    public static int getSpeedDefaultBKRes(Distance unit, int km) {
        if (km <= 0 || unit == null) {
            Timber.e("getSpeedAssetIndex : invalid parameter " + km + ", " + unit);
            return R.drawable.img_default_dash_kmh_9_240;
        }

        switch (unit) {
            case MILES:
                MaxSpeedMPH maxSpeedMPH = MaxSpeedMPH.getMaxSpeed(km);
                return mapMPHSpeedResId.get(maxSpeedMPH) != null ? mapMPHSpeedResId.get(maxSpeedMPH)
                        : R.drawable.img_default_dash_mph_8_125;

            default:
                MaxSpeedKMH maxSpeedKMH = MaxSpeedKMH.getMaxSpeed(km);
                return mapKMHSpeedResId.get(maxSpeedKMH) != null ? mapKMHSpeedResId.get(maxSpeedKMH)
                        : R.drawable.img_default_dash_kmh_8_200;
        }
    }

    /**
     * Removes the polnav directory and its contents if it exists; nothing happens when it is
     * absent.
     */
    public static void deletePolNavDb() {
        File polNavDir = new File(POLNAV_PATH);
        if (polNavDir.exists()) {
            Timber.d("Delete deprecated polnav directory..");
            FileUtils.deleteFileOrDirectory(polNavDir);
        }
    }
}
