/*
 * Wraps the navigation engine behind one facade. A lazily created single instance holds the
 * application context and forwards calls to NaviController.getInstance(context), looking it up
 * again on every call. init checks the uuid, phone ID and motor cc value, then writes them and the
 * map warranties into static fields on PolnavManager. It also prepares the data folder before
 * calling NaviController.init. The shell keeps only two pieces of its own state, the motor cc
 * value and whether init has succeeded, and only init reads the latter. The int constants define
 * modes, options, result codes and POI category codes as plain ints.
 */
package com.dorritec.polnav.noodoesdk.shell;

import android.content.Context;
import android.graphics.Point;

import com.dorritec.polnav.noodoesdk.gps.NaviController;
import com.dorritec.polnav.noodoesdk.gps.PolnavManager;

import java.io.File;
import java.util.ArrayList;

public class PolnavSDKShell {
    public static final String SDK_VERSION = "20180717";

    /**
     * Warranty status codes: two non-negative states and -1 for a status that is not known.
     */
    public static final int MAP_STATUS_UNDER_WARRANTY = 0;
    public static final int MAP_STATUS_WARRANTY_EXPIRED = 1;
    public static final int MAP_STATUS_UNKNOWN = -1;

    public static final int TIME_FORMAT_MODE_24HR = 0;
    public static final int TIME_FORMAT_MODE_12HR = 1;

    public static final int DISTANCE_UNIT_MODE_KM_M = 0;
    public static final int DISTANCE_UNIT_MODE_MILE_FEET = 1;
    public static final int DISTANCE_UNIT_MODE_MILE_YARD = 2;

    /**
     * Map view modes: values 0 to 2 are navigation views that differ in orientation and dimension,
     * and 3 is the plain map view; changeMapMode forwards whatever int it gets without checking it
     * against these.
     */
    public static final int MAP_MODE_NAVIVIEW_HEADING_UP_3D = 0;
    public static final int MAP_MODE_NAVIVIEW_HEADING_UP_2D = 1;
    public static final int MAP_MODE_NAVIVIEW_NORTH_UP_2D = 2;
    public static final int MAP_MODE_MAPVIEW = 3;

    public static final int DAY_NIGHT_MODE_AUTO = 0;
    public static final int DAY_NIGHT_MODE_DAY = 1;
    public static final int DAY_NIGHT_MODE_NIGHT = 2;

    /**
     * Alert distance choices: 0 leaves the distance automatic and 1 to 4 select fixed distances in
     * rising order.
     */
    public static final int SPEED_CAMERA_ALERT_DISTANCE_AUTO = 0;
    public static final int SPEED_CAMERA_ALERT_DISTANCE_300M = 1;
    public static final int SPEED_CAMERA_ALERT_DISTANCE_500M = 2;
    public static final int SPEED_CAMERA_ALERT_DISTANCE_800M = 3;
    public static final int SPEED_CAMERA_ALERT_DISTANCE_1KM = 4;

    public static final int ROUTE_PRIORITY_DISTANCE_FIRST = 0;
    public static final int ROUTE_PRIORITY_TIME_FIRST = 1;

    /**
     * View kinds for image capture requests, numbered 0 to 5 with no gaps.
     */
    public static final int CAPTURE_NAVI_VIEW_2D = 0;
    public static final int CAPTURE_NAVI_VIEW_3D = 1;
    public static final int CAPTURE_JUNCTION_VIEW_2D = 2;
    public static final int CAPTURE_JUNCTION_VIEW_3D = 3;
    public static final int CAPTURE_BEST_FIT = 4;
    public static final int CAPTURE_LOCATION_VIEW = 5;

    public static final int FTS_SORT_OPTION_DEFAULT = 0;
    public static final int FTS_SORT_OPTION_DISTANCE = 1;

    public static final int LOCATION_MODE_POLNAV_DEFAULT = 0;
    public static final int LOCATION_MODE_AUTO_MIX = 1;

    /**
     * Result codes of init. The shell itself returns the uuid, phone ID, cc value and folder
     * errors, and returns SDK_INIT_SUCCESS directly once initialized. Any other code comes back
     * unchanged from NaviController.init, and only SDK_INIT_SUCCESS marks the shell initialized.
     */
    public static final int SDK_INIT_ERROR_NO_MAP = 0x67;
    public static final int SDK_INIT_ERROR_VIRTUAL_MEMORY_NOT_ENOUGH = 0x66;
    public static final int SDK_INIT_ERROR_MOTER_CC_VALUE = 0x62;
    public static final int SDK_INIT_ERROR_WRITE_PROTECT = 0x64;
    public static final int SDK_INIT_ERROR_POLNAVMOBILE_FOLDER_NOT_EXIST = 0x63;
    public static final int SDK_INIT_ERROR_UUID_NULL = 0x60;
    public static final int SDK_INIT_ERROR_PHONEID_NULL = 0x61;
    public static final int SDK_INIT_SUCCESS = 0x6D;


    /**
     * POI category codes. They are not listed in ascending order here (0x44 comes before 0x41, and
     * 0x56 before 0x55), so check every existing value when adding a code to avoid clashes.
     */
    public static final int POI_CATEGORY_RAILWAY_STATION = 0x11;
    public static final int POI_CATEGORY_AIRPORT = 0x12;
    public static final int POI_CATEGORY_BUS_STATION = 0x13;
    public static final int POI_CATEGORY_FERRY_TERMINAL = 0x14;
    public static final int POI_CATEGORY_PARKING_REST_AREA = 0x15;
    public static final int POI_CATEGORY_CAR_RENTAL = 0x16;
    public static final int POI_CATEGORY_CAR_REPAIR = 0x17;
    public static final int POI_CATEGORY_AUTO_DEALER = 0x18;
    public static final int POI_CATEGORY_GAS_STATION = 0x19;
    public static final int POI_CATEGORY_BORDER_CROSS = 0x1a;
    public static final int POI_CATEGORY_KYMCO = 0x1b;
    public static final int POI_CATEGORY_SHOP = 0x21;
    public static final int POI_CATEGORY_GROCERY_STORE = 0x22;
    public static final int POI_CATEGORY_PHARMACY = 0x23;
    public static final int POI_CATEGORY_BOOK_STORE = 0x24;
    public static final int POI_CATEGORY_SPORT_GOODS = 0x25;
    public static final int POI_CATEGORY_SPORT_CENTER = 0x31;
    public static final int POI_CATEGORY_STADIUM_SPORT_CLUB = 0x32;
    public static final int POI_CATEGORY_ICE_SKATING_RINK = 0x33;
    public static final int POI_CATEGORY_BOWLING = 0x34;
    public static final int POI_CATEGORY_GOLF_COURSE = 0x35;
    public static final int POI_CATEGORY_SPORT_AIRPORT = 0x36;
    public static final int POI_CATEGORY_MARINA = 0x37;
    public static final int POI_CATEGORY_AUTOCLUB = 0x38;
    public static final int POI_CATEGORY_BAR_PUB_NIGHT_CLUB = 0x44;
    public static final int POI_CATEGORY_CASINO = 0x41;
    public static final int POI_CATEGORY_PERFORM_ART = 0x42;
    public static final int POI_CATEGORY_MOVIE_THEATER = 0x43;
    public static final int POI_CATEGORY_WINERY = 0x56;
    public static final int POI_CATEGORY_PARK = 0x57;
    public static final int POI_CATEGORY_SKI_RESORT = 0x55;
    public static final int POI_CATEGORY_MUSEUM_MONUMENT = 0x51;
    public static final int POI_CATEGORY_AMUSEMENT_PARK = 0x52;
    public static final int POI_CATEGORY_TOURIST_ATTRATION = 0x53;
    public static final int POI_CATEGORY_TOURIST_INFO = 0x54;
    public static final int POI_CATEGORY_RESTAURANT = 0x61;
    public static final int POI_CATEGORY_COFFEESHOP = 0x62;
    public static final int POI_CATEGORY_COMMUNITY_CENTER = 0x71;
    public static final int POI_CATEGORY_CITY_HALL = 0x72;
    public static final int POI_CATEGORY_COUNCIL = 0x73;
    public static final int POI_CATEGORY_COURT_HOUSE = 0x74;
    public static final int POI_CATEGORY_EMBASSY = 0x75;
    public static final int POI_CATEGORY_EXHIBITION_CENTER = 0x79;
    public static final int POI_CATEGORY_RELIGION = 0x7A;
    public static final int POI_CATEGORY_INDUSTRIAL_ZONE = 0x7B;
    public static final int POI_CATEGORY_SETTLEMENT_ZONE = 0x7C;
    public static final int POI_CATEGORY_HIGH_EDUCATION = 0x76;
    public static final int POI_CATEGORY_SCHOOL = 0x77;
    public static final int POI_CATEGORY_LIBRARY = 0x78;
    public static final int POI_CATEGORY_HOTEL_MOTEL = 0x91;
    public static final int POI_CATEGORY_GUEST_HOUSE = 0x92;
    public static final int POI_CATEGORY_HOSPITAL_CLINIC = 0x81;
    public static final int POI_CATEGORY_POLICE_STATION = 0x82;
    public static final int POI_CATEGORY_POST_OFFICE = 0xA1;
    public static final int POI_CATEGORY_BUSINESS = 0xA2;
    public static final int POI_CATEGORY_BANK = 0xA3;
    public static final int POI_CATEGORY_ATM = 0xA4;
    public static final int POI_CATEGORY_MEDICALSERVICE = 0xA5;
    public static final int POI_CATEGORY_COMMON_SERVICE = 0xA6;

    /**
     * Filled on the first getInstance call and never replaced or cleared afterwards, not even by
     * exit.
     */
    private static PolnavSDKShell instance;
    /**
     * Used only as the argument for looking up the NaviController singleton in each method.
     */
    private Context context;
    /**
     * Engine size sent to NaviController.setMotorMode and NaviController.init; 0 means car mode,
     * as changeToCarMode sets it, and positive values mean motor mode.
     */
    private int motorCCValue = 0;
    /**
     * Becomes true only when NaviController.init returns SDK_INIT_SUCCESS; once true, later init
     * calls that pass the argument checks return success without applying anything again.
     */
    private boolean initialized = false;

    /**
     * Private, so getInstance is the only way to obtain the shell. Keeping getApplicationContext
     * rather than the given context stops the long-lived singleton from holding on to an Activity.
     */
    private PolnavSDKShell(Context context) {
        this.context = context.getApplicationContext();
        initialized = false;
    }

    /**
     * Creates the instance only when none exists. The context passed on later calls is ignored, so
     * the first caller's application context is the one used for every NaviController lookup.
     */
    public static PolnavSDKShell getInstance(Context context) {
        if (instance == null) {
            instance = new PolnavSDKShell(context);
        }

        return instance;
    }

    /**
     * The add and remove listener methods all forward to NaviController, which keeps the listener
     * collections; the shell stores no listeners itself.
     */
    public void addCaptureNaviImageListener(ICaptureNaviImageListener listener) {
        NaviController.getInstance(context).addCaptureListener(listener);
    }

    public void addFtsResponseListener(IFtsResponseListener listener) {
        NaviController.getInstance(context).addFtsListener(listener);
    }

    public void addLicenseListener(ILicenseListener listener) {
        NaviController.getInstance(context).addLicenseListener(listener);
    }

    public void addRouteListener(IRouteListener listener) {
        NaviController.getInstance(context).addRouteListener(listener);
    }

    public boolean canRoute(LocationCoordinate coordinate) {
        return NaviController.getInstance(context).canRoute(coordinate);
    }

    /**
     * Clears the route by calling resetRoute on the controller; the shell's own state is not
     * touched.
     */
    public void cancelRoute() {
        NaviController.getInstance(context).resetRoute();
    }

    /**
     * Passes all twelve arguments to requestCaptureView in the same order. viewMode, rotateAngle,
     * mapScale and textRatio are not range-checked here.
     */
    public void captureLocationView(LocationCoordinate coordinate, int viewMode, boolean showRoute, boolean showPoi, boolean showStreetName, boolean showCarIcon, boolean showSpeedCamera, boolean showDestination, int rotateAngle, float mapScale, float textRatio, boolean dayMode) {
        NaviController.getInstance(context).requestCaptureView(coordinate, viewMode, showRoute, showPoi, showStreetName, showCarIcon, showSpeedCamera, showDestination, rotateAngle, mapScale, textRatio, dayMode);
    }

    public void captureNaviImage(CaptureNaviImageRequestData requestData) {
        NaviController.getInstance(context).requestCapture(requestData);
    }

    /**
     * The option is forwarded as is to setQueryType; the FTS_SORT_OPTION constants hold 0 for
     * default and 1 for distance.
     */
    public void changeFtsSortOption(int sortOption) {
        NaviController.getInstance(context).setQueryType(sortOption);
    }

    public void changeMapMode(int mapMode) {
        NaviController.getInstance(context).setVehicleHeadingMode(mapMode);
    }

    /**
     * Accepts only positive values. For example, 125 is stored, sent to setMotorMode and returns
     * true, while 0 or -50 return false and leave both the stored value and the controller
     * unchanged. Use changeToCarMode to go back to 0.
     */
    public boolean changeMotorCCValue(int ccValue) {
        if (ccValue > 0) {
            motorCCValue = ccValue;
            NaviController.getInstance(context).setMotorMode(motorCCValue);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets the stored value before sending it, so motorCCValue and the controller receive the
     * same 0.
     */
    public void changeToCarMode() {
        motorCCValue = 0;
        NaviController.getInstance(context).setMotorMode(motorCCValue);
    }

    /**
     * The destination and waypoint list are handed to planRoute unchanged; the shell does not copy
     * or check the list.
     */
    public void doRoute(LocationCoordinate destination, ArrayList<LocationCoordinate> wayPoints) {
        NaviController.getInstance(context).planRoute(destination, wayPoints);
    }

    /**
     * Only stops graphics on the controller. The singleton and the initialized flag stay set, so a
     * later init with valid arguments returns success without calling NaviController.init again.
     */
    public void exit() {
        NaviController.getInstance(context).stopGraphics();
    }

    public void ftsRequest(String keyword) {
        NaviController.getInstance(context).queryFts(keyword);
    }

    /**
     * Returns the controller's zoom scale; this is the float that moveToDeviceCenter and
     * captureLocationView take as mapScale.
     */
    public float getCurrentMapScale() {
        return NaviController.getInstance(context).getZoomScale();
    }

    /**
     * Converts a coordinate to a screen point with the one-argument toScreenPoint;
     * getLocationCoordinate calls toCoordinate for the opposite conversion.
     */
    public Point getDevPoint(LocationCoordinate coordinate) {
        return NaviController.getInstance(context).toScreenPoint(coordinate);
    }

    public ArrayList<DeviceValidInstalledMapInfoData> getDeviceValidInstalledMapInfoDataList() {
        return NaviController.getInstance(context).getInstalledMapInfos();
    }

    public ArrayList<DeviceValidInstalledVoiceInfoData> getDeviceValidInstalledVoiceInfoDataList() {
        return NaviController.getInstance(context).getInstalledVoiceInfos();
    }

    /**
     * Selects the FTS address at index through selectFtsAddress and returns that call's int
     * result; intersection entries are then read by index through getFtsIntersectionData.
     */
    public int getFtsIntersectionCount(int index) {
        return NaviController.getInstance(context).selectFtsAddress(index);
    }

    public PolnavIntersectionData getFtsIntersectionData(int index) {
        return NaviController.getInstance(context).getIntersectionAt(index);
    }

    public ArrayList<FtsRegionData> getFtsRegionList() {
        return NaviController.getInstance(context).getFtsRegions();
    }

    /**
     * Count comes from getDisplayCount; entries are read one at a time through
     * getFtsResultData(index).
     */
    public int getFtsResultCount() {
        return NaviController.getInstance(context).getDisplayCount();
    }

    public FtsResultData getFtsResultData(int index) {
        return NaviController.getInstance(context).getFtsResult(index);
    }

    public LocationCoordinate getLocationCoordinate(Point point) {
        return NaviController.getInstance(context).toCoordinate(point);
    }

    public int getMMTPenaltyOnClosedRoad() {
        return NaviController.getInstance(context).getDistancePenaltyOnClosedRoad();
    }

    public String getMapFileServerURL(String mapName) {
        return NaviController.getInstance(context).toRegionKey(mapName);
    }

    public int getMapRotateAngle() {
        return NaviController.getInstance(context).getMapRotate();
    }

    public int getMotorClosedPromptVoicePeriod() {
        return NaviController.getInstance(context).getMotorClosedPromptPeriod();
    }

    /**
     * Two calls in a fixed order on the same controller: the speed is set first, then the matrix
     * is read, so the returned data is fetched after the new speed is in place.
     */
    public NaviMatrixData getNaviMatrixData(int speed) {
        NaviController.getInstance(context).setSolvinoSpeed(speed);
        return NaviController.getInstance(context).getNaviMatrix();
    }

    /**
     * Returns the int from findNearestObject for the given point and category codes; individual
     * POIs are then read by index through getPoiDataInList.
     */
    public int getNearByPoiListCount(LocationCoordinate coordinate, ArrayList<Integer> categories) {
        return NaviController.getInstance(context).findNearestObject(coordinate, categories);
    }

    public PolnavPoiData getPoiDataInList(int index) {
        return NaviController.getInstance(context).getPoiAt(index);
    }

    public ArrayList<PolnavServerMapInfoData> getPolnavServerMapInfoDataList() {
        return NaviController.getInstance(context).getServerMapInfos();
    }

    public ArrayList<PolnavServerProductInfoData> getPolnavServerProductInfoDataList() {
        return NaviController.getInstance(context).getServerProductInfos();
    }

    public ArrayList<PolnavServerVoiceInfoData> getPolnavServerVoiceInfoDataList() {
        return NaviController.getInstance(context).getServerVoiceInfos();
    }

    /**
     * Reads the controller's current option object; changes are sent back through
     * setRoutePlanOption.
     */
    public RoutePlanOptionData getRoutePlanOptionData() {
        return NaviController.getInstance(context).getRoutePlanOption();
    }

    /**
     * Count and entries of the multi-POI selection come from getSelectedPoiCount and
     * getSelectedPoi(index) on the same controller.
     */
    public int getSelectMultiPoiCount() {
        return NaviController.getInstance(context).getSelectedPoiCount();
    }

    public PolnavPoiData getSelectMultiPoiDataInList(int index) {
        return NaviController.getInstance(context).getSelectedPoi(index);
    }

    public PolnavPointRecord getSelectPointInfo() {
        return NaviController.getInstance(context).getSelectedPoint();
    }

    public TurnInfoData getTurnInfo(int index) {
        return NaviController.getInstance(context).getTurnInfo(index);
    }

    public int getTurnInfoCount() {
        return NaviController.getInstance(context).getTurnInfoCount();
    }

    public String getVoiceFileServerURL() {
        return NaviController.getInstance(context).getCurrentRegionName();
    }

    public boolean hasRoute() {
        return NaviController.getInstance(context).hasRoute();
    }

    /**
     * Checks run in a fixed order, each returning its own code. A null or empty uuid gives
     * SDK_INIT_ERROR_UUID_NULL, then a null or empty phoneId gives SDK_INIT_ERROR_PHONEID_NULL,
     * then ccValue <= 0 gives SDK_INIT_ERROR_MOTER_CC_VALUE, even when the shell is already
     * initialized. Only after these pass does an initialized shell return SDK_INIT_SUCCESS
     * straight away.
     */
    public int init(String polnavDir, String uuid, String phoneId, ArrayList<MapWarrantyData> warranties, int ccValue) {
        if (uuid != null && uuid.length() != 0) {
            if (phoneId != null && phoneId.length() != 0) {
                if (ccValue  <= 0) {
                    return SDK_INIT_ERROR_MOTER_CC_VALUE;
                } else if (!initialized) {
                    // Use the given folder and drop its stale user config
                    if (polnavDir !=null && polnavDir.length() > 0) {
                        // A null or empty polnavDir skips this block, leaving
                        // PolnavManager.polnavDir at its previous value. Otherwise the static path
                        // is set before the existence check, so a missing folder still leaves it
                        // pointing there when the error is returned.
                        PolnavManager.polnavDir = "" + polnavDir;
                        File file = new File(polnavDir);
                        if (file.exists() == false) {
                            return SDK_INIT_ERROR_POLNAVMOBILE_FOLDER_NOT_EXIST;
                        }

                        // Plain string concatenation, so polnavDir must end with a path separator.
                        // For example, "/sdcard/Polnav/" gives "/sdcard/Polnav/Config/User.ini",
                        // while "/sdcard/Polnav" would give "/sdcard/PolnavConfig/User.ini".
                        polnavDir += "Config/";
                        file = new File(polnavDir + "User.ini");
                        if (file.exists()) {
                            // The result of delete is ignored, so a file that cannot be removed
                            // does not stop init.
                            file.delete();
                        }
                    }

                    // These statics are written on every attempt that reaches this point,
                    // including attempts where NaviController.init then fails. The warranties list
                    // is stored by reference.
                    PolnavManager.uuid = uuid;
                    PolnavManager.phoneId = phoneId;
                    PolnavManager.mapWarranties = warranties;
                    motorCCValue = ccValue;
                    // Whatever code NaviController.init returns is passed back unchanged. Because
                    // only SDK_INIT_SUCCESS sets initialized, a failed attempt can be retried.
                    int init = NaviController.getInstance(context).init(motorCCValue);
                    if(init == SDK_INIT_SUCCESS)
                    {
                        initialized = true;
                    }
                    return init;
                } else {
                    return SDK_INIT_SUCCESS;
                }
            } else {
                return SDK_INIT_ERROR_PHONEID_NULL;
            }
        } else {
            return SDK_INIT_ERROR_UUID_NULL;
        }
    }

    /**
     * The four key parts go to installLicense in the same order.
     */
    public void installLicenseKey(String first, String second, String third, String fourth) {
        NaviController.getInstance(context).installLicense(first, second, third, fourth);
    }

    public boolean isCurrentTimeDayStatus() {
        return NaviController.getInstance(context).isDayModeForceAuto();
    }

    public boolean isSimulate() {
        return NaviController.getInstance(context).isSimulate();
    }

    public boolean isSimulatePause() {
        return NaviController.getInstance(context).isSimulatePaused();
    }

    public GeoCodeResponseData mapGeoCodeSearchRequest(LocationCoordinate coordinate) {
        return NaviController.getInstance(context).reverseGeocode(coordinate);
    }

    public boolean mapIsDayMode() {
        return NaviController.getInstance(context).isDayMode();
    }

    public void mapZoomIn() {
        NaviController.getInstance(context).zoomIn();
    }

    public void mapZoomOut() {
        NaviController.getInstance(context).zoomOut();
    }

    /**
     * Centers on the coordinate with the given scale and rotation in one call to centerMap.
     */
    public void moveToDeviceCenter(LocationCoordinate coordinate, float mapScale, int rotateAngle) {
        NaviController.getInstance(context).centerMap(coordinate, mapScale, rotateAngle);
    }

    /**
     * Offsets are forwarded unchanged to the controller's panMap.
     */
    public void panMap(int dx, int dy) {
        NaviController.getInstance(context).panMap(dx, dy);
    }

    public void pauseSimulate() {
        NaviController.getInstance(context).pauseDemo();
    }

    public void promptMotorClosedVoice() {
        NaviController.getInstance(context).promptMotorClosedVoice();
    }

    public void removeCaptureNaviImageListener(ICaptureNaviImageListener listener) {
        NaviController.getInstance(context).removeCaptureListener(listener);
    }

    public void removeFtsResponseListener(IFtsResponseListener listener) {
        NaviController.getInstance(context).removeFtsListener(listener);
    }

    public void removeLicenseListener(ILicenseListener listener) {
        NaviController.getInstance(context).removeLicenseListener(listener);
    }

    public void removeRouteListener(IRouteListener listener) {
        NaviController.getInstance(context).removeRouteListener(listener);
    }

    public void resumeSimulate() {
        NaviController.getInstance(context).resumeDemo();
    }

    public void selectFtsRegion(int index) {
        NaviController.getInstance(context).selectCountry(index);
    }

    public void setDayNightMode(int mode) {
        NaviController.getInstance(context).setDayNightMode(mode);
    }

    public void setGPSListenerEnable(boolean enabled) {
        NaviController.getInstance(context).setDayModeEnabled(enabled);
    }

    public void setGhostCarEnable(boolean enabled) {
        NaviController.getInstance(context).setGhostCarEnabled(enabled);
    }

    public void setLocationMode(int mode) {
        NaviController.getInstance(context).setNightModeOption(mode);
    }

    public void setMMTPenaltyOnClosedRoad(int penalty) {
        NaviController.getInstance(context).setDistancePenaltyOnClosedRoad(penalty);
    }

    public void setMapDrawItinerary(boolean first, boolean second, boolean third) {
        NaviController.getInstance(context).setDrawItinerary(first, second, third);
    }

    public void setMapStreetTextRatio(float ratio) {
        NaviController.getInstance(context).setStreetTextRatio(ratio);
    }

    public void setMotorClosedPromptVoicePeriod(int period) {
        NaviController.getInstance(context).setMotorClosedPromptPeriod(period);
    }

    /**
     * The category list is forwarded as given; the POI_CATEGORY constants are the int codes
     * defined for it.
     */
    public void setPoiShowOnMap(ArrayList<Integer> categories) {
        NaviController.getInstance(context).setPoiCategories(categories);
    }

    public void setRepeatSimulateNavi(boolean repeat) {
        NaviController.getInstance(context).setRepeatSimulate(repeat);
    }

    /**
     * Sends the option object to the controller; the object returned by getRoutePlanOptionData can
     * be edited and passed back here.
     */
    public void setRoutePlanOption(RoutePlanOptionData option) {
        NaviController.getInstance(context).setRoutePlanOption(option);
    }


    public void setSpeedCameraDistance(int distance) {
        NaviController.getInstance(context).setSpeedCameraDistance(distance);
    }

    public void setTimeFormat(int format) {
        NaviController.getInstance(context).setUnitTime(format);
    }

    /**
     * Always returns true; the unit is forwarded without checking it against the
     * DISTANCE_UNIT_MODE constants.
     */
    public boolean setUnitDistance(int unit) {
        NaviController.getInstance(context).setUnitDistance(unit);
        return true;
    }

    /**
     * Returns the controller's own result for the language string.
     */
    public boolean setVoiceLanguage(String language) {
        return NaviController.getInstance(context).setVoiceLanguage(language);
    }

    /**
     * Inverts the flag: mute true calls setEngineEnabled(false), and mute false calls
     * setEngineEnabled(true).
     */
    public void setVoiceMute(boolean mute) {
        NaviController.getInstance(context).setEngineEnabled(!mute);
    }

    /**
     * The two opposite corners are passed to fitBoundingBox in the order given.
     */
    public void showBestFitViewByBBox(LocationCoordinate corner, LocationCoordinate oppositeCorner) {
        NaviController.getInstance(context).fitBoundingBox(corner, oppositeCorner);
    }

    public void showBestfitView(float ratio) {
        NaviController.getInstance(context).fitMapToRoute(ratio);
    }

    /**
     * Hands the log path to setNmeaFile; stopPlayNMEALog calls clearNmeaCommand.
     */
    public void startPlayNMEALog(String logPath) {
        NaviController.getInstance(context).setNmeaFile(logPath);
    }

    public void startSimulate(int speed) {
        NaviController.getInstance(context).setSimulateSpeed(speed);
    }

    public void stopPlayNMEALog() {
        NaviController.getInstance(context).clearNmeaCommand();
    }

    public void stopSimulate() {
        NaviController.getInstance(context).startNavi();
    }

    /**
     * Uses the toScreenPoint overload that also takes an image key, unlike getDevPoint, which uses
     * the one-argument overload.
     */
    public Point transformLocationToCapturedImagePosition(String imageKey, LocationCoordinate coordinate) {
        return NaviController.getInstance(context).toScreenPoint(imageKey, coordinate);
    }

    /**
     * Triggers notifyProductVoiceUpdate on the controller and returns nothing; any results are
     * read through the server info list getters.
     */
    public void updateProductMapVoiceInfo() {
        NaviController.getInstance(context).notifyProductVoiceUpdate();
    }
}
