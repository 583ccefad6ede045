/*
 * Adapts the map SDK's navigation data to the generic generator pipeline in AbstractGenerator, and
 * renders turn images through a PolnavImageGenerator. A route is requested on the main thread in
 * onPrepared. When the SDK reports that the route is finished, the full turn list is cached, keyed
 * by junction signature. Each matrix snapshot from generateData then passes through convertToTask,
 * which records the latest trip info and car location that the distance and time getters read. SDK
 * calls made from worker threads are marshalled onto the main looper through getDataInMainThread,
 * which blocks the caller for up to three seconds.
 */
package com.solvino.navigation.polnav;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvino.map.SolvinoMapCommonValueUnitData;
import com.solvino.map.SolvinoMapCountryDriveRuleData;
import com.solvino.map.SolvinoMapNaviMatrixData;
import com.solvino.map.SolvinoMapNextTurnCrossInfoData;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapSpeedCameraData;
import com.solvino.map.SolvinoMapTripInfoData;
import com.solvino.map.SolvinoMapTurnInfoData;
import com.solvino.map.model.AnnotationTurnSymbol;
import com.solvino.navigation.DateTimeUtil;
import com.solvino.navigation.DistanceUnitUtil;
import com.solvino.navigation.FwLanguageKeeper;
import com.solvino.navigation.data.ControlTask;
import com.solvino.navigation.data.LocationLabel;
import com.solvino.navigation.generator.AbstractGenerator;
import com.solvino.navigation.generator.QueueProcessor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public class PolnavGenerator extends
        AbstractGenerator<SolvinoMapNaviMatrixData, SolvinoMapTurnInfoData> implements SolvinoMapSdk.SolvinoMapSdkListener {

    private static final String WAYPOINT_SYMBOL = "turnlist_waypoint";
    private static final String DESTINATION_SYMBOL = "turnlist_destination";
    private static final String TURN_WAYPOINT_PASSED = "turnlist_waypoint";
    private static final String TURN_PREFIX = "turnlist_";
    /**
     * SDK instance used for routing, turn lists and matrix snapshots; SDK calls are posted to
     * mainHandler or run through getDataInMainThread, and this class registers itself as its
     * listener.
     */
    private SolvinoMapSdk solvinoMapSdk;
    /**
     * Maps each junction signature to that junction's position in turnInfoDataList; rebuilt on
     * every route finish and handed to the image generator.
     */
    private Map<String, Integer> junctionSigMap = new HashMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Full turn list of the current route, in SDK order; null until the first route finish
     * rebuilds it.
     */
    private List<SolvinoMapTurnInfoData> turnInfoDataList;
    private int totalJunctionCount = 0;
    /**
     * Destination turn under key -1 and waypoint turns under the index parsed by getWayPointIndex,
     * so the base class can fetch them with getCacheTurnInfo.
     */
    protected Map<Integer, SolvinoMapTurnInfoData> turnInfoMap = new HashMap<>();
    /**
     * Starts at -1, is reset to 0 when a calculation finishes, and holds the last result type
     * reported on arrival.
     */
    private int lastArrive = -1;
    private DistanceUnitUtil distanceUnitUtil;
    private Context mContext;
    /**
     * Set once doRoute has been issued; cancelRoute clears it with compareAndSet so the SDK cancel
     * runs only after a route request.
     */
    private AtomicBoolean doRouteStart = new AtomicBoolean();
    private Location lastLocation;
    private SolvinoMapTripInfoData lastTripInfo;

    public PolnavGenerator(Context context, QueueProcessor queueProcessor, SolvinoMapSdk sdk) {
        super(queueProcessor,new PolnavImageGenerator(sdk, context),context);
        this.solvinoMapSdk = sdk;
        this.mContext = context;
        distanceUnitUtil = new DistanceUnitUtil(context);
    }

    @Override
    protected SolvinoMapTurnInfoData getCacheTurnInfo(int turnIndex) {
        return turnInfoMap.get(turnIndex);
    }

    @Override
    protected boolean isSimulateMode() {
        // The SDK is queried on the main thread; this call blocks the worker thread until the
        // answer arrives or the wait times out.
        Boolean isSimulate = getDataInMainThread(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return solvinoMapSdk.isSimulate();
            }
        });
        // A null result, from a timeout or an exception in the callable, is read as not
        // simulating.
        return isSimulate == null ? false : isSimulate;
    }

    @Override
    protected String getJunctionSig(SolvinoMapTurnInfoData turnInfo) {
        if (turnInfo == null) {
            return null;
        }
        return turnInfo.getSignature();
    }

    @Override
    protected int getBlockCount(SolvinoMapNaviMatrixData data) {
        SolvinoMapCountryDriveRuleData driveRuleData = data.getCountryDriveRuleData();
        SolvinoMapNextTurnCrossInfoData crossInfoData = data.getNextTurnCrossInfoData();
        int blockCount = -1;
        if (crossInfoData != null) {
            Timber.d("nextTurnCrossInfoData " + crossInfoData);
        } else {
           return  blockCount;
        }
        // Right-hand-drive countries report the left cross count and all other rules the right
        // one; with no drive rule the right count is used, and with no cross info the result stays
        // -1.
        if (crossInfoData != null) {
            if (driveRuleData != null
                    && driveRuleData.getDriveRule() == SolvinoMapCountryDriveRuleData.RULE_RHD) {
                blockCount = crossInfoData.getLeftCrossNum();
            } else {
                blockCount = crossInfoData.getRightCrossNum();
            }
        }
        Timber.d("blockCount " + blockCount);
        return blockCount;
    }

    @Override
    protected String getSymbolName(SolvinoMapTurnInfoData turnInfo) {
        String mapName = turnInfo.getTurnSymbolFileName();
        // Strips the list prefix so that, for example, "turnlist_left" becomes "left"; names
        // without the prefix come back unchanged.
        if (mapName.startsWith(TURN_PREFIX)) {
            mapName = mapName.substring(TURN_PREFIX.length());
        }
        return mapName;
    }

    @Override
    protected int getWayPointIndex(SolvinoMapTurnInfoData turnInfo) {
        // Returns -3 for no waypoint, -2 for the bare waypoint symbol, and otherwise the numeric
        // suffix. For example, "turnlist_waypoint3" yields 3, while "turnlist_waypointx" fails to
        // parse and yields -3.
        if (turnInfo == null) {
            return -3;
        }
        String turnName = turnInfo.getTurnSymbolFileName();
        if (turnName.equals(WAYPOINT_SYMBOL)) {
            return -2;
        } else if (turnName.startsWith(TURN_WAYPOINT_PASSED)) {
            try {
                return Integer.parseInt(turnName.substring(TURN_WAYPOINT_PASSED.length()));
            } catch (NumberFormatException exception) {
                Timber.e("error");
                return -3;
            }
        }
        return -3;
    }

    @Override
    protected SolvinoMapTurnInfoData getNextTurnInfo(SolvinoMapNaviMatrixData naviMatrixData) {
        SolvinoMapTurnInfoData turnInfoData = naviMatrixData.getNextTurnInfoData();
        // The image generator is told the signature of the upcoming junction before conversion, so
        // it can match it against the signature map it received at route finish.
        if (imageGenerator instanceof PolnavImageGenerator) {
            ((PolnavImageGenerator) imageGenerator).setNextJunctionSig(getJunctionSig(turnInfoData));
        }
        return convertTurnInfo(turnInfoData);
    }

    private SolvinoMapTurnInfoData convertTurnInfo(SolvinoMapTurnInfoData turnInfoData) {
        if (turnInfoData == null) {
            return null;
        }
        // When the SDK does not number its waypoints, a waypoint turn or a turn with an "unknown"
        // symbol takes the symbol name from the cached route list, found by signature. This relies
        // on getRouteInfoInMainThread having filled turnInfoDataList and junctionSigMap.
        if (!solvinoMapSdk.includeWaypointIndex()
                && (turnInfoData.isWaypoint() || turnInfoData.getTurnSymbolFileName().contains("unknown"))) {
            String sig = turnInfoData.getSignature();
            Timber.d("signature " + sig + " next turn " + turnInfoData.getTurnSymbolFileName());
            int index = junctionSigMap.get(sig);
            SolvinoMapTurnInfoData cacheTurnInfo = turnInfoDataList.get(index);
            Timber.d("new cache turn symbol file name " + cacheTurnInfo.getTurnSymbolFileName());
            // This changes the passed SDK object in place, so the caller receives the same
            // instance with the cached symbol name.
            turnInfoData.setTurnSymbolFileName(cacheTurnInfo.getTurnSymbolFileName());
        }
        return turnInfoData;
    }

    @Override
    protected boolean isWayPoint(SolvinoMapTurnInfoData turnInfo) {
        Timber.d("tunInfo " + turnInfo.getTurnSymbolFileName());
        // Uses contains rather than equals, so both the bare waypoint symbol and numbered waypoint
        // names count as waypoints.
        return turnInfo.getTurnSymbolFileName().contains(WAYPOINT_SYMBOL);
    }

    @Override
    protected boolean isDestination(SolvinoMapTurnInfoData turnInfo) {
        return turnInfo.getTurnSymbolFileName().equals(DESTINATION_SYMBOL);
    }

    @Override
    protected int getJunctionId(SolvinoMapTurnInfoData turnInfo) {
        String sig = turnInfo.getSignature();
        // The junction id is the turn's position in turnInfoDataList; an unknown signature is
        // logged and mapped to 0.
        if (junctionSigMap.containsKey(sig)) {
            return junctionSigMap.get(sig);
        } else {
            Timber.e("Cannot find " + turnInfo.getSignature());
            return 0;
        }
    }

    @Override
    protected SolvinoMapTurnInfoData getNextItrTurnInfo(final int nextIndex) {
        return getDataInMainThread(new Callable<SolvinoMapTurnInfoData>() {
            @Override
            public SolvinoMapTurnInfoData call() throws Exception {
                // Indexes at or past the SDK's current turn count yield null, and a turn that is
                // returned goes through the same waypoint symbol substitution as live turns.
                if (solvinoMapSdk.getTurnInfoCount() > nextIndex) {
                    return convertTurnInfo(solvinoMapSdk.getTurnInfo(nextIndex));
                } else {
                    return null;
                }
            }
        });
    }

    @Override
    protected String getRoadNameInTurnInfo(SolvinoMapTurnInfoData turnInfoData) {
        return turnInfoData.getStreetName();
    }

    @Override
    protected Location getLastLocation() {
        return lastLocation;
    }

    @Override
    protected void onPrepared() {
        // Routing has to start on the main thread, and the listener is registered first so that
        // route callbacks reach this instance.
        mainHandler.post(() -> {
            Timber.d("add routing listener " + solvinoMapSdk);
            solvinoMapSdk.registerSolvinoMapSdkListener(this);
            List<Location> destLocations = new ArrayList<>();
            // The first label is the start and every later label is a destination, in order; for
            // three labels the route goes from label 0 to labels 1 and 2.
            for (int i = 1; i < locationLabels.size(); i++) {
                destLocations.add(locationLabels.get(i).getLocation());
            }
            for (Location loc : destLocations) {
                Timber.d("route to " + loc.getLatitude() + " " + loc.getLongitude() + " " + loc.toString());
            }
            LocationLabel startLabel = locationLabels.get(0);
            // A label without a location passes a null start to doRoute.
            Location startLocation = startLabel.getLocation() != null ? startLabel.getLocation() : null;
            if (startLocation != null) {
                Timber.d("start " + startLocation.getLatitude() + " " + startLocation.getLongitude());
            }
            solvinoMapSdk.doRoute(startLocation, destLocations);
            doRouteStart.set(true);
        });
    }

    @Override
    protected boolean getIsInRoundAbout(SolvinoMapNaviMatrixData naviMatrixData) {
        return naviMatrixData.isOnRoundabout();
    }

    @Override
    protected int getIsGPSFix(SolvinoMapNaviMatrixData naviMatrixData) {
        return naviMatrixData.isLocationFixed() ? 1 : 0;
    }

    @Override
    protected int getCarHeading(SolvinoMapNaviMatrixData naviMatrixData) {
        return naviMatrixData.getCarHeading();
    }

    @Override
    protected double getCarSpeed(SolvinoMapNaviMatrixData naviMatrixData) {
        return naviMatrixData.getCurrentRealSpeed();
    }

    @Override
    protected SolvinoMapTurnInfoData getNextNextTurnInfo(SolvinoMapNaviMatrixData naviMatrixData) {
        return convertTurnInfo(naviMatrixData.getNextNextTurnInfoData());
    }

    @Override
    protected int getJunctionDistanceInMeter(SolvinoMapTurnInfoData turnInfoData) {
        double distance = turnInfoData.getRealDistanceValue();
        // Clamps the SDK's double distance into int range and truncates toward zero; for example,
        // 123.7 becomes 123 and -5.0 becomes 0.
        if (distance > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (distance < 0) {
            return 0;
        } else {
            return (int)distance;
        }
    }

    @Override
    protected String getCurrentRoad(SolvinoMapNaviMatrixData naviMatrixData) {
        String roadName = naviMatrixData.getCurrentStreetName();
        Timber.d("current road " + roadName);
        return roadName;
    }

    @Override
    protected String getStreetName(SolvinoMapTurnInfoData turnInfoData) {
        return turnInfoData.getStreetName();
    }

    @Override
    protected ControlTask convertToTask(ControlTask task, SolvinoMapNaviMatrixData data) {
        // These are the only writes of lastTripInfo and lastLocation, so the DTG, ETA and TTG
        // getters and getMappingPoint reflect the most recent snapshot that passed through here.
        lastTripInfo = data.getTripInfoData();
        Timber.d("lastTripInfo " + data.getTripInfoData());
        Location location = data.getCurrentCarLocation();
        // Calls toString on the car location, so each snapshot is expected to carry one.
        Timber.d(location.toString());
        lastLocation = location;
        return task;
    }

    public String getDTG() {
        // Before the first snapshot there is no trip info, so an empty string is returned instead
        // of a distance.
        if (lastTripInfo == null) {
            return "";
        }
        SolvinoMapCommonValueUnitData distanceUnitData = lastTripInfo
                .getFormatDistanceToDestination();
        // Combines the SDK's formatted value with the localized unit label, separated by one
        // space.
        return distanceUnitData
                .getValue()
                + " "
                + FwLanguageKeeper.getMappedString(getFwResources(),distanceUnitData.getUnit());
    }

    @Override
    public String getNextDTG(boolean leadToDest) {
        if (lastTripInfo == null) {
            return "";
        }

        SolvinoMapCommonValueUnitData distanceUnitData = lastTripInfo
                .getFormatDistanceToFirstWayPoint();
        // The destination distance is used both when the caller asks for it and when the SDK has
        // no waypoint distance.
        if (distanceUnitData == null || leadToDest) {
            // if next way point is null, take destination
            distanceUnitData = lastTripInfo
                    .getFormatDistanceToDestination();
        }

        return distanceUnitData
                .getValue()
                + " "
                + FwLanguageKeeper.getMappedString(getFwResources(),distanceUnitData.getUnit());
    }

    @Override
    public String getNextETA(boolean leadToDest) {
        if (lastTripInfo == null) {
            return "";
        }

        // WPT first
        long currentTime = System.currentTimeMillis();
        long arriveWPTTime = 0;
        long destinationTime = lastTripInfo.getTotalSecondsToFirstWayPoint();

        if (leadToDest) {
            destinationTime = lastTripInfo
                    .getTotalSecondsToDestination();
        }

        // Adds the remaining seconds, converted to milliseconds, to the wall clock; for example,
        // 600 seconds left gives a time 600000 ms from now. Without leadToDest the first
        // waypoint's time is used.
        arriveWPTTime = currentTime + destinationTime * 1000;
        return DateTimeUtil.getFormatTime(arriveWPTTime);
    }

    @Override
    public String getGoalETA() {
        if (lastTripInfo == null) {
            return "";
        }
        long currentTime = System.currentTimeMillis();
        long destinationTime = lastTripInfo.getTotalSecondsToDestination();
        return DateTimeUtil.getFormatTime(currentTime + destinationTime * 1000);
    }

    @Override
    public String getGoalTTG() {
        if (lastTripInfo == null) {
            return "";
        }

        long destinationTime = lastTripInfo.getTotalSecondsToDestination();

        // Seconds are converted to milliseconds before formatting as an interval with the
        // framework's resources.
        return DateTimeUtil.getTimeInterval(getFwResources(),destinationTime * 1000);
    }

    @Override
    public boolean getIsLeftDrive(SolvinoMapNaviMatrixData naviMatrixData) {
        SolvinoMapCountryDriveRuleData driveRuleData = naviMatrixData.getCountryDriveRuleData();
        boolean isLeft = false;
        if (driveRuleData != null) {
            Timber.d("drive rule " + driveRuleData.getDriveRule());
            // Only the left-hand-drive rule gives true; a missing rule and any other rule give
            // false.
            isLeft = driveRuleData.getDriveRule() == SolvinoMapCountryDriveRuleData.RULE_LHD;
        }
        return isLeft;
    }

    @Override
    public boolean isOnProhibitionRoad(SolvinoMapNaviMatrixData naviMatrixData) {
        return naviMatrixData.isOnMotorClosedStreet();
    }

    @Override
    public void setIsCarMode() {
        solvinoMapSdk.setIsCarMode();
    }

    @Override
    public String getNextTTG(boolean leadToDest) {
        if (lastTripInfo == null) {
            return "";
        }

        // Picks the time to the destination or to the first waypoint, then formats it the same way
        // as getGoalTTG.
        long destinationTime = leadToDest ? lastTripInfo.getTotalSecondsToDestination()
                : lastTripInfo.getTotalSecondsToFirstWayPoint();

        return DateTimeUtil.getTimeInterval(getFwResources(),destinationTime * 1000);
    }

    @Override
    protected int getSpeedLimitUnit(SolvinoMapNaviMatrixData naviMatrixData) {

        SolvinoMapCommonValueUnitData speedLimitUnitData = naviMatrixData
                .getCurrentStreetSpeedLimit();
        return distanceUnitUtil.getUnit(speedLimitUnitData);
    }

    @Override
    protected boolean getHasSpeedCamera(SolvinoMapNaviMatrixData naviMatrixData) {
        // The presence of camera data alone marks a camera ahead; its distance and limit are read
        // separately.
        return naviMatrixData.getSpeedCameraData() != null;
    }

    @Override
    protected short getSpeedCameraDistanceInMeterFeet(
            SolvinoMapNaviMatrixData naviMatrixData) {
        SolvinoMapSpeedCameraData speedCameraData = naviMatrixData
                .getSpeedCameraData();
        if (speedCameraData != null) {
            SolvinoMapCommonValueUnitData distanceUnitData = speedCameraData
                    .getDistanceValueUnitData();
            // The converted distance is narrowed to a short to fit the task field.
            return (short) distanceUnitUtil.convertToMeterFeet(distanceUnitData);
        } else {
            return 0;
        }
    }

    @Override
    protected short getSpeedLimit(SolvinoMapNaviMatrixData naviMatrixData) {
        SolvinoMapSpeedCameraData speedCameraData = naviMatrixData
                .getSpeedCameraData();
        try {
            // A camera's speed limit takes priority over the street limit. A missing or empty
            // street limit gives 0, and any value that does not parse as a short, such as text or
            // a number above 32767, is logged and also gives 0.
            if (speedCameraData != null) {
                Timber.d("speed limit " + speedCameraData.getSpeedLimit());
                return Short.parseShort(speedCameraData.getSpeedLimit());
            } else {
                SolvinoMapCommonValueUnitData distanceUnitData = naviMatrixData
                        .getCurrentStreetSpeedLimit();
                return distanceUnitData != null
                        && !TextUtils.isEmpty(distanceUnitData.getValue()) ?
                        Short.parseShort(distanceUnitData.getValue())
                        : 0;
            }
        }catch(NumberFormatException exception) {
            Timber.e(exception,"cannot format number");
            return  0;
        }
    }

    @Override
    protected boolean getIsNightMode(SolvinoMapNaviMatrixData naviMatrixData) {
        Boolean isNightMode = getDataInMainThread(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // 2 is the night mode of the map
                return solvinoMapSdk.getMapDayNightMode() == 2;
            }
        });
        // A failed or timed-out main-thread query is treated as day mode.
        return isNightMode == null ? false : isNightMode;
    }

    @Override
    protected int convertDistance(int value, int fromUnit) {
        return DistanceUnitUtil.convertDistance(value,fromUnit);
    }

    @Override
    public Observable<SolvinoMapNaviMatrixData> generateData() {

        Timber.d("generateData");

        // Each subscription posts one fetch to the main thread and emits that single snapshot for
        // the current mSpeed.
        return Observable
                .create(e -> mainHandler
                        .post(() -> e.onNext(solvinoMapSdk.getNaviMatrixData(mSpeed))));
    }

    @Override
    protected String getJunctionSig(int junctionId) {
        // The junction id is a position in turnInfoDataList, the same value that getJunctionId
        // returns for a signature.
        SolvinoMapTurnInfoData turnInfoData = turnInfoDataList.get(junctionId);
        return turnInfoData.getSignature();
    }

    @Override
    public int getTotalJunctions() {
        return totalJunctionCount;
    }

    @Override
    protected Point getMappingPoint(String destPoint) {
        Timber.d("attribute " + destPoint);
        // The projection uses lastLocation, so it matches the car position of the latest snapshot
        // rather than the position at the time of the call.
        return getDataInMainThread(new Callable<Point>() {
            @Override
            public Point call() throws Exception {
                return solvinoMapSdk.transformLocationToCapturedImagePosition(destPoint,lastLocation);
            }
        });
    }

    /**
     * Runs the callable on the main looper and blocks the calling worker thread for its result,
     * waiting up to 3000 ms. It throws when called on the main thread, where waiting would block
     * the very looper meant to run the callable. An exception in the callable is logged and leaves
     * the result null.
     */
    private <D> D getDataInMainThread(final Callable<D> callable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalArgumentException("Cannot be called in mainthread");
        }
        final AtomicReference<D> dataReference = new AtomicReference<>();
        mainHandler.post(() -> {
            // The result is set and notify is called while holding the same lock the caller waits
            // on, so the notification cannot arrive between the caller's null check and its wait.
            synchronized (dataReference) {
                try {
                    dataReference.set(callable.call());
                } catch (Exception exception) {
                    Timber.e(exception,"error");
                }

                dataReference.notify();
            }

        });

        synchronized (dataReference) {
            // If the main thread already produced a non-null value before this lock was taken, it
            // is returned without waiting.
            if (dataReference.get() == null) {
                try {
                    long time = System.currentTimeMillis();
                    Timber.d("wait " + dataReference);
                    dataReference.wait(3000);
                    Timber.d("get " + dataReference);
                } catch (InterruptedException e) {
                    Timber.d("notify");
                }
                Timber.d("get result " + dataReference.get());
                return dataReference.get();
            } else {
                return dataReference.get();
            }
        }
    }

    @Override
    public void onSolvinoMapReachDestination(int resultType) {
        Timber.d("reach "+ resultType);
        this.lastArrive = resultType;
        // Arrival is forwarded to the base class with the SDK's result type.
        setOnArriveDestination(lastArrive);
    }

    @Override
    public void onSolvinoMapCalculateFinish() {
        this.lastArrive = 0;
        Timber.d("OnCalculateFinish");
    }

    @Override
    public void onSolvinoMapUpdateRoutingProgress(int id) {
        Timber.d("OnUpdateRoutingProgress "+ id);
    }

    @Override
    public void onSolvinoMapDoRouteFailed(int resultType, int errorCode) {
        Timber.d("OnCalculateFailed");
        // This failure callback forwards the error code, while onSolvinoMapRouteFailed forwards
        // its index argument.
        setOnRoutingFailed(errorCode);
    }

    @Override
    public void onSolvinoMapOffRoute() {
        Timber.d("onOffRoute");
        setOffRoute();
    }

    @Override
    public void onSolvinoMapDoRouteFinish() {

    }

    @Override
    public void onSolvinoMapRouteFinish(boolean navi) {
        // Caches are rebuilt on the main thread before calculate-finish is signalled, so consumers
        // see the new turn tables. Routing-ready is signalled only when the SDK reports a
        // navigation route.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getRouteInfoInMainThread();
                setCalculateFinish();
                if (navi) {
                    setOnRoutingReady();
                }
            }
        });
    }

    @Override
    public void setDistanceUnit(final int unit) {
        super.setDistanceUnit(unit);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unit 1 is passed through unchanged, and every other unit value is sent to the
                // SDK as 0.
                if (unit == 1) {
                    solvinoMapSdk.setUnitDistance(1);
                } else {
                    solvinoMapSdk.setUnitDistance(0);
                }
            }
        });

    }

    private void getRouteInfoInMainThread() {
        int junctionCount = solvinoMapSdk.getTurnInfoCount();
        Timber.d("junctionCount " + junctionCount);
        // A fresh list is built while both maps are cleared, so entries from an earlier route
        // never mix with the new one.
        turnInfoDataList = new ArrayList<>();
        junctionSigMap.clear();
        turnInfoMap.clear();
        int wayPointIndex = 0;
        for (int i = 0; i < junctionCount; i++) {
            SolvinoMapTurnInfoData turnInfoData = solvinoMapSdk.getTurnInfo(i);
            if (turnInfoData == null) {
                Timber.e("get null turn info");
            } else {
                // Waypoints are counted from 1 in route order; when the SDK does not number them,
                // a name is generated from that count.
                if (turnInfoData.isWaypoint()) {
                    wayPointIndex++;
                    //if not has way point index; make it
                    if (!solvinoMapSdk.includeWaypointIndex()) {
                        turnInfoData.setTurnSymbolFileName(AnnotationTurnSymbol.getWaypointName(wayPointIndex));
                    }
                }
                // The signature is mapped to the position the turn is about to take in the list; a
                // duplicate signature keeps the later position.
                junctionSigMap.put(turnInfoData.getSignature(), turnInfoDataList.size());
                turnInfoDataList.add(turnInfoData);
                Timber.d("get turn info " + turnInfoData.getStreetName() + " " + turnInfoData.getTurnSymbolFileName()
                        + " signature " + turnInfoData.getSignature() + " distance " + turnInfoData.getRealDistanceValue());
                // The destination is cached under -1, and waypoint turns are cached under the
                // index that getWayPointIndex reads back from their symbol names.
                if (turnInfoData.getTurnSymbolFileName().equals(DESTINATION_SYMBOL)) {
                    turnInfoMap.put(-1, turnInfoData);
                }
                else if (turnInfoData.getTurnSymbolFileName().contains(TURN_WAYPOINT_PASSED)) {
                    turnInfoMap.put(getWayPointIndex(turnInfoData), turnInfoData);
                }
            }
        }
        totalJunctionCount = turnInfoDataList.size();
        // The image generator receives the rebuilt signature map so its junction lookups match
        // this route.
        if (imageGenerator instanceof PolnavImageGenerator) {
            ((PolnavImageGenerator)imageGenerator).setJunctionSigMap(junctionSigMap);
        }
    }

    @Override
    public boolean isOnlineNavigation() {
        return solvinoMapSdk.isNetworkRequired();
    }

    @Override
    public void cancelRoute() {
        mainHandler.post(() -> {
            // The SDK cancel is issued only if a route was requested and not yet cancelled, but
            // the listener is unregistered in every case.
            if(doRouteStart.compareAndSet(true,false)) {
                solvinoMapSdk.cancelRoute();
            }
            solvinoMapSdk.unregisterSolvinoMapSdkListener(PolnavGenerator.this);
        });
    }

    @Override
    public void onSolvinoMapRouteFailed(boolean doingRoute, int error, int index) {
        Timber.d("OnCalculateFailed");
        setOnRoutingFailed(index);
    }

    @Override
    public void setDebugEnabled(boolean enable) {
        super.setDebugEnabled(enable);
        // Debug mode is applied both to the base generator and to the SDK.
        solvinoMapSdk.setDebugEnabled(enable);
    }

    @Override
    public void onSolvinoMapCalculateFailed(int resultType) {
        Timber.d(new Exception(),"OnCalculateFailed "+resultType);
    }

    @Override
    public void onSolvinoMapChanged(Object data) {

    }
}
