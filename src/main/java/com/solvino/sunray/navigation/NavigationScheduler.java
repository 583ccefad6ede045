/*
 * Runs one navigation session between the routing engine, the connected device and the event bus.
 * startNavigation checks that routing is available, records the start state, builds a speed
 * pipeline and asks TaskSender to prepare the device with this object as its setup listener.
 * onDeviceSetupReady then configures the generator and calls doRoute, whose callback handles
 * routing finish, failure, readiness, waypoint arrival and image transfer. The mutex guards
 * startNavi and the trip figures (startOdo, maxSpeed, pauseTime), while lastStatus holds the code
 * that every NavigationEvent carries. A Handler runs the delayed task close and a one-minute
 * weather fetch loop, and pauseNavigation, cancelRoute and the failure callbacks tear everything
 * down through cancelUpdateCardInfo and pauseNavigationLock.
 */
package com.solvino.sunray.navigation;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.solvino.logger.NavTimber;
import com.solvino.navigation.FwLanguageKeeper;
import com.solvino.navigation.OnRoutingCallback;
import com.solvino.navigation.data.GoalInfo;
import com.solvino.navigation.data.LocationLabel;
import com.solvino.navigation.data.NavigationEvent;
import com.solvino.navigation.data.StopInfo;
import com.solvino.navigation.data.WayPointInfo;
import com.solvino.navigation.demo.MockGenerator;
import com.solvino.navigation.demo.RouteInfoSource;
import com.solvino.navigation.generator.AbstractGenerator;
import com.solvino.navigation.generator.QueueProcessor;
import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.ISpeedEventListener;
import com.solvino.sunray.demo.DemoEvent;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.pojo.FullWeatherData;
import com.solvino.sunray.service.pojo.LocationRequest;
import com.solvino.sunray.service.pojo.weather.AccuWeatherConditionType;
import com.solvino.sunray.service.pojo.weather.Weather;
import com.solvino.sunray.service.pojo.weather.WeatherType;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.settings.device.Distance;
import com.solvino.sunray.utils.DateTimeUtils;
import com.solvino.sunray.utils.NetworkUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receives drive status from the device as an ISpeedEventListener and setup results as a
 * DeviceSetUpListener; its injected fields are filled in the constructor from the application
 * component.
 */
public class NavigationScheduler implements ISpeedEventListener, DeviceSetUpListener {

    private static final int MSG_DELAY_CLOSE_TASK = 201;
    private static final int MSG_FETCH_WEATHER = 202;
    /**
     * 1 × 60 × 1000 = 60000 ms, the gap between weather fetches and also the wait before the first
     * fetch after an arrival.
     */
    private static final long FETCH_WEATHER_DELAY_MILLI = 1 * 60 * 1000;
    /**
     * 30000 ms wait after routing finishes or fails before the handler closes the task and resets
     * the state.
     */
    private static final long DELAY_FINISH_MILLI_SECONDS = 30 * 1000;

    @Inject
    SunrayService sunrayService;
    @Inject
    RouteInfoSource routeInfoSource;
    @Inject
    Bus eventBus;
    @Inject
    AbstractGenerator generator;
    @Inject
    QueueProcessor queueProcessor;
    @Inject
    AppSettings appSettings;

    @Inject
    NavigationInfoLoader infoLoader;

    /**
     * True from a successful start until pauseNavigationLock runs; it gates speed updates, bus
     * registration and the GPS fix query.
     */
    private boolean startNavi = false;
    private String lastRouteId = null;
    private List<LocationLabel> locationLabels = null;
    private Object mutex = new Object();
    /**
     * Status code posted in NavigationEvent: 2 after a successful start, 0 once the device is
     * ready, 1 at the final destination, -1 when idle, failed or cancelled.
     */
    private AtomicInteger lastStatus;
    /**
     * Set when routing ends; resetState clears it with compareAndSet, so only the first of the
     * delayed close or a pause performs the reset.
     */
    private AtomicBoolean waitForFinish;
    /**
     * Set only when online routing fails with error state 2; onNetworkStateChangedLock clears it
     * atomically so one reconnect triggers one retry.
     */
    private AtomicBoolean waitForNetwork;
    private long UNINITINALIZED = 0L;
    /**
     * Zero means no session start recorded; the goal logic falls back to this value when the
     * loader has no start time.
     */
    private long startTime = UNINITINALIZED;
    /**
     * Sum of stop durations from drive statuses, subtracted from elapsed time in logNavigationInfo
     * and then reset to 0.
     */
    private long pauseTime = 0L;
    private int maxSpeed = 0;
    private Context mContext;
    /**
     * Loader index where this session starts, so arrival index i is stored as startPoint + i.
     */
    private int startPoint = -1;
    private BTNavApiHandler btNavApiHandler;

    /**
     * Odometer at the first drive status of the session; -1 means none received yet.
     */
    private int startOdo = -1;
    private TaskSender taskSender;
    private Handler delayHandler;
    /**
     * Emitter captured by the speed pipeline; onDriveStatusEvent pushes statuses into it.
     */
    private ObservableEmitter speedSubscriber;

    private WeatherType weatherType = WeatherType.Clear;
    private int batteryLevel;
    private boolean isBatteryCharging;
    /**
     * Kept so a new arrival or cancelUpdateCardInfo can dispose an in-flight weather request.
     */
    Disposable lastWeatherUpdate;
    /**
     * Latest odometer reading, used for the trip distance at the goal.
     */
    private int lastODO;
    private Disposable speedSubscription;
    private Disposable prepareImageSubscription;

    public NavigationScheduler(Context context) {
        ((SunrayApplication)context).getAppComponent().inject(NavigationScheduler.this);
        mContext = context;
        lastStatus = new AtomicInteger(-1);
        waitForFinish = new AtomicBoolean(false);
        waitForNetwork = new AtomicBoolean(false);
        // Handler built with no Looper argument, so it uses the Looper of the thread that
        // constructs the scheduler, and all delayed work runs there.
        delayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Fires DELAY_FINISH_MILLI_SECONDS after routing ends unless a start, pause or
                    // cancel removes it first; resetState then posts -1 only if waitForFinish was
                    // still set.
                    case MSG_DELAY_CLOSE_TASK:
                        // close the task after the finish delay
                        if(taskSender != null) {
                            taskSender.closeTask(false, true);
                        }
                        resetState();
                        break;
                    // Each message fetches weather for the location in msg.obj and queues the next
                    // one; while offline it only re-queues, so fetching resumes once the network
                    // returns.
                    case MSG_FETCH_WEATHER:
                        LocationRequest locationRequest = (LocationRequest) msg.obj;
                        if (locationRequest != null) {
                            if (NetworkUtils.INSTANCE.isNetworkAvailable(mContext)) {
                                sunrayService.getFullWeatherData(locationRequest)
                                        .subscribe(new Observer<FullWeatherData>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                lastWeatherUpdate = d;
                                            }

                                            @Override
                                            public void onNext(FullWeatherData fullWeatherData) {
                                                // A null payload marks the weather Unknown, but an
                                                // empty list keeps the previous weatherType.
                                                if (fullWeatherData == null ) {
                                                    weatherType = WeatherType.Unknown;
                                                } else {
                                                    List<Weather> weatherList = fullWeatherData.getWeatherList();
                                                    if(weatherList != null && !weatherList.isEmpty()) {
                                                        // Only the first entry's icon id is used, mapped
                                                        // through AccuWeatherConditionType into the
                                                        // WeatherType shown in stop info.
                                                        int weatherIconId = weatherList.get(0).getWeatherIcon();
                                                        AccuWeatherConditionType conditionType = AccuWeatherConditionType.valueOf(weatherIconId);
                                                        weatherType = WeatherType.toWeatherType(conditionType);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Timber.e(e, "error");
                                                // Only onComplete and the offline branch queue
                                                // another fetch.
                                                weatherType = WeatherType.Unknown;
                                            }

                                            @Override
                                            public void onComplete() {
                                                // Reuses the same request, so fetches keep following
                                                // the next waypoint chosen at the last arrival.
                                                Message nextMessage = obtainMessage(MSG_FETCH_WEATHER, locationRequest);
                                                sendMessageDelayed(nextMessage, FETCH_WEATHER_DELAY_MILLI);
                                            }
                                        });

                            } else {
                                sendMessageDelayed(obtainMessage(MSG_FETCH_WEATHER, locationRequest), FETCH_WEATHER_DELAY_MILLI);
                            }
                        }
                        break;
                }
            }
        };
    }

    public void setBatteryCharging(boolean batteryCharging) {
        isBatteryCharging = batteryCharging;
    }

    public void startNavigation(BTNavApiHandler btNavApiHandler, BTNavApiHandler.NavStartUIType navStartUIType) {
        Timber.d("start navigation");

        synchronized (mutex) {
            // A second call while a session runs is ignored.
            if(startNavi) {
                return;
            }
            // A pending close from the previous route would otherwise end the new session.
            delayHandler.removeMessages(MSG_DELAY_CLOSE_TASK);
            if(FlavorConfig.INSTANCE.isDemoMode()) {
                // In demo mode images must be prepared again for the new route.
                infoLoader.setImagePreparingFinished(false);
            }
            this.btNavApiHandler = btNavApiHandler;

            Timber.d("start navigation " + startNavi + " lastStatus " + lastStatus);

            // prepare routing if it is available
            if(infoLoader.routingAvailable()) {
                // Status 2 is set before the device is ready; onDeviceSetupReady moves it to 0.
                lastStatus.set(2);
                waitForFinish.set(false);

                startOdo = -1;
                maxSpeed = infoLoader.getMaxSpeed();
                startNavi = true;
                // Registering makes this object receive DemoEvents and lets produceNavigationEvent
                // answer new subscribers.
                eventBus.register(this);

                // get remaining routing information
                locationLabels = infoLoader.getRemainRoutingInfo();

                if(locationLabels == null)
                    return;

                lastRouteId = infoLoader.getRoutingId();
                Timber.d("locationlabels %s", locationLabels);
                // One TaskSender is kept and reused across sessions.
                if(taskSender == null) {
                    taskSender = new TaskSender(queueProcessor);
                }
                taskSender.setNavStartUIType(navStartUIType);
                startTime = System.currentTimeMillis();

               // Demo mode builds no speed pipeline, so drive statuses are dropped there.
               if(!FlavorConfig.INSTANCE.isDemoMode()) {
                   // Disposing the old pipeline keeps a single consumer for the emitter that is
                   // about to be replaced.
                   if(this.speedSubscription != null) {
                       this.speedSubscription.dispose();
                   }

                   // The Observable only captures its emitter; statuses come from
                   // onDriveStatusEvent, and DROP discards statuses that arrive while the
                   // computation thread is still busy.
                   this.speedSubscription = Observable.create(new ObservableOnSubscribe<Object>() {
                       @Override
                       public void subscribe(ObservableEmitter<Object> lastSpeed) throws Exception {
                             NavigationScheduler.this.speedSubscriber = lastSpeed;
                        }
                   }).toFlowable(BackpressureStrategy.DROP)
                           .subscribeOn(Schedulers.computation())
                           .observeOn(Schedulers.computation())
                           .cast(ISpeedEventListener.DriveStatus.class)
                           .subscribe(finalStatus -> {
                               synchronized (mutex) {
                                   // Statuses that arrive after a pause are ignored.
                                   if (!startNavi)
                                       return;
                                   // The first status of the session fixes the starting odometer.
                                   if (startOdo < 0) {
                                       startOdo = finalStatus.getODO();
                                   }
                                   pauseTime += finalStatus.getStopDuration();
                                   if (maxSpeed < finalStatus.getMaxSpeed()) {
                                       maxSpeed = finalStatus.getMaxSpeed();
                                   }
                                   int currentSpeed = finalStatus.getCurrentSpeed();
                                   generator.setCarInfo(currentSpeed);

                                   int minimumStopSpeed = 10;
                                   // For example speed 8 yields a StopInfo with battery and
                                   // weather, while speed 10 or more clears it.
                                   if (currentSpeed < minimumStopSpeed) {
                                       StopInfo stopInfo = new StopInfo();
                                       stopInfo.setBatteryLevel(batteryLevel);
                                       stopInfo.setBatteryCharging(isBatteryCharging);
                                       stopInfo.setWeatherType(weatherType);
                                       //stopped
                                       generator.setStopInfo(stopInfo);
                                   } else
                                       generator.setStopInfo(null);

                                   lastODO = finalStatus.getODO();

                                   String eta = generator.getGoalETA();
                                   String ttg = generator.getGoalTTG();
                                   // Every status posts a code-0 event carrying the generator's
                                   // ETA and time to go.
                                   NavigationEvent event = new NavigationEvent(lastRouteId, 0);
                                   event.setEta(eta);
                                   event.setTtg(ttg);
                                   eventBus.post(event);
                               }
                           },  throwable -> {
                                   Timber.e(throwable, "error");
                               },
                                   () -> {
                                       Timber.d("onCompleted");
                                   });
               }
                // Passes this object as the listener, so the setup outcome arrives in
                // onDeviceSetupReady, onDeviceSetupFail, onResetSuccess or onUserAbort.
                taskSender.prepare(btNavApiHandler, this);
            } else {
                // Without routing nothing is registered and startNavi stays false.
                lastStatus.set(-1);
            }
        }
    }

    /**
     * Convenience start that uses the GENERAL start UI type.
     */
    public void startNavigation(BTNavApiHandler btNavApiHandler) {
        startNavigation(btNavApiHandler, BTNavApiHandler.NavStartUIType.GENERAL);
    }


    @Override
    public void onDeviceSetupReady() {
        int language = appSettings.getUserPreferredDeviceLanguage().getValue();
        generator.setFwLanguageKeeper(
                FwLanguageKeeper.getMappedResources(mContext, language),
                FwLanguageKeeper.getMappedLocale(language));

        lastStatus.set(0);
        NavigationEvent event = new NavigationEvent(lastRouteId, 0);
        eventBus.post(event);
        // Drive statuses start flowing only from here, after the device is ready.
        btNavApiHandler.addSpeedEventListener(this);

        // set distance unit
        Distance displayUnit = appSettings.getDistanceDisplayUnit();
        boolean debugEnabled = appSettings.getNavLogEnabled();
        generator.setDebugEnabled(debugEnabled);
        // KM maps to unit 0 and MILES to 1; any other value leaves the generator's unit unchanged.
        switch (displayUnit) {
            case KM:
                generator.setDistanceUnit(0);
                break;
            case MILES:
                generator.setDistanceUnit(1);
                break;
        }

        // The queue and system image are set up before routing starts sending data.
        queueProcessor.prepare();
        // check system image
        generator.getSystemImage();
        doRoute(lastRouteId, locationLabels);
    }

    @Override
    public void onDeviceSetupFail() {
        lastStatus.set(-1);
        Timber.d("onDeviceSetupFail");

        synchronized (mutex) {
            pauseNavigationLock(true);
        }
    }

    @Override
    public void onResetSuccess() {
        Timber.d("onResetSuccess");
        queueProcessor.prepare();
        // update system images
        generator.getSystemImage();
        generator.setReadyToTransfer(true);

        // If online routing is still waiting for a connection, the device is shown the no-network
        // image again.
        if(generator.isOnlineNavigation() && waitForNetwork.get()) {
            generator.sendSystemNoNetworkImage();
        }
    }

    @Override
    public void onUserAbort() {
        lastStatus.set(-1);
        infoLoader.cancelRoute(null);
        synchronized (mutex) {
            pauseNavigationLock(true);
        }
    }

    private void doRoute(String routeId, List<LocationLabel> locationLabels) {
        lastRouteId = routeId;
        // Tags the navigation log with this route id.
        NavTimber.setRouteId(routeId);

        for (int i = 0; i < locationLabels.size(); i++) {
            Timber.d("route to " + locationLabels.get(i).getLabel() + " " + locationLabels.get(i).getLocation());
        }

        generator.prepare(locationLabels, new OnRoutingCallback() {

            @Override
            public void onRoutingFinish() {
                Timber.d("routing finish");
                waitForFinish.set(true);
                waitForNetwork.set(false);
                delayHandler.sendEmptyMessageDelayed(MSG_DELAY_CLOSE_TASK, DELAY_FINISH_MILLI_SECONDS);
                synchronized (mutex) {
                    pauseNavigationLock(false);
                }
            }

            @Override
            public void onRoutingFail(String errorString, int errorState) {
                Timber.d("routing fail " + errorString + " errorState " + errorState);
                synchronized (mutex) {
                    if (generator.isOnlineNavigation() && errorState == 2) {
                        waitForNetwork.set(true);
                        onNetworkStateChangedLock();
                    } else {
                        waitForFinish.set(true);
                        delayHandler.sendEmptyMessageDelayed(MSG_DELAY_CLOSE_TASK, DELAY_FINISH_MILLI_SECONDS);
                        cancelUpdateCardInfo();
                        pauseNavigationLock(false);
                    }
                }
            }

            @Override
            public void onRoutingReady() {
                int arriveAt = infoLoader.getArriveAtPoint();
                NavigationScheduler.this.startPoint = arriveAt;
                onArriveDestination(0, true);
                generator.setJunctionCaptureType(3);

                boolean displayWithSpeed = appSettings.getDisplayBySpeed();
                generator.setDisplayAccordingToSpeed(displayWithSpeed);

                boolean speedCameraEnabled = appSettings.getSpeedCameraEnabled();
                generator.setSpeedCameraEnabled(speedCameraEnabled);

                // The generator gets the bus only when the simulation app is installed.
                if(SimulationConfig.isSimulationInstalled(mContext)) {
                    generator.setEventBus(eventBus);
                }else {
                    generator.setEventBus(null);
                }
                generator.start(false, getUpdateInterval());
            }

            @Override
            public void onArriveDestination(int index, boolean calculateComplete) {
                int total = locationLabels.size();
                Timber.d("onArriveDestination " + index  + " size " + locationLabels.size());
                LocationRequest request;
                LocationLabel location = null;
                Location currentLocation = null;
                // The last index has no following label, so no weather fetch is scheduled after
                // it.
                if((index+1) < locationLabels.size()) {
                    location = locationLabels.get(index + 1);
                    currentLocation = location.getLocation();
                }
                if(!calculateComplete) {
                    // Stored relative to the loader, for example startPoint 1 and index 2 give 3.
                    infoLoader.setArriveAt(startPoint+index);

                    // reach destination
                    if (index == (total -1)) {
                        synchronized (mutex) {
                            Timber.d("onArriveDestination");
                            // The loader's start time covers earlier legs of the route; 0 means
                            // none and falls back to this session's start.
                            long startTime = infoLoader.getStartTime();
                            if(startTime == 0L) {
                                startTime = NavigationScheduler.this.startTime;
                            }

                            // Runs before getDuration and getStartODO so this leg's time and the
                            // start log are included.
                            logNavigationInfo();
                            long duration = infoLoader.getDuration();
                            int startOdo = infoLoader.getStartODO();
                            // With no stored start odometer, lastODO is used and the distance
                            // becomes 0.
                            if(startOdo < 0) {
                                startOdo = lastODO;
                            }
                            GoalInfo goalInfo = new GoalInfo(startTime, duration, lastODO - startOdo);
                            goalInfo.setMaxSpeed(infoLoader.getMaxSpeed());
                            goalInfo.setBatteryLevel(batteryLevel);
                            goalInfo.setBatteryCharging(isBatteryCharging);
                            goalInfo.setDisplayName(generator.getWayPointName(-1));

                            generator.setGoalInfo(goalInfo);

                            cancelUpdateCardInfo();
                            // Status 1 marks the goal, and the early return skips the weather
                            // fetch.
                            lastStatus.set(1);
                            return;
                        }
                    }  else if (index > 0) {
                        WayPointInfo wayPoint = new WayPointInfo(generator.getWayPointName(index), index);
                        generator.setArriveWayPoint(wayPoint, location);
                    }
                } else {
                    generator.setArriveWayPoint(null, location);
                }

                // Builds a tag such as "en-US" from the default locale for the weather request.
                String language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
                if(lastWeatherUpdate != null) {
                    lastWeatherUpdate.dispose();
                }
                if(currentLocation == null)
                    return;
                Timber.d("---> It's "
                        + DateTimeUtils.getFormattedUpdateTime(System.currentTimeMillis())
                        + " about to fetch weather @ " + currentLocation.getLatitude()
                        + "," + currentLocation.getLongitude()
                        + " with language " + language);
                request = new LocationRequest((float) currentLocation.getLatitude(),
                        (float) currentLocation.getLongitude(), language);

                Timber.d("location "+currentLocation.getLatitude() + " "+currentLocation.getLongitude());
                // Removing pending messages first keeps a single weather loop for the newest
                // location.
                delayHandler.removeMessages(MSG_FETCH_WEATHER);
                Message msg = delayHandler.obtainMessage(MSG_FETCH_WEATHER, request) ;
                delayHandler.sendMessageDelayed(msg, FETCH_WEATHER_DELAY_MILLI);
            }

            @Override
            public void onOffRoute() {
                // Leaving the route resets the current device task.
                if(taskSender != null)
                    taskSender.resetTask();
            }

            @Override
            public void onCalculateFinish() {
                Timber.d("onCalculateFinish");
            }

            @Override
            public void onImagePreparedFinish(Set<Short> imgIdSet) {
                // Image transfer tracking needs a TaskSender; without one nothing is posted.
                if(taskSender != null) {
                    taskSender.cancelDeleteImage();
                    // Polling runs on the io scheduler, so the blocking loop does not stall the
                    // callback thread.
                    prepareImageSubscription = Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> subscriber) throws Exception {
                            int total = imgIdSet.size();
                            Set<Short> currentIds = imgIdSet;
                            int transferRemained = total;
                            // Each pass posts DemoEvent 105 with progress, for example 4 images
                            // with 1 left gives 75; an empty set skips the loop, so total is never
                            // 0 in the division.
                            while(transferRemained > 0) {
                                currentIds = taskSender.checkTransferFinish(currentIds);
                                transferRemained = currentIds.size();
                                DemoEvent demoEvent = new DemoEvent(105);
                                demoEvent.preparePercentage = (total - transferRemained)*100/total;
                                Timber.d("percentage %s", demoEvent.preparePercentage);
                                eventBus.post(demoEvent);
                            }

                            // DemoEvent 1 follows once every id has transferred.
                            infoLoader.setImagePreparingFinished(true);
                            DemoEvent demoEvent = new DemoEvent(1);
                            eventBus.post(demoEvent);
                            subscriber.onComplete();
                        }
                    }).subscribeOn(Schedulers.io()).subscribe();
                }
            }

            @Override
            public void onRestart() {
                // A routing restart is reported to listeners as DemoEvent 104.
                DemoEvent demoEvent = new DemoEvent(104);
                eventBus.post(demoEvent);
            }

        });
    }

    public void onNetworkStateChanged() {
        // Entry point for network changes; it takes the mutex that the Lock variant expects its
        // caller to hold.
        synchronized (mutex) {
            onNetworkStateChangedLock();
        }
    }

    public void onNetworkStateChangedLock() {
        //if connect and waiting for network
        if (NetworkUtils.INSTANCE.isNetworkAvailable(mContext) && lastStatus.get() == 0
                && waitForNetwork.compareAndSet(true, false)) {
            locationLabels = infoLoader.getRemainRoutingInfo();
            // A failed route may have paused the session, so it registers again before routing.
            if (!startNavi) {
                startNavi = true;
                eventBus.register(this);

            }
            doRoute(lastRouteId, locationLabels);
        }
    }

    /**
     * Caller must hold the mutex. Registration is undone only while startNavi is set, keeping bus
     * register and unregister calls paired.
     */
    private void pauseNavigationLock(boolean force) {
        if (startNavi) {
            eventBus.unregister(this);
            generator.pauseGenerate(force);
            startNavi = false;
        }
        //stop routing
        generator.cancelRoute();
        queueProcessor.clear();
        //stop taskSender if force
        if(force) {
            if (taskSender != null)
                taskSender.stop();
        }

        //cancel preImage Subscription
        if(prepareImageSubscription != null) {
            prepareImageSubscription.dispose();
        }
    }

    private void cancelUpdateCardInfo() {
        // Cuts every periodic input: drive statuses, the speed pipeline, the in-flight weather
        // request and any queued fetch.
        if(btNavApiHandler != null) {
            btNavApiHandler.removeSpeedEventListener(this);
        }
        if(speedSubscription != null) {
            speedSubscription.dispose();
        }
        if (lastWeatherUpdate != null) {
            lastWeatherUpdate.dispose();
        }
        delayHandler.removeMessages(MSG_FETCH_WEATHER);
    }

    public void cancelRoute() {
        // The task is closed directly below, so the delayed close is removed first.
        delayHandler.removeMessages(MSG_DELAY_CLOSE_TASK);
        synchronized (mutex) {
            lastStatus.set(-1);
            cancelUpdateCardInfo();
            pauseNavigationLock(true);

            // Posts -1 with the route id.
            NavigationEvent event = new NavigationEvent(lastRouteId, -1);
            eventBus.post(event);
            if(taskSender != null) {
                taskSender.closeTask(false, true);
            }
        }
    }

    private void logNavigationInfo() {
        // to record start time  and start odo
        if(!infoLoader.hasStartLog()) {
          infoLoader.addStartLog(startTime, startOdo);
        }

        long now = System.currentTimeMillis();
        // For example 600000 ms since start with 60000 ms stopped adds 540000 ms; pauseTime is
        // then cleared so it is not subtracted twice.
        infoLoader.addDuration(now - startTime - pauseTime);
        infoLoader.setMaxSpeed(maxSpeed);
        pauseTime = 0L;
    }

    public void pauseNavigation(boolean resetDevice, boolean byUser) {
        // The task is closed directly below, so the pending close is removed before taking the
        // lock.
        delayHandler.removeMessages(MSG_DELAY_CLOSE_TASK);
        synchronized (mutex) {
            logNavigationInfo();
            cancelUpdateCardInfo();
            pauseNavigationLock(true);
            if(taskSender != null) {
                taskSender.closeTask(resetDevice, byUser);
            }
        }
        infoLoader.setImagePreparingFinished(false);// reset taskImagePreparing

        // If routing had already ended, resetState posts -1; otherwise a code-3 event reports the
        // pause while lastStatus stays unchanged.
        if(!resetState()) {
            NavigationEvent event = new NavigationEvent(lastRouteId, 3);
            eventBus.post(event);
        }
    }

    private boolean resetState() {
        // Returns true only for the first caller after routing ended, which posts -1 and cancels
        // the route in the loader.
        if(waitForFinish.compareAndSet(true, false)) {
            lastStatus.set(-1);
            NavigationEvent event = new NavigationEvent(lastRouteId, lastStatus.get());
            eventBus.post(event);
            infoLoader.cancelRoute(lastRouteId, false);
            return true;
        } else
            return false;
    }

    /**
     * Otto calls this producer when a subscriber registers, handing it the current route id and
     * status.
     */
    @Produce
    public NavigationEvent produceNavigationEvent() {
        Timber.d("produce navigation event  start "+ startNavi);
        synchronized (mutex) {
            Timber.d("produce navigation event %s", lastStatus);
            return new NavigationEvent(lastRouteId, lastStatus.get());
        }
    }

    public boolean isStart() {
        synchronized (mutex) {
            Timber.d("isStart %s", new Boolean(startNavi));
            return startNavi;
        }
    }

    @Override
    public void onDriveStatusEvent(ISpeedEventListener.DriveStatus status) {
        // forward the drive status to the speed subscription
        Timber.d("onDriveStatusEvent "+ status.getCurrentSpeed() + " " + status.getODO() + " "+status.getMaxSpeed());

        if(speedSubscriber != null) {
            speedSubscriber.onNext(status);
        }
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    @Subscribe
    public void onDemoEvent(DemoEvent event) {
        int state = event.state;
        Timber.d("onDemoEvent %s", state);
        switch (state) {
            case 2:
                generator.pauseGenerate(false);
                generator.generateWithSymbol(105, false);
                break;
            case 102:
                if (generator instanceof MockGenerator) {
                    ((MockGenerator) generator).setRepeat(event.shouldRepeat);
                }
                int language = appSettings.getUserPreferredDeviceLanguage().getValue();
                generator.setFwLanguageKeeper(
                        FwLanguageKeeper.getMappedResources(mContext, language),
                        FwLanguageKeeper.getMappedLocale(language));

                generator.start(true, getUpdateInterval());

                break;
        }
    }

    private long getUpdateInterval() {
        // Generation updates every 1000 ms in demo mode and every 700 ms otherwise.
        return FlavorConfig.INSTANCE.isDemoMode() ? 1000L : 700L;
    }

    public void onViewPageChanged(int position) {
        Timber.d("change view %s", position);
        if(generator != null) {
            generator.onViewPageChanged(position);
        }
    }

    public int getIsGPSFixedMode() {
        // Returns -1 when no session is running.
        if(startNavi) {
            return generator.getLatestGPSFix();
        } else
            return -1;
    }
}
