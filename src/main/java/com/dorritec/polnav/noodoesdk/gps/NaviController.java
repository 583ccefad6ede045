/*
 * Wraps a native navigation engine in a single facade for an Android app. init starts the engine
 * through PolnavManager, creates a worker HandlerThread, restores the saved drive rule and groups
 * the supported countries into FTS regions; most other methods use engine and dataHelper, so they
 * need init to have run first. Read-only queries such as getNaviMatrix call the engine directly on
 * the calling thread. Route planning, full-text search, image capture and license work are posted
 * to the worker handler and report back through ListenerManager. While a route is being planned, a
 * static busy flag makes getInstance throw, and search follow-ups return to the UI handler to
 * chain input typed in the meantime.
 */
package com.dorritec.polnav.noodoesdk.gps;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.googlecode.javacpp.BoolPointer;
import com.googlecode.javacpp.DoublePointer;
import com.googlecode.javacpp.IntPointer;
import com.googlecode.javacpp.WCharPointer;
import com.dorritec.polnav.mobile.manager.ListenerManager;
import com.dorritec.polnav.noodoesdk.jni.Polnav6.CFtsSearch;
import com.dorritec.polnav.noodoesdk.jni.Polnav6.CSdkFeature;
import com.dorritec.polnav.noodoesdk.jni.Polnav6.CalcDistance;
import com.dorritec.polnav.noodoesdk.jni.Polnav6.sdkAddrId;
import com.dorritec.polnav.noodoesdk.jni.Polnav6.sdkPOIId;
import com.dorritec.polnav.noodoesdk.jni.Polnav6.sdkStreetId;
import com.dorritec.polnav.noodoesdk.jni.Polnav6.sdkTurnInfoId;
import com.dorritec.polnav.noodoesdk.logging.ResourceLookup;
import com.dorritec.polnav.noodoesdk.route.DeviceInstallChecker;
import com.dorritec.polnav.noodoesdk.shell.CaptureNaviImageRequestData;
import com.dorritec.polnav.noodoesdk.shell.CommonValueUnitData;
import com.dorritec.polnav.noodoesdk.shell.CountryDriveRuleData;
import com.dorritec.polnav.noodoesdk.shell.DeviceValidInstalledMapInfoData;
import com.dorritec.polnav.noodoesdk.shell.DeviceValidInstalledVoiceInfoData;
import com.dorritec.polnav.noodoesdk.shell.FtsRegionData;
import com.dorritec.polnav.noodoesdk.shell.FtsResultData;
import com.dorritec.polnav.noodoesdk.shell.FtsSubRegionData;
import com.dorritec.polnav.noodoesdk.shell.GeoCodeResponseData;
import com.dorritec.polnav.noodoesdk.shell.ICaptureNaviImageListener;
import com.dorritec.polnav.noodoesdk.shell.IFtsResponseListener;
import com.dorritec.polnav.noodoesdk.shell.ILicenseListener;
import com.dorritec.polnav.noodoesdk.shell.IRouteListener;
import com.dorritec.polnav.noodoesdk.shell.LocationCoordinate;
import com.dorritec.polnav.noodoesdk.shell.NaviMatrixData;
import com.dorritec.polnav.noodoesdk.shell.NextTurnCrossInfoData;
import com.dorritec.polnav.noodoesdk.shell.PolnavIntersectionData;
import com.dorritec.polnav.noodoesdk.shell.PolnavPoiData;
import com.dorritec.polnav.noodoesdk.shell.PolnavPointRecord;
import com.dorritec.polnav.noodoesdk.shell.PolnavServerMapInfoData;
import com.dorritec.polnav.noodoesdk.shell.PolnavServerProductInfoData;
import com.dorritec.polnav.noodoesdk.shell.PolnavServerVoiceInfoData;
import com.dorritec.polnav.noodoesdk.shell.RoutePlanOptionData;
import com.dorritec.polnav.noodoesdk.shell.SpeedCameraData;
import com.dorritec.polnav.noodoesdk.shell.TripInfoData;
import com.dorritec.polnav.noodoesdk.shell.TurnInfoData;

import java.io.File;
import java.util.ArrayList;

public class NaviController {

    /**
     * Created lazily by getInstance and never cleared, so every caller shares the context,
     * handlers and engine state that the first init set up.
     */
    private static NaviController instance;

    // set while a route is being planned on the worker thread
    private static boolean busy;
    /**
     * Guards busy, which getInstance reads on the main thread and the planRoute task writes on the
     * worker thread.
     */
    private static Object busyLock = new Object();
    /**
     * Static, so it outlives the instance; init assigns it from PolnavManager, and methods that
     * use it throw a NullPointerException if called before init.
     */
    private static NavEngine engine;
    private PolnavManager dataHelper = null;
    private ArrayList<FtsRegionData> ftsRegions = null;
    private ListenerManager listeners = null;
    /**
     * Bound in init to the looper of the thread that called it; FTS follow-up runnables are posted
     * here so that queryFts runs on that thread again.
     */
    private Handler uiHandler;
    /**
     * A single background thread, so capture, search, license and route tasks run one at a time in
     * the order they were posted.
     */
    private HandlerThread workerThread;
    private Handler workHandler;
    private Context appContext;

    private Point savedMapPosition = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);

    /**
     * Text of the last search actually sent to ftsSearch; a pending query with the same text is
     * skipped. refreshFtsSearch empties it so that the next query always runs against a newly
     * built index.
     */
    private String lastQueryText = "";
    private CFtsSearch ftsSearch;
    /**
     * pendingQuery holds the text handed to the worker, lastQueryInput holds the newest text the
     * caller typed, and queryPending stays true from posting until the worker finishes; together
     * they turn a burst of keystrokes into at most one running query plus one follow-up.
     */
    private String pendingQuery;
    private String lastQueryInput;
    private boolean queryPending = false;

    /**
     * Passed to every query; setQueryType changes it and rebuilds the search.
     */
    private int queryType;

    private int motorMode = 0;
    private int driveRule = CountryDriveRuleData.DRIVE_RULE_LHD;
    /**
     * -1 means no external speed has been given; any other value may replace the GPS speed in
     * getCurrentSpeed, and getNaviMatrix passes it along as is.
     */
    private int speedOverride = -1;

    /**
     * Recorded by planRoute and nulled by resetRoute; the worker task uses its captured
     * parameters, and nothing shown here reads these two fields back.
     */
    LocationCoordinate routeOrigin = null;
    ArrayList<LocationCoordinate> routeVias = null;

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Throws unless called on the main looper while no route is being planned. Only the first
     * call's context is kept, as its application context; later arguments are ignored. The busy
     * check runs under busyLock, but creating the instance does not, so it depends on the
     * main-thread rule.
     */
    public static NaviController getInstance(Context con) {
        if (!isMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread.");
        }

        synchronized (busyLock) {
            if (busy) {
                throw new IllegalArgumentException("You can't call this method during other method executing.");
            }
        }

        if (instance == null) {
            instance = new NaviController(con);
        }
        return instance;
    }

    private NaviController(Context con) {
        appContext = con.getApplicationContext();
    }

    /**
     * Each IntPointer is a one-element native buffer that the engine fills. The values are read
     * only when the call returns true; otherwise null tells getNaviMatrix there is no crossing
     * info.
     */
    private NextTurnCrossInfoData getNextTurnCrossInfo() {
        IntPointer nNextTurnCrossDist = new IntPointer(1);
        IntPointer nNextTurnCrossEntries = new IntPointer(1);
        IntPointer nNextTurnCrossUsableEntries = new IntPointer(1);
        IntPointer nNextNextTurnCrossEntries = new IntPointer(1);
        if (engine.getNaviEngine().GetCrossInfoToNextTurn(nNextTurnCrossDist, nNextTurnCrossEntries, nNextTurnCrossUsableEntries, nNextNextTurnCrossEntries)) {
            // The constructor takes the values in a different order from the engine call: entries,
            // usable entries, distance, then next-next entries.
            return new NextTurnCrossInfoData(nNextTurnCrossEntries.get(), nNextTurnCrossUsableEntries.get(), nNextTurnCrossDist.get(), nNextNextTurnCrossEntries.get());
        } else {
            return null;
        }
    }

    /**
     * Returns null when no camera is ahead. The speed limit goes through formatDistance and is
     * split at spaces, so that text must contain a value and a unit separated by a space or
     * tokens[1] throws. The camera distance is passed as plain integer text, and the position
     * pointers are filled but never read.
     */
    private SpeedCameraData getSpeedCameraInfo() {
        SpeedCameraData speedCameraData = null;
        IntPointer pSpeedLimit = new IntPointer();
        IntPointer pDistance2Camera = new IntPointer();
        IntPointer pPosX = new IntPointer();
        IntPointer pPosY = new IntPointer();
        if (engine.getNaviEngine().IsSpeedCameraAhead(pSpeedLimit, pDistance2Camera, pPosX, pPosY)) {
            String[] tokens = engine.formatDistance((float) pSpeedLimit.get()).split(" ");
            CommonValueUnitData camera_speed = new CommonValueUnitData(tokens[0], tokens[1]);
            speedCameraData = new SpeedCameraData("" + (pDistance2Camera.get()), camera_speed);
        }
        return speedCameraData;
    }

    private TripInfoData getTripInfo() {
        // Both 24-wide-character buffers are shared by all four engine calls and overwritten by
        // each one. So only the strings read right after the two distance calls are used, and the
        // time calls contribute just the seconds they return.
        WCharPointer wcptr_h = new WCharPointer(12 * 2);
        WCharPointer wcptr_m = new WCharPointer(12 * 2);
        TripInfoData result = null;
        // Without a route the result stays null.
        if (hasRoute()) {

            long sec = engine.getRoutePlanner().GetTripInfoTimeToWaypoint(wcptr_h, wcptr_m);
            String distance2Via;
            String timeToUseToVia;
            engine.getRoutePlanner().GetTripInfoDistToWaypoint(wcptr_h, wcptr_m);
            // Empty strings become one space for the first value and two spaces for the second, so
            // the display never gets an empty field; the second value also goes through
            // ResourceLookup.resolve.
            timeToUseToVia = "" + (wcptr_h.getString().isEmpty() ? " " : wcptr_h.getString());
            distance2Via = "" + (wcptr_m.getString().isEmpty() ? "  " : ResourceLookup.getInstance(appContext).resolve(wcptr_m.getString()));
            CommonValueUnitData tv = new CommonValueUnitData(timeToUseToVia, distance2Via);

            long sec2 = engine.getRoutePlanner().GetTripInfoTimeToDestination(wcptr_h, wcptr_m);
            String timeToUseToDest;
            String distance2Dest;
            engine.getRoutePlanner().GetTripInfoDistToDestination(wcptr_h, wcptr_m);
            timeToUseToDest = "" + (wcptr_h.getString().isEmpty() ? " " : wcptr_h.getString());
            distance2Dest = "" + (wcptr_m.getString().isEmpty() ? "  " : ResourceLookup.getInstance(appContext).resolve(wcptr_m.getString()));
            CommonValueUnitData tv2 = new CommonValueUnitData(timeToUseToDest, distance2Dest);
            result = new TripInfoData(sec, tv, sec2, tv2);
        }
        return result;
    }

    private boolean isSpeedAlert() {
        return engine.getNaviEngine().IsSpeedAlert() ? true : false;
    }

    /**
     * Builds a record for a map point that is not a POI. Street-center and geo records take their
     * name from the map's selected object text, and only street names go through ResourceLookup.
     * Coordinate records use the formatted coordinates, and any other type gets an empty name.
     * Country names fall back to the raw code when PolnavManager has no name for it.
     */
    private PolnavPointRecord buildPointRecord(int x, int y, int type) {
        Point pt = new Point(x, y);
        String streetOrPOINameW = "";
        if (type == PolnavPointRecord.RECORD_TYPE_STREET_CENTER || type == PolnavPointRecord.RECORD_TYPE_GEO ) {
            WCharPointer wcpt = engine.getMapViewPanel().GetSelectedObjectText();
            streetOrPOINameW = type == PolnavPointRecord.RECORD_TYPE_STREET_CENTER ? ResourceLookup.getInstance(appContext).resolve(wcpt.getString()) : wcpt.getString();
        }
        if (type == PolnavPointRecord.RECORD_TYPE_COORDINATE ) {
            // Example: x = 121500 and y = 25000 give the name "121500 , 25000".
            streetOrPOINameW = "" + String.format("%d , %d", x, y);
        }
        String streetOrPOIName = "" + streetOrPOINameW;

        LocationCoordinate streetOrPOICoorRoute = new LocationCoordinate(x, y);
        LocationCoordinate streetOrPOICoorLocation = new LocationCoordinate(x, y);
        String countryCode = engine.getCountryCode(pt);
        String tmp = dataHelper.getCountryName(countryCode);
        String country = tmp.length() == 0 ? countryCode : tmp;
        tmp = dataHelper.getCountryLocalName(countryCode);
        String countryLocal = tmp.length() == 0 ? countryCode : tmp;
        // The street name at the point goes into the slot where buildPoiRecord puts the address,
        // and the slot after it is left empty.
        String phoneNumber = engine.getStreetName(pt);
        // getNaviMatrix builds a full snapshot only to read the car position, so each record also
        // pays for all the engine queries behind that snapshot.
        LocationCoordinate matrixLoc = getNaviMatrix().getCurrentCarLocation();
        float distance2Point = engine.getNaviEngine().CalcDistance(matrixLoc.getLongitude(), matrixLoc.getLatitude(), streetOrPOICoorRoute.getLongitude(), streetOrPOICoorRoute.getLatitude());

        // formatDistance must return a value and a unit separated by a space; otherwise tokens[1]
        // throws ArrayIndexOutOfBoundsException.
        String[] tokens = engine.formatDistance(distance2Point).split(" ");
        CommonValueUnitData point_distance = new CommonValueUnitData(tokens[0], tokens[1]);

        // bearing relative to the car, normalized to 0..360
        float orientation = engine.getNaviEngine().GetAzimuth(matrixLoc.getLongitude(), matrixLoc.getLatitude(), streetOrPOICoorRoute.getLongitude(), streetOrPOICoorRoute.getLatitude());
        float carAzimuth = engine.getConfigManager().GetCarOrientation();
        // Example: target azimuth 30 with car heading 350 gives -320, which the second loop raises
        // to 40. Azimuth 350 with heading 10 gives 340, and neither loop runs. The first loop
        // reuses carAzimuth as the constant 360, and exactly 360 is left unchanged, so the result
        // lies in 0 to 360 inclusive.
        orientation = (orientation - carAzimuth);
        for (carAzimuth = 360.0f; carAzimuth < orientation; ) {
            orientation -= carAzimuth;
        }
        for (; 0.0f > orientation; ) {
            orientation += 360.0f;
        }
        PolnavPointRecord record = new PolnavPointRecord(type, streetOrPOIName, streetOrPOICoorLocation, streetOrPOICoorRoute, country, countryLocal, phoneNumber, "", distance2Point, point_distance, orientation);
        return record;
    }

    /**
     * Computes the same fields as buildPointRecord, but reads name, location, route point,
     * country, phone and address from the POI id. Distance and bearing are measured to the route
     * point, not to the display location.
     */
    private PolnavPointRecord buildPoiRecord(sdkPOIId id) {
        String streetOrPOIName = engine.getPoiName(id);
        Point streetOrPOICoorLocationPt = engine.getPoiLocation(id);
        LocationCoordinate streetOrPOICoorLocation = new LocationCoordinate(streetOrPOICoorLocationPt.x, streetOrPOICoorLocationPt.y);
        Point streetOrPOICoorRoutePt = engine.getPoiRoutePoint(id);
        LocationCoordinate streetOrPOICoorRoute = new LocationCoordinate(streetOrPOICoorRoutePt.x, streetOrPOICoorRoutePt.y);
        String countryCode = engine.getPoiCountryCode(id);
        String tmp = dataHelper.getCountryName(countryCode);
        String country = tmp.length() == 0 ? countryCode : tmp;
        tmp = dataHelper.getCountryLocalName(countryCode);
        String countryLocal = tmp.length() == 0 ? countryCode : tmp;
        String phoneNumber = engine.getPoiPhoneNumber(id);
        String address = engine.getPoiAddress(id);
        LocationCoordinate matrixLoc = getNaviMatrix().getCurrentCarLocation();
        float distance2Point = engine.getNaviEngine().CalcDistance(matrixLoc.getLongitude(), matrixLoc.getLatitude(), streetOrPOICoorRoute.getLongitude(), streetOrPOICoorRoute.getLatitude());

        String[] tokens = engine.formatDistance(distance2Point).split(" ");
        CommonValueUnitData point_distance = new CommonValueUnitData(tokens[0], tokens[1]);

        float orientation = engine.getNaviEngine().GetAzimuth(matrixLoc.getLongitude(), matrixLoc.getLatitude(), streetOrPOICoorRoute.getLongitude(), streetOrPOICoorRoute.getLatitude());
        float carAzimuth = engine.getConfigManager().GetCarOrientation();
        orientation = (orientation - carAzimuth);
        for (carAzimuth = 360.0f; carAzimuth < orientation; ) {
            orientation -= carAzimuth;
        }
        for (; 0.0f > orientation; ) {
            orientation += 360.0f;
        }

        PolnavPointRecord record = new PolnavPointRecord(PolnavPointRecord.RECORD_TYPE_POI, streetOrPOIName, streetOrPOICoorLocation, streetOrPOICoorRoute, country, countryLocal, address, phoneNumber, distance2Point, point_distance, orientation);
        return record;
    }

    /**
     * Linear search on the exact, case-sensitive main display name. It returns null before init
     * has built the list or when nothing matches, and init takes a null as the signal to start a
     * new group.
     */
    private FtsRegionData findFtsRegionByName(String name) {
        if (ftsRegions == null) {
            return null;
        }
        for (int i = 0; i < ftsRegions.size(); i++) {
            if (ftsRegions.get(i).getMainRegionDisplayName().equals(name)) {
                return ftsRegions.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the startup code when startupPolnav reports anything other than 109, and 109
     * otherwise. An exception from startupPolnav is only printed, and setup continues with result
     * still 109.
     */
    public int init(int motorMode) {
        dataHelper = PolnavManager.getInstance(appContext);
        // 109 signals a successful start
        int result = 109;

        try {
            result = dataHelper.startupPolnav(null, 0x0, null);
            if (result != 109) {
                return result;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Everything below runs after a 109 result or a swallowed exception, and it must finish
        // before other methods touch engine.
        engine = dataHelper.getNavEngine();
        // new Handler() binds to the calling thread's looper, so init needs a thread that has one;
        // getInstance already requires the main thread.
        uiHandler = new Handler();
        // A repeated init quits the old worker before starting a new one; quitting the old looper
        // drops any tasks still queued on the old handler.
        if (workerThread != null) {
            workerThread.quit();
        }
        workerThread = new HandlerThread("Handler msg");
        workerThread.start();
        workHandler = new Handler(workerThread.getLooper());

        listeners = ListenerManager.getInstance();
        engine.set_listener_manager(null, listeners);
        engine.startEngine();
        // The timer is paused once the engine has started; planRoute resumes it only while a route
        // is being computed.
        dataHelper.pauseTimer();

        // Restores the drive rule that getDriveRule saved, defaulting to the LHD constant, so
        // off-road snapshots have a value before the engine has reported one.
        if (appContext != null) {
            SharedPreferences settings = appContext.getSharedPreferences("drive_left_right_table", Context.MODE_PRIVATE);
            driveRule = settings.getInt("drive_left_right_data", CountryDriveRuleData.DRIVE_RULE_LHD);
        }

        // setMotorMode also clears any existing route.
        setMotorMode(motorMode);
        // Groups the countries by product name. Countries with the same product name share one
        // FtsRegionData, and each becomes a sub-region holding its index i in the supported list.
        // Example: if codes A and B both have product name P, the list gets one region P with
        // sub-regions at indices 0 and 1. Without a product name, the country display name (or the
        // code) becomes the group name.
        String[] supportedApps = engine.getSupportedCountryCodes();
        if (supportedApps != null) {
            ftsRegions = new ArrayList<FtsRegionData>();
            for (int i = 0; i < supportedApps.length; ++i) {
                String tmp = dataHelper.getCountryName(supportedApps[i]);
                String regionDisplayName = tmp.length() == 0 ? supportedApps[i] : tmp;

                tmp = dataHelper.getCountryLocalName(supportedApps[i]);
                String regionDisplayNameLocal = tmp.length() == 0 ? supportedApps[i] : tmp;

                tmp = dataHelper.getProductName(supportedApps[i]);
                String mainRegionDisplayName = tmp.length() == 0 ? regionDisplayName : tmp;

                tmp = dataHelper.getProductLocalName(supportedApps[i]);
                String mainRegionDisplayNameLocal = tmp.length() == 0 ? regionDisplayNameLocal : tmp;

                FtsSubRegionData region = new FtsSubRegionData(regionDisplayName, regionDisplayNameLocal, i);
                FtsRegionData oldFtsRegion = findFtsRegionByName(mainRegionDisplayName);
                if (oldFtsRegion == null) {
                    ArrayList<FtsSubRegionData> ftsSubRegionList = new ArrayList<>();
                    ftsSubRegionList.add(region);
                    FtsRegionData ftsRegion = new FtsRegionData(mainRegionDisplayName, mainRegionDisplayNameLocal, ftsSubRegionList);
                    ftsRegions.add(ftsRegion);
                } else {
                    oldFtsRegion.getSubRegionList().add(region);
                }
            }
        }

        return 109;
    }


    /**
     * Polls the engine on the calling thread for one snapshot. Each helper queries the engine
     * separately, so the values are not read atomically. Off-route is forced to false during
     * simulation, without a route, or when navigation is not running.
     */
    public NaviMatrixData getNaviMatrix() {
        String street = getCurrentStreet();
        String city = getCurrentCity();
        LocationCoordinate coord = getCurrentCarLocation();
        boolean speedAlert = isSpeedAlert();
        CommonValueUnitData speedLimit = getSpeedLimitInfo();
        double currentSpeed = getCurrentSpeed();
        CommonValueUnitData currentSpeedInfo = getSpeedInfo();
        int currentOrientation = getCarAzimuth();
        SpeedCameraData camera = getSpeedCameraInfo();
        boolean isOffRoad = engine.getNaviEngine().IsOffRoad() ? true : false;
        boolean hasRoute = hasRoute();
        boolean isOffRoute = engine.getNaviEngine().IsOffRoute() ? true : false;
        if (isSimulate() || !hasRoute() || !engine.getNaviEngine().IsNavi()) {
            isOffRoute = false;
        }
        TripInfoData tip = getTripInfo();
        TurnInfoData nextTurnInfo = getTurnInfo(0);
        NextTurnCrossInfoData nextCrossInfo = getNextTurnCrossInfo();
        TurnInfoData afterNextTurnInfo = getTurnInfo(1);
        // getDriveRule can write the preference file as a side effect of building this snapshot.
        CountryDriveRuleData driveRule = getDriveRule();
        boolean isGpsFixed = isGpsFixed();
        boolean isGpsDerived = isGpsDerived();
        boolean isOnHighway = isOnHighway();
        boolean isOnRoundabout = isOnRoundabout();
        boolean isOnMotorClosedStreet = isOnMotorClosedStreet();
        NaviMatrixData result = new NaviMatrixData(street, city, coord, speedAlert, speedLimit, currentSpeed, currentSpeedInfo, currentOrientation, camera, isOffRoad, hasRoute, isOffRoute, tip, nextTurnInfo, nextCrossInfo, afterNextTurnInfo, driveRule, isGpsFixed, isGpsDerived, isOnHighway, isOnRoundabout, isOnMotorClosedStreet, speedOverride);
        return result;
    }

    /**
     * Leaves the map untouched when GetBestFitMap returns false; ratio is passed through
     * unchanged. On success it sets center and zoom, resets heading state to 0, and then redraws.
     */
    public void fitMapToRoute(float ratio) {
        IntPointer x = new IntPointer();
        IntPointer y = new IntPointer();
        DoublePointer zm = new DoublePointer();
        boolean worked = engine.getRoutePlanner().GetBestFitMap(x, y, zm, ratio);
        if (worked) {
            engine.getMapViewPanel().SetCenterXY(x.get(), y.get());
            engine.setZoomScale((float)zm.get());
            engine.getMapViewPanel().SetHeadingState(0);
            engine.redraw();
        }
    }

    /**
     * Unlike fitMapToRoute, nothing here checks the outcome of GetBestFitMapByBBox, and the ratio
     * is fixed at 1.0. The center and zoom are always applied and heading state is reset to 0.
     */
    public void fitBoundingBox(LocationCoordinate leftTop, LocationCoordinate rightDown) {
        IntPointer x = new IntPointer();
        IntPointer y = new IntPointer();
        DoublePointer zm = new DoublePointer();
        engine.getMapViewPanel().GetBestFitMapByBBox(leftTop.getLongitude(),  leftTop.getLatitude(), rightDown.getLongitude(), rightDown.getLatitude(),x, y, zm, 1.0);
        engine.getMapViewPanel().SetCenterXY(x.get(), y.get());
        engine.setZoomScale((float)zm.get());
        engine.getMapViewPanel().SetHeadingState(0);
        engine.redraw();
    }

    /**
     * Triggers no redraw here, unlike zoomIn and zoomOut.
     */
    public void panMap(int dx, int dy) {
        engine.getMapViewPanel().PanMap(dx, dy);
    }

    /**
     * After each zoom step the navigation engine is told that a manual zoom is in progress;
     * zoomOut does the same.
     */
    public void zoomIn() {
        engine.getMapViewPanel().ZoomIn();
        engine.redraw();
        engine.getNaviEngine().SetDuringManualZoom(true);
    }

    public void zoomOut() {
        engine.getMapViewPanel().ZoomOut();
        engine.redraw();
        engine.getNaviEngine().SetDuringManualZoom(true);
    }


    /**
     * Only capture types 0 through 4 are queued for the worker. Any other type is answered
     * immediately on the calling thread with a null image and empty strings, so type 5, which
     * CaptureTask treats as a LocationState, never comes through this path.
     */
    public void requestCapture(CaptureNaviImageRequestData requestData) {
        if (requestData.getCaptureType() == 0 ||
                requestData.getCaptureType() == 1 ||
                requestData.getCaptureType() == 2 ||
                requestData.getCaptureType() == 3 ||
                requestData.getCaptureType() == 4) {
            CaptureTask task = new CaptureTask(requestData);
            workHandler.post(task);
        } else {
            listeners.notifyOnCaptureFinish(requestData.getCaptureType(), null, "", "");
        }
    }

    /**
     * Builds a LocationState at a fixed 480 by 480 pixels with zoom mode 5 and queues it like any
     * other capture; rotateScale 0.5 is the zoom scale CaptureTask later requests.
     * setEnableVerbose(false) runs after setEnableMapComponent has received isEnableVerbose.
     */
    public void requestCaptureView(LocationCoordinate coord, int junctionIndex, boolean isShowJunctionMarker, boolean isShowPoi, boolean isShowOneway, boolean isShowSpeedCamera, boolean isShowCar, boolean isEnableVerbose, int compMode, float streetRatio, float textRatio, boolean applyDPI) {
        float rotateScale = 0.5f;
        int zoomMode = 5;
        int imageTargetWidthInPixel = 480;
        int imageTargetHeightInPixel = 480;
        LocationState request = new LocationState(zoomMode, imageTargetWidthInPixel, imageTargetHeightInPixel);
        request.setEnableMapComponent(isShowPoi, isShowOneway, isShowSpeedCamera, isShowCar, isEnableVerbose);
        request.setDayNightMode(compMode);
        request.setZoomScale(rotateScale);
        request.setEnableVerbose(false);
        request.setStreetRatio(streetRatio);
        request.setTextRatio(textRatio);
        request.setState(coord, junctionIndex, isShowJunctionMarker);
        request.setApplyDpi(applyDPI);
        CaptureTask task = new CaptureTask(request);
        workHandler.post(task);
    }

    /**
     * This and the other listener methods below delegate to the shared ListenerManager, which is
     * null until init assigns it.
     */
    public void addCaptureListener(ICaptureNaviImageListener listener) {
        listeners.putCaptureNaviImageListener(listener);
    }

    public void removeCaptureListener(ICaptureNaviImageListener listener) {
        listeners.removeCaptureNaviImageListener(listener);
    }

    public void addFtsListener(IFtsResponseListener listener) {
        listeners.putFtsResponseListener(listener);
    }

    public void removeFtsListener(IFtsResponseListener listener) {
        listeners.removeFtsResponseListener(listener);
    }

    public void addLicenseListener(ILicenseListener listener) {
        listeners.putLicenseListener(listener);
    }

    public void removeLicenseListener(ILicenseListener listener) {
        listeners.removeLicenseListener(listener);
    }

    public void addRouteListener(IRouteListener listener) {
        listeners.putRouteListener(listener);
    }

    public void removeRouteListener(IRouteListener listener) {
        listeners.removeRouteListener(listener);
    }

    /**
     * Takes a coordinate in the engine's integer units, longitude as X and latitude as Y, and
     * applies center, rotation and zoom before a single redraw.
     */
    public void centerMap(LocationCoordinate coord_hybrid, float zoom, int orientation) {
        engine.getMapViewPanel().SetCenterXY(coord_hybrid.getLongitude(), coord_hybrid.getLatitude());
        engine.getMapViewPanel().SetRotate(orientation);
        engine.setZoomScale(zoom);
        engine.redraw();
    }

    /**
     * The wide-character buffer has room for the name plus two more characters. Returns null when
     * the cache manager cannot map the coordinate into the named view.
     */
    public Point toScreenPoint(String mapName, LocationCoordinate coord_hybrid) {
        IntPointer x = new IntPointer();
        IntPointer y = new IntPointer();
        WCharPointer wcptr = new WCharPointer(mapName.length() + 2);
        wcptr.putString(mapName);
        boolean success = engine.getNavigationViewCacheManager().Transfrom(wcptr, coord_hybrid.getLongitude(), coord_hybrid.getLatitude(), x, y);
        return success ? new Point(x.get(), y.get()) : null;
    }

    private int getCarAzimuth() {
        return engine.getNaviEngine().GetCarAzimuth();
    }


    /**
     * Country names fall back to the code. An IsLeftDrive result of true maps to DRIVE_RULE_RHD
     * and false maps to DRIVE_RULE_LHD.
     */
    private CountryDriveRuleData getDriveRule() {
        String countryCode = engine.getCurrentCountryCode();
        String countryName = dataHelper.getCountryName(countryCode);
        if (countryName.length() == 0) countryName = countryCode;
        String countryNameLocal = dataHelper.getCountryLocalName(countryCode);
        if (countryNameLocal.length() == 0) countryNameLocal = countryCode;
        int driveRule = engine.getNaviEngine().IsLeftDrive() ?
                CountryDriveRuleData.DRIVE_RULE_RHD : CountryDriveRuleData.DRIVE_RULE_LHD;

        // off road the last known rule is kept
        if (engine.getNaviEngine().IsOffRoad()) {
            driveRule = this.driveRule;
        } else {
            // A changed rule is written with apply, which saves in the background, so the next
            // init can restore it.
            if (driveRule != this.driveRule) {
                this.driveRule = driveRule;
                if (appContext != null) {
                    SharedPreferences settings = appContext.getSharedPreferences("drive_left_right_table", Context.MODE_PRIVATE);
                    Editor editor = settings.edit();
                    editor.putInt("drive_left_right_data", driveRule);
                    editor.apply();
                }
            }
        }
        return new CountryDriveRuleData(countryName, countryNameLocal, driveRule);
    }

    private LocationCoordinate getCurrentCarLocation() {
        IntPointer x = new IntPointer();
        IntPointer y = new IntPointer();
        engine.getNaviEngine().GetCurrentCarPos(x, y);
        return new LocationCoordinate(x.get(), y.get());
    }

    /**
     * Returns the empty string when the database has no city for the current street.
     */
    private String getCurrentCity() {
        String result = "";
        sdkStreetId curStreetId = engine.getNaviEngine().GetCurrentStreetId();
        WCharPointer cityName = engine.getDbFinder().GetStreetCity(curStreetId);
        return cityName == null ? result : cityName.getString();
    }

    private String getCurrentStreet() {
        return "" + engine.getCurrentStreetName();
    }

    /**
     * Formats the speed from getCurrentSpeed, which is rounded up and possibly overridden, not the
     * raw engine speed.
     */
    private CommonValueUnitData getSpeedInfo() {
        WCharPointer speedByGPS = new WCharPointer(12 * 2);
        WCharPointer unitByGPS = new WCharPointer(12 * 2);
        double speed = getCurrentSpeed();
        engine.getConfigManager().GetSpeedFormat(speed, speedByGPS, unitByGPS);
        return new CommonValueUnitData(speedByGPS.getString(), unitByGPS.getString());
    }

    /**
     * Returns null unless the engine reports a positive value and leaves isValid false. The unit
     * key is "km" or "mi", chosen by isKM and passed through ResourceLookup.resolve.
     */
    private CommonValueUnitData getSpeedLimitInfo() {
        String speedLimit;
        BoolPointer isKM = new BoolPointer(1);
        BoolPointer isValid = new BoolPointer(1);
        int distance = engine.getNaviEngine().GetCurrentSpdLimit(isKM, isValid);
        boolean hasSpeedLimit = !((distance <= 0) || isValid.get());
        CommonValueUnitData result = null;
        if (hasSpeedLimit) {
            speedLimit = "" + distance;
            String unit_converted = isKM.get() ?
                    ResourceLookup.getInstance(appContext).resolve("km") :
                    ResourceLookup.getInstance(appContext).resolve("mi");
            result = new CommonValueUnitData(speedLimit, unit_converted);
        }
        return result;
    }

    public boolean hasRoute() {
        return engine.getRoutePlanner().HasRoute();
    }

    public boolean isDayModeForceAuto() {
        return engine.getConfigManager().IsDayModeForceAuto();
    }

    public boolean isSimulate() {
        return engine.getNaviEngine().IsSimulate();
    }

    public boolean isSimulatePaused() {
        return engine.getNaviEngine().IsSimulatePause();
    }

    /**
     * Compares the config manager's fix-mode text with two exact strings, so any other text,
     * including different capitalization, counts as not fixed.
     */
    private boolean isGpsFixed() {
        WCharPointer gpsStatus = engine.getConfigManager().GetGPSInfoFixModeText();
        return gpsStatus.getString().equals("2D Fix") || gpsStatus.getString().equals("3D Fix");
    }

    private boolean isOnHighway() {
        return engine.getNaviEngine().IsOnHighway();
    }

    private boolean isOnMotorClosedStreet() {
        return engine.getNaviEngine().IsOnMotorClosedStreet();
    }

    private boolean isOnRoundabout() {
        return engine.getNaviEngine().IsOnRoundabout();
    }

    /**
     * Every capture configures the one shared cache manager before its request, so it relies on
     * the single worker thread running captures one after another.
     */
    private class CaptureTask implements Runnable {

        private CaptureNaviImageRequestData request;

        public CaptureTask(CaptureNaviImageRequestData request) {
            this.request = request;
        }

        /**
         * A square buffer sized from the smaller edge, allocated again on every run.
         */
        private int[] pixels;

        public void run() {
            // Example: an 800 by 480 request gives edgeSize 480, a 480 by 480 cache view, and a
            // buffer of 230400 ints.
            int edgeSize = request.getImageWidth() > request.getImageHeight() ? request.getImageHeight() : request.getImageWidth();
            pixels = new int[edgeSize * edgeSize];

            engine.getNavigationViewCacheManager().SetCacheViewSize(edgeSize, edgeSize);
            // Ratios of zero or below skip the call, so no new value is sent; a null turn arrow
            // color is skipped the same way.
            if (request.getStreetRatio() > 0) {
                engine.getNavigationViewCacheManager().SetStreetRatio(request.getStreetRatio());
            }
            if (request.getTextRatio() > 0) {
                engine.getNavigationViewCacheManager().SetTextRatio(request.getTextRatio());
            }
            engine.getNavigationViewCacheManager().SetShowLabel(request.getIsShowLabel());
            engine.getNavigationViewCacheManager().SetShowPOI(request.getIsShowPOI());
            engine.getNavigationViewCacheManager().SetShowOneWay(request.getIsShowOneWay());
            engine.getNavigationViewCacheManager().SetShowSpeedCamera(request.getIsShowSpeedCamera());
            engine.getNavigationViewCacheManager().SetShowCar(request.getIsShowCar());
            if (request.getTurnArrowColor() != null) {
                engine.getNavigationViewCacheManager().SetTurnArrowColor(request.getTurnArrowColor().getRedValue(), request.getTurnArrowColor().getGreenValue(), request.getTurnArrowColor().getBlueValue(), request.getTurnArrowColor().getAlphaValue());
            }
            engine.getNavigationViewCacheManager().SetDayNightMode(request.getDayNightMode());

            engine.getNavigationViewCacheManager().SetTurnWidthRatio(request.getTurnArrowWidthRatio());
            engine.getNavigationViewCacheManager().SetVerboseMode(request.getIsEnableVerbose());
            engine.getNavigationViewCacheManager().SetBestFitScale(request.getBestfitBorderPercent());
            engine.getNavigationViewCacheManager().SetItineraryIconSize(request.getWaypointIconSize());
            engine.getNavigationViewCacheManager().SetRoadSignSize(request.getRoadSignIconSize());
            engine.getNavigationViewCacheManager().SetApplyDPI(request.getIsApplyDpi());

            // Type 5 is read as a LocationState holding location, quality and validity.
            // requestCapture never queues type 5, so these requests come from requestCaptureView.
            if (request.getCaptureType() == 5) {
                engine.getNavigationViewCacheManager().SetLocationViewAttribute(
                        ((LocationState) request).getLocation().getLongitude(),
                        ((LocationState) request).getLocation().getLatitude(),
                        ((LocationState) request).getQuality(),
                        ((LocationState) request).isValid());
            }

            // When the request is refused, no listener is notified at all.
            boolean result = engine.getNavigationViewCacheManager().RequestNavigationView(request.getCaptureType(), request.getZoomScale(), request.getJunctionIndex(), request.getJunctionDistance());
            if (result) {
                // busy-wait until the native view is rendered
                do {
                    result = engine.getNavigationViewCacheManager().PrepareDone();
                }
                while (!result);
                // Title and contents each get a 100-wide-character buffer. With pixels, listeners
                // receive the bitmap and both strings; without pixels, only a non-empty contents
                // string is passed on, and otherwise every argument is null.
                WCharPointer title = new WCharPointer(100);
                WCharPointer contents = new WCharPointer(100);
                IntPointer intptr = engine.getNavigationViewCacheManager().GetNavigationView(title, contents);
                if (intptr != null) {
                    // Copies edgeSize squared ints. The bitmap's size and row stride come from the
                    // cache view width and height that the manager reports.
                    intptr.get(pixels);
                    Bitmap bmpImg = Bitmap.createBitmap(engine.getNavigationViewCacheManager().GetCacheViewWidth(), engine.getNavigationViewCacheManager().GetCacheViewHeight(), Config.ARGB_8888);
                    bmpImg.setPixels(pixels, 0, engine.getNavigationViewCacheManager().GetCacheViewWidth(), 0, 0, engine.getNavigationViewCacheManager().GetCacheViewWidth(), engine.getNavigationViewCacheManager().GetCacheViewHeight());
                    listeners.notifyOnCaptureFinish(request.getCaptureType(), bmpImg, title.getString(), contents.getString());
                } else if (contents.getString().length() > 0) {
                    listeners.notifyOnCaptureFinish(request.getCaptureType(), null, null, contents.getString());
                } else {
                    listeners.notifyOnCaptureFinish(request.getCaptureType(), null, null, null);
                }
            }
        }
    }

    /**
     * The constructor argument is ignored. run reads pendingQuery, which queryFts sets just before
     * posting, and queryFts posts no other task until queryPending is cleared.
     */
    private class FtsQueryTask implements Runnable {
        public FtsQueryTask(String queryText) {
        }

        public void run() {
            final WCharPointer queryText = new WCharPointer(pendingQuery);
            String str = queryText.getString();

            // A query identical to the last one sent is not repeated; queryPending is still
            // cleared and the UI thread checks for newer input. Example: typing "ab" while "a"
            // runs leaves lastQueryInput at "ab", so the check sees "a" differ and calls
            // queryFts("ab").
            if (lastQueryText.contentEquals(str)) {
                queryPending = false;
                uiHandler.post(new Runnable() {
                    public void run() {
                        if (!pendingQuery.contentEquals(lastQueryInput)) {
                            queryFts(lastQueryInput);
                        }
                    }
                });
                return;
            }
            lastQueryText = str;
            IntPointer x = new IntPointer();
            IntPointer y = new IntPointer();
            engine.getNaviEngine().GetCurrentCarPos(x, y);

            // Searches around the current car position in the database's language code, passing
            // 300 and the query type set through setQueryType.
            ftsSearch.query(queryText, engine.getDbFinder().GetLangCode(), x.get(),
                    y.get(), 300, queryType);
            queryPending = false;

            // rerun with the newest input if it changed while this query ran
            uiHandler.post(new Runnable() {
                public void run() {
                    if (!pendingQuery.contentEquals(lastQueryInput)) {
                        queryFts(lastQueryInput);
                    } else {
                        // Listeners hear of completion only when no newer input is waiting, so a
                        // burst of queries produces one notification. The skip branch above sends
                        // none.
                        listeners.notifyOnFtsQueryFinish();
                    }
                }
            });
        }
    }

    /**
     * Action 1 installs a key from the four strings and reports success or failure with the first
     * two. Action 2 refreshes server info and, only if that succeeds, calls updateCountryCodes,
     * firing notifyMapCCValueChanged when that returns true. Other action values do nothing. All
     * listener calls happen on the worker thread.
     */
    private class LicenseTask implements Runnable {
        private int action;
        private String first;
        private String second;
        private String third;
        private String fourth;

        public LicenseTask(int action, String first, String second, String third, String fourth) {
            this.action = action;
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }

        @Override
        public void run() {
            switch (action) {
                case 1:
                    if (dataHelper.installLicenseKey(first, second, third, fourth)) {
                        listeners.notifyInstallLicenseKeySuccess(first, second);
                    } else {
                        listeners.notifyInstallLicenseKeyFailed(first, second);
                    }
                    break;
                case 2:
                    if (dataHelper.updateServerInfo()) {
                        listeners.notifyUpdateProductMapVoiceInfoSuccess();
                        if (dataHelper.updateCountryCodes()) {
                            listeners.notifyMapCCValueChanged();
                        }
                    } else {
                        listeners.notifyUpdateProductMapVoiceInfoFailed();
                    }
                    break;
            }
        }
    }

    /**
     * Clears the current route first, then stores the mode and applies it with true as the second
     * argument; planRoute may apply it again with false.
     */
    public void setMotorMode(int modeType) {
        resetRoute();
        motorMode = modeType;
        engine.getNaviEngine().SetMotorMode(motorMode, true);
    }

    public int getMotorMode() {
        return motorMode;
    }


    /**
     * Once the worker's looper has quit, posts to workHandler no longer run, so capture, search,
     * route and license requests do nothing until init runs again.
     */
    public void stopGraphics() {
        engine.stop_graphics();
        dataHelper.exitApplication();
        if (workerThread != null) {
            workerThread.quit();
        }
    }

    public boolean isMapInstalled(String region) {
        return engine.isMapInstalled(region);
    }

    /**
     * The key and the three strings go to a LicenseTask on the worker; the result arrives through
     * the license listeners.
     */
    public void installLicense(String key, String appInfoStr, String purDateStr, String expDateStr) {
        LicenseTask task = new LicenseTask(1, key, appInfoStr, purDateStr, expDateStr);
        workHandler.post(task);
    }

    /**
     * Queues action 2 with empty strings, which that action never reads.
     */
    public void notifyProductVoiceUpdate() {
        LicenseTask task = new LicenseTask(2, "", "", "", "");
        workHandler.post(task);
    }

    public String toRegionKey(String displayText) {
        return dataHelper.getExtraServerUrl(displayText);
    }

    /**
     * Switches the engine's country, clears the database finder's city list, and rebuilds the
     * search index for the new country, which also forgets the last query text.
     */
    public void selectCountry(int index) {
        engine.selectCountry(index, true, false);
        engine.getDbFinder().City_ResetCityList();
        refreshFtsSearch();
    }

    public String getCurrentRegionName() {
        return dataHelper.getVoiceDir();
    }

    /**
     * Only adds or removes the GPS listeners on PolnavManager.launcher; the engine's day mode is
     * not touched here.
     */
    public void setDayModeEnabled(boolean enabled) {
        if (enabled) {
            PolnavManager.launcher.addGpsListeners();
        } else {
            PolnavManager.launcher.removeGpsListeners();
        }
    }

    public void setEngineEnabled(boolean enabled) {
        engine.setEnabled(enabled);
    }

    /** Selects the engine's voice language of that name; false when the engine has none by it. */
    public boolean setVoiceLanguage(String language) {
        for (int i = 0; i < engine.getConfigManager().GetTotalVoiceLanguage(); i++) {
            if (engine.getConfigManager().GetVoiceLanguageAt(i).getString().equals(language)) {
                return engine.getConfigManager().SetVoiceLanguageAt(i);
            }
        }
        return false;
    }

    public void pauseDemo() {
        engine.getNaviEngine().PauseDemo();
    }

    public void promptMotorClosedVoice() {
        engine.getNaviEngine().PromptMotorClosedVoice();
    }

    public int getMotorClosedPromptPeriod() {
        return engine.getConfigManager().GetMotorClosedPromptVoicePeriod();
    }

    public void setMotorClosedPromptPeriod(int seconds) {
        engine.getConfigManager().SetMotorClosedPromptVoicePeriod(seconds);
    }

    public void resumeDemo() {
        engine.getNaviEngine().ResumeDemo();
    }

    /**
     * Passes a null command to PlayNMEACommand; setNmeaFile passes a file path to the same call.
     */
    public void clearNmeaCommand() {
        engine.getNaviEngine().PlayNMEACommand(null);
    }

    public ArrayList<PolnavServerMapInfoData> getServerMapInfos() {
        return dataHelper.getServerMaps();
    }

    public ArrayList<PolnavServerProductInfoData> getServerProductInfos() {
        return dataHelper.getServerProducts();
    }

    public ArrayList<PolnavServerVoiceInfoData> getServerVoiceInfos() {
        return dataHelper.getServerVoices();
    }

    public ArrayList<DeviceValidInstalledMapInfoData> getInstalledMapInfos() {
        return dataHelper.getInstalledMaps();
    }

    public ArrayList<DeviceValidInstalledVoiceInfoData> getInstalledVoiceInfos() {
        return dataHelper.getInstalledVoices();
    }


    /**
     * Chooses a builder from the selected object type: 1 gives a street-center record, 2 and 3 the
     * first selected POI, 4 a geo record, and any other type a coordinate record at the cursor.
     */
    public PolnavPointRecord getSelectedPoint() {
        PolnavPointRecord point = null;
        IntPointer x = new IntPointer();
        IntPointer y = new IntPointer();
        engine.getMapViewPanel().GetCursorXY(x, y);
        int objectType = engine.getMapViewPanel().GetSelectedObjectType();
        switch (objectType) {
            case 1:
                point = buildPointRecord(x.get(), y.get(), PolnavPointRecord.RECORD_TYPE_STREET_CENTER);
                break;
            case 2:
            case 3:
                point = buildPoiRecord(engine.getMapViewPanel().GetSelectedPOI(0));
                break;
            case 4:
                point = buildPointRecord(x.get(), y.get(), PolnavPointRecord.RECORD_TYPE_GEO);
                break;
            default:
                point = buildPointRecord(x.get(), y.get(), PolnavPointRecord.RECORD_TYPE_COORDINATE);
                break;
        }
        return point;
    }

    /**
     * Builds the same fields as buildPoiRecord plus the sub-category and its icon. The distance is
     * truncated to int, so 152.9 becomes 152.
     */
    public PolnavPoiData getSelectedPoi(int index) {
        sdkPOIId id = engine.getMapViewPanel().GetSelectedPOI(index);
        int category = engine.GetPoiSubCategory(id);
        String streetOrPOIName = engine.getPoiName(id);
        Point streetOrPOICoorLocationPt = engine.getPoiLocation(id);
        LocationCoordinate streetOrPOICoorLocation = new LocationCoordinate(streetOrPOICoorLocationPt.x, streetOrPOICoorLocationPt.y);
        Point streetOrPOICoorRoutePt = engine.getPoiRoutePoint(id);
        LocationCoordinate streetOrPOICoorRoute = new LocationCoordinate(streetOrPOICoorRoutePt.x, streetOrPOICoorRoutePt.y);
        String countryCode = engine.getPoiCountryCode(id);
        String tmp = dataHelper.getCountryName(countryCode);
        String country = tmp.length() == 0 ? countryCode : tmp;
        tmp = dataHelper.getCountryLocalName(countryCode);
        String countryLocal = tmp.length() == 0 ? countryCode : tmp;
        String phoneNumber = engine.getPoiPhoneNumber(id);
        String address = engine.getPoiAddress(id);

        LocationCoordinate matrixLoc = getNaviMatrix().getCurrentCarLocation();
        float distance2Point = engine.getNaviEngine().CalcDistance(matrixLoc.getLongitude(), matrixLoc.getLatitude(), streetOrPOICoorRoute.getLongitude(), streetOrPOICoorRoute.getLatitude());

        String[] tokens = engine.formatDistance(distance2Point).split(" ");
        CommonValueUnitData point_distance = new CommonValueUnitData(tokens[0], tokens[1]);

        float orientation = engine.getNaviEngine().GetAzimuth(matrixLoc.getLongitude(), matrixLoc.getLatitude(), streetOrPOICoorRoute.getLongitude(), streetOrPOICoorRoute.getLatitude());
        float carAzimuth = engine.getConfigManager().GetCarOrientation();
        orientation = (orientation - carAzimuth);
        for (carAzimuth = 360.0f; carAzimuth < orientation; ) {
            orientation -= carAzimuth;
        }
        for (; 0.0f > orientation; ) {
            orientation += 360.0f;
        }
        Bitmap bitmap = engine.getPoiCategoryIcon(category);

        return new PolnavPoiData(category, streetOrPOIName, streetOrPOICoorLocation, streetOrPOICoorRoute, country, countryLocal, address, phoneNumber, (int) distance2Point, point_distance, orientation, bitmap);
    }

    /**
     * Reads a POI from the database finder's current result list by index. Distance and azimuth
     * come precomputed from the finder instead of being measured from the car, and GetPoiDistance
     * is called twice.
     */
    public PolnavPoiData getPoiAt(int index) {
        sdkPOIId id = engine.getDbFinder().GetPoiIdAt(index);
        int category = engine.GetPoiSubCategory(id);
        String streetOrPOIName = engine.getPoiName(id);
        Point streetOrPOICoorLocationPt = engine.getPoiLocation(id);
        LocationCoordinate streetOrPOICoorLocation = new LocationCoordinate(streetOrPOICoorLocationPt.x, streetOrPOICoorLocationPt.y);
        Point streetOrPOICoorRoutePt = engine.getPoiRoutePoint(id);
        LocationCoordinate streetOrPOICoorRoute = new LocationCoordinate(streetOrPOICoorRoutePt.x, streetOrPOICoorRoutePt.y);
        String countryCode = engine.getPoiCountryCode(id);
        String tmp = dataHelper.getCountryName(countryCode);
        String country = tmp.length() == 0 ? countryCode : tmp;
        tmp = dataHelper.getCountryLocalName(countryCode);
        String countryLocal = tmp.length() == 0 ? countryCode : tmp;
        String phoneNumber = engine.getPoiPhoneNumber(id);
        String address = engine.getPoiAddress(id);

        int distance2Point = engine.getDbFinder().GetPoiDistance(index);
        String[] tokens = engine.formatDistance((float) engine.getDbFinder().GetPoiDistance(index)).split(" ");
        CommonValueUnitData point_distance = new CommonValueUnitData(tokens[0], tokens[1]);

        int myCarAzimuth = engine.getNaviEngine().GetCarAzimuth();
        float orientation = (float) engine.getDbFinder().GetPoiAzimuth(index);
        // Subtracting (car azimuth minus 360), then adding 360 and 22.5, and taking the remainder
        // shifts the relative bearing by 22.5 degrees, unlike the bearing loops elsewhere.
        // Example: POI azimuth 90 and car 45 give 90 + 315 + 360 + 22.5 = 787.5, and the remainder
        // is 67.5. Java's % keeps the sign, so a negative sum would stay negative.
        float carAzimuth = (float) (myCarAzimuth - 360);
        orientation = (float) ((((double) orientation - carAzimuth) + 360.0d + 22.5d) % 360.0d);

        Bitmap bitmap = engine.getPoiCategoryIcon(category);
        return new PolnavPoiData(category, streetOrPOIName, streetOrPOICoorLocation, streetOrPOICoorRoute, country, countryLocal, address, phoneNumber, distance2Point, point_distance, orientation, bitmap);
    }

    public int getSelectedPoiCount() {
        return engine.getMapViewPanel().GetSelectedPOICount();
    }

    /**
     * Returns null when index is not below getTurnInfoCount or the planner has no turn there;
     * getNaviMatrix asks for index 0 and index 1.
     */
    public TurnInfoData getTurnInfo(int index) {
        TurnInfoData result = null;

        WCharPointer nextTurnDist = new WCharPointer(12 * 2);
        WCharPointer nextTurnUnit = new WCharPointer(12 * 2);

        WCharPointer turnNameW = new WCharPointer(64 * 2);
        WCharPointer roadNameW = new WCharPointer(64 * 2);
        BoolPointer hasName = new BoolPointer(1);
        IntPointer turnType = new IntPointer();
        WCharPointer timeToUseW = new WCharPointer(12 * 2);
        WCharPointer timeUnitW = new WCharPointer(12 * 2);
        IntPointer getPtX = new IntPointer();
        IntPointer getPtY = new IntPointer();

        if (index < getTurnInfoCount()) {
            String turnName;
            String turnRoad;
            String distance2Turn;
            long timeToTurn;
            double raw_distance_value = 0;
            sdkTurnInfoId nextTurnId = engine.getNaviEngine().GetRoutePlanner().GetNextTurn(index);
            if (nextTurnId != null) {
                String signature = engine.getRoutePlanner().GetNextTurnSignatureAt(index).getString();
                double value = engine.getNaviEngine().GetRoutePlanner().GetDistToTurn(nextTurnId, nextTurnDist, nextTurnUnit);
                raw_distance_value = value;
                distance2Turn = "" + (nextTurnDist.getString());
                // A negative distance is shown as "0" and stored as 0, while the unit text still
                // comes from the engine.
                if (value < 0.0) {
                    distance2Turn = "0";
                    raw_distance_value = 0;
                }

                String distanceUnit = "" + ResourceLookup.getInstance(appContext).resolve(nextTurnUnit.getString());
                CommonValueUnitData turn_distance = new CommonValueUnitData(distance2Turn, distanceUnit);
                // The output buffers are set to empty strings and false first, so they hold
                // defined values if GetTurnName leaves them unwritten.
                hasName.put(false);
                turnNameW.putString("");
                roadNameW.putString("");
                engine.getNaviEngine().GetRoutePlanner().GetTurnName(nextTurnId, turnNameW, roadNameW, hasName, turnType);

                turnName = ResourceLookup.getInstance(appContext).resolve(turnNameW.getString());
                turnRoad = roadNameW.getString();
                String turnImage = engine.getNaviEngine().GetRoutePlanner().GetTurnSymbolFilename(nextTurnId, true, false).getString();
                turnImage = buildTurnListName(turnImage);

                timeToTurn = engine.getNaviEngine().GetRoutePlanner().GetTimeToTurn(nextTurnId, timeToUseW, timeUnitW);
                // A negative time is clamped to 0 in the same way.
                if (timeToTurn < 0L) {
                    timeToTurn = 0L;
                }
                engine.getRoutePlanner().GetTurnCenter(nextTurnId, getPtX, getPtY);
                LocationCoordinate turnCoordinate = new LocationCoordinate(getPtX.get(), getPtY.get());
                int roundaboutExitNo = engine.getRoutePlanner().GetRoundaboutExitNo(nextTurnId);
                result = new TurnInfoData(signature, raw_distance_value, turn_distance, hasName.get(), turnName, turnRoad, turnImage, timeToTurn, turnCoordinate, roundaboutExitNo);
            }
        }
        return result;
    }

    // turns a symbol file path into a "turnlist_<name>" resource name
    private String buildTurnListName(String signature) {
        // Takes the text between the last backslash (or, if there is none, the last slash) and the
        // last dot, and replaces spaces with underscores. Example: "sym\Turn Left.png" becomes
        // "turnlist_Turn_Left". Text with no dot makes endIndex -1, and substring throws.
        int startIndex = signature.lastIndexOf('\\');
        if (startIndex == -1) startIndex = signature.lastIndexOf('/');
        int endIndex = signature.lastIndexOf('.');
        String strResult = signature.substring(startIndex + 1, endIndex).replace(" ", "_");
        return "turnlist_" + strResult;
    }

    /**
     * Returns at once and plans on the worker thread, where busy makes getInstance throw until the
     * task ends. busy is set only when the task starts, so calls between posting and starting are
     * not blocked. Failures report 0 for an unroutable origin, 1 to 21 for the via that fails, or
     * the fail code from calculateRoute.
     */
    public void planRoute(LocationCoordinate originA, ArrayList<LocationCoordinate> vias) {
        routeOrigin = originA;
        routeVias = vias;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (busyLock) {
                    busy = true;
                }
                // The timer runs only while planning, and every exit path below pauses it again.
                dataHelper.resumeTimer();
                engine.getRoutePlanner().Reset();

                // setRouteStart resets the planner a second time before it sets the start; with a
                // null origin no start is set here.
                if (originA != null && !setRouteStart(originA)) {
                    listeners.notifyOnDoRouteFailed(0);
                    dataHelper.pauseTimer();
                    synchronized (busyLock) {
                        busy = false;
                    }
                    return;
                }
                if (vias != null) {
                    // At most 21 vias are added; any entries after the 21st are silently ignored.
                    // The loop iterates the captured parameter, as does the null check above.
                    for (int i = 0; i < vias.size() && i < 21; i++) {
                        LocationCoordinate viaPoint = vias.get(i);
                        // Each via becomes a coordinate feature that must pass CanRoute before it
                        // is added; a failing via aborts with the planner reset.
                        CSdkFeature poi = engine.getDbFinder().CreateCoordinateFeature(viaPoint.getLongitude(), viaPoint.getLatitude());
                        boolean failed = !engine.getRoutePlanner().CanRoute(poi);
                        if (failed) {
                            listeners.notifyOnDoRouteFailed((i + 1));
                            engine.getRoutePlanner().Reset();
                            dataHelper.pauseTimer();
                            synchronized (busyLock) {
                                busy = false;
                            }
                            return;
                        }
                        engine.getRoutePlanner().AddVia(poi);
                    }
                    // The start country comes from the origin, or from the car position when the
                    // origin is null. A "taiwan" start with motorMode below 250 applies the mode
                    // with false, and every other case uses true, as setMotorMode does. Example:
                    // motorMode 100 starting in "taiwan" takes the false branch, while 300 there
                    // takes true.
                    boolean isTaiwan = false;
                    String startCountryCode;
                    if (originA == null) {
                        LocationCoordinate gotoCood = getCurrentCarLocation();
                        startCountryCode = engine.getCountryCode(new Point(gotoCood.getLongitude(), gotoCood.getLatitude()));
                    } else {
                        startCountryCode = engine.getCountryCode(new Point(originA.getLongitude(), originA.getLatitude()));
                    }
                    isTaiwan = startCountryCode.equals("taiwan");
                    if (isTaiwan && motorMode < 250) {
                        engine.getNaviEngine().SetMotorMode(motorMode, false);
                    } else {
                        engine.getNaviEngine().SetMotorMode(motorMode, true);
                    }


                    IntPointer nRouteFailPtr = new IntPointer(1).put(0);
                    DeviceInstallChecker ic = DeviceInstallChecker.getInstance(appContext);
                    // DeviceInstallChecker performs the calculation and writes its fail code into
                    // the one-int buffer, which starts at 0.
                    boolean result = ic.calculateRoute(nRouteFailPtr);
                    // Selected map objects are cleared whatever the outcome.
                    engine.getMapViewPanel().ClearSelectedObjectOnMap();

                    if (!result) {
                        engine.getRoutePlanner().Reset();
                        dataHelper.pauseTimer();
                        listeners.notifyOnDoRouteFailed(nRouteFailPtr.get());
                    } else {
                        // Navigation starts only if the planner actually holds a route after
                        // calculation.
                        if (hasRoute()) {
                            engine.getNaviEngine().StartNavi();
                        }
                        dataHelper.pauseTimer();
                        listeners.notifyOnDoRouteFinish();
                    }
                } else {
                    // A null via list is not treated as an error: the planner is reset, so no
                    // route remains, and the finish callback still fires.
                    engine.getRoutePlanner().Reset();
                    dataHelper.pauseTimer();
                    listeners.notifyOnDoRouteFinish();
                }
                // The early returns above do not reach this point, so each clears busy itself.
                synchronized (busyLock) {
                    busy = false;
                }
            }
        };

        workHandler.post(task);
    }

    /**
     * Applies to one coordinate the same CanRoute test that planRoute applies to the origin and
     * each via.
     */
    public boolean canRoute(LocationCoordinate coord) {
        CSdkFeature routePoint = engine.getDbFinder().CreateCoordinateFeature(coord.getLongitude(), coord.getLatitude());
        return engine.getRoutePlanner().CanRoute(routePoint);
    }

    /**
     * prepareNavi always runs, and StartNavi only when the planner has a route.
     */
    public void startNavi() {
        engine.prepareNavi();

        if (hasRoute()) {
            engine.getNaviEngine().StartNavi();
        }
    }

    /**
     * Resets the planner, so any start or vias added earlier are lost. CanRoute is checked on
     * engine.getRoutePlanner(), while the start is set through the navigation engine's planner.
     */
    private boolean setRouteStart(LocationCoordinate routeOriginA) {
        engine.getRoutePlanner().Reset();
        CSdkFeature poi = engine.getDbFinder().CreateCoordinateFeature(routeOriginA.getLongitude(), routeOriginA.getLatitude());

        if (!engine.getRoutePlanner().CanRoute(poi)) {
            return false;
        }

        engine.getNaviEngine().GetRoutePlanner().SetStart(poi);
        return true;
    }

    /**
     * '+' is turned into a space first. The input is always stored in lastQueryInput, but a task
     * is posted only when a search exists and none is pending; the running task's UI follow-up
     * picks up the newer input.
     */
    public void queryFts(String keyword) {
        String str = keyword.replace('+', ' ');
        lastQueryInput = str;
        if (ftsSearch == null || queryPending) return;
        pendingQuery = str;
        queryPending = true;
        FtsQueryTask task = new FtsQueryTask(str);
        workHandler.post(task);
    }

    /**
     * Maps the search result type to a code: 0 gives 0, 1 to 3 give 1, 4 gives 2, and any other
     * type or an out-of-range index gives -1.
     */
    private int getQueryTypeCode(int index) {
        int code = -1;
        if ((index >= 0) && (index < ftsSearch.getQueryCount())) {
            int type = ftsSearch.getQueryType(index);
            switch (type) {
                case 0:
                    code = 0;
                    break;
                case 1:
                    code = 1;
                    break;
                case 2:
                    code = 1;
                    break;
                case 3:
                    code = 1;
                    break;
                case 4:
                    code = 2;
                    break;
            }
        }
        return code;
    }

    /**
     * Kept in a field so the JavaCPP callback object stays reachable while CFtsSearch may call it;
     * it forwards each distance request to the navigation engine.
     */
    private CalcDistance distFunction = null;

    /**
     * Builds the index path from PolnavManager.polnavDir, "Map/" and the selected country
     * directory. If that folder has an FtsDB subfolder, the path narrows to FtsDB/ followed by the
     * selected country code. Example: directory D gives polnavDir + "Map/D", and with FtsDB
     * present, "Map/D/FtsDB/" plus the code.
     */
    private void refreshFtsSearch() {
        lastQueryText = "";
        distFunction = new CalcDistance() {
            public float call(int arg0, int arg1, int arg2, int arg3) {
                return engine.getNaviEngine().CalcDistance(arg0, arg1, arg2, arg3);
            }
        };
        WCharPointer curCountryCode = engine.getDbFinder().GetSelectCountryDir();
        String extraServerUrl = engine.getSelectedCountryCode();

        // Without a selected country directory this returns early and keeps the previous
        // ftsSearch, although lastQueryText has already been cleared.
        if (curCountryCode == null)
            return;

        String fullPolnavPath = PolnavManager.polnavDir + "Map/" + curCountryCode.getString();
        WCharPointer fullPolnavPathPtr = new WCharPointer(fullPolnavPath);

        File checkPath = null;
        checkPath = new File(fullPolnavPath + "/FtsDB");
        if (checkPath.exists()) {
            WCharPointer extraFtsPath = new WCharPointer(fullPolnavPath + "/FtsDB/" + extraServerUrl);
            fullPolnavPathPtr = extraFtsPath;
        }

        // A missing country folder sets ftsSearch to null, and then queryFts and getFtsResult do
        // nothing.
        checkPath = new File(fullPolnavPath);
        if (checkPath.exists()) {
            WCharPointer langPackFile = new WCharPointer("Lucene");
            ftsSearch = new CFtsSearch(fullPolnavPathPtr, langPackFile, distFunction, false);
        } else {
            ftsSearch = null;
        }
    }

    /**
     * Returns null without a search or for an index outside the current results. The type is 0 for
     * POIs, 1 for addresses, 2 for engine type 4, and -1 for anything else.
     */
    public FtsResultData getFtsResult(int index) {
        int type = 0;
        if (ftsSearch == null)
            return null;
        if ((index >= 0) && (index < ftsSearch.getQueryCount()))
            type = getQueryTypeCode(index);
        else
            return null;

        int nObjId;
        String nearCity;
        String region;
        String regionLocal;
        int distance2Object;
        String streetOrPOINameW;

        String phoneNumber = "";
        Bitmap bitmap = null;

        String objId = ftsSearch.getQueryObjId(index).getString();
        // An empty object id becomes "1". Integer.decode also accepts hex ("0x") and octal
        // (leading 0) forms, and it throws on non-numeric text.
        if (objId.isEmpty()) objId = "1";
        sdkPOIId poiId = null;
        if (type == 0) {
            nObjId = Integer.decode(objId).intValue();
            poiId = engine.getDbFinder().GetPoiById(nObjId);
        }

        streetOrPOINameW = ftsSearch.getQueryObjName(index).getString();

        String countryCode = engine.getSelectedCountryCode();
        String tmp = dataHelper.getCountryName(countryCode);
        region = tmp.length() == 0 ? countryCode : tmp;
        tmp = dataHelper.getCountryLocalName(countryCode);
        regionLocal = tmp.length() == 0 ? countryCode : tmp;

        nearCity = ftsSearch.getQueryObjCity(index).getString();
        IntPointer outX = new IntPointer();
        IntPointer outY = new IntPointer();
        IntPointer getPtX = new IntPointer();
        IntPointer getPtY = new IntPointer();

        ftsSearch.getQueryObjPosition(index, outX, outY);
        // POIs found in the database take their route point from it; every other result keeps the
        // route position from the search result.
        if ((type == 0) && (poiId != null)) {
            engine.getDbFinder().GetPoiRoutePt(poiId, getPtX, getPtY);
        } else {
            ftsSearch.getQueryObjRoutePosition(index, getPtX, getPtY);
        }

        // addresses use the street center for both location and route point
        if (type == 1) {
            int id = Integer.decode(objId).intValue();
            sdkAddrId addressId = engine.getDbFinder().GetAddressById(id);
            // Selecting the address changes the database finder's selected address, which
            // getIntersectionAt reads later. The route pointers are then replaced by the location
            // pointers, so both coordinates become the street center.
            engine.getDbFinder().SetSelectedAddress(addressId);
            engine.getDbFinder().GetStreetCenter(outX, outY);
            getPtY = outY;
            getPtX = outX;
        }

        LocationCoordinate streetOrPOICoorLocation = new LocationCoordinate(outX.get(), outY.get());
        LocationCoordinate streetOrPOICoorRoute = new LocationCoordinate(getPtX.get(), getPtY.get());
        distance2Object = (int) ftsSearch.getQueryObjDistance(index);
        String[] tokens = engine.formatDistance((float) distance2Object).split(" ");
        CommonValueUnitData point_distance = new CommonValueUnitData(tokens[0], tokens[1]);

        // Builds a full navigation snapshot again just to read the car position for the bearing.
        LocationCoordinate matrixLoc = getNaviMatrix().getCurrentCarLocation();
        float orientation = engine.getNaviEngine().GetAzimuth(matrixLoc.getLongitude(), matrixLoc.getLatitude(), streetOrPOICoorRoute.getLongitude(), streetOrPOICoorRoute.getLatitude());
        float carAzimuth = engine.getConfigManager().GetCarOrientation();

        orientation = (orientation - carAzimuth);
        for (carAzimuth = 360.0f; carAzimuth < orientation; ) {
            orientation -= carAzimuth;
        }
        for (; 0.0f > orientation; ) {
            orientation += 360.0f;
        }

        // Phone number and icon are filled only for POIs found in the database; all others keep ""
        // and null.
        if (type == 0 && poiId != null) {
            phoneNumber = engine.getPoiPhoneNumber(poiId);
            int subCategory = engine.GetPoiSubCategory(poiId);
            bitmap = engine.getPoiCategoryIcon(subCategory);
        }

        return new FtsResultData(type, streetOrPOINameW, region, regionLocal, nearCity, streetOrPOICoorLocation, streetOrPOICoorRoute, distance2Object, point_distance, orientation, phoneNumber, bitmap);
    }

    /**
     * Only address results (code 1) select anything, and they return the intersection count; every
     * other result returns 0. Expects a search already created by refreshFtsSearch.
     */
    public int selectFtsAddress(int index) {
        if ((index >= 0) && (index < ftsSearch.getQueryCount())) {
            int type = getQueryTypeCode(index);
            if (type == 1) {
                String objId = ftsSearch.getQueryObjId(index).getString();
                int id = Integer.decode(objId).intValue();
                sdkAddrId addressId = engine.getDbFinder().GetAddressById(id);
                engine.getDbFinder().SetSelectedAddress(addressId);
                return engine.getDbFinder().GetIntersectionCount();
            }
        }
        return 0;
    }

    /**
     * Reads intersection index of the address selected most recently by selectFtsAddress or
     * getFtsResult; a missing street or city name becomes an empty string.
     */
    public PolnavIntersectionData getIntersectionAt(int index) {
        WCharPointer intersectionName = engine.getDbFinder().GetIntersectionAt(index);
        String streetName;
        if (intersectionName != null) {
            streetName = intersectionName.getString();
        } else {
            streetName = "";
        }
        sdkAddrId id = engine.getDbFinder().GetSelectedAddress();
        WCharPointer cityName = engine.getDbFinder().GetAddressCity(id);
        String inCityName;
        if (cityName != null) {
            inCityName = cityName.getString();
        } else {
            inCityName = "";
        }
        IntPointer x = new IntPointer();
        IntPointer y = new IntPointer();
        engine.getDbFinder().GetIntersectionPt(index, x, y);
        LocationCoordinate coord = new LocationCoordinate(x.get(), y.get());
        return new PolnavIntersectionData(streetName, inCityName, coord);
    }

    public void setDrawItinerary(boolean waypoint, boolean trailer, boolean motor) {
        engine.getConfigManager().SetDrawItinerary(waypoint, trailer, motor);
    }

    public void setNmeaFile(String fullFilepath) {
        engine.getNaviEngine().PlayNMEACommand(new WCharPointer(fullFilepath));
    }

    /**
     * The speed is stored even when the speed line is off, and in that case the engine gets -1
     * instead. getCurrentSpeed and getNaviMatrix read the stored value.
     */
    public void setSolvinoSpeed(int speed) {

        speedOverride = speed;

        if (dataHelper.isSpeedLineEnabled()) {
            engine.getNaviEngine().SetSolvinoSpeed(speed);
        } else {
            engine.getNaviEngine().SetSolvinoSpeed(-1);
        }
    }

    public float getZoomScale() {
        return engine.getMapViewPanel().GetZoomScale();
    }

    public int getDisplayCount() {
        return ftsSearch.getDisplayCount();
    }

    /**
     * Priority types other than 0 and 1 are rewritten to 1 on the caller's own object. Each avoid
     * flag is inverted into an allow flag, so avoiding highways passes false for highways.
     */
    public void setRoutePlanOption(RoutePlanOptionData option) {
        int tmpRouteMethod = option.getPriorityType();
        if (tmpRouteMethod != 0 && tmpRouteMethod != 1) {
            option.setPriorityType(1);
        }

        engine.setRouteOptions(0, option.getPriorityType(), !option.isAvoidHighway(),
                !option.isAvoidTollway(), !option.isAvoidTrail(), true,
                !option.isAvoidFerry(), true, true);
    }

    /**
     * Reverses setRoutePlanOption by negating the allow flags back into avoid flags; the trail
     * flag is read from IsAllowMinorRoad.
     */
    public RoutePlanOptionData getRoutePlanOption() {
        RoutePlanOptionData result = new RoutePlanOptionData();
        result.setPriorityType(engine.getRoutePlanner().GetRouteMethod());
        result.setAvoidOption(!engine.getRoutePlanner().IsAllowHighway(), !engine.getRoutePlanner().IsAllowTollway(),
                !engine.getRoutePlanner().IsAllowMinorRoad(), !engine.getRoutePlanner().IsAllowFerry());

        return result;
    }

    public boolean isDayMode() {
        return engine.getConfigManager().IsDayMode();
    }

    public void setDayNightMode(int config) {
        engine.getConfigManager().SetDayNightMode(config);
    }

    public void setUnitDistance(int unit) {
        engine.getConfigManager().SetUnitDistance(unit);
    }

    public void setUnitTime(int format) {
        engine.getConfigManager().SetUnitTime(format);
    }

    /**
     * Only config 1 enables NMEA on the launcher; every other value disables it.
     */
    public void setNightModeOption(int config) {
        if (config == 1) {
            PolnavManager.launcher.setNmeaEnabled(true);
        } else {
            PolnavManager.launcher.setNmeaEnabled(false);
        }
    }

    /**
     * Returns the live list that init built, not a copy; it is null before init or when the engine
     * reported no codes.
     */
    public ArrayList<FtsRegionData> getFtsRegions() {
        return ftsRegions;
    }

    public boolean isRegionInstalled(int mapIndex) {
        return engine.isRegionInstalled(mapIndex);
    }

    public boolean isRegionAvailable(int mapIndex) {
        return engine.isRegionAvailable(mapIndex);
    }

    public boolean isRegionDownloaded(int mapIndex) {
        return engine.isRegionDownloaded(mapIndex);
    }

    public void setGhostCarEnabled(boolean enabled) {
        engine.getConfigManager().SetGhostCarEnable(enabled);
    }

    public void setDistancePenaltyOnClosedRoad(int distanceMeter) {
        engine.getConfigManager().SetSolvinoDistancePenaltyOnClosedRoad(distanceMeter);
    }

    public int getDistancePenaltyOnClosedRoad() {
        return engine.getConfigManager().GetSolvinoDistancePenaltyOnClosedRoad();
    }

    /**
     * Values outside 0 to 4, such as 7 or -1, fall back to 0.
     */
    public void setSpeedCameraDistance(int distanceType) {
        if ((distanceType > 4) || (distanceType < 0)) {
            distanceType = 0;
        }
        engine.getConfigManager().SetSpeedCameraDistance(distanceType);
    }

    public void setStreetTextRatio(float ratio) {
        engine.getConfigManager().SetStreetTextRatio(ratio);
    }

    /**
     * Takes effect only when a route exists and simulation is not already running; otherwise the
     * call is ignored.
     */
    public void setSimulateSpeed(int speedKph) {
        boolean canSetSimulateSpeed = (engine.getRoutePlanner().HasRoute() && !engine.getNaviEngine().IsSimulate());
        if (canSetSimulateSpeed) {
            engine.getConfigManager().SetSimulateNaviCarSpeed(speedKph);
            engine.refreshSimulation(0);
        }
    }

    /**
     * null passes a null array and a count of 0. Otherwise the list is copied into a native int
     * array of the same length, and a null element throws when it is unboxed.
     */
    public void setPoiCategories(ArrayList<Integer> cates) {
        if (cates == null) {
            engine.getConfigManager().SetShowPOICategoryArray(null, 0);
        } else {
            int[] nCategoryNums = new int[cates.size()];
            for (int cnt = 0; cnt < cates.size(); cnt++) {
                nCategoryNums[cnt] = cates.get(cnt).intValue();
            }
            IntPointer nCategoryNumsPtr = new IntPointer(nCategoryNums);
            engine.getConfigManager().SetShowPOICategoryArray(nCategoryNumsPtr, cates.size());
        }
    }

    /**
     * Rebuilding the search also clears lastQueryText, so the next query runs again with the new
     * type.
     */
    public void setQueryType(int type) {
        queryType = type;
        refreshFtsSearch();
    }

    /**
     * Resets the engine planner and forgets the origin and vias recorded by planRoute.
     */
    public void resetRoute() {
        engine.getRoutePlanner().Reset();
        routeOrigin = null;
        routeVias = null;
    }

    public void setRepeatSimulate(boolean enable) {
        engine.getConfigManager().SetRepeatSimulate(enable);
    }

    public LocationCoordinate toCoordinate(Point point) {
        Point pt = engine.screenToCoordinate(point.x, point.y);
        return new LocationCoordinate(pt.x, pt.y);
    }

    /**
     * Country names fall back to the code as elsewhere, and every lookup uses the point as integer
     * X/Y.
     */
    public GeoCodeResponseData reverseGeocode(LocationCoordinate point) {
        Point pt = new Point(point.getLongitude(), point.getLatitude());
        String countryCode = engine.getCountryCode(pt);
        String tmp = dataHelper.getCountryName(countryCode);
        String country = tmp.length() == 0 ? countryCode : tmp;
        tmp = dataHelper.getCountryLocalName(countryCode);
        String countryLocal = tmp.length() == 0 ? countryCode : tmp;
        String streetName = engine.getStreetName(pt);
        String cityName = engine.getCityName(pt);
        String streetNum = engine.getStreetNumber(pt);
        return new GeoCodeResponseData(country, countryLocal, streetName, cityName, streetNum);
    }

    /**
     * Modes 0 to 2 lock the map and set heading states 2, 1 and 0, in reverse order. Mode 3 only
     * unlocks and keeps the last heading state. Any other value changes nothing but still triggers
     * the redraw.
     */
    public void setVehicleHeadingMode(int mode) {
        switch (mode) {
            case 0:
                engine.getMapViewPanel().SetLock(true);
                engine.getConfigManager().SetVehicleHeadingState(2);
                break;
            case 1:
                engine.getMapViewPanel().SetLock(true);
                engine.getConfigManager().SetVehicleHeadingState(1);
                break;
            case 2:
                engine.getMapViewPanel().SetLock(true);
                engine.getConfigManager().SetVehicleHeadingState(0);
                break;
            case 3:
                engine.getMapViewPanel().SetLock(false);
                break;
        }
        engine.redraw();
    }

    // the externally supplied speed replaces the GPS speed when enabled
    private double getCurrentSpeed() {
        // The engine speed is rounded up, so 42.1 becomes 43. The override replaces it only while
        // the speed line is enabled, the position is GPS-derived, and a value other than -1 has
        // been set.
        double speed = Math.ceil(engine.getNaviEngine().GetCurrentSpeed());
        if (dataHelper.isSpeedLineEnabled() && isGpsDerived()) {
            if (speedOverride != -1) speed = speedOverride;
        }
        return speed;
    }

    private boolean isGpsDerived() {
        if (engine.getNaviEngine().IsGPSDerived()) {
            return true;
        } else {
            return false;
        }
    }

    public int getMapRotate() {
        return engine.getMapViewPanel().GetRotate();
    }


    public int getTurnInfoCount() {
        return engine.getNaviEngine().GetRoutePlanner().GetTurnInfoCount();
    }

    public Point toScreenPoint(LocationCoordinate point) {
        Point scrPt = engine.coordinateToScreen(point.getLongitude(), point.getLatitude());
        return scrPt;
    }

    /**
     * Returns 0 for a null coordinate. Without categories the engine is queried with zeros and
     * null; otherwise the search is limited to the given category list.
     */
    public int findNearestObject(LocationCoordinate coord, ArrayList<Integer> selections) {
        if (coord == null) return 0;

        if (selections == null) {
            return engine.findNearestObject(0, 0, 0, coord.getLongitude(), coord.getLatitude(), null);
        }
        return engine.findNearestObjectByCategories(coord , selections);
    }
}
