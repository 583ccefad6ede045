/*
 * Turns periodic navigation snapshots (type T) and turn descriptions (type E) into ControlTask
 * records and cached images for a display queue. start() runs a timer through schedule(). On each
 * tick, while the route has succeeded, transfer is ready and the trip is not about to finish,
 * generateData() emits a snapshot. convertData() then maps it onto a task for goal,
 * waypoint-arrival or next-turn display, adds stop images and prefetches upcoming images. Image
 * slots come from QueueProcessor: a key is looked up with queryAndUpdate, a new id is taken with
 * acquireId when it is missing, and subscribeForImag renders the image and then stores or releases
 * it. Goal, stop and waypoint state set by callers is shared under carInfoLock, and a Handler
 * delays the end of navigation and the re-enabling of capture.
 */
package com.solvino.navigation.generator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solvino.logger.NavTimber;
import com.solvino.map.model.AnnotationTurnSymbol;
import com.solvino.navigation.DateTimeUtil;
import com.solvino.navigation.DistanceUnitUtil;
import com.solvino.navigation.OnRoutingCallback;
import com.solvino.navigation.data.CaptureImageData;
import com.solvino.navigation.data.ControlTask;
import com.solvino.navigation.data.GoalInfo;
import com.solvino.navigation.data.ImageData;
import com.solvino.navigation.data.LocationLabel;
import com.solvino.navigation.data.StopInfo;
import com.solvino.navigation.data.WayPointInfo;
import com.solvino.navigation.generator.ImageGenerator.ImageOptions;
import com.solvino.navigation.generator.ImageGenerator.Options;
import com.solvino.navigation.generator.ImageGenerator.SummaryGoalOptions;
import com.solvino.navigation.generator.ImageGenerator.SummaryHalfWayOptions;
import com.solvino.navigation.generator.ImageGenerator.TextOptions;
import com.dorritec.polnav.noodoesdkreference.R;
import com.squareup.otto.Bus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public abstract class AbstractGenerator<T, E>
{

    /**
     * Assigned -1 in the static block; getWayPointName and getCacheTurnInfo treat this index as
     * the last location label, the destination.
     */
    public static final int TURN_INDEX_DESTINATION;
    /**
     * Set together with the arrival waypoint; its key feeds the summary half-way options, and
     * isNextDestination compares it with the literal "destination".
     */
    private LocationLabel        mNextWayPoint;
    private WayPointInfo         mWaypointInfo;

    private Context              mContext;

    private StopInfo             mStopInfo;

    /**
     * Sentinel from getWayPointIndex. It and NOT_A_WAYPOINT differ from TURN_INDEX_DESTINATION
     * (-1) and from non-negative label indexes, so the branches in planDisplayImage and
     * fetchTurnInfo can tell them apart.
     */
    public static final int      WAYPOINT_PASSED  = -2;

    /**
     * Copied from the last snapshot that had a next turn; generateWithSymbol reuses it so
     * symbol-only tasks keep the same driving side.
     */
    private boolean              isLeftDrive;

    /**
     * Returned by assureRange for null or out-of-circle points; callers compare against it by
     * identity, not by coordinates.
     */
    private final static Point   INVALID_POINT    = new Point(-1, -1);

    public static final int      NOT_A_WAYPOINT   = -3;

    /**
     * Junction id of the last prefetch check; planDisplayImage only logs when the current id is
     * neither this value nor the one after it.
     */
    private int                  lastJunctionId   = -1;

    /**
     * Wall-clock time in milliseconds of the last prefetch; the same junction is prefetched again
     * once more than 10 seconds have passed.
     */
    private long                 lastPrefetchTime = 0;

    /**
     * Limits summary half-way regeneration: its version is bumped at most once per
     * REGENERATE_TIME.
     */
    private long                 lastSummaryUpdateTime;

    /**
     * -1 means no speed has been reported; prepare resets it, setCarInfo writes it under
     * carInfoLock.
     */
    protected int                mSpeed           = -1;

    private boolean              isNightMode;

    /**
     * Route labels in order; the last entry is used as the destination name.
     */
    protected List<LocationLabel> locationLabels;

    private OnRoutingCallback    mRoutingCallback;

    private GoalInfo             mGoalInfo;

    /**
     * Subscription of the snapshot timer; start disposes the previous one before subscribing again
     * and pauseGenerate disposes it.
     */
    protected Disposable         disposable;

    /**
     * Guards mGoalInfo, mStopInfo, mWaypointInfo, mNextWayPoint and mSpeed, which callers set
     * while the timer thread reads them.
     */
    private Object               carInfoLock      = new Object();

    /**
     * Taken with compareAndSet(true, false) before prefetchImage and set back afterwards,
     * including when the prefetch throws, so a failure cannot block later prefetches.
     */
    private AtomicBoolean        prefetchFinished = new AtomicBoolean(true);

    /**
     * Set once when the end of navigation is scheduled from generateGoalData; while set, ticks
     * produce nothing and page changes schedule or cancel the end message.
     */
    private AtomicBoolean        aboutToFinish    = new AtomicBoolean();

    /**
     * First gate for the timer; set by start(true) and setCalculateFinish, cleared by prepare,
     * setOffRoute and setOnRoutingFailed.
     */
    private AtomicBoolean        routeSuccess     = new AtomicBoolean();

    /**
     * 0 until the first goal tick after start, then that tick's time; it measures how long
     * finishing has waited for image transfer.
     */
    private AtomicLong           startFinishTime  = new AtomicLong();

    /**
     * Version counter per stop image type; the version is part of the option key, so bumping it
     * makes the next request miss the cache and render again.
     */
    private Map<Integer, AtomicInteger> imageVersionMap = new HashMap<>();

    /**
     * Used to format the goal duration and the no-network message; getSystemImage falls back to
     * the context resources when none was set.
     */
    private Resources            fwResource;

    private Locale               fwResourceLocale;
    /**
     * Seconds between deciding to finish at the goal and sending MSG_END_NAVIGATION.
     */
    private long                 FINISH_DELAY_SEC = 10;

    /**
     * Second gate for the timer; set by start and setReadyToTransfer, cleared by setOffRoute.
     */
    private AtomicBoolean        readyToTransfer  = new AtomicBoolean(false);

    /**
     * Used as a concurrent set of junction image keys whose render gave no file but a signature;
     * planDisplayImage stops requesting them until setCalculateFinish clears it.
     */
    private Map<String,String> noImageSignatureMap = new ConcurrentHashMap<>();

    protected QueueProcessor     queueProcessor;

    /**
     * 0 selects kilometre text in getDistanceUnit and any other value mile text, while
     * getSpeedUnit uses miles per hour only for 1.
     */
    protected int                distanceUnit     = 0;
    private Bus                  logBus;
    /**
     * When false, convertData leaves the speed camera and speed limit fields as convertToTask
     * returned them.
     */
    private boolean              speedCameraEnabled;
    protected ImageGenerator imageGenerator;

    public abstract void setIsCarMode();

    protected abstract int getBlockCount(T data);

    protected abstract short getSpeedLimit(T data);

    protected abstract int getCarHeading(T data);

    protected abstract short getSpeedCameraDistanceInMeterFeet(T data);

    protected abstract double getCarSpeed(T data);

    /**
     * After the first goal tick, finishing waits for the queue to report transfer finished, but
     * for no longer than 20 seconds.
     */
    private static final long    WAIT_IMAGE_TRANSFER_TIME = 20 * 1000;

    /**
     * Minimum age in milliseconds before the summary half-way image gets a new version.
     */
    private static final int     REGENERATE_TIME          = 60 * 1000;

    /**
     * Message codes for delayHandler; MSG_RESET_MSG_IMAGE is posted by setCalculateFinish,
     * MSG_END_NAVIGATION by generateGoalData and onViewPageChanged.
     */
    private static final int MSG_RESET_MSG_IMAGE     = 11;

    private static final int MSG_END_NAVIGATION      = 12;

    /**
     * Delay before capture is re-enabled after a route calculation finishes.
     */
    private static final int DELAY_FETCH_SECONDS     = 1;

    private static final int MAX_RANGE        = 240 * 2;

    /**
     * assureRange accepts a point only within radius CENTER_COORD - WITHIN_CIRCLE = 210 of (240,
     * 240): (400, 240) lies 160 away and is kept, (460, 240) lies 220 away and is rejected.
     */
    private   static final int CENTER_COORD     = 240;

    private   static final int WITHIN_CIRCLE    = 30;

    /**
     * A stored 2D stop image counts as current only while the heading is within 30 degrees of the
     * heading at its capture.
     */
    private   static final int CAR_HEADING_DIFF = 30;

    /**
     * Heading when the last 2D stop image or end 2D image was requested; updateMappingId compares
     * the live heading against it.
     */
    private int lastCaptureCarHeading;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds this
     * object, and its messages run on that thread rather than the timer thread.
     */
    private Handler              delayHandler     = new Handler()
                                                  {
                                                      @Override
                                                      public void handleMessage(Message msg)
                                                      {
                                                          switch (msg.what)
                                                          {
                                                              // Lifts the capture stop on the image generator once
                                                              // the post-calculation delay has passed.
                                                              case MSG_RESET_MSG_IMAGE:
                                                                  if(imageGenerator!=null)
                                                                    imageGenerator
                                                                          .setStopCapture(false);
                                                                  break;
                                                              case MSG_END_NAVIGATION:
                                                                  // pages 2, 4 and 8 keep the end screen open
                                                                  if (currentPage != 2
                                                                          && currentPage != 4
                                                                          && currentPage != 8)
                                                                  {
                                                                      // Queues a final symbol task marked
                                                                      // finishAfterSuccess, then disposes the timer so no
                                                                      // later tick overwrites it, then reports the finish
                                                                      // to the callback.
                                                                      generateWithSymbol(104, true);
                                                                      pauseGenerate(true);
                                                                      setOnRoutingFinish();
                                                                  }
                                                                  break;

                                                              default:
                                                                  break;
                                                          }
                                                      }
                                                  };

    /**
     * -1 until a snapshot arrives; prepare and pauseGenerate reset it, and each tick writes it
     * before any other handling.
     */
    public int latestGPSFix = -1;

    /**
     * 构造器
     */
    public AbstractGenerator(final QueueProcessor queueProcessor,
                             final ImageGenerator imageGenerator, Context mContext)
    {
        // queueProcessor is dereferenced without null checks throughout conversion and image
        // handling, so a usable instance is required; imageGenerator is null-checked only in
        // setOffRoute, pauseGenerate and the capture reset.
        this.queueProcessor = queueProcessor;
        this.imageGenerator = imageGenerator;
        this.mContext = mContext;
    }

    public void setEventBus(Bus bus)
    {
        // When set, every non-null snapshot is posted to this bus before conversion.
        this.logBus = bus;
    }

    protected abstract void onPrepared();

    /**
     * true makes getControlPriority use seconds-to-junction thresholds, false uses metre
     * thresholds.
     */
    public void setDisplayAccordingToSpeed(boolean displayAccordingToSpeed)
    {
        this.displayAccordingToSpeed = displayAccordingToSpeed;
    }

    /**
     * Only matters after the end has been scheduled: pages 2, 4 and 8 cancel a pending end
     * message, and any other page posts one due in 3 seconds.
     */
    public void onViewPageChanged(int pageIndex)
    {
        currentPage = pageIndex;
        if (aboutToFinish.get())
        {
            if (pageIndex == 2 || pageIndex == 4
                    || pageIndex == 8)
            {
                delayHandler.removeMessages(MSG_END_NAVIGATION);
            } else
            {
                delayHandler.sendEmptyMessageDelayed(MSG_END_NAVIGATION, 3000);

            }
        }
    }

    /**
     * Resets per-route state without starting the timer. routeSuccess is false afterwards, so
     * ticks produce nothing until start(true) or setCalculateFinish opens the gate. A symbol-105
     * task is queued first, and the callback is replaced after that call.
     */
    public void prepare(List<LocationLabel> destList, OnRoutingCallback routingCallback)
    {
        routeSuccess.set(false);
        generateWithSymbol(105, false);
        this.mRoutingCallback = routingCallback;
        aboutToFinish.set(false);
        this.locationLabels = destList;
        // Cleared under the lock so a tick in flight sees either the old arrival state or none,
        // never a mix.
        synchronized (carInfoLock)
        {
            mGoalInfo = null;
            mStopInfo = null;
            mWaypointInfo = null;
        }

        mSpeed = -1;

        latestGPSFix = -1;

        // Called last so the subclass hook sees the reset state and the new labels.
        onPrepared();

    }

    /**
     * A non-null stop info makes convertData add stop images whenever no goal is set.
     */
    public void setStopInfo(StopInfo data)
    {
        synchronized (carInfoLock) {
            mStopInfo = data;
        }
    }

    /**
     * A non-null goal switches convertData to the goal display branch, which takes precedence over
     * waypoints and turns.
     */
    public void setGoalInfo(GoalInfo info) {
        Timber.d("set Goal Info " + info);
        synchronized (carInfoLock)
        {
            mGoalInfo = info;
        }
    }

    public void setDebugEnabled(boolean enabled) {
        // Passes the flag straight to the image generator; nothing in this class reads it.
        imageGenerator.setNavDebugEnabled(enabled);
    }

    /**
     * The interval starts at 0, so the first tick fires immediately; each tick either flatMaps the
     * subclass's generateData stream or an empty one, and results are handled on the computation
     * scheduler.
     */
    private Disposable schedule(long interval)
    {
        Timber.d("schedule");
        return Observable
                .interval(0, interval,
                        TimeUnit.MILLISECONDS, Schedulers.computation())
                .flatMap((Long i) -> {

                    // All three gates must hold: routing succeeded, transfer enabled, and the end
                    // not yet scheduled.
                    if (routeSuccess.get() && readyToTransfer.get()
                            && (!aboutToFinish.get()))
                    {
                        return generateData();
                    } else
                    {
                        return Observable.empty();
                    }
                }).observeOn(Schedulers.computation()).subscribe(
                        (T info) -> {
                            if (info != null) {
                                if (logBus != null)
                                {
                                    logBus.post(info);
                                }
                                NavTimber.d(info.toString());
                                this.latestGPSFix = getIsGPSFix(info);
                                // Goal and waypoint are read together under the lock, then
                                // conversion runs outside it, so setters are not held up by image
                                // work.
                                GoalInfo goalInfoLocal = null;
                                WayPointInfo wayPointInfo = null;
                                synchronized (carInfoLock) {
                                    goalInfoLocal = mGoalInfo;
                                    wayPointInfo = mWaypointInfo;
                                }
                                // On a prohibition road only the symbol-108 task is queued and the
                                // snapshot is not converted.
                                if (isOnProhibitionRoad(info))
                                {
                                    Timber.d("pause navigation");
                                    generateWithSymbol(108,
                                            false);
                                }else {
                                    // Catching here keeps the subscription alive; an exception
                                    // escaping the consumer would end the interval stream.
                                    try {
                                        convertData(info, goalInfoLocal, wayPointInfo);
                                    } catch (RuntimeException ex) {
                                        Timber.e(ex, "convert error");
                                    }
                                }

                            }

                        }, (error) -> {
                            // An error ends the stream, so no further ticks arrive until start is
                            // called again.
                            Timber.e(error, "error");
                        });
    }

    /**
     * Builds one task per snapshot. The base is the queue's last task, or a new one when the queue
     * has none, and convertToTask fills it from the snapshot. The display branch is chosen in this
     * order: goal, then waypoint arrival, then next turn. With none of them the method returns
     * without queueing anything. It is synchronized, so overlapping ticks convert one at a time.
     */
    protected synchronized void convertData(T info, GoalInfo goalInfo,
                                            WayPointInfo waypointInfo)
    {
        Timber.d("convertData " + info + mGoalInfo + " " + mWaypointInfo);
        ControlTask controlTask = queueProcessor.getLastControlTask();
        if (controlTask == null)
        {
            controlTask = new ControlTask();
        }

        ControlTask task = convertToTask(controlTask, info);

        E nextTurnInfo = getNextTurnInfo(info);

        // Driving side, speed camera data and night mode are refreshed only when a next turn
        // exists; otherwise the task and the cached flags keep their earlier values.
        if (nextTurnInfo != null)
        {
            Timber.d("next turn info " + nextTurnInfo);

            task.isLeftDrive = this.getIsLeftDrive(info);
            this.isLeftDrive = task.isLeftDrive;

            if(speedCameraEnabled){
            task.speedCameraDistanceInMeter = this
                    .getSpeedCameraDistanceInMeterFeet(info);

            task.speedLimit = getSpeedLimit(info);
            task.speedLimitUnit = this.getSpeedLimitUnit(info);
            task.hasSpeedCamera = this.getHasSpeedCamera(info);
            }

            task.isNightMode = this.getIsNightMode(info);
            this.isNightMode = task.isNightMode;

        }
        // nextTurnInfo may be null here, so getWayPointIndex must accept null.
        int waypointIndex = getWayPointIndex(nextTurnInfo);

        double speed = getCarSpeed(info);
        int carHeading = getCarHeading(info);
        boolean isInRoundAbout = this.getIsInRoundAbout(info);

        // At the goal the distance-related fields are zeroed and the cached destination turn
        // drives the display; the block count is forced to 0.
        if (goalInfo != null)
        {
            generateGoalData(goalInfo, task, carHeading);
            E cacheInfo = getCacheTurnInfo(TURN_INDEX_DESTINATION);

            task.blockCount = 0;
            planDisplayImage(cacheInfo, task, getCurrentRoad(info), null, goalInfo, speed,
                    isInRoundAbout);
        } else if (waypointInfo != null && (waypointInfo.isValid() || waypointIndex == WAYPOINT_PASSED))
        {
            E cacheInfo = getCacheTurnInfo(waypointInfo.getIndex());
            Timber.d("get waypoint turn info " + nextTurnInfo);
            task.blockCount = 0;
            planDisplayImage(cacheInfo, task, getCurrentRoad(info), waypointInfo, null, speed,
                    isInRoundAbout);

        } else if (nextTurnInfo != null)
        {

            Timber.d("symbol + " + getSymbolName(nextTurnInfo) + "waypoint index "
                    + waypointIndex);

            // Normal turn display; the block count is taken from the snapshot only in this branch.
            planDisplayImage(nextTurnInfo, task, getCurrentRoad(info), null, null, speed,
                    isInRoundAbout);
            task.blockCount = (short) this.getBlockCount(info);

        } else
        {
            // No goal, waypoint or turn: nothing is queued and no prefetch happens.
            return;

        }

        // STOP CASE
        synchronized (carInfoLock)
        {
            // Reads the live fields rather than the snapshot taken by schedule, so a goal set
            // during conversion suppresses stop images.
            if (mGoalInfo == null && mStopInfo != null)
            {
                generateStopData(task, carHeading);
            }
        }

        Location location = getLastLocation();
        if (location != null)
        {
            NavTimber.d("location " + location.getLatitude() + " " + location.getLongitude());
        }
        // The task is queued before prefetching, so the display update does not wait for prefetch
        // work.
        queueProcessor.setControlTask(task);

        if (nextTurnInfo != null)
        {
            int id = getJunctionId(nextTurnInfo);
            Timber.d("junctionId " + id);
            Timber.d("set control task " + task);
            long currentTime = System.currentTimeMillis();
            // Prefetch runs for a non-negative junction id that is new, or the same id after more
            // than 10 seconds: with id 7 prefetched 12 seconds ago, it runs again.
            if (id >= 0 && (lastJunctionId != id
                    || (currentTime - lastPrefetchTime) > 10 * 1000))
            {
                // Updated even when a running prefetch makes this one skip, so the skipped
                // junction is retried only after 10 seconds.
                lastJunctionId = id;
                if (prefetchFinished.compareAndSet(true, false))
                {
                    lastPrefetchTime = currentTime;
                    try
                    {
                        prefetchImage(nextTurnInfo, getNextNextTurnInfo(info));
                        prefetchFinished.compareAndSet(false, true);

                    } catch (Exception ex)
                    {
                        Timber.e(ex, "prefetch error");
                        prefetchFinished.set(true);
                    }
                }
            }
        }

    }

    //Prior showing is mainly according to time calculated by distance and speed
    //But if vehicle stops (esp. at junction), priority order changes. So a concept of lastPriority is used
    //Consider both time, distance, and lastPriority to handle this issue
    //Time or distance (depending on displayAccordingToSpeed) is used to decide every priority order
    //Within ERROR_SEC / ERROR_METER of a threshold, the last priority of the same junction is kept
    private static final double MIN_SPEED = 30.0;
    /**
     * Seconds-to-junction thresholds; index i pairs with JUNCTION_PRIORITY_ORDER[i].
     */
    private static final int[] SHOW_SEC_ORDER = {
            8,
            20,
            60,
            120
    };
    /**
     * Distance thresholds in metres, paired by index with JUNCTION_PRIORITY_ORDER.
     */
    private static final int[] SHOW_DISTANCES_ORDER = new int[]{
            60,
            150,
            500,
            1000
    };
    /**
     * Priorities tried from nearest to farthest; a value beyond every threshold yields 4.
     */
    private static final int[] JUNCTION_PRIORITY_ORDER = new int[]{
            0,
            1,
            2,
            3
    };
    /**
     * Junction image variants prefetched per turn. Each value is also passed to
     * convertImagePriority (0 gives 5, 1 gives 6), and value 0 is skipped for waypoints and
     * destinations.
     */
    private static final int[] JUNCTION_TYPES = new int[]{
            0,
            1};
    /**
     * Margins above a threshold inside which the last priority of the same junction is kept, so
     * the display does not flicker between priorities.
     */
    private static final int ERROR_SEC = 5;
    private static final int ERROR_METER = 50;

    /**
     * Time mode converts km/h to m/s: 300 m at 60 km/h is 16.7 m/s, about 18 s, so the result is
     * priority 1. Hysteresis: with last priority 0 on the same signature, 11 s fails the 8 s test
     * but is within 5 s of it, so 0 is kept. In distance mode, 100 m with last priority 0 is 40 m
     * past the 60 m threshold, inside the 50 m margin, and stays 0.
     */
    private int getControlPriority(String signature, ControlTask task, int distance,
                                   double speed)
    {
        int lastPriority;
        if (signature != null && signature.equals(task.junctionSignature)) {
            lastPriority = task.controlPriority;
        } else {
            // 4 is above every priority in the table, so the lastPriority <= priority test never
            // passes for a new junction and hysteresis cannot apply.
            lastPriority = 4;
        }

        // The 30 km/h floor avoids dividing by zero when stopped; a stopped car is then timed at
        // 8.33 m/s.
        speed = speed < MIN_SPEED ? MIN_SPEED : speed;
        double secToJunction = distance / (speed * 1000 / 3600);
        Timber.d("secToJunction " + secToJunction + " speed " + speed + " distance " + distance);
        int priority;
        for (int i = 0; i < JUNCTION_PRIORITY_ORDER.length; i++) {
            priority = JUNCTION_PRIORITY_ORDER[i];
            if (displayAccordingToSpeed) {
                if (secToJunction <= SHOW_SEC_ORDER[i]) {
                    return priority;
                } else if (lastPriority <= priority && (secToJunction - SHOW_SEC_ORDER[i]) < ERROR_SEC) {
                    return lastPriority;//continue to use last priority
                }
            } else {
                if (distance <= SHOW_DISTANCES_ORDER[i]) {
                    return priority;
                } else if (lastPriority <= priority && (distance - SHOW_DISTANCES_ORDER[i]) < ERROR_METER) {
                    return lastPriority;//continue to use last priority
                }
            }
        }
        return 4;
    }

    /**
     * Fills the task's priority, distance, image ids and icon for one turn, then starts renders
     * for any image the cache lacks. Three images are considered: the next-road text, the
     * current-road text and, for priority 0 or 1, a junction background. Missing images get fresh
     * ids through addToGenerateImage, and their renders begin only after every task field is set.
     * A null turn leaves the task untouched.
     */
    private void planDisplayImage(E nextTurnInfo, ControlTask task, String currRoadName,
                                  WayPointInfo waypointInfo,
                                  GoalInfo goalInfo,
                                  double speed, boolean isInRoundAbout)
    {
        if (nextTurnInfo != null)
        {
            // A goal forces destination handling; a waypoint argument forces waypoint handling
            // only when the turn is not a destination.
            boolean isDestination = (goalInfo != null ? true : isDestination(nextTurnInfo));
            boolean isWayPoint = false;
            if (!isDestination)
            {
                isWayPoint = (waypointInfo != null ? true : isWayPoint(nextTurnInfo));
            }
            int distanceInMeter = getJunctionDistanceInMeter(nextTurnInfo);
            // On arrival the distance is forced to 0, which always falls under the first threshold
            // and gives priority 0.
            if (goalInfo != null || waypointInfo != null)
            {
                distanceInMeter = 0;
            }

            Timber.d("distance " + distanceInMeter + " sig " + getJunctionSig(nextTurnInfo)
                    + " street "
                    + getStreetName(nextTurnInfo));
            int id = getJunctionId(nextTurnInfo);
            String sig = getJunctionSig(nextTurnInfo);
            Timber.d("signature " + sig + " junctionId " + id);

            if (id != this.lastJunctionId && id != this.lastJunctionId + 1)
            {
                Timber.wtf("Error " + this.lastJunctionId + " current " + id);

            }

            task.distance = convertDistance(distanceInMeter, distanceUnit);

            List<Short> cacheIds = new ArrayList<>();
            List<Options> options = new ArrayList<>();
            List<Integer> imageTypes = new ArrayList<>();

            int controlPriority = getControlPriority(sig, task, distanceInMeter, speed);
            // Ordinary turns inside a roundabout show at least the far image (any non-zero
            // priority becomes 1); waypoints and destinations skip the far stage by promoting 1 to
            // 0.
            if (!isWayPoint && !isDestination)
            {
                if (isInRoundAbout && controlPriority != 0) {
                    controlPriority = 1;
                }
            } else {
                if (controlPriority == 1) {
                    controlPriority = 0;
                }
            }

            task.junctionId = id;
            task.controlPriority = controlPriority;
            task.junctionSignature = sig;
            // Priorities 1 to 4 count down to the junction; only 0 is the arrival at it.
            boolean isForCountdown = controlPriority > 0;

            String nextRoadName = null;

            TextOptions nextRoadNameOptions = null;

            if (goalInfo != null) {
                nextRoadNameOptions = TextOptions.newGoalArrived(goalInfo.getDisplayName(), isNightMode);

            } else if (waypointInfo != null) {
                nextRoadNameOptions = TextOptions
                        .newWayPointArrived(waypointInfo.getDisplayName(), isNightMode);
                Timber.d("generate waypoint arrive " + nextRoadNameOptions.getKey());
            } else {
                int waypointSequence = getWayPointIndex(nextTurnInfo);
                Timber.d(
                        getJunctionSig(nextTurnInfo) + " getWayPointIndex " + waypointSequence);
                if (isDestination || isWayPoint)
                {
                    if (!isForCountdown)
                    {
                        // Near a destination or waypoint, the label comes from the route labels: a
                        // passed or non-waypoint index gives the destination name for a
                        // destination and empty text otherwise; index 2 gives label 2.
                        if (waypointSequence == WAYPOINT_PASSED
                                || waypointSequence == NOT_A_WAYPOINT)
                        {
                            if (isDestination)
                            {
                                nextRoadName = getWayPointName(TURN_INDEX_DESTINATION);
                            } else
                            {
                                nextRoadName = "";
                            }

                        } else
                        {
                            nextRoadName = getWayPointName(waypointSequence);
                        }
                    } else
                        nextRoadName = "";
                } else
                {
                    nextRoadName = getStreetName(nextTurnInfo);
                }

                nextRoadNameOptions = TextOptions.newNextRoadName(nextRoadName, isForCountdown,
                        isWayPoint, isDestination, isNightMode);
            }
            // Looks up the text image by key for this junction; a valid id reuses the cached
            // image.
            short imageId = queueProcessor.queryAndUpdate(nextRoadNameOptions.getKey(), id);
            if (waypointInfo != null) {
                Timber.d("cache id " + imageId);
            }
            if (NavigationConstants.validate(imageId))
            {
                task.nextRoadImgId = imageId;
            } else
            {
                // Countdown text renders with type 1, the near text with type 3; these values
                // become the ImageData type.
                int priority;
                if (isForCountdown) {
                    priority = 1;
                } else {
                    priority = 3;
                }

                // The task carries ID_UNSET while the new image renders; the id acquired for it is
                // not stored in the task.
                task.nextRoadImgId = NavigationConstants.ID_UNSET;
                addToGenerateImage(cacheIds, options, imageTypes, nextRoadNameOptions,
                        priority);
            }

            TextOptions currentRoadOptions = TextOptions.newCurrentRoadName(currRoadName, isNightMode);
            short cacheId = queueProcessor.queryAndUpdate(currentRoadOptions.getKey(), id);
            if (NavigationConstants.validate(cacheId))
            {
                task.currentRoadImgId = cacheId;
            } else
            {
                task.currentRoadImgId = NavigationConstants.ID_UNSET;
                // Current-road text renders with type 2.
                addToGenerateImage(cacheIds, options, imageTypes, currentRoadOptions, 2);

            }

            /**
             * Set junction image
             */
            Timber.d("controlPriority " + controlPriority + " distance speed " + speed);
            ImageOptions junctionpOption;
            // Priority 0 selects the near junction image, 1 the far one, and 2 to 4 none.
            switch (controlPriority)
            {
                case 0:
                    junctionpOption = ImageOptions.newJunctionNearOption(sig, isNightMode);
                    break;
                case 1:
                    junctionpOption = ImageOptions.newJunctionFarOption(sig, isNightMode);
                    break;
                default:
                    //do not show a junction image
                    junctionpOption = null;
                    break;
            }

            if (junctionpOption != null) {
                // Keys that once produced no image are not requested again until the next route
                // calculation clears the set.
                if(noImageSignatureMap.containsKey(junctionpOption.getKey()))
                {
                    task.backgroundId = NavigationConstants.ID_UNSET;
                }else {
                    short backgroundId = queueProcessor
                            .queryAndUpdate(junctionpOption.getKey(), id);
                    task.backgroundId = backgroundId;
                    if (NavigationConstants.validate(task.backgroundId)) {
                        Timber.d(distanceInMeter + " has key " + backgroundId);
                    } else {
                        Timber.d(distanceInMeter + " not has key " + junctionpOption.getKey());
                        addToGenerateImage(cacheIds, options, imageTypes, junctionpOption,
                                convertImagePriority(task.controlPriority));
                        Timber.d("assign id " + task.backgroundId);

                    }
                }
            }else {
                task.backgroundId = NavigationConstants.ID_UNSET;
            }

            Timber.d("goalInfo " + goalInfo);
            /**
             * map turn symbol
             */
            if (goalInfo != null) {
                // The goal uses symbol 106 and priority 4 uses 34; otherwise the symbol is looked
                // up by name, with the flag set for priorities 3 and 4.
                task.navigationIcon = 106;
            } else {
                if (controlPriority == 4)
                {
                    task.navigationIcon = 34;
                } else {
                    task.navigationIcon = AnnotationTurnSymbol.getSymbolId(getSymbolName(nextTurnInfo), controlPriority > 2);
                }
            }

            Timber.d(
                    "find turn symbol " + getSymbolName(nextTurnInfo) + " get " + task.navigationIcon);

            // A lookup result of 103 is logged as an error with the symbol name.
            if (task.navigationIcon == 103)
            {
                Timber.e("unknown turn symbol " +
                        getSymbolName(nextTurnInfo));
            }


            // The three lists are parallel: entry i of each describes one render request.
            if (!options.isEmpty()) {
                for (int i = 0, size = options.size(); i < size; i++)
                {
                    short cacheId1 = cacheIds.get(i);
                    Options option = options.get(i);
                    int type = imageTypes.get(i);
                    ImageData data = new ImageData(cacheId1, id, type, option.getKey(), isNightMode);
                    subscribeForImag(data, option);
                }
            }

        }
    }

    /**
     * Order: cancel the pending capture reset, close both gates, clear the queue and generator,
     * queue symbol 101, and only then notify the callback.
     */
    protected void setOffRoute()
    {
        delayHandler.removeMessages(MSG_RESET_MSG_IMAGE);
        readyToTransfer.set(false);
        routeSuccess.set(false);
        if (queueProcessor != null)
            queueProcessor.clear();
        if (imageGenerator != null) {
            imageGenerator.cleanData(true);
        }
        generateWithSymbol(101, false);
        if (mRoutingCallback != null)
            mRoutingCallback.onOffRoute();
    }

    /**
     * Appends the fifth argument to the third list. When no id is free nothing is appended, so
     * that image is not rendered on this tick and its task field stays ID_UNSET.
     */
    private int addToGenerateImage(List<Short> cacheId, List<Options> options, List<Integer> priority,
                                   Options imageOptions, int imageType)
    {
        short cacheId1 = queueProcessor.acquireId();
        if (NavigationConstants.validate(cacheId1))
        {
            options.add(imageOptions);
            cacheId.add(cacheId1);
            priority.add(imageType);
        }

        return cacheId1;
    }

    /**
     * Maps control priorities and stop image type constants to image types; any stop type constant
     * used with it must lie in 0 to 5, or it throws IllegalArgumentException.
     */
    private int convertImagePriority(int saveType)
    {
        int imageType;
        switch (saveType)
        {
            case 0:
                imageType = 5;
                break;
            case 1:
                imageType = 6;
                break;
            case 2:
                imageType = 9;
                break;
            case 3:
            case 4:
                imageType = 7;
                break;
            case 5:
                imageType = 8;
                break;
            default:
                throw new IllegalArgumentException("No mapping " + saveType);
        }
        return imageType;
    }

    /**
     * Skips entirely when fewer than 15 ids are free. The given turns (next and next-next) are
     * fetched first, and the first null among them ends the whole prefetch. Then turns from index
     * count up to 4 are read with getNextItrTurnInfo while more than 15 ids are free and
     * imageFetchCount is under 18. Junction images are fetched up to and including the first
     * waypoint or destination not yet passed. With an ordinary next turn and waypoint index 0
     * after it, both get junction images and later turns do not.
     */
    private void prefetchImage(E... turnInfos)
    {
        Timber.d("start prefetch ");
        Timber.d("available size " + queueProcessor.getAvailableAllocate());
        if (queueProcessor.getAvailableAllocate() < 15
                )
        {
            return;
        }

        int count = 0;
        int imageFetchCount = 0;

        boolean hasPrefetchFor2dEndScreen = false;

        for (E turnInfo : turnInfos)
        {
            if (turnInfo == null)
            {
                return;
            }
            boolean isWayPoint = isWayPoint(turnInfo);
            // Computed before the flag is set, so the first unpassed waypoint itself still gets
            // its junction images.
            boolean isJunction = !hasPrefetchFor2dEndScreen;
            if (!hasPrefetchFor2dEndScreen)
            {
                if (isWayPoint)
                {
                    if (getWayPointIndex(turnInfo) != WAYPOINT_PASSED)
                    {
                        hasPrefetchFor2dEndScreen = true;
                    }
                }
            }
            count++;

            imageFetchCount += fetchTurnInfo(turnInfo, isJunction, isWayPoint);
        }

        for (int i = count; i < 5
                && queueProcessor.getAvailableAllocate() > 15
                && imageFetchCount < 18; i++)
        {
            E info = getNextItrTurnInfo(i);

            if (info == null)
            {

                Timber.d("cannot get junction");
                break;
            }
            boolean isWayPoint = isWayPoint(info);
            Timber.d("get Next turn Info " + info);

            boolean isJunction = !hasPrefetchFor2dEndScreen;
            if (!hasPrefetchFor2dEndScreen)
            {
                if (isWayPoint)
                {
                    if (getWayPointIndex(info) != WAYPOINT_PASSED)
                    {
                        hasPrefetchFor2dEndScreen = true;

                    }
                }
            }
            fetchTurnInfo(info, isJunction, isWayPoint);

        }

    }

    /**
     * For an ordinary turn it requests countdown and near next-road text (types 1 and 3),
     * current-road text (type 2) and both junction images. For a waypoint or destination it adds
     * an empty countdown label (type 3), uses the label name as content, requests an arrival text
     * (type 4) instead of current-road text, and skips junction type 0. Each loop stops at the
     * first failed acquireId, and the return value counts acquire attempts, failed ones included.
     */
    private int fetchTurnInfo(E nextTurnInfo, boolean isJunction, boolean isWayPoint)
    {
        int count = 0;
        int id = getJunctionId(nextTurnInfo);
        List<TextOptions> options = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        String nextRoad = getRoadNameInTurnInfo(nextTurnInfo);
        boolean[] countDowns = new boolean[]{true, false};
        String content;
        Timber.d("waypoint " + isWayPoint);
        boolean isDestination = isDestination(nextTurnInfo);

        int waypointIndex = getWayPointIndex(nextTurnInfo);

        Timber.d("waypoint index " + waypointIndex);

        String destinationName;

        if (isDestination)
        {
            destinationName = getWayPointName(TURN_INDEX_DESTINATION);
        } else if (isWayPoint)
        {
            if (waypointIndex >= 0)
            {
                destinationName = getWayPointName(waypointIndex);
            } else
                destinationName = "";
        } else {
            destinationName = "";
        }

        if (isWayPoint || isDestination) {
            options.add(TextOptions.newNextRoadName("", true, isWayPoint, isDestination, isNightMode));
            types.add(3);
        }
        for (int i = 0; i < countDowns.length; i++)
        {
            boolean isCountDown = countDowns[i];
            if (isWayPoint || isDestination)
            {
                content = destinationName;
            } else
            {
                content = nextRoad;
            }
            options.add(
                    TextOptions.newNextRoadName(content, isCountDown, isWayPoint, isDestination, isNightMode));
            if (isCountDown)
            {
                types.add(1);
            } else
            {
                types.add(3);
            }

        }

        if (isDestination || isWayPoint)
        {
            if (isWayPoint)
            {
                options.add(TextOptions.newWayPointArrived(destinationName, isNightMode));
                types.add(4);

            } else
            {
                TextOptions arriveOptions = TextOptions.newGoalArrived(destinationName, isNightMode);
                types.add(4);

                options.add(arriveOptions);

            }
        } else
        {
            TextOptions currentRoadOptions = TextOptions.newCurrentRoadName(nextRoad, isNightMode);
            types.add(2);
            options.add(currentRoadOptions);

        }
        for (int i = 0, size = options.size(); i < size; i++)
        {
            TextOptions opt = options.get(i);
            int type = types.get(i);
            short id1 = queueProcessor.queryAndUpdate(opt.getKey(), id);
            if (!NavigationConstants.validate(id1))
            {
                id1 = queueProcessor.acquireId();
                count++;
                if (NavigationConstants.validate(id1))
                {
                    int junctionId;
                    if (opt.type == TextOptions.CURRENT_ROAD)
                    {
                        // The current-road image is tagged with the next junction id, the junction
                        // after which this road becomes current.
                        junctionId = id + 1;
                    } else
                    {
                        junctionId = id;
                    }
                    ImageData data = new ImageData(id1, junctionId, type, opt.getKey(), isNightMode);
                    Timber.d("generate text " + opt.getKey() + id1 + " junction id " + data.junctionId);
                    subscribeForImag(data, opt);
                } else
                {
                    break;
                }

            }
        }

        if (isJunction)
        {

            for (int a = 0; a < JUNCTION_TYPES.length; a++)
            {
                if (isDestination || isWayPoint)
                {
                    if (JUNCTION_TYPES[a] == 0)
                    {
                        continue;
                    }
                }
                ImageOptions option = ImageOptions
                        .newJunctionOption(getJunctionSig(nextTurnInfo), JUNCTION_TYPES[a], isNightMode);
                short id2 = queueProcessor.queryAndUpdate(option.getKey(), id);

                if (!NavigationConstants.validate(id2))
                {
                    id2 = queueProcessor.acquireId();
                    count++;
                    if (!NavigationConstants.validate(id2))
                    {
                        break;
                    }

                    int imageType = convertImagePriority(JUNCTION_TYPES[a]);
                    ImageData data = new ImageData(id2, id, imageType, option.getKey(), isNightMode);
                    Timber.d("prefetch junction image key" + option.getKey() + " imgId " + id2);
                    subscribeForImag(data, option);

                }

            }
        }

        return count;

    }

    /**
     * Requires locationLabels to be set by prepare. The destination index returns the last label,
     * or null for an empty list; a non-negative index reads that label directly and throws when it
     * exceeds the list; other negative values return null.
     */
    public String getWayPointName(int index)
    {
        LocationLabel label = null;
        if (index == TURN_INDEX_DESTINATION)
        {
            int size = locationLabels.size();
            if (size > 0)
            {
                label = locationLabels.get(size - 1);
            }
        } else if (index >= 0)
        {
            label = locationLabels.get(index);
        }
        if (label != null)
        {
            return label.getLabel();
        } else
        {
            return null;
        }

    }

    private void subscribeForImag(final ImageData data, final Options options)
    {

        // just and map run on the subscribing thread, so the queue marks the slot before this
        // method returns; the render itself runs on the io scheduler.
        Observable.just(data).map((ImageData data1) -> {
            queueProcessor.markImageData(data1);
            return options;
        }).observeOn(Schedulers.io()).flatMap((Options options1) -> {
            // Each options subclass maps to its own generator call; ImageOptions yields a
            // single-value result converted to an Observable.
            if (options1 instanceof TextOptions)
            {
                return imageGenerator.generateText((TextOptions) options1);

            } else if (options1 instanceof SummaryHalfWayOptions)
            {
                return imageGenerator.generateSummaryHalfWayImage((SummaryHalfWayOptions) options1);

            } else if (options1 instanceof SummaryGoalOptions)
            {
                return imageGenerator.generateSummeryGoalImage((SummaryGoalOptions) options1);

            } else if (options1 instanceof ImageOptions)
            {
                return imageGenerator.generateImage((ImageOptions) options1).toObservable();
            } else
            {
                return null;
            }

        }).
                subscribe(new Observer<CaptureImageData>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(CaptureImageData capture)
                    {
                        if (data == null) {
                            return;
                        }
                        // A null capture frees the slot.
                        if (capture == null) {
                            queueProcessor.releaseImage(data);
                            return;
                        }

                        if (capture.file != null)
                        {
                            // Name used only for the image log entry: signature, cache id and key.
                            String target = capture.junctionSignature + "_" + data.cacheId + "_" + data.getKey();
                            if (capture.orgFile != null) {
                                NavTimber.image(capture.orgFile.getPath(), target, "save image to cache_id:" + data.cacheId + " target: " + target);
                            }

                            data.setData(capture.file);
                            data.setAttribute(capture.attributeKey);
                            data.setJunctionSig(capture.junctionSignature);
                            Timber.d("save image signature " + capture.junctionSignature);

                            // The file, attribute and signature are set on the ImageData before it
                            // is handed to the queue, so the queue receives complete data.
                            queueProcessor.addImageData(data);
                        } else
                        {
                            // No file but a signature means the junction has no image; its key is
                            // remembered so planDisplayImage stops asking for it, and the slot is
                            // freed.
                            if (!TextUtils.isEmpty(capture.junctionSignature)) {
                                Timber.d("add to image " + data.junctionId + " signature  " + capture.junctionSignature);
                                noImageSignatureMap.put(options.getKey(),options.getKey());
                            }

                            queueProcessor.releaseImage(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Timber.e(e, "onError");
                        // On a failed render the id is returned to the pool by key.
                        queueProcessor.releaseToPool(data.cacheId, data.getKey());
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });
    }

    /**
     * Disposes the timer and resets the GPS fix; the image generator receives the inverted flag,
     * so cleanData(true) is called when the pause is not complete.
     */
    public void pauseGenerate(boolean compeletely) {
        latestGPSFix = -1;
        if (disposable != null) {
            Timber.d("unsubscrube");
            disposable.dispose();
        }

        if (imageGenerator != null)
            imageGenerator.cleanData(!compeletely);
    }


    /**
     * Requests three stop images: best fit, summary half-way and 2D. For best fit and 2D, the
     * image already on the device is reused when updateMappingId accepts it; otherwise a new
     * version is requested. The summary gets a new version at most once every 60 seconds. Each key
     * is then looked up with junction -1 and rendered when missing. A summary requires
     * mNextWayPoint and mStopInfo to be non-null.
     */
    public void generateStopData(ControlTask task,
                                 int carHeading)
    {
        int junctionId = task.junctionId;
        // stop image, summary half way, 2D view
        int[] types = new int[]{ImageOptions.BEST_FIT_VIEW, ImageOptions.SUMMARY_HALF_WAY, ImageOptions.TWO_D_VIEW};

        for (int a = 0; a < types.length; a++)
        {
            Timber.d("type " + types[a]);
            AtomicInteger imgVersion = imageVersionMap.get(types[a]);
            if (imgVersion == null)
            {
                imgVersion = new AtomicInteger();
                imageVersionMap.put(types[a], imgVersion);
            }

            int imageType = convertImagePriority(types[a]);

            ImageData lastImageData = queueProcessor.getLastStopImageOnDevice(imageType);
            ImageOptions options;
            if (types[a] != ImageOptions.SUMMARY_HALF_WAY) {
                if (lastImageData != null && lastImageData.getAttribute() != null) {
                    Timber.d("update mapping id ");
                    boolean effectById = updateMappingId(
                            task, types[a], lastImageData, carHeading);

                    if (!effectById) {
                        // The version is bumped only when the device image is the current version,
                        // so repeated ticks before the new image arrives do not keep bumping it.
                        if (lastImageData.getVersion() == imgVersion.get())
                        {
                            Timber.d("increment " + imgVersion.get());
                            imgVersion.incrementAndGet();
                        }
                    }
                }

                // The version is part of the key, so the same version maps to the same cached
                // image.
                options = ImageOptions.newStopImageOption(types[a], imgVersion.get(),
                        "waypointKey", isNightMode);
            } else
            { // generate summary half way
                long currentTime = System.currentTimeMillis();
                // With the last update at time t, a tick at t + 61 s bumps the version and the
                // summary key changes.
                if (currentTime - lastSummaryUpdateTime > REGENERATE_TIME)
                {
                    lastSummaryUpdateTime = currentTime;
                    imgVersion.incrementAndGet();
                }

                boolean isDestination = isNextDestination();
                options = new SummaryHalfWayOptions(
                        imgVersion.get(), mNextWayPoint.getKey(), isNightMode)
                        .dtg(getNextDTG(isDestination)).eta(getNextETA(isDestination))
                        .ttg(getNextTTG(isDestination)).weatherType(mStopInfo.getWeatherType())
                        .batteryLevel(mStopInfo.getBatteryLevel())
                        .isCharging(mStopInfo.getIsBatteryCharging()).destination(isDestination);
                Timber.d("success get options " + options.getKey());
                if (lastImageData != null)
                {
                    // The summary id is reused only when the device image has exactly the new key;
                    // any change in version or data shows no summary until the render lands.
                    if (lastImageData.getKey().equals(options.getKey()))
                    {
                        task.summaryViewId = lastImageData.cacheId;
                    } else
                    {
                        task.summaryViewId = NavigationConstants.ID_UNSET;
                    }
                    Timber.d("last version " + lastImageData.getVersion());
                }


            }

            Timber.d("options key " + options.getKey());
            short cacheId = queueProcessor.queryAndUpdate(options.getKey(), -1);
            if (NavigationConstants.validate(cacheId))
            {
                Timber.d("stop cacheId " + cacheId);
            } else
            {
                cacheId = queueProcessor.acquireId();

                if (NavigationConstants.validate(cacheId))
                {
                    Timber.d("stop generate " + options.getKey());
                    ImageData data = new ImageData(cacheId, junctionId, imageType,
                            options.getKey(), isNightMode);
                    if (options.type == ImageOptions.TWO_D_VIEW)
                    {
                        // The heading at capture is kept so later ticks can judge whether this 2D
                        // image still matches the car's direction.
                        lastCaptureCarHeading = carHeading;
                    }

                    data.setVersion(imgVersion.get());
                    subscribeForImag(data, options);

                } else
                {

                    Timber.e("cannot get cache id ");
                }
            }
        }
    }

    /**
     * Points the task at an image already on the device and copies its mapping point. Best fit
     * returns true for a point inside the circle. 2D returns true only when the heading is also
     * within 30 degrees of the capture heading: headings 350 and 10 give abs 340, min(340, 20) =
     * 20, so true. An invalid point clears the id, and the summary case only sets its id.
     */
    private boolean updateMappingId(ControlTask task, int imageType, ImageData data,
                                    int currentHeading)
    {
        Point point;
        switch (imageType)
        {
            case ImageOptions.TWO_D_VIEW:
                if (data.getAttribute() == null)
                {
                    return false;
                }
                task.twoDImgId = data.cacheId;
                point = assureRange(getMappingPoint(data.getAttribute()));
                Timber.d("point " + point.x + " " + point.y);
                Timber.d("carHeading " + currentHeading + " last carHeading "
                        + lastCaptureCarHeading);
                if (point != null && point != INVALID_POINT)
                {
                    task.nav2DViewX = point.x;
                    task.nav2DViewY = point.y;
                    // Taking the minimum with 360 minus the difference makes headings on either
                    // side of north compare as close.
                    int headingDiff = Math.abs((currentHeading) - lastCaptureCarHeading) % 360;
                    return Math.min(headingDiff, 360 - headingDiff) <= CAR_HEADING_DIFF;
                } else
                {
                    task.twoDImgId = NavigationConstants.ID_UNSET;
                }
                break;
            case ImageOptions.BEST_FIT_VIEW:
                if (data.getAttribute() == null)
                {
                    return false;
                }
                task.bestFitViewId = data.cacheId;

                point = assureRange(getMappingPoint(data.getAttribute()));
                Timber.d("point " + point);

                if (point != null && point != INVALID_POINT)
                {
                    task.bestFitViewX = point.x;
                    task.bestFitViewY = point.y;
                    return true;
                } else
                {
                    task.bestFitViewId = NavigationConstants.ID_UNSET;
                }
                break;

            case ImageOptions.SUMMARY_HALF_WAY:

                task.summaryViewId = data.cacheId;
                break;
            default:
                break;
        }
        return false;

    }

    /**
     * Returns the point if it lies within the display circle, else INVALID_POINT.
     */
    private Point assureRange(Point point)
    {
        // Compares squared distances, so no square root is needed.
        if (point == null) return INVALID_POINT;

        boolean valid = Math.pow(point.x - CENTER_COORD, 2) + Math.pow(point.y - CENTER_COORD, 2)
                <= Math
                .pow(CENTER_COORD - WITHIN_CIRCLE, 2);

        return valid ? point : INVALID_POINT;
    }

    protected void setOnRoutingFailed(int status)
    {
        Timber.d("setOnRoutingFailed " + status);

        routeSuccess.compareAndSet(true, false);
        if (mRoutingCallback != null)
            mRoutingCallback.onRoutingFail("route fail", status);
        // Status 2 shows the system no-network card; every other status queues symbol 102 marked
        // finishAfterSuccess.
        if (status == 2)
        {
            sendSystemNoNetworkImage();
        } else
        {
            generateWithSymbol(102, true);
        }

    }

    protected void setOnRoutingFinish()
    {
        Timber.d("onDoRouteFinish");

        if (mRoutingCallback != null) {
            mRoutingCallback.onRoutingFinish();
        }
    }

    public void setOnArriveDestination(int index) {
        if (mRoutingCallback != null) {
            mRoutingCallback.onArriveDestination(index, false);

        }
    }

    /**
     * A valid waypoint info makes convertData show waypoint arrival until it is replaced or
     * cleared by prepare.
     */
    public void setArriveWayPoint(WayPointInfo info, LocationLabel nextWayPoint)
    {

        synchronized (carInfoLock)
        {
            Timber.d("set arrive waypoint " + info);
            this.mWaypointInfo = info;
            this.mNextWayPoint = nextWayPoint;
        }
    }

    public void setOnRoutingReady() {
        if (mRoutingCallback != null) {
            mRoutingCallback.onRoutingReady();
        }
    }

    public void setReadyToTransfer(boolean isReady)
    {
        readyToTransfer.set(isReady);

    }

    protected void setCalculateFinish()
    {

        // Reopens the timer gate only if it was closed, then notifies the callback.
        routeSuccess.compareAndSet(false, true);

        if (mRoutingCallback != null) {
            mRoutingCallback.onCalculateFinish();
        }

        // A pending reset is removed first so only one is outstanding; capture is re-enabled 1
        // second later.
        delayHandler.removeMessages(MSG_RESET_MSG_IMAGE);

        delayHandler.sendEmptyMessageDelayed(MSG_RESET_MSG_IMAGE, (DELAY_FETCH_SECONDS * 1000));
        // A new route may have images for junctions that had none, so the no-image set is emptied.
        noImageSignatureMap.clear();
    }

    /**
     * Fills the task for arrival: goal summary, end 2D image, best fit hidden and the destination
     * icon. The first goal tick after start records its time. A later tick schedules the end once
     * the queue reports transfer finished or 20 seconds have passed, and only once. With a first
     * tick at T and transfer unfinished, T + 5 s logs "Cannot finish"; T + 21 s schedules the end
     * 10 seconds later.
     */
    public void generateGoalData(GoalInfo info, ControlTask task, int carHeading)
    {
        task.controlPriority = 0;
        task.junctionId = -1;
        task.blockCount = 0;
        task.distance = 0;
        final long startTime = info.getStartTime();
        final long endTime = info.getEndTime();
        final float totalDistance = info.getRidingDistance();

        SummaryGoalOptions goalOption = new SummaryGoalOptions();
        goalOption.startTime(DateTimeUtil.getFormatTime(startTime));
        goalOption.endTime(DateTimeUtil.getFormatTime(endTime));

        final long ridingTime = info.getRidingTime();
        goalOption.startTime(DateTimeUtil.getFormatTime(startTime));
        goalOption.endTime(DateTimeUtil.getFormatTime(endTime));
        goalOption.duration(DateTimeUtil.getTimeInterval(fwResource, ridingTime));
        goalOption.totalDistance(getFormatDistance(totalDistance) + getDistanceUnit());

        float avgSpeed = 0;
        if (totalDistance > 0 && info.getRidingTime() > 0)
        {
            // Riding time is in milliseconds, converted to hours: 30 distance units over 1,800,000
            // ms (0.5 h) gives 60 per hour.
            avgSpeed = totalDistance / (info.getRidingTime() / (3600.0f * 1000.0f));
        }
        // The average is capped at the maximum speed, and a zero average falls back to half the
        // maximum.
        if (avgSpeed > info.getMaxSpeed())
        {
            avgSpeed = info.getMaxSpeed();
        }
        if (avgSpeed == 0)
        {
            avgSpeed = info.getMaxSpeed() / 2.0f;
        }


        goalOption.avgSpeed(getFormatDistance(avgSpeed) + getSpeedUnit(distanceUnit));
        goalOption.batteryLevel(info.getBatteryLevel());
        goalOption.isCharging(info.getBatteryCharging());

        goalOption.setNightMode(isNightMode);
        // Goal and end images use junction id -1, so they are not tied to any turn.
        short cacheId = queueProcessor.queryAndUpdate(goalOption.getKey(),
                -1);

        if (!NavigationConstants.validate(cacheId))
        {
            cacheId = queueProcessor.acquireId();
            if (NavigationConstants.validate(cacheId))
            {
                ImageData data = new ImageData(cacheId, -1, 11,
                        goalOption.getKey(), isNightMode);

                subscribeForImag(data, goalOption);

            }
            task.summaryViewId = NavigationConstants.ID_UNSET;

        } else
        {
            task.summaryViewId = cacheId;
        }

        ImageOptions endImageOption = ImageOptions.newEndImageNav2DOption(0,isNightMode);

        Timber.d("start get stop nav 2dview");
        cacheId = queueProcessor.queryAndUpdate(endImageOption.getKey(),
                -1);

        if (!NavigationConstants.validate(cacheId))
        {
            cacheId = queueProcessor.acquireId();
            if (NavigationConstants.validate(cacheId))
            {
                ImageData data = new ImageData(cacheId, -1, 12,
                        endImageOption.getKey(), isNightMode);
                Timber.d("lastCaptureCarHeading " + lastCaptureCarHeading + " current "
                        + carHeading);
                lastCaptureCarHeading = carHeading;
                subscribeForImag(data, endImageOption);
            }
            task.twoDImgId = NavigationConstants.ID_UNSET;

        } else
        {
            task.twoDImgId = cacheId;
            Timber.d("start get stop nav 2dview");

            // Type 12 is the one used when the end 2D image is requested above, so this finds that
            // image on the device.
            ImageData data = queueProcessor.getLastStopImageOnDevice(12);
            if (data != null && data.getAttribute() != null)
            {
                updateMappingId(task, ImageOptions.TWO_D_VIEW, data,
                        carHeading);

                Timber.d("set stop nav 2dview " + task.twoDImgId);
            }
        }

        // Best fit is explicitly hidden at the goal rather than left unset.
        task.bestFitViewId = NavigationConstants.ID_NOT_DISPLAY;
        task.arriveGoal = true;
        task.navigationIcon = AnnotationTurnSymbol.getSymbolId("destination",
                false);
        if (!startFinishTime.compareAndSet(0, System.currentTimeMillis()))
        {

            // Short-circuit: while waiting on transfer the flag is not touched; otherwise
            // compareAndSet lets only one tick schedule the end.
            if ((!queueProcessor.isTransferFinish()
                    && startFinishTime.get() >= System.currentTimeMillis()
                            - WAIT_IMAGE_TRANSFER_TIME) || !aboutToFinish
                    .compareAndSet(false, true))
            {
                Timber.d("Cannot finish");
            } else
            {
                Timber.d("about to finish");
                delayHandler.sendEmptyMessageDelayed(MSG_END_NAVIGATION, FINISH_DELAY_SEC * 1000);

            }

        }
    }

    private String getSpeedUnit(int unit) {
        return unit == 1 ? mContext.getString(R.string.mi_per_hr) : mContext.getString(R.string.km_per_hr);
    }

    public abstract String getGoalTTG();

    public abstract String getGoalETA();

    private String getFormatDistance(float totalDistance)
    {
        return DistanceUnitUtil.getFormatDistance(totalDistance, distanceUnit);
    }

    public void setCarInfo(int speed)
    {
        Timber.d("set car info " + speed);

        synchronized (carInfoLock)
        {
            this.mSpeed = speed;

        }
    }

    public abstract void cancelRoute();

    /**
     * Online mode opens the route gate at once; offline waits for setCalculateFinish. The old
     * timer is disposed so only one runs, and the finish timer is reset for a new goal.
     */
    public void start(boolean online, long refreshInterval)
    {
        if (online)
        {
            routeSuccess.set(true);
        }

        if (disposable != null)
            disposable.dispose();

        readyToTransfer.set(true);
        startFinishTime.set(0);
        disposable = schedule(refreshInterval);
    }

    public void sendSystemNoNetworkImage()
    {
        // Nothing is queued when no cache id is free.
        short imageId = getSystemImage();

        if (imageId != NavigationConstants.ID_UNSET)
        {
            generateSystemImage(imageId);
        }
    }

    /**
     * send card with background image
     */
    public void generateSystemImage(short backgroundId)
    {
        Timber.d("generate system image " + backgroundId);

        Timber.d("send no network");
        ControlTask task = new ControlTask();
        task.junctionId = -1;
        task.navigationIcon = 103;
        task.isNightMode = false;
        task.isLeftDrive = true;
        task.finishAfterSuccess = false;
        task.junctionSignature = null;
        task.backgroundId = backgroundId;
        task.systemTask = true;
        task.controlPriority = 4;
        queueProcessor.setControlTask(task);
    }

    protected abstract boolean isSimulateMode();

    public abstract boolean isOnlineNavigation();

    /**
     * Symbol-only task with no junction (-1) and priority 4; it keeps the last night mode and
     * driving side.
     */
    public void generateWithSymbol(int id, boolean finishAfterSuccess)
    {
        ControlTask task = new ControlTask();
        task.junctionId = -1;
        task.navigationIcon = id;
        task.isNightMode = isNightMode;
        task.isLeftDrive = isLeftDrive;
        task.finishAfterSuccess = finishAfterSuccess;
        task.junctionSignature = null;
        task.controlPriority = 4;
        queueProcessor.setControlTask(task);
    }

    public abstract boolean getIsLeftDrive(T data);

    protected abstract boolean getHasSpeedCamera(T data);

    protected abstract int getSpeedLimitUnit(T data);

    protected abstract boolean getIsInRoundAbout(T data);

    protected abstract boolean getIsNightMode(T data);

    public abstract String getNextDTG(boolean isDestination);

    public abstract String getNextETA(boolean isDestination);

    public abstract String getNextTTG(boolean isDestination);

    protected abstract String getSymbolName(E nextTurnInfo);

    protected abstract String getStreetName(E nextTurnInfo);

    protected abstract int getJunctionDistanceInMeter(E nextTurnInfo);

    protected abstract int getJunctionId(E nextTurnInfo);

    protected abstract String getJunctionSig(E nextTurnInfo);

    protected abstract String getJunctionSig(int junctionId);

    protected abstract Point getMappingPoint(String attribute);

    protected abstract String getRoadNameInTurnInfo(E motorwayCheckInfo);

    protected abstract String getCurrentRoad(T data);

    public abstract int getTotalJunctions();

    protected abstract E getNextTurnInfo(T data);

    protected abstract E getNextItrTurnInfo(int intervalCount);

    protected abstract E getNextNextTurnInfo(T data);

    // current location
    protected abstract Location getLastLocation();

    /**
     * Reads the field without the lock; a null waypoint counts as not the destination.
     */
    public boolean isNextDestination()
    {
        LocationLabel nextWayPoint = this.mNextWayPoint;
        if (nextWayPoint == null)
        {
            return false;
        }
        return nextWayPoint.getKey().equals("destination");
    }

    public abstract boolean isOnProhibitionRoad(T data);

    protected abstract int getIsGPSFix(T data);

    protected abstract E getCacheTurnInfo(int waypointIndex);

    protected abstract boolean isWayPoint(E nextTurnInfo);

    protected abstract int getWayPointIndex(E nextTurnInfo);

    protected abstract boolean isDestination(E nextTurnInfo);

    protected abstract int convertDistance(int distanceInMeter, int distanceUnit);

    protected abstract ControlTask convertToTask(ControlTask controlTask, T info);

    protected abstract Observable<T> generateData();

    public void setJunctionCaptureType(int juctionCaptureType)
    {
        imageGenerator.setJunctionCaptureType(juctionCaptureType);
    }

    public void setSpeedCameraEnabled(boolean earlyWarning) {
        this.speedCameraEnabled = earlyWarning;
    }

    /**
     * Defaults to false, so thresholds are in metres until set.
     */
    private boolean displayAccordingToSpeed;
    /**
     * Page index reported by onViewPageChanged; it starts at 1, which is not among the pages that
     * keep the end screen.
     */
    private int     currentPage    = 1;

    public void setPrepareImagesFinish(Set<Short> cacheIds)
    {
        if (mRoutingCallback != null)
            mRoutingCallback.onImagePreparedFinish(cacheIds);
    }

    protected void setRestart()
    {
        if (mRoutingCallback != null)
        {
            mRoutingCallback.onRestart();
        }
    }

    /**
     * The resources go to the image generator for rendering and are kept here for the duration
     * text and system message.
     */
    public void setFwLanguageKeeper(Resources fwResource, Locale fwResourceLocale)
    {
        this.fwResource = fwResource;
        imageGenerator.setFwLangResources(fwResource);
        this.fwResourceLocale = fwResourceLocale;
    }

    public short getSystemImage()
    { // show card
        if (fwResource == null)
            fwResource = mContext.getResources();

        TextOptions options = TextOptions
                .newSystemMessage(fwResource.getString(R.string.navigation_no_network));
        // Uses Integer.MAX_VALUE as the junction id for this system card, and compares with
        // ID_UNSET rather than validate.
        short id = queueProcessor.queryAndUpdate(options.getKey(), Integer.MAX_VALUE);
        if (id == NavigationConstants.ID_UNSET)
        {
            id = queueProcessor.acquireId();
            if (id == NavigationConstants.ID_UNSET)
                return id;
            else
            {
                Timber.d("preload cacheId " + id);
            }
        }

        // The render is requested whenever an id is returned, including one found in the cache.
        ImageData data = new ImageData(ImageData.SystemId.ROUTING_FAIL_NO_NETWORK,
                id, options.getKey());

        subscribeForImag(data, options);

        return id;
    }

    public void setDistanceUnit(int unit) {
        this.distanceUnit = unit;
    }

    public String getDistanceUnit() {
        return distanceUnit == 0 ? mContext.getString(R.string.km_lower)
                : mContext.getString(R.string.mi_lower);
    }

    public Resources getFwResources() {
        return fwResource;
    }

    public Locale getFwLocale() {
        return fwResourceLocale;
    }

    public int getLatestGPSFix() {
        return latestGPSFix;
    }

    static{
        // Fixed here as -1, which matches the junction id that goal images use.
        TURN_INDEX_DESTINATION = -1;
    }
}
