/*
 * Keeps a navigation SDK's local state in one object per process. It picks a storage volume and
 * directory, opens a SQLite license database, and keeps its map, voice, product and country tables
 * in step with a license server. Construction runs initDatabase, which resolves paths, checks the
 * schema version, creates the tables, and recomputes the permission and installed flags from
 * warranty data and from the folders under Map and Sound. updateServerInfo downloads
 * pipe-separated meta lists into a TempLicense folder and imports each one into its table,
 * recording the file name in DbSyncMetaInfo so an unchanged list is not imported twice.
 * startupPolnav builds the NavEngine, registers the licensed maps with it and starts GPS; after
 * that a periodic timer polls the engine whenever it is not paused.
 */
package com.dorritec.polnav.noodoesdk.gps;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.googlecode.javacpp.BoolPointer;
import com.googlecode.javacpp.Loader;
import com.googlecode.javacpp.WCharPointer;
import com.dorritec.polnav.noodoesdk.jni.Polnav6;
import com.dorritec.polnav.noodoesdk.logging.Hash;
import com.dorritec.polnav.noodoesdk.logging.LogManager;
import com.dorritec.polnav.noodoesdk.shell.DeviceValidInstalledMapInfoData;
import com.dorritec.polnav.noodoesdk.shell.DeviceValidInstalledVoiceInfoData;
import com.dorritec.polnav.noodoesdk.shell.MapWarrantyData;
import com.dorritec.polnav.noodoesdk.shell.PolnavServerMapInfoData;
import com.dorritec.polnav.noodoesdk.shell.PolnavServerProductInfoData;
import com.dorritec.polnav.noodoesdk.shell.PolnavServerVoiceInfoData;
import com.dorritec.polnav.noodoesdk.storage.PeriodicTimer;
import com.dorritec.polnav.noodoesdk.storage.StorageInfo;

import app.storage.StorageVolumes;
import app.storage.StorageException;
import app.storage.StorageVolume;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Construction reads the static uuid and mapWarranties through markKeyInstalled, loadInstalledMaps
 * and applyWarranties. Callers must therefore set those statics before the first getInstance call,
 * or no license or permission rows will match during startup.
 */
public class PolnavManager {

    /**
     * Assigned only by startupPolnav, and only after the engine starts successfully.
     * exitApplication sets it back to null, so it is null before startup and after exit.
     */
    public static GpsSetup launcher;
    /**
     * Read by applyWarranties, where each entry's map name and expiry date go to
     * updatePermissions. When it is null, no Permission value is written, and every MapList row
     * keeps the -1 it was reset to during startup.
     */
    public static ArrayList<MapWarrantyData> mapWarranties;

    /**
     * Created in startupPolnav. initMapFunctions, setupConfiguration and each timer tick
     * dereference it, so all three depend on startupPolnav having run first.
     */
    private NavEngine navEngine = null;

    /**
     * Guards timer and timerPaused, and is also held for the whole of each tick. Because of that,
     * pauseTimer waits for a tick already in progress to finish before it returns.
     */
    private final Object timerLock = new Object();
    private PeriodicTimer timer = null;
    /**
     * Starts true, so ticks do nothing until resumeTimer clears it.
     */
    private boolean timerPaused = true;

    /**
     * Filled by updateScreenMetrics during construction. startupPolnav later passes the width and
     * height to the NavEngine constructor.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int statusBarHeight = 0;
    public static String databasePath = null; // DB 檔路徑 = /mnt/{sdcard}/PolnavMobile/PolnavDatabase.sqlite
    /**
     * Root of the chosen volume. checkFileStorage may preset it to the volume that already holds
     * the data folder; otherwise it is filled from selectedStorage, and a preset value is never
     * overwritten.
     */
    public static String polnavPath = null;
    public static String polnavDir = null; // Polnav 路徑 = /mnt/{sdcard}/PolnavMobile/
    /**
     * uuid and phoneId go into every server URL and into its hash parameter. uuid also scopes each
     * MapLicense row, so changing it hides licenses that were stored under the earlier value.
     */
    public static String uuid = "";
    public static String phoneId = "";
    /**
     * Set by getInstance and again at the end of initDatabase.
     */
    private static PolnavManager instance = null;
    /**
     * Meta list files downloaded here are matched by name against DbSyncMetaInfo. If a file with a
     * given name is already present, its download is skipped.
     */
    private static String tempLicenseDir = ""; // License 暫存路徑 = /mnt/{sdcard}/PolnavMobile/TempLicense/

    //----------------------  api server ------------------------------------------------//
    private static String apiUrl = "https://license.example/WEBAPI/SDK?"; // API 的後面需要加上自己的變數參數

    // Storage 態
    private int storageState = -1;
    /**
     * Becomes true only after initDatabase passes the polnavDir check. It gates map registration
     * in startupPolnav and in installLicenseKey.
     */
    private boolean started = false;
    private StorageInfo primaryStorage = null;
    private StorageInfo secondaryStorage = null;
    /**
     * Stays null when checkFileStorage returns -1. In the other branches it points at whichever of
     * the two volumes was chosen.
     */
    private StorageInfo selectedStorage = null;

    /**
     * updateServerInfo routes each file in the temp folder to an import method by testing its name
     * with startsWith against these four prefixes.
     */
    private String productPrefix = "product";
    private String mapPrefix = "map";
    private String voicePrefix = "voice";
    private String countryPrefix = "country";

    /**
     * Used only for getMotorMode in updateCountryCodes.
     */
    private NaviController settings = null;

    /**
     * Both lists are null rather than empty when nothing qualifies, so callers of the getters must
     * check for null.
     */
    private ArrayList<DeviceValidInstalledMapInfoData> installedMaps;
    private ArrayList<DeviceValidInstalledVoiceInfoData> installedVoices;

    // SQLite Database
    SQLiteDatabase db = null;
    /**
     * Restored from MapServerInfo at startup and replaced by each successful server reply. It is
     * the base URL for meta downloads, map downloads and getVoiceDir.
     */
    private String serverHost = ""; // license api server
    /**
     * The time after which updateServerInfo may query the server again. Null means no query has
     * succeeded yet, so the first call always queries.
     */
    private Date lastUpdate = null;
    /**
     * Taken from the server reply and clamped to at least 1. It is added to the current time as
     * seconds: a value of 1 allows the next query one second later.
     */
    private int lifetimeDays = 1;
    private Context context;

    /**
     * Both flags are set by exact matching lines in Config/Engineer.ini. The first switches every
     * server request to the *_test reply keys and adds test=1 to the URL.
     */
    private boolean devLicenseServer = false;
    private boolean speedLineEnabled = false;


    /**
     * A native array of 64 option structs. Element 0 always holds the base map, and nMapFuncCount
     * counts the filled entries, so at most 63 licensed maps fit after it.
     */
    private final Polnav6.MapFunctionalOption_S mapOptions = new Polnav6.MapFunctionalOption_S(64);
    private int nMapFuncCount = 0;

    /**
     * The whole storage and database startup runs synchronously here. The first getInstance call
     * therefore does file, database and directory work on the calling thread.
     */
    private PolnavManager(Context context) {
        new Handler();
        // Keeps the application context rather than the one passed in, so this long-lived object
        // holds no reference to the caller's Activity.
        this.context = context.getApplicationContext();
        initDatabase();
    }

    // Storage & Polnav Directory Initial
    private int checkFileStorage() {
        // Picks a volume and sets polnavPath, polnavDir, databasePath and tempLicenseDir, creating
        // the TempLicense folder if needed. It returns -1 when neither volume is available;
        // otherwise it returns 0, 2 or 3. initDatabase continues only for 0 and 3, and the log
        // files are attached only for 0. A volume with the ASD folder wins first, then a volume
        // with the plain folder, and otherwise the size comparison decides.
        LogManager.logLevel("InitialLog", "MobileApplication::checkFileStorage");
        int nResult = 0;
        StorageVolume primaryStorageVolume = StorageVolumes.getPrimaryVolume();
        StorageVolume secondStorageVolume;
        try {
            secondStorageVolume = StorageVolumes.getSecondaryVolume();
        } catch (StorageException e) {
            e.printStackTrace();
            secondStorageVolume = null;
        }
        primaryStorage = new StorageInfo(context, primaryStorageVolume);
        secondaryStorage = new StorageInfo(context, secondStorageVolume);
        selectedStorage = null;

        // This early return happens before any path is assigned, which leaves polnavDir unset.
        if (primaryStorage.isUnavailable() && secondaryStorage.isUnavailable())
            return -1;

        long primaryStorageSizeDiff = primaryStorage.sizeDifference(secondaryStorage);
        // A difference of zero counts as choosing primary, so ties go to the primary volume.
        boolean bIschoosedPrimary = primaryStorageSizeDiff >= 0;

        LogManager.logMessage("AndroidPath", "MobileApplication::checkFileStorage bIschoosedPrimary=" + bIschoosedPrimary);
        LogManager.logMessage("AndroidPath", "MobileApplication::checkFileStorage primaryStorageInfo.isExistPolnavDirASD()=" + primaryStorage.isExistPolnavDirASD() + ", secondStorageInfo.isExistPolnavDirASD()=" + secondaryStorage.isExistPolnavDirASD());
        LogManager.logMessage("AndroidPath", "MobileApplication::checkFileStorage primaryStorageInfo.isExistPolnavDir()=" + primaryStorage.isExistPolnavDir() + ", secondStorageInfo.isExistPolnavDir()=" + secondaryStorage.isExistPolnavDir());

        if (primaryStorage.isExistPolnavDirASD() || secondaryStorage.isExistPolnavDirASD()) {
            // When both volumes have the ASD folder, the size comparison decides; otherwise the
            // only volume that has it is taken, whatever its size.
            if (primaryStorage.isExistPolnavDirASD() && secondaryStorage.isExistPolnavDirASD()) {
                if (bIschoosedPrimary)
                    selectedStorage = primaryStorage;
                else
                    selectedStorage = secondaryStorage;
            } else if (primaryStorage.isExistPolnavDirASD()) {
                selectedStorage = primaryStorage;
            } else {
                selectedStorage = secondaryStorage;
            }
        } else if (primaryStorage.isExistPolnavDir() || secondaryStorage.isExistPolnavDir()) {
            // The selection here uses size alone, so it may differ from the volume that actually
            // holds the existing folder.
            if (bIschoosedPrimary)
                selectedStorage = primaryStorage;
            else
                selectedStorage = secondaryStorage;

            // It cannot stay null, because this branch is reached only when at least one volume
            // has the folder. When both have it, it is the selected volume.
            StorageInfo privateStorageInfo = null;
            if (primaryStorage.isExistPolnavDir() && secondaryStorage.isExistPolnavDir())
                privateStorageInfo = selectedStorage;
            else if (primaryStorage.isExistPolnavDir())
                privateStorageInfo = primaryStorage;
            else if (secondaryStorage.isExistPolnavDir())
                privateStorageInfo = secondaryStorage;

            // A volume counts as writable unless its state string equals "mounted_ro".
            boolean bIsWritable = !"mounted_ro".equals(privateStorageInfo.getState());
            boolean bSameStorage = privateStorageInfo.getStoragePath().equals(selectedStorage.getStoragePath());
            boolean bEnoughSpace = true;
            // There is enough space when the selected volume's free size is at least the size of
            // the existing folder.
            if (selectedStorage.getAvailableSize() < privateStorageInfo.getPolnavDirSize())
                bEnoughSpace = false;

            LogManager.logMessage("AndroidPath", "MobileApplication::checkFileStorage bIsWritable=" + bIsWritable + ", bSameStorage=" + bSameStorage + ", bEnoughSpace=" + bEnoughSpace);

            // For example: the folder exists only on secondary, size picks primary, secondary is
            // writable, and primary has less free space than the folder. That case falls to
            // polnavPath being set to secondary and the result staying 0. Every other combination
            // here yields 3, except read-only without space, which yields 2.
            if (bSameStorage && bIsWritable) {
                nResult = 3;
            } else {
                if (!bSameStorage && bIsWritable) {
                    if (!bEnoughSpace) {
                        // This is the only case in this branch that returns 0. It points
                        // polnavPath at the volume already holding the data, and the check below
                        // does not overwrite a preset path.
                        polnavPath = privateStorageInfo.getStoragePath();
                    } else {
                        nResult = 3;
                    }
                } else {
                    if (!bEnoughSpace) {
                        nResult = 2;
                    } else {
                        nResult = 3;
                    }
                }
            }
        } else {
            if (bIschoosedPrimary)
                selectedStorage = primaryStorage;
            else
                selectedStorage = secondaryStorage;
        }

        if (selectedStorage != null && !selectedStorage.isUnavailable()) {
            if (polnavPath == null || polnavPath.isEmpty())
                polnavPath = selectedStorage.getPath();
            // polnavDir is assigned only while it is null, so a later call keeps the directory
            // chosen first.
            if (polnavDir == null)
                polnavDir = polnavPath + "/PolnavMobile/";
            // initDatabase opens license.db in polnavDir rather than this path.
            databasePath = polnavDir + "PolnavDatabase.sqlite";
            tempLicenseDir = polnavDir + "TempLicense/";
            File tempLicenseDirectory = new File(tempLicenseDir);
            if (!tempLicenseDirectory.exists())
                tempLicenseDirectory.mkdir();
        }

        // The three log file appenders are attached only when the result is 0, so results 2 and 3
        // write no initial, location or NMEA log files.
        if (nResult == 0) {
            LogManager.attachFileAppender(polnavDir + "initiallog.txt", "InitialLog");
            LogManager.attachFileAppender(polnavDir + "gpslocationlog.txt", "GpsLocationLog");
            LogManager.attachFileAppender(polnavDir + "gpsnmealog.txt", "GpsNmeaLog");
        }

        LogManager.logMessage("InitialLog", "MobileApplication::checkFileStorage result=" + nResult + ", PolnavPath=" + polnavPath);
        if (selectedStorage != null && !selectedStorage.isUnavailable()) {
            LogManager.logMessage("InitialLog", "MobileApplication::checkFileStorage selectedStorage=" + selectedStorage.getPath());
        }
        LogManager.logMessage("InitialLog", "MobileApplication::checkFileStorage primaryStorage=" + primaryStorage.getPath() + ", TotalSize="
                + primaryStorage.getTotalSize() + ", AvailableSize="
                + primaryStorage.getAvailableSize() + ", PolnavDirSize="
                + primaryStorage.getPolnavDirSize());
        LogManager.logMessage("InitialLog", "MobileApplication::checkFileStorage secondStorage=" + secondaryStorage.getPath() + ", TotalSize="
                + secondaryStorage.getTotalSize() + ", AvailableSize="
                + secondaryStorage.getAvailableSize() + ", PolnavDirSize="
                + secondaryStorage.getPolnavDirSize());
        LogManager.logMessage("InitialLog", "MobileApplication::checkFileStorage POLNAV_DIRECTORY=" + polnavDir);
        LogManager.logMessage("InitialLog", "MobileApplication::checkFileStorage DATABASE_DIRECTORY=" + databasePath);

        return nResult;
    }

    static
    {
        // Runs once, when the class is first initialized. The JavaCPP base class and the native
        // SQLite library are therefore loaded before the constructor can open the database.
        Loader.loadBaseClass();
        System.loadLibrary("PolnavSdkSqlite");
    }

    /**
     * Lazily creates the single instance. The context argument is ignored once an instance exists.
     */
    public static PolnavManager getInstance(Context context) {
        if (instance == null) {
            instance = new PolnavManager(context);
        }
        return instance;
    }

    /**
     * Copies the URL's stream into the output path in chunks of at most 1024 bytes. It returns
     * true only when the whole stream was copied; after any exception the streams are closed first
     * and the output file is then removed.
     */
    private boolean downloadFile(String FileUrl, String OutFilePath) {
        try (BufferedInputStream bs = new BufferedInputStream(new URL(FileUrl).openStream());
             FileOutputStream fs = new FileOutputStream(OutFilePath)) {
            byte[] inBuffer = new byte[1024];
            int bytesRead = 0;
            // read returns -1 at the end of the stream and may fill less than the whole buffer, so
            // only bytesRead bytes are written each time.
            while( (bytesRead = bs.read(inBuffer, 0, inBuffer.length)) != -1 )
            {
                fs.write(inBuffer, 0, bytesRead);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // a partial file would be taken for a whole one at the next update
        new File(OutFilePath).delete();
        return false;
    }

    /**
     * Sets Permission for every MapList row of mapName from its ReleaseDate. The expiry is
     * formatted as yyyyMMdd, and both sides are equal-length digit strings, so text comparison
     * follows date order. A release later than the expiry gets 1; one on or before it gets 0. Rows
     * of other maps are untouched. It returns false when db is null or a statement throws.
     */
    private boolean updatePermissions(String mapName, Date expireDate) {
        if (db == null)
            return false;

        try {
            // check expiration date
            String strDateFormat = "yyyyMMdd";
            SimpleDateFormat formatter = new SimpleDateFormat(strDateFormat);

            // Together the two statements cover every row that has a ReleaseDate. A row whose
            // ReleaseDate is NULL matches neither comparison and keeps its current value.
            String updatePermissionSQL = "Update MapList SET Permission=1 WHERE MapName=? AND ReleaseDate>?";
            db.execSQL(updatePermissionSQL, new Object[]{mapName, formatter.format(expireDate)});

            updatePermissionSQL = "Update MapList SET Permission=0 WHERE MapName=? AND ReleaseDate<=?";
            db.execSQL(updatePermissionSQL, new Object[]{mapName, formatter.format(expireDate)});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // mapName: 查詢此Map Permission值
    private int queryPermission(String mapName, String mapCode) {
        // Returns -1 when db is null, no row matches, or the query throws, so a caller cannot tell
        // those cases from a stored -1. When several rows match, the first one is used.
        int nPermission = -1;
        if (db != null) {
            Cursor dbCursor = null;
            try {
                String sNewSQL = "SELECT Permission FROM MapList WHERE (MapName=? AND MapCode=?)";
                dbCursor = db.rawQuery(sNewSQL, new String[]{mapName, mapCode});
                if (dbCursor.getCount() > 0) {
                    dbCursor.moveToFirst();
                    nPermission =  dbCursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }
        return nPermission;
    }

    // 去這程式單位裡面查找使用者是否有這張Map, 有的話放到 funcs參數裡
    private void initMapFunctions() {
        // 基本套餐功能 (每個使用者都有的)
        Polnav6.MapFunctionalOption_S mapOption = mapOptions.position(0);
        // Rebuilds the engine's map function set from nothing. Slot 0 is the base map, followed by
        // each MapLicense row for the current uuid whose MapList row has Permission 0 and whose
        // folder passes navEngine.mapValidate. navEngine must already exist.
        mapOption.setName("Basemap"); // it should be "Basemap" corresponding to functional set.
        mapOption.bCameraFunction(true);					// 照相測速
        mapOption.bJunctionViewFunction(true);				// 路口放大圖
        mapOption.bM3dFunction(false);						// 立體車道線(高架)
        mapOption.b3dCityModelFunction(false);			// 3D 城市模型
        mapOption.bNatureGuidanceFunction(false);			// 自然語音
        // Resetting the count to 1 means that repeated calls, such as the one after a new license
        // is installed, replace the earlier entries instead of appending duplicates.
        nMapFuncCount = 1;

        if (db != null) {
            Cursor dbCursor = null;

            try {
                // The EXISTS subquery counts a license only when MapList has a row with the same
                // name and code and Permission 0, which is the value applyWarranties gives to
                // releases within a warranty.
                String sNewSQL = "SELECT MapName,MapCode FROM MapLicense WHERE UUID=? AND " +
                        "EXISTS (SELECT * FROM MapList WHERE MapList.MapName=MapLicense.MapName AND MapList.MapCode=MapLicense.MapCode AND MapList.Permission=0)";
                dbCursor = db.rawQuery(sNewSQL, new String[]{uuid});
                if (dbCursor.getCount() > 0) {
                    dbCursor.moveToFirst();
                    for (int i = 0; i < dbCursor.getCount(); i++) {
                        String sMapName = dbCursor.getString(0);
                        String sMapCodeName = dbCursor.getString(1);
                        // A map whose folder fails validation is skipped without logging, and the
                        // loop goes on to the next row.
                        if (navEngine.mapValidate(new WCharPointer(polnavDir + "Map/" + sMapName), new WCharPointer(sMapCodeName))) {
                            addMapOption(sMapName);
                        }
                        dbCursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }

        // getMapOptions rewinds the pointer to element 0. Without that, the engine would receive
        // the array starting at the last slot written.
        navEngine.setMapFunctionSet(getMapOptions(), nMapFuncCount); // 記錄到 Nav 裡面
    }

    /**
     * Replaces CountryNameList with the rows of a three-field file in tempLicenseDir. It returns
     * true only when every line parsed and was inserted; if the file is missing it returns false
     * and leaves the database unchanged.
     */
    private boolean importCountryFile(String sFileName) {
        File productTxtFile = new File(tempLicenseDir+sFileName);
        boolean bRet = false;

        if (productTxtFile.exists()) {
            if (db != null) {
                // The delete, the inserts and the sync record commit together only when
                // setTransactionSuccessful is reached. A format error or a failed insert ends the
                // transaction without it, so the previous rows come back.
                db.beginTransaction();
            }

            try {
                boolean bIsFirst = true;
                FileInputStream fileInputStream = new FileInputStream(productTxtFile);
                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                String sLine = null;
                // True means the table has not been cleared yet, so the first well-formed line
                // clears it.
                boolean nDbCleared = true;

                while ((sLine = bufferReader.readLine()) != null) {
                    if (bIsFirst) {
                        // The byte-order mark is removed from the first line only, so that the
                        // first field compares cleanly.
                        sLine = sLine.replace("\uFEFF", "");
                        bIsFirst = false;
                    }

                    // The pipe is escaped because split takes a regular expression. "A|B|C" gives
                    // three fields, but "A|B|" gives two, because split drops trailing empty
                    // strings, and that line counts as a format error.
                    String[] countryStringArray = sLine.split("\\|");
                    if (countryStringArray.length != 3) {
                        Log.e("InitialLog", sFileName+" format error");
                        bRet = false;
                        break;
                    }

                    if (db != null) {
                        try {
                            if (nDbCleared) {
                                db.execSQL("DELETE FROM CountryNameList");
                                nDbCleared = false;
                            }

                            String sNewSQL = "INSERT INTO CountryNameList(CountryName, CountryDisplayName, CountryDisplayLocalName) VALUES(?, ?, ?)";
                            db.execSQL(sNewSQL, new Object[]{
                                    countryStringArray[0],
                                    countryStringArray[1],
                                    countryStringArray[2]});
                            // Set after each successful insert. An empty file therefore leaves it
                            // false, nothing commits, and no sync record is written.
                            bRet = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            bRet = false;
                            break;
                        }
                    }
                }

                if (bRet) {
                    if (db != null) {
                        // INSERT OR REPLACE keeps one row per table name, since DbTableName is the
                        // key. SyncDate is the current time in milliseconds.
                        String sSyncSQL = "INSERT OR REPLACE INTO DbSyncMetaInfo(DbTableName, MetaFileName, SyncDate) VALUES(" +
                                "\"CountryNameList\", ?, ?)";
                        db.execSQL(sSyncSQL, new Object[]{sFileName, new Timestamp(System.currentTimeMillis()).getTime()});
                        db.setTransactionSuccessful();
                    }
                }

                bufferReader.close();
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
        return bRet;
    }

    /**
     * Deletes each entry directly inside the temp folder. Each list is then downloaded again by
     * the next updateServerInfo that reaches the server, because a download is skipped only when
     * the file already exists.
     */
    private void deleteTempLicenses() {
        File licensePath = new File(tempLicenseDir);
        if (licensePath.exists()) {
            File[] tempLicenseFiles=licensePath.listFiles();
            for(File licenseFile : tempLicenseFiles) {
                licenseFile.delete();
            }
        }
    }

    // True: Successfully upgrade map data from map txt
    private boolean importMapFile(String sFileName) {
        // Replaces MapList with the rows of a seven-field file, using the same transaction and
        // rollback rules as importCountryFile. New rows take the default Permission -1,
        // IsKeyInstalled 0 and IsMapInstalled 0 until the marking steps at the end of
        // updateServerInfo run again.
        File productTxtFile = new File(tempLicenseDir+sFileName);
        boolean bRet = false;

        if (productTxtFile.exists()) {
            if (db != null) {
                db.beginTransaction();
            }

            try {
                boolean bIsFirst = true;
                FileInputStream fileInputStream = new FileInputStream(productTxtFile);
                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                String sLine = null;
                boolean nDbCleared = true;

                while ((sLine = bufferReader.readLine()) != null) {
                    if (bIsFirst) {
                        sLine = sLine.replace("\uFEFF", "");
                        bIsFirst = false;
                    }

                    String[] mapStringArray = sLine.split("\\|");
                    if (mapStringArray.length != 7) {
                        Log.e("InitialLog", sFileName+" format error");
                        bRet = false;
                        break;
                    }

                    if (db != null) {
                        try {
                            if (nDbCleared) {
                                db.execSQL("DELETE FROM MapList");
                                nDbCleared = false;
                            }

                            // The file order is name, file, build date, code, file size, full
                            // size, release date. The slashes are removed from both dates, so that
                            // yyyy/MM/dd becomes yyyyMMdd, the form compared by updatePermissions
                            // and markMapsInstalled.
                            String sNewSQL = "INSERT INTO MapList(MapName, MapFile, ReleaseDate, BuildDate, MapCode, FileSize, FullSize) VALUES(?, ?, ?, ?, ?, ?, ?)";
                            db.execSQL(sNewSQL, new Object[]{
                                    mapStringArray[0],
                                    mapStringArray[1],
                                    mapStringArray[6].replace("/", ""),
                                    mapStringArray[2].replace("/", ""),
                                    mapStringArray[3],
                                    mapStringArray[4],
                                    mapStringArray[5]});
                            bRet = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            bRet = false;
                            break;
                        }
                    }
                }

                if (bRet) {
                    if (db != null) {
                        String sSyncSQL = "INSERT OR REPLACE INTO DbSyncMetaInfo(DbTableName, MetaFileName, SyncDate) VALUES(" +
                                "\"MapList\", ?, ?)";
                        db.execSQL(sSyncSQL, new Object[]{sFileName, new Timestamp(System.currentTimeMillis()).getTime()});
                        db.setTransactionSuccessful();
                    }
                }

                bufferReader.close();
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
        return bRet;
    }

    /**
     * Replaces ProductList with the rows of a seven-field file, inserting the fields in file order
     * under the same transaction rules as importCountryFile. The last field becomes CCValue, which
     * updateCountryCodes later reads as an integer.
     */
    private boolean importProductFile(String sFileName) {
        File productTxtFile = new File(tempLicenseDir+sFileName);
        boolean bRet = false;

        if (productTxtFile.exists()) {
            if (db != null) {
                db.beginTransaction();
            }

            try {
                boolean bIsFirst = true;
                FileInputStream fileInputStream = new FileInputStream(productTxtFile);
                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                String sLine = null;
                boolean nDbCleared = true;

                while ((sLine = bufferReader.readLine()) != null) {
                    if (bIsFirst) {
                        sLine = sLine.replace("\uFEFF", "");
                        bIsFirst = false;
                    }

                    String[] productStringArray = sLine.split("\\|");
                    if (productStringArray.length != 7) {
                        Log.e("InitialLog", sFileName+" format error");
                        bRet = false;
                        break;
                    }

                    if (db != null) {
                        try {
                            if (nDbCleared) {
                                db.execSQL("DELETE FROM ProductList");
                                nDbCleared = false;
                            }

                            String sNewSQL = "INSERT INTO ProductList(ProductDisplayName, ProductDisplayLocalName, MapDisplayName, MapDisplayLocalName, MapName, FtsRegionName, CCValue) VALUES(?, ?, ?, ?, ?, ?, ?)";
                            db.execSQL(sNewSQL, new Object[]{
                                    productStringArray[0],
                                    productStringArray[1],
                                    productStringArray[2],
                                    productStringArray[3],
                                    productStringArray[4],
                                    productStringArray[5],
                                    productStringArray[6]});
                            bRet = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            bRet = false;
                            break;
                        }
                    }
                }

                if (bRet) {
                    if (db != null) {
                        String sSyncSQL = "INSERT OR REPLACE INTO DbSyncMetaInfo(DbTableName, MetaFileName, SyncDate) VALUES(" +
                                "\"ProductList\", ?, ?)";
                        db.execSQL(sSyncSQL, new Object[]{sFileName, new Timestamp(System.currentTimeMillis()).getTime()});
                        db.setTransactionSuccessful();
                    }
                }

                bufferReader.close();
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
        return bRet;
    }

    /**
     * Returns true only when the file name recorded for the table equals sMetaName. No row, a null
     * db or an exception all give false, and the caller then imports the file.
     */
    private boolean isMetaSynced(String sTableName, String sMetaName) {
        boolean bRet = false;
        Cursor dbCursor = null;
        try {
            if (db != null) {
                String sNewSQL = "SELECT MetaFileName FROM DbSyncMetaInfo WHERE DbTableName=?";
                dbCursor = db.rawQuery(sNewSQL, new String[]{sTableName});
                dbCursor.moveToFirst();
                if (dbCursor.getCount() > 0) {
                    String sCurrentFileName = dbCursor.getString(0);
                    if (sCurrentFileName.equals(sMetaName)) {
                        bRet = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
        return bRet;
    }

    /**
     * Replaces VoiceList with the rows of a six-field file, under the same transaction and
     * rollback rules as importCountryFile.
     */
    private boolean importVoiceFile(String sFileName) {
        File productTxtFile = new File(tempLicenseDir+sFileName);
        boolean bRet = false;

        if (productTxtFile.exists()) {
            if (db != null) {
                db.beginTransaction();
            }

            try {
                boolean bIsFirst = true;
                FileInputStream fileInputStream = new FileInputStream(productTxtFile);
                BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                String sLine = null;
                boolean nDbCleared = true;

                while ((sLine = bufferReader.readLine()) != null) {
                    if (bIsFirst) {
                        sLine = sLine.replace("\uFEFF", "");
                        bIsFirst = false;
                    }

                    String[] voiceStringArray = sLine.split("\\|");
                    if (voiceStringArray.length != 6) {
                        Log.e("InitialLog", sFileName+" format error");
                        bRet = false;
                        break;
                    }

                    if (db != null) {
                        try {
                            if (nDbCleared) {
                                db.execSQL("DELETE FROM VoiceList");
                                nDbCleared = false;
                            }

                            // The slashes are removed from the build date (field 3), so it matches
                            // the slash-free value that markVoicesInstalled compares against.
                            String sNewSQL = "INSERT INTO VoiceList(VoiceName, VoiceLocalName, VoiceFile, BuildDate, FileSize, FullSize) VALUES(?, ?, ?, ?, ?, ?)";
                            db.execSQL(sNewSQL, new Object[]{
                                    voiceStringArray[0],
                                    voiceStringArray[1],
                                    voiceStringArray[2],
                                    voiceStringArray[3].replace("/", ""),
                                    voiceStringArray[4],
                                    voiceStringArray[5]});
                            bRet = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            bRet = false;
                            break;
                        }
                    }
                }

                if (bRet) {
                    if (db != null) {
                        String sSyncSQL = "INSERT OR REPLACE INTO DbSyncMetaInfo(DbTableName, MetaFileName, SyncDate) VALUES(" +
                                "\"VoiceList\", ?, ?)";
                        db.execSQL(sSyncSQL, new Object[]{sFileName, new Timestamp(System.currentTimeMillis()).getTime()});
                        db.setTransactionSuccessful();
                    }
                }

                bufferReader.close();
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
        return bRet;
    }

    /**
     * Returns the first line of a 200 response body. A different status code or any exception
     * gives an empty string, which is how callers detect failure. The connect and read timeouts
     * are 8000 ms each.
     */
    private String httpGet(String strUrl) {
        HttpURLConnection httpConn = null;
        InputStream is = null;
        String result = "";

        try {
            URL url = new URL(strUrl);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            httpConn.setConnectTimeout(8000);
            httpConn.setReadTimeout(8000);

            if (httpConn.getResponseCode() == 200) { // 200 : 連接成功
                is = httpConn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                // Only one line is read, so the server reply must fit on a single line; any later
                // lines are ignored.
                result = reader.readLine();
                if (result == null)
                    result = "";
                is.close();
            }
            httpConn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void addMapOption(String sMapName) {
        // Writes the next free slot and then advances the count. position moves this same pointer,
        // which is why getMapOptions has to rewind it.
        Polnav6.MapFunctionalOption_S mapOption = mapOptions.position(nMapFuncCount++);
        mapOption.setName(sMapName);
        mapOption.bCameraFunction(true);					// 照相測速
        mapOption.bJunctionViewFunction(true);				// 路口放大圖
        mapOption.bM3dFunction(false);						// 立體車道線(高架)
        mapOption.b3dCityModelFunction(false);			// 3D 城市模型
        mapOption.bNatureGuidanceFunction(false);			// 自然語音
    }

    private Polnav6.MapFunctionalOption_S getMapOptions() {
        // The engine reads the array from the pointer's current position, so the position is set
        // back to the first element before the pointer is handed over.
        mapOptions.position(0);
        return mapOptions;
    }

    private void initDatabase() {
        // Runs the startup sequence. It resolves storage, reads the Engineer.ini flags and opens
        // license.db, dropping the tables when the stored server version differs. It then creates
        // any missing tables and recomputes the permission and installed flags from warranty data
        // and the files on disk. Last, it measures the screen and creates the tick timer.
        settings = NaviController.getInstance(context);

        // 取得 package 名字
        context.getPackageName();

        //1) 取得Storage 'Polnav/' 存放路徑地址
        storageState = checkFileStorage();
        // When polnavDir does not exist this returns at once. db then stays null, started stays
        // false, no timer is created, and the screen sizes stay 0.
        File polnavDirFile = new File(polnavDir);
        if (!polnavDirFile.exists())
            return;

        //2) 開始 DB 初始化流程
        if (storageState == 0 || storageState == 3) {
            // Each line of Engineer.ini is compared exactly, with no trimming, so surrounding
            // spaces keep a flag from being set.
            String sEngineerFile = polnavDir + "Config/Engineer.ini";
            File engineerFile = new File(sEngineerFile);
            if (engineerFile.exists()) {
                try {
                    FileInputStream fiStream = new FileInputStream(engineerFile);
                    BufferedReader inputReader = new BufferedReader(new InputStreamReader(fiStream));
                    String sLine = null;
                    while ((sLine = inputReader.readLine()) != null) {
                        if (sLine.equals("DevelopLicenseServer"))
                            devLicenseServer = true;
                        if (sLine.equals("SpeedLine"))
                            speedLineEnabled = true;
                    }
                    inputReader.close();
                    fiStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String sNewDbDir = polnavDir + "license.db";
            File testExistFile = new File(sNewDbDir);
            // With no database file yet, the temp lists are removed. updateServerInfo then
            // downloads them again and imports them into the new tables, instead of skipping them
            // because their names are already present.
            if (!testExistFile.exists())
                deleteTempLicenses(); // 如果 DB 檔案不存在, 刪除 TempLicense 的檔案

            Cursor cursor = null;
            try {
                db = SQLiteDatabase.openDatabase(sNewDbDir, null, SQLiteDatabase.CREATE_IF_NECESSARY |
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
                // On a new database MapServerInfo does not exist yet, so this query throws. The
                // outer catch absorbs the exception, and the tables are created below.
                cursor = db.rawQuery("SELECT ServerVersion FROM MapServerInfo", null);
                try {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int serverVersion = cursor.getInt(0);
                        // 3 is the ServerVersion that updateServerInfo writes. Any other stored
                        // value drops the tables and the temp lists, so they are recreated below
                        // in the current layout and filled again from the server.
                        if (serverVersion != 3) {
                            deleteTempLicenses();
                            db.execSQL("DROP TABLE MapLicense;");
                            db.execSQL("DROP TABLE ProductList;");
                            db.execSQL("DROP TABLE MapList;");
                            db.execSQL("DROP TABLE VoiceList;");
                            db.execSQL("DROP TABLE ExtraMapServerList;");
                            db.execSQL("DROP TABLE CountryNameList;");
                        } else {
                            Log.d("InitialLog", "Server Version Check Success!");
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                } finally {
                    if (cursor != null){
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // IF NOT EXISTS makes these statements harmless on an existing database, and after
                // the drops above they rebuild every table.
                db.execSQL("CREATE TABLE IF NOT EXISTS MapServerInfo(ID Integer PRIMARY KEY AUTOINCREMENT, ServerURL text, ServerVersion int)");
                db.execSQL("CREATE TABLE IF NOT EXISTS MapLicense(ID Integer PRIMARY KEY AUTOINCREMENT, UUID text, MapName text, MapCode text)");
                db.execSQL("CREATE TABLE IF NOT EXISTS ProductList(ID Integer PRIMARY KEY AUTOINCREMENT, ProductDisplayName text, ProductDisplayLocalName text, MapDisplayName text, MapDisplayLocalName text, MapName text, FtsRegionName text, CCValue Integer DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS MapList(ID Integer PRIMARY KEY AUTOINCREMENT, MapName text, MapFile text, ReleaseDate date, BuildDate date, MapCode text, FileSize BIGINT UNSIGNED, FullSize BIGINT UNSIGNED, Permission Integer DEFAULT -1, IsKeyInstalled Integer DEFAULT 0, IsMapInstalled Integer DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS VoiceList(ID Integer PRIMARY KEY AUTOINCREMENT, VoiceName text, VoiceLocalName text, VoiceFile text, BuildDate date, FileSize BIGINT UNSIGNED, FullSize BIGINT UNSIGNED, IsVoiceInstalled Integer DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS ExtraMapServerList(ID Integer PRIMARY KEY AUTOINCREMENT, MapName text, ServerURL text)");
                db.execSQL("CREATE TABLE IF NOT EXISTS CountryNameList(ID Integer PRIMARY KEY AUTOINCREMENT, CountryName text, CountryDisplayName text, CountryDisplayLocalName text)");
                db.execSQL("CREATE TABLE IF NOT EXISTS DbSyncMetaInfo(DbTableName text PRIMARY KEY, MetaFileName text, SyncDate long)");

                // Read key server from db
                Cursor dbCursor = db.rawQuery("SELECT ServerURL FROM MapServerInfo", null);

                try {
                    if (dbCursor.getCount() > 0) {
                        dbCursor.moveToFirst();
                        // updateServerInfo keeps a single MapServerInfo row, so the first row is
                        // the last host received.
                        serverHost = dbCursor.getString(0);
                    }

                    // Every flag is reset before it is recomputed, so values from an earlier run
                    // cannot survive. Permissions must be applied before loadInstalledMaps, which
                    // includes a map only when its Permission is 0, that is, only when it has a
                    // warranty whose expiry is on or after the release date.
                    db.execSQL("Update MapList SET Permission=-1, IsKeyInstalled=0, IsMapInstalled=0");
                    applyWarranties();
                    markKeyInstalled();
                    markMapsInstalled();

                    // Get local install maps list
                    installedMaps = null;
                    loadInstalledMaps();

                    db.execSQL("Update VoiceList SET IsVoiceInstalled=0");
                    markVoicesInstalled();

                    // Get local install voices list
                    installedVoices = null;
                    loadInstalledVoices();

                    // Depends on installedMaps, so it has to run after loadInstalledMaps.
                    updateCountryCodes();
                    Log.d("InitialLog", "DB Init Success!");
                } catch (Exception e){
                    e.printStackTrace();
                } finally {
                    if (dbCursor != null){
                        dbCursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogManager.logLevel("InitialLog", "MobileApplication::init");

        // The timer is created here, but its ticks return at once until resumeTimer clears
        // timerPaused, because they need navEngine, which only startupPolnav creates.
        instance = this;
        started = true;

        // Set panel display height width
        updateScreenMetrics();

        // start timer for check nav event
        timer = new PeriodicTimer(10, new TimerListener());
    }

    private void updateScreenMetrics() {
        // Looks up the platform status_bar_height dimension; if the lookup finds nothing, the
        // previous value is kept.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // we want the width/height that is available to app-drawing.
        screenWidth = metrics.widthPixels;
        // For example, a height of 1920 pixels with a 72-pixel status bar leaves 1848 pixels for
        // drawing.
        screenHeight = metrics.heightPixels - statusBarHeight;
    }

    private void setupConfiguration() {
        LogManager.logLevel("InitialLog", "MobileApplication::setupConfiguration");
        // Turns off three engine options through the engine's config manager. It requires a
        // started navEngine.
        navEngine.getConfigManager().SetRepeatSimulate(false);
        navEngine.getConfigManager().SetDrawRealCar(false);
        navEngine.getConfigManager().EnableApproachingView(false);
    }

    private void loadInstalledMaps() {
        // Lists the subfolders of Map, other than Basemap, that have a readable minfo.txt whose
        // first line is a build date and whose second line is a map code. A folder is kept only
        // when it has a license for the current uuid and its Permission is 0. The list is left
        // null when no folder qualifies.
        File mapRootDir = new File(polnavDir + "Map/");
        boolean findMap = false;
        if (mapRootDir.exists()) {
            File[] mapDirs = mapRootDir.listFiles();
            for (File mapFile : mapDirs) {
                if (mapFile.isDirectory() && !mapFile.getName().equals("Basemap")) {
                    String sMapInfoFileName = polnavDir + "Map/" + mapFile.getName() + "/minfo.txt";
                    File mapInfoFile = new File(sMapInfoFileName);
                    try {
                        FileInputStream fiStream = new FileInputStream(mapInfoFile);
                        BufferedReader inputReader = new BufferedReader(new InputStreamReader(fiStream));
                        String sMapBuildDate = inputReader.readLine();
                        if (sMapBuildDate != null) {
                            String strDateFormat = "yyyyMMdd";
                            SimpleDateFormat formatter = new SimpleDateFormat(strDateFormat);
                            // The slashes are removed before parsing with yyyyMMdd. A date that
                            // fails to parse throws, and the catch below skips that folder.
                            Date buildDate = formatter.parse(sMapBuildDate.replace("/", ""));
                            Timestamp tBuildDate = new Timestamp(buildDate.getTime());
                            String sMapCodeName = inputReader.readLine();

                            // The folder name is used as the map name, so the folder name must
                            // equal the MapName stored by importMapFile and installLicenseKey.
                            if (sMapCodeName != null &&
                                    hasLicense(mapFile.getName(), sMapCodeName) && // check if installed map has a license
                                    queryPermission(mapFile.getName(), sMapCodeName) == 0) { // check if installed map has permission
                                if (!findMap) {
                                    installedMaps = new ArrayList<DeviceValidInstalledMapInfoData>();
                                    findMap = true;
                                }
                                installedMaps.add(new DeviceValidInstalledMapInfoData(mapFile.getName(), tBuildDate, sMapCodeName));
                            }
                        }

                        inputReader.close();
                        fiStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!findMap)
            installedMaps = null;
    }

    private void loadInstalledVoices() {
        // Lists the Sound subfolders whose vinfo.txt starts with a parsable build date. No license
        // or permission is checked, and the list stays null when none is found.
        File voiceRootDir = new File(polnavDir + "Sound/");
        boolean findVoice = false;
        if (voiceRootDir.exists()) {
            File[] voiceFiles = voiceRootDir.listFiles();
            for (File voiceFile : voiceFiles) {
                if (voiceFile.isDirectory()) {
                    String sVoiceInfoFileName = polnavDir + "Sound/" + voiceFile.getName() + "/vinfo.txt";
                    File voiceInfoFile = new File(sVoiceInfoFileName);
                    if (voiceInfoFile.exists()) {
                        try {
                            FileInputStream fiStream = new FileInputStream(voiceInfoFile);
                            BufferedReader inputReader = new BufferedReader(new InputStreamReader(fiStream));
                            String sVoiceBuildDate = inputReader.readLine();
                            if (sVoiceBuildDate != null) {
                                String strDateFormat = "yyyyMMdd";
                                SimpleDateFormat formatter = new SimpleDateFormat(strDateFormat);
                                Date buildDate = formatter.parse(sVoiceBuildDate.replace("/", ""));
                                Timestamp tBuildDate = new Timestamp(buildDate.getTime());

                                if (!findVoice) {
                                    installedVoices = new ArrayList<DeviceValidInstalledVoiceInfoData>();
                                    findVoice = true;
                                }
                                installedVoices.add(new DeviceValidInstalledVoiceInfoData(voiceFile.getName(), tBuildDate));
                            }
                            inputReader.close();
                            fiStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (!findVoice)
            installedVoices = null;
    }

    /**
     * Sets IsKeyInstalled to 1 on each MapList row that has a MapLicense row with the same name
     * and code under the current uuid. It never sets the flag back to 0; initDatabase does that
     * beforehand.
     */
    private void markKeyInstalled() {
        if (db != null) {
            try {
                // Check map key installed.
                String sNewSQL = "UPDATE MapList SET IsKeyInstalled=1 WHERE EXISTS (SELECT * FROM MapLicense WHERE MapLicense.MapName=MapList.MapName AND MapLicense.MapCode=MapList.MapCode AND MapLicense.UUID=?)";
                db.execSQL(sNewSQL, new Object[]{uuid});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls updatePermissions once for each warranty entry. When several entries share a map name,
     * the last one decides.
     */
    private void applyWarranties() {
        if (mapWarranties != null) {
            for (int i = 0; i < mapWarranties.size(); i++) {
                updatePermissions(mapWarranties.get(i).getMapName(), mapWarranties.get(i).getExpiredTime());
            }
        }
    }

    /**
     * Sets IsVoiceInstalled to 1 on each VoiceList row whose name equals a Sound subfolder name
     * and whose BuildDate equals the first line of that folder's vinfo.txt with the slashes
     * removed. Rows that do not match keep their current value.
     */
    public void markVoicesInstalled(){
        File voiceRootDir = new File(polnavDir + "Sound/");
        if (voiceRootDir.exists()) {
            File[] voiceFiles = voiceRootDir.listFiles();
            for (File voiceFile : voiceFiles) {
                if (voiceFile.isDirectory()) {
                    String sVoiceInfoFileName = polnavDir + "Sound/" + voiceFile.getName() + "/vinfo.txt";
                    File voiceInfoFile = new File(sVoiceInfoFileName);
                    if (voiceInfoFile.exists()) {
                        try {
                            FileInputStream fiStream = new FileInputStream(voiceInfoFile);
                            BufferedReader inputReader = new BufferedReader(new InputStreamReader(fiStream));
                            String sVoiceBuildDate = inputReader.readLine();
                            if (sVoiceBuildDate != null) {
                                if (db != null) {
                                    try {
                                        String sNewSQL = "Update VoiceList SET IsVoiceInstalled=1 WHERE VoiceName=? AND BuildDate=?";
                                        db.execSQL(sNewSQL, new Object[]{voiceFile.getName(), sVoiceBuildDate.replace("/", "")});
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            inputReader.close();
                            fiStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 開啟導航後初始化
     */
    public int startupPolnav(Activity mActivity, int nScreenMode, Handler mHandler) {
        // Returns 99 when polnavDir is missing and 109 when the engine starts. Any other engine
        // result is returned unchanged, and in that case neither configuration nor GPS is set up.
        LogManager.logLevel("InitialLog", "MobileApplication::startupPolnav");
        File polnavRootDir = new File(polnavDir);
        if (!polnavRootDir.exists()) { // 判斷 Polnav 資料夾是否存在
            return 99;
        }

        // The engine is built with the screen sizes measured during construction.
        navEngine = new NavEngine(context, screenWidth, screenHeight);
        // Licensed maps are registered before startup runs. If initDatabase returned early,
        // started is false and no map functions are set at all.
        if (started)
            initMapFunctions();

        int nStartupResult = navEngine.startup(mHandler); // 109 OK

        if (nStartupResult != 109) //2. 如果地圖初始化回傳值不是"可以"那就是有問題直接return
            return nStartupResult;
        setupConfiguration();

        // Start a GPS launcher
        launcher = new GpsSetup(context);
        launcher.startGps();

        return 109; //3. 啟動成功回傳"可以"
    }

    // mapName:要查詢的地圖名字, 回傳對應的Server URL
    public String getExtraServerUrl(String mapName) {
        // Looks up a per-map server in ExtraMapServerList and otherwise falls back to serverHost;
        // either way "/map/" is appended. For example, with no extra row and serverHost "h", it
        // returns "h/map/".
        String getURL = "";
        if (db != null) {
            Cursor dbCursor = null;

            try {
                String sNewSQL = "SELECT ServerURL FROM ExtraMapServerList WHERE MapName=?;";
                dbCursor = db.rawQuery(sNewSQL, new String[]{mapName});
                if (dbCursor.getCount() > 0) {
                    dbCursor.moveToFirst();
                    getURL = dbCursor.getString(0) + "/map/";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }

        if (getURL.length() <= 0) {
            getURL = serverHost + "/map/";
        }

        return getURL;
    }

    // 新增使用者有 "此張Map" 的機碼
    public boolean installLicenseKey(String mapName, String mapCode, String bundle, String synbol) {
        // Asks the server for a key for this map and stores a license row when the key passes its
        // check. It returns true at once if the current uuid already holds this map's license, so
        // duplicate rows are not inserted.
        boolean bRet = false;

        if (hasLicense(mapName, mapCode)) // 取 DB 看看有無跟此 UUID 註冊過, 這台機器有安裝過此張Map的相關資訊
            return true;

        // reason first holds the bundle with its spaces removed. That value survives only if URL
        // encoding throws; otherwise it becomes the URL-encoded original bundle, spaces included.
        String reason = bundle.replace(" " ,"");
        try {
            reason = URLEncoder.encode(bundle,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // synbol has its spaces removed but is not URL-encoded before it is added to the query
        // string.
        synbol = synbol.replace(" " ,""); // 刪除中間意外空格符號

        // The s parameter is the first 8 characters of Hash.digest of phoneId, uuid and a fixed
        // suffix, the same value that updateServerInfo sends.
        String serverURL = apiUrl+"api=map_key&phone_id="+phoneId+"&uuid="+uuid+"&map_name="+mapName+"&map_code="+mapCode+"&reason="+reason+"&product="+synbol+
                "&s="+Hash.digest(phoneId+uuid+"1023").substring(0,8);

        String result = httpGet(serverURL);
        if (result.length() > 0) {
            boolean bInstallSuccess = false;
            try {
                JSONObject keyObj = new JSONObject(result);
                String keyString = keyObj.getString("key");

                String[] keyStringArray = keyString.split("\\+");
                // The key must split on '+' into exactly five parts, and part 4 must equal the
                // first 16 characters of the digest of parts 0, 1, 2 and then part 0 again. Part 3
                // is not checked.
                if (keyStringArray.length != 5 || !Hash.digest(keyStringArray[0]+keyStringArray[1]+keyStringArray[2]+keyStringArray[0]).substring(0,16).equals(keyStringArray[4])) {
                    bInstallSuccess = false;
                } else {
                    bInstallSuccess = true;
                }

                // Write the license installed into database. // 寫進 DB 裏面去
                if (bInstallSuccess && db != null) {
                    try {
                        String insertLicenseSQL = "INSERT INTO MapLicense(UUID, MapName, MapCode) VALUES(?, ?, ?)";
                        db.execSQL(insertLicenseSQL, new Object[]{uuid, mapName, mapCode});
                        bRet = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        bRet = false;
                    }
                }

                // Rebuilds the engine's map set so the new license takes effect without a restart.
                // The new map is added only if MapList already gives it Permission 0.
                if (bRet && started) {
                    initMapFunctions(); // 新增正在使用的單位到 Nav 裏面
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("InitialLog", "installLicenseKey, queryLicenseServer failed");
        }
        return bRet;
    }

    // 取 DB 看看有無跟此 UUID 註冊過
    public boolean hasLicense(String mapName, String mapCode) {
        // Checks for a MapLicense row under the current uuid. It gives false when db is null or
        // the query throws.
        boolean bRet = false;

        if (db != null) {
            Cursor dbCursor = null;
            try {
                String sNewSQL = "SELECT * FROM MapLicense WHERE (UUID=? AND MapName=? AND MapCode=?)";
                dbCursor = db.rawQuery(sNewSQL, new String[]{uuid, mapName, mapCode});
                if (dbCursor.getCount() > 0)
                    bRet = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }
        return bRet;
    }


    /**
     * 離開Polnav app
     */
    public void exitApplication() {
        // Closes the database, stops the timer and removes the GPS listeners, then kills the
        // process. Nothing that a caller places after this call will run.
        LogManager.logLevel("InitialLog", "MobileApplication::exitApplication");

        if (db != null)
            db.close();

        if (timer != null)
            timer.stop();

        if (launcher != null) {
            launcher.removeGpsListeners();
        }
        launcher = null;

        /* Exit application */
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // 取得目前本機安裝的MAP相關訊息(表)
    public ArrayList<DeviceValidInstalledMapInfoData> getInstalledMaps() {
        // Returns null rather than an empty list when no installed map qualified.
        return installedMaps;
    }

    // 取得目前本機安裝的Voice相關訊息(表)
    public ArrayList<DeviceValidInstalledVoiceInfoData> getInstalledVoices() {
        return installedVoices;
    }

    // 是否開放測速線功能
    public boolean isSpeedLineEnabled() {
        return speedLineEnabled;
    }

    public String getCountryLocalName(String countryName) {
        // Returns an empty string when db is null, no row matches, or the query fails; when
        // several rows match, the first one is used.
        String getCountryLocalName = "";
        if (db != null) {
            Cursor dbCursor = null;
            try {
                String sNewSQL = "SELECT CountryDisplayLocalName FROM CountryNameList WHERE (CountryName=?)";
                dbCursor = db.rawQuery(sNewSQL, new String[]{countryName});
                if (dbCursor.getCount() > 0) {
                    dbCursor.moveToFirst();
                    getCountryLocalName = dbCursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }
        return getCountryLocalName;
    }

    public NavEngine getNavEngine() {
        return navEngine;
    }

    public String getCountryName(String countryName) { // 藉由countryName去 Table裡取得地區單位名稱
        // Has the same empty-string and first-row rules as getCountryLocalName, but returns the
        // CountryDisplayName column.
        String getCountryName = "";
        if (db != null) {
            Cursor dbCursor = null;
            try {
                String sNewSQL = "SELECT CountryDisplayName FROM CountryNameList WHERE (CountryName=?)";
                dbCursor = db.rawQuery(sNewSQL, new String[]{countryName});
                if (dbCursor.getCount() > 0) {
                    dbCursor.moveToFirst();
                    getCountryName = dbCursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }
        return getCountryName;
    }

    public String getProductLocalName(String ftsRegionName) {
        // The key is FtsRegionName; an empty string comes back when nothing matches.
        String getProductLocalName = "";
        if (db != null) {
            Cursor dbCursor = null;
            try {
                String sNewSQL = "SELECT ProductDisplayLocalName FROM ProductList WHERE (FtsRegionName=?)";
                dbCursor = db.rawQuery(sNewSQL, new String[]{ftsRegionName});
                if (dbCursor.getCount() > 0) {
                    dbCursor.moveToFirst();
                    getProductLocalName = dbCursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }
        return getProductLocalName;
    }

    // 取得 Server 上的地圖清單資訊
    public ArrayList<PolnavServerMapInfoData> getServerMaps() {
        // Builds one entry per MapList row, or returns null when the table is empty or db is null.
        // If a row's date fails to parse, the rows read before it are still returned.
        ArrayList<PolnavServerMapInfoData> mapsArray = null;
        if (db != null) {
            Cursor dbCursor = null;
            try {
                String sNewSQL = "SELECT * FROM MapList";
                dbCursor = db.rawQuery(sNewSQL, null);
                if (dbCursor.getCount() > 0) {
                    mapsArray = new ArrayList<PolnavServerMapInfoData>();
                    dbCursor.moveToFirst();
                    for (int i = 0; i < dbCursor.getCount(); i++) {
                        String strDateFormat = "yyyyMMdd";
                        SimpleDateFormat formatter = new SimpleDateFormat(strDateFormat);

                        // The column indexes follow the CREATE TABLE order: 1 name, 2 file, 4
                        // BuildDate, 5 code, 6 and 7 sizes, 8 Permission, 9 IsKeyInstalled, 10
                        // IsMapInstalled. Column 3, ReleaseDate, is not passed on.
                        Date buildDate = formatter.parse(dbCursor.getString(4));
                        Timestamp tBuildDate = new Timestamp(buildDate.getTime());
                        boolean isAcquired = (dbCursor.getInt(9)==1);
                        boolean isInstalled = (dbCursor.getInt(10)==1);
                        mapsArray.add(new PolnavServerMapInfoData(
                                dbCursor.getString(1),
                                dbCursor.getString(2),
                                tBuildDate,
                                dbCursor.getString(5),
                                dbCursor.getLong(6),
                                dbCursor.getLong(7),
                                dbCursor.getInt(8),
                                isAcquired,
                                isInstalled));
                        dbCursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }
        return mapsArray;
    }

    public String getProductName(String ftsRegionName) {
        // Has the same lookup and empty-string rules as getProductLocalName, but returns
        // ProductDisplayName.
        String getProductName = "";
        if (db != null) {
            Cursor dbCursor = null;
            try {
                String sNewSQL = "SELECT ProductDisplayName FROM ProductList WHERE (FtsRegionName=?)";
                dbCursor = db.rawQuery(sNewSQL, new String[]{ftsRegionName});
                if (dbCursor.getCount() > 0) {
                    dbCursor.moveToFirst();
                    getProductName = dbCursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }
        return getProductName;
    }

    public ArrayList<PolnavServerProductInfoData> getServerProducts() {
        // Passes columns 1 to 5 of each row, in table order; FtsRegionName and CCValue are left
        // out. It returns null when the table is empty.
        ArrayList<PolnavServerProductInfoData> productsArray = null;
        if (db != null) {
            Cursor dbCursor = null;
            try {
                String sNewSQL = "SELECT * FROM ProductList";
                dbCursor = db.rawQuery(sNewSQL, null);
                if (dbCursor.getCount() > 0) {
                    productsArray = new ArrayList<PolnavServerProductInfoData>();
                    dbCursor.moveToFirst();
                    for (int i = 0; i < dbCursor.getCount(); i++) {
                        productsArray.add(new PolnavServerProductInfoData(
                                dbCursor.getString(1),
                                dbCursor.getString(2),
                                dbCursor.getString(3),
                                dbCursor.getString(4),
                                dbCursor.getString(5)));
                        dbCursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }
        return productsArray;
    }

    public ArrayList<PolnavServerVoiceInfoData> getServerVoices() {
        // Column indexes follow the VoiceList layout: 1 name, 2 local name, 3 file, 4 BuildDate, 5
        // and 6 sizes, 7 IsVoiceInstalled.
        ArrayList<PolnavServerVoiceInfoData> voicesArray = null;
        if (db != null) {
            Cursor dbCursor = null;
            try {
                String sNewSQL = "SELECT * FROM VoiceList";
                dbCursor = db.rawQuery(sNewSQL, null);
                if (dbCursor.getCount() > 0) {
                    voicesArray = new ArrayList<PolnavServerVoiceInfoData>();
                    dbCursor.moveToFirst();
                    for (int i = 0; i < dbCursor.getCount(); i++) {
                        String strDateFormat = "yyyyMMdd";
                        SimpleDateFormat formatter = new SimpleDateFormat(strDateFormat);

                        Date buildDate = formatter.parse(dbCursor.getString(4));
                        Timestamp tBuildDate = new Timestamp(buildDate.getTime());

                        boolean isInstalled = (dbCursor.getInt(7)==1);
                        String voiceName = dbCursor.getString(1);
                        // A byte-order mark at the start of a stored name is removed, so names
                        // stored before the first-line stripping existed still read cleanly.
                        if (voiceName.startsWith("\uFEFF"))
                            voiceName = voiceName.replace("\uFEFF", "");

                        voicesArray.add(new PolnavServerVoiceInfoData(
                                voiceName,
                                dbCursor.getString(2),
                                dbCursor.getString(3),
                                tBuildDate,
                                dbCursor.getLong(5),
                                dbCursor.getLong(6),
                                isInstalled));
                        dbCursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null) {
                    dbCursor.close();
                }
            }
        }
        return voicesArray;
    }

    public String getVoiceDir() {
        // Built from the current serverHost, so the result is "/voice/" alone until a host has
        // been loaded.
        return serverHost + "/voice/";
    }

    public void pauseTimer() {
        // Stops the timer and sets the pause flag under the same lock as the tick handler. A tick
        // already running finishes first, and later ticks return early.
        synchronized (timerLock) {
            if (timer != null) {
                timer.stop();
                timerPaused = true;
            }
        }
    }

    public void resumeTimer() {
        // Starts the timer and clears the pause flag, which enables navEngine polling. It does
        // nothing when the timer was never created.
        synchronized (timerLock) {
            if (timer != null) {
                timer.start();
                timerPaused = false;
            }
        }
    }

    public boolean updateCountryCodes(){
        // For each installed map with a positive CCValue in ProductList, writes that value into a
        // CC file beside the map's .map file whenever it differs from the saved one. It returns
        // true when at least one rewrite moved a threshold across the current motor mode.
        boolean updated = false;
        String polnavDir_Map = polnavDir + "Map/";
        if (installedMaps != null) {
            for (int i = 0; i < installedMaps.size(); i++) {
                int ccValue = 0;
                if (db != null) {
                    Cursor dbCursor = null;
                    try {
                        String sNewSQL = "SELECT CCValue FROM ProductList WHERE MapName=?;";
                        dbCursor = db.rawQuery(sNewSQL, new String[]{installedMaps.get(i).getMapName()});
                        if (dbCursor.getCount() > 0) {
                            dbCursor.moveToFirst();
                            ccValue = dbCursor.getInt(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (dbCursor != null) {
                            dbCursor.close();
                        }
                    }
                }
                if (ccValue > 0) {
                    File mapRootDir = new File(polnavDir_Map + installedMaps.get(i).getMapName()+"/");
                    if (mapRootDir.exists()) {
                        String mapFileName = "";
                        File[] mapFiles = mapRootDir.listFiles();
                        for (File mapFile : mapFiles) {
                            if (!mapFile.isDirectory()) {
                                String fName = mapFile.getName();
                                String[] detectedMapFileStringArray = fName.split("\\.");
                                // Only a name with exactly one dot counts. "abc.map" gives "abc"
                                // and so "abcCC.txt", while "a.b.map" splits into three parts and
                                // is skipped.
                                if (detectedMapFileStringArray.length == 2 && detectedMapFileStringArray[1].equals("map")) {
                                    mapFileName = detectedMapFileStringArray[0];
                                    break;
                                }
                            }
                        }

                        String ccFileName = mapFileName+"CC.txt";
                        File ccFile = new File(polnavDir_Map + installedMaps.get(i).getMapName()+"/" + ccFileName);
                        int savedCCValue = 0;
                        if (ccFile.exists()) {
                            try {
                                FileInputStream fiStream = new FileInputStream(ccFile);
                                BufferedReader inputReader = new BufferedReader(new InputStreamReader(fiStream));
                                String sSavedCCValue = inputReader.readLine();
                                if (sSavedCCValue != null)
                                    savedCCValue = Integer.parseInt(sSavedCCValue);
                                inputReader.close();
                                fiStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (savedCCValue != ccValue) {
                            try {
                                FileWriter fiStream = new FileWriter(ccFile, false);
                                BufferedWriter outputWriter = new BufferedWriter(fiStream);
                                outputWriter.write(""+ccValue);
                                outputWriter.newLine();
                                outputWriter.close();
                                fiStream.close();

                                // This is true when the motor mode lies on different sides of the
                                // old and the new value. For example, with saved 0 and new 3, a
                                // mode of 2 gives true, while a mode of 5 fails both tests and
                                // gives false.
                                if ((settings.getMotorMode() >= savedCCValue && settings.getMotorMode() < ccValue) ||
                                        (settings.getMotorMode() < savedCCValue && settings.getMotorMode() >= ccValue)) {
                                    updated = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return updated;
    }

    public void markMapsInstalled() {
        // Sets IsMapInstalled to 1 on each MapList row whose name, code and build date match a Map
        // subfolder's name and the first two lines of its minfo.txt, with the slashes removed from
        // the date.
        File mapRootDir = new File(polnavDir + "Map/");
        if (mapRootDir.exists()) {
            File[] mapDirs = mapRootDir.listFiles();
            for (File mapFile : mapDirs) {
                if (mapFile.isDirectory() && !mapFile.getName().equals("Basemap")) {
                    String sMapInfoFileName = polnavDir + "Map/" + mapFile.getName() + "/minfo.txt";
                    File mapInfoFile = new File(sMapInfoFileName);
                    try {
                        FileInputStream fiStream = new FileInputStream(mapInfoFile);
                        BufferedReader inputReader = new BufferedReader(new InputStreamReader(fiStream));
                        String sMapBuildDate = inputReader.readLine();
                        if (sMapBuildDate != null) {
                            String sMapCodeName = inputReader.readLine();
                            if (sMapCodeName != null) {
                                if (db != null) {
                                    try {
                                        String sNewSQL = "Update MapList SET IsMapInstalled=1 WHERE MapName=? AND MapCode=? AND BuildDate=?";
                                        db.execSQL(sNewSQL, new Object[]{mapFile.getName(), sMapCodeName, sMapBuildDate.replace("/", "")});
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        inputReader.close();
                        fiStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // --- Step 1: check if any update available (determined by using lifetime period)
    // --- Step 2: write product, map, voice and country lists to database
    public boolean updateServerInfo() {
        // 每 N 秒check一次, 其他命令直接略過
        Date now = Calendar.getInstance().getTime();

        // First, each list already in the temp folder is imported again when DbSyncMetaInfo
        // records a different file name for its table. This repairs a table whose earlier import
        // was rolled back.
        File tempLicensePath = new File(tempLicenseDir);
        if (tempLicensePath.exists()) {
            File[] tempLicenseFiles=tempLicensePath.listFiles();
            for(File licenseFile : tempLicenseFiles) {
                if (licenseFile.getName().startsWith(productPrefix)) {
                    if (!isMetaSynced("ProductList", licenseFile.getName())) {
                        Log.e("InitialLog", "Error: ProductTxt not the same with DB");
                        if (importProductFile(licenseFile.getName())) {
                            Log.d("InitialLog", "updateProductMapVoiceInfo, ProductTxt sync success!!");
                        }
                    }
                } else if (licenseFile.getName().startsWith(mapPrefix)) {
                    if (!isMetaSynced("MapList", licenseFile.getName())) {
                        Log.e("InitialLog", "Error: MapTxt not the same with DB");
                        if (importMapFile(licenseFile.getName())) {
                            Log.d("InitialLog", "updateProductMapVoiceInfo, MapTxt sync success!!");
                        }
                    }
                } else if (licenseFile.getName().startsWith(voicePrefix)) {
                    if (!isMetaSynced("VoiceList", licenseFile.getName())) {
                        Log.e("InitialLog", "Error: VoiceTxt not the same with DB");
                        if (importVoiceFile(licenseFile.getName())) {
                            Log.d("InitialLog", "updateProductMapVoiceInfo, VoiceTxt sync success!!");
                        }
                    }
                } else if (licenseFile.getName().startsWith(countryPrefix)) {
                    if (!isMetaSynced("CountryNameList", licenseFile.getName())) {
                        Log.e("InitialLog", "Error: CountryTxt not the same with DB");
                        if (importCountryFile(licenseFile.getName())) {
                            Log.d("InitialLog", "updateProductMapVoiceInfo, CountryTxt sync success!!");
                        }
                    }
                }
            }
        } else {
            tempLicensePath.mkdir();
        }

        // While now is not later than lastUpdate, the server query is skipped and the call reports
        // success without changing any flags.
        if (lastUpdate != null) {
            if (now.compareTo(lastUpdate) <= 0)
                return true;
        }

        boolean bRet = false;
        // The s value matches the one installLicenseKey sends, and test=1 is added only in
        // developer mode.
        String serverURL = apiUrl + "api=map_server&phone_id=" + phoneId + "&uuid=" + uuid + "&sdk=20180717"+ "&s=" + Hash.digest(phoneId + uuid + "1023").substring(0, 8);
        if (devLicenseServer)
            serverURL += "&test=1";

        String result = httpGet(serverURL);
        if (result.length() > 0) {
            try {
                JSONObject serverObj = new JSONObject(result);

                String newProductTxt = "", newMapTxt = "", newVoiceTxt = "", newCountryTxt = "";
                int newLifetimeDays = 1;
                JSONObject extraServerObj = null;
                // Developer mode reads the *_test keys instead. A missing key throws, the catch
                // below absorbs it, and the call returns false, although serverHost may already
                // have changed.
                if (devLicenseServer) {
                    serverHost = serverObj.getString("server_test");
                    newProductTxt = serverObj.getString("product_test");
                    newMapTxt = serverObj.getString("map_test");
                    newVoiceTxt = serverObj.getString("voice_test");
                    extraServerObj = serverObj.getJSONObject("extra_server_test");
                    newCountryTxt = serverObj.getString("country_test");
                    newLifetimeDays = Integer.parseInt(serverObj.getString("lifetime_test"));
                    // A lifetime of zero or less is raised to 1.
                    if (newLifetimeDays <= 0) {
                        newLifetimeDays = 1;
                    }
                    lifetimeDays = newLifetimeDays;
                } else {
                    serverHost = serverObj.getString("server");
                    newProductTxt = serverObj.getString("product_m7");
                    newMapTxt = serverObj.getString("map");
                    newVoiceTxt = serverObj.getString("voice_m6");
                    extraServerObj = serverObj.getJSONObject("extra_server");
                    newCountryTxt = serverObj.getString("country");
                    newLifetimeDays = Integer.parseInt(serverObj.getString("lifetime"));
                    if (newLifetimeDays <= 0) {
                        newLifetimeDays = 1;
                    }
                    lifetimeDays = newLifetimeDays;
                }

                // Writing ServerVersion 3 is what lets the next initDatabase keep the tables
                // instead of dropping them.
                if (db != null) {
                    db.execSQL("DELETE FROM MapServerInfo");
                    String insertServerInfoSQL = "INSERT INTO MapServerInfo(ServerURL, ServerVersion) VALUES(?, 3)";
                    db.execSQL(insertServerInfoSQL, new Object[]{serverHost});

                    // The extra-server table is cleared and refilled with one row per key of the
                    // JSON object, mapping a map name to its server URL.
                    if (extraServerObj != null) {
                        db.execSQL("DELETE FROM ExtraMapServerList");
                        Iterator it = extraServerObj.keys();
                        while (it != null && it.hasNext()) {
                            String mapName = (String) it.next();
                            String extraServerURL = extraServerObj.getString(mapName);
                            String insertExtraMapServerSQL = "INSERT INTO ExtraMapServerList(MapName, ServerURL) VALUES(?, ?)";
                            db.execSQL(insertExtraMapServerSQL, new Object[]{mapName, extraServerURL});
                        }
                    }
                }

                // A list is downloaded only when no file of that name exists yet. If its import
                // fails, the file is deleted and the call returns false, so lastUpdate does not
                // advance and the flag pass at the end is skipped. A failed download just goes on
                // to the next list.
                String productLocalFile = tempLicenseDir + newProductTxt;
                File productFile = new File(productLocalFile);
                if (!productFile.exists()) {
                    if (downloadFile(serverHost + "/meta/" + newProductTxt, productLocalFile)) {
                        if (!importProductFile(newProductTxt)) {
                            Log.e("InitialLog", "updateProductMapVoiceInfo, parseProductListFile(" + newProductTxt + ") failed!!");
                            productFile.delete();
                            return false;
                        }
                    }
                }

                String mapLocalFile = tempLicenseDir + newMapTxt;
                File mapFile = new File(mapLocalFile);
                if (!mapFile.exists()) {
                    if (downloadFile(serverHost + "/meta/" + newMapTxt, mapLocalFile)) {
                        if (!importMapFile(newMapTxt)) {
                            Log.e("InitialLog", "updateProductMapVoiceInfo, parseMapListFile(" + newMapTxt + ") failed!!");
                            mapFile.delete();
                            return false;
                        }
                    }
                }

                String voiceLocalFile = tempLicenseDir + newVoiceTxt;
                File voiceFile = new File(voiceLocalFile);
                if (!voiceFile.exists()) {
                    if (downloadFile(serverHost + "/meta/" + newVoiceTxt, voiceLocalFile)) {
                        if (!importVoiceFile(newVoiceTxt)) {
                            Log.e("InitialLog", "updateProductMapVoiceInfo, parseVoiceListFile(" + newVoiceTxt + ") failed!!");
                            voiceFile.delete();
                            return false;
                        }
                    }
                }

                // CountryNameList
                String countryLocalFile = tempLicenseDir + newCountryTxt;
                File countryFile = new File(countryLocalFile);
                if (!countryFile.exists()) {
                    if (downloadFile(serverHost + "/meta/" + newCountryTxt, countryLocalFile)) {
                        if (!importCountryFile(newCountryTxt)) {
                            Log.e("InitialLog", "updateProductMapVoiceInfo, parseCountryListFile(" + newCountryTxt + ") failed!!");
                            countryFile.delete();
                            return false;
                        }
                    }
                }

                // Files that are not among the four current list names are deleted, so the startup
                // pass only sees current lists.
                File tempLicensePath2 = new File(tempLicenseDir);
                if (tempLicensePath2.exists()) {
                    File[] tempLicenseFiles2=tempLicensePath2.listFiles();
                    for(File licenseFile : tempLicenseFiles2) {
                        if (!licenseFile.getName().equals(newProductTxt) &&
                                !licenseFile.getName().equals(newMapTxt) &&
                                !licenseFile.getName().equals(newVoiceTxt) &&
                                !licenseFile.getName().equals(newCountryTxt)) {
                            licenseFile.delete(); // 刪除非主要單位的list.txt
                        }
                    }
                }
                bRet = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("InitialLog", "updateProductMapVoiceInfo, queryLicenseServer failed");
        }

        // update 下次更新時間:目前時間秒加上取回秒, get the current date
        if (bRet) {
            // The next query is allowed lifetimeDays seconds from now.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.SECOND, lifetimeDays);
            lastUpdate = cal.getTime();
        }

        // The flags are recomputed because the imports reset Permission and the installed flags to
        // their defaults. This also runs when the server query failed.
        applyWarranties();
        markKeyInstalled();
        markMapsInstalled();
        markVoicesInstalled();

        return bRet;
    }

    /**
     * Runs on every timer tick. navEngine.check_timer is called only while the timer is not
     * paused, and the same native bool buffer is reused instead of allocating one per tick.
     */
    private class TimerListener implements PeriodicTimer.TickListener {
        // Reusable pointer for return values for C functions.
        private final BoolPointer flag = new BoolPointer(1);

        @Override
        public void onTick(PeriodicTimer timer) {
            // Perform any periodic checks
            synchronized (timerLock) {
                // Because the pause flag is checked under timerLock, a tick can never call the
                // engine after pauseTimer has returned.
                if (timerPaused)
                    return;

                navEngine.check_timer(flag);
            }
        }
    }
}
