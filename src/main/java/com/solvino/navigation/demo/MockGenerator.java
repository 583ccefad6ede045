/*
 * Replays a recorded route as navigation updates for a demo. onPrepared loads the route plan from
 * RouteInfoSource and registers a pre-rendered image for every turn and pause with the queue
 * processor, each under a newly acquired cache id, then reports the set of ids once all are
 * queued. Each generateData call advances one tick: it applies the next time log when that log's
 * time equals the tick, and otherwise steps the distance linearly toward it. convertData then
 * fills the last control task by rebuilding the same option keys used during preparation and
 * looking up their cache ids.
 */
package com.solvino.navigation.demo;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;

import com.solvino.map.model.AnnotationTurnSymbol;
import com.solvino.navigation.data.CaptureImageData;
import com.solvino.navigation.data.ControlTask;
import com.solvino.navigation.data.GoalInfo;
import com.solvino.navigation.data.ImageData;
import com.solvino.navigation.data.WayPointInfo;
import com.solvino.navigation.generator.AbstractGenerator;
import com.solvino.navigation.generator.ImageGenerator;
import com.solvino.navigation.generator.ImageGenerator.ImageOptions;
import com.solvino.navigation.generator.ImageGenerator.Options;
import com.solvino.navigation.generator.ImageGenerator.TextOptions;
import com.solvino.navigation.generator.NavigationConstants;
import com.solvino.navigation.generator.QueueProcessor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class MockGenerator extends AbstractGenerator<MockNavData, DemoTurnInfo> {

    /**
     * Source of the time logs, turns and pause entries; both the preparation step and every tick
     * read from it.
     */
    RouteInfoSource routeInfoSource;
    /**
     * A single instance, created on the first tick and changed in place; each tick emits this same
     * object, so a consumer holding an earlier emission sees later changes.
     */
    MockNavData navData;

    /**
     * Tick counter compared with each TimeLog.time; it rises by one on every generateData call
     * that finds a pending log, and zero marks a fresh start.
     */
    private int timeStamp = 0;
    /**
     * Index of the last time log already applied; -1 before the first, so the log waiting to match
     * is always at currentTimeIndex + 1.
     */
    private int currentTimeIndex = -1;
    /**
     * When true, running past the last time log rewinds the counters so that the next tick starts
     * the route again.
     */
    private boolean isRepeat = true;
    private final static String WAYPOINT = "waypoint";
    private static final String DESTINATION = "destination";
    /**
     * Distance in meters at or below which a non-destination turn shows its near junction image;
     * below it, the destination shows the goal-arrived text.
     */
    private static final int NEAR_GOAL_METER = 60;

    public MockGenerator(QueueProcessor queueProcessor, Context context, RouteInfoSource routeInfoSource) {
        // The image generator looks up pre-rendered files in a "Tokyo" subfolder of the demo
        // directory rather than drawing them.
        super(queueProcessor,new MockImageGenerator(context,"Tokyo"),context);
        this.routeInfoSource = routeInfoSource;
    }

    @Override
    public void pauseGenerate(boolean isPause) {

        // Ends the current subscription, if there is one, and rewinds the replay whatever isPause
        // is, so the next run starts from the first time log.
        if (disposable != null) {
            Timber.d("unsubscrube");
            disposable.dispose();
        }
        reset();

    }

    /**
     * Returns to the state before the first tick; because timeStamp is then zero, the next
     * generateData calls setRestart.
     */
    private void reset() {
        currentTimeIndex = -1;
        timeStamp = 0;
    }

    @Override
    public void cancelRoute() {

    }

    @Override
    public void setIsCarMode() {

    }

    @Override
    public void setDistanceUnit(int distanceUnit) {

    }

    @Override
    protected ControlTask convertToTask(ControlTask useTask, MockNavData navigationData) {
        return null;
    }

    @Override
    protected Observable<MockNavData> generateData() {

        Timber.d("generate data");
        Timber.d("timeStamp " + timeStamp + " currentTimeIndex " + currentTimeIndex);
        if (timeStamp == 0)
            setRestart();
        if (navData == null) {
            navData = new MockNavData();
        }

        TimeLog timeLog = routeInfoSource.getTimeLogAt(currentTimeIndex+1);

        // No log at the next index means the route is over: the method returns null instead of an
        // Observable, rewinding first when repeating is on.
        if (timeLog == null) {
            if(isRepeat)
                reset();
            return null;
        }

        // A log is applied only when its time equals the tick exactly, so logs are consumed in
        // index order, one per matching tick.
        if (timeLog.time == timeStamp) {
            navData.nextTurnInfo = routeInfoSource.getTurnAt(timeLog.junctionIndex);
            navData.distance = timeLog.distance;
            navData.remainBlock = timeLog.blockCount;
            PauseInfo pauseInfo = routeInfoSource.getPauseInfoAt(timeLog.pauseIndex);
            navData.pauseInfo = pauseInfo;
            currentTimeIndex++;
        } else {

            // interpolate the distance towards the next logged point on the same junction
            TimeLog lastTimeLog = routeInfoSource.getTimeLogAt(currentTimeIndex);
            // The distance moves only while the last applied log and the pending log share a
            // junction; otherwise it stays put until the pending log matches. Example: distance
            // 300, pending log at time 10 with distance 100, tick 6: (100 - 300) / (10 - 6) = -50,
            // giving 250; tick 7 gives -150 / 3 = -50 again, and so on down to 100. Integer
            // division truncates each step.
            if (lastTimeLog.junctionIndex == timeLog.junctionIndex) {
                int distanceOffset = timeLog.distance - navData.distance;
                navData.distance += distanceOffset / (timeLog.time - timeStamp);
            }
        }
        // The tick advances even when no log matched, which is what carries the interpolation
        // forward to the next logged time.
        timeStamp++;

        return Observable.just(navData);
    }


    @Override
    public boolean isOnlineNavigation() {
        return false;
    }

    @Override
    protected boolean isSimulateMode() {
        return false;
    }

    @Override
    public int getTotalJunctions() {
        return 0;
    }

    @Override
    protected Point getMappingPoint(String nextJunctionID) {
        return null;
    }

    @Override
    protected int getJunctionDistanceInMeter(DemoTurnInfo dummyTurnInfo) {
        return 0;
    }

    @Override
    protected DemoTurnInfo getNextTurnInfo(MockNavData mockNavData) {
        return mockNavData.nextTurnInfo;
    }

    @Override
    protected DemoTurnInfo getNextNextTurnInfo(MockNavData mockNavData) {

        return null;
    }

    @Override
    protected DemoTurnInfo getCacheTurnInfo(int i) {

        return null;
    }

    @Override
    protected DemoTurnInfo getNextItrTurnInfo(int i) {

        return null;
    }

    @Override
    protected boolean isWayPoint(DemoTurnInfo dummyTurnInfo) {

        return false;
    }

    @Override
    public boolean getIsLeftDrive(MockNavData mockNavData) {
        return routeInfoSource.getIsLeftDrive();
    }

    @Override
    protected boolean getIsNightMode(MockNavData mockNavData) {
        return false;
    }

    @Override
    protected boolean isDestination(DemoTurnInfo dummyTurnInfo) {
        return dummyTurnInfo.isDestination;
    }

    @Override
    protected short getSpeedLimit(MockNavData mockNavData) {
        return 0;
    }

    @Override
    protected int getSpeedLimitUnit(MockNavData mockNavData) {
        return 0;
    }

    @Override
    protected boolean getHasSpeedCamera(MockNavData mockNavData) {
        return false;
    }

    @Override
    protected int getCarHeading(MockNavData mockNavData) {
        return 90;
    }

    @Override
    protected int getBlockCount(MockNavData mockNavData) {
        return mockNavData.remainBlock;
    }

    @Override
    protected String getJunctionSig(DemoTurnInfo dummyTurnInfo) {
        return null;
    }

    @Override
    protected String getJunctionSig(int junctionCount) {
        return null;
    }

    @Override
    protected int getJunctionId(DemoTurnInfo dummyTurnInfo) {
        // The turn's index serves as the junction id; it is also the signature used in the
        // junction image keys in onPrepared and convertData.
        return dummyTurnInfo.index;
    }

    @Override
    protected String getStreetName(DemoTurnInfo dummyTurnInfo) {
        return null;
    }

    @Override
    protected double getCarSpeed(MockNavData mockNavData) {
        return 0;
    }

    @Override
    protected boolean getIsInRoundAbout(MockNavData mockNavData) {
        return false;
    }

    @Override
    protected String getCurrentRoad(MockNavData mockNavData) {
        return null;
    }

    @Override
    protected int getIsGPSFix(MockNavData mockNavData) {
        return 1;
    }

    @Override
    protected Location getLastLocation() {
        return null;
    }

    @Override
    public boolean isOnProhibitionRoad(MockNavData mockNavData) {
        return false;
    }

    @Override
    protected short getSpeedCameraDistanceInMeterFeet(MockNavData mockNavData) {
        return 0;
    }

    @Override
    public String getNextDTG(boolean isKilometer) {
        return null;
    }

    @Override
    public String getGoalTTG() {
        return null;
    }

    @Override
    public String getGoalETA() {
        return null;
    }

    @Override
    public String getNextTTG(boolean isKilometer) {
        return null;
    }

    @Override
    public String getNextETA(boolean isKilometer) {
        return null;
    }

    /**
     * Pairs the options that produce an image with the ImageData record, and so the cache id, that
     * the image is stored under.
     */
    public static class ImageOptionData {
        Options options;
        ImageData imageData;

        public ImageOptionData(Options options, ImageData imageData) {

            this.options = options;
            this.imageData = imageData;
        }
    }

    /**
     * Each call takes a new id from the queue processor; the option key saved in ImageData is what
     * convertData later finds through queryAndUpdate.
     */
    private ImageOptionData getImageDataOptions(int junctionIndex, int imageType, Options options) {

        short cacheId = queueProcessor.acquireId();
        ImageData imageData = new ImageData(cacheId, junctionIndex, imageType, options.getKey(), false);
        Timber.d("add key " + options.getKey());
        return new ImageOptionData(options, imageData);
    }

    @Override
    protected void onPrepared() {

        // The plan is loaded here, before the turn and pause lists below are read.
        routeInfoSource.loadRoutingPlan();
        List<ImageOptionData> imageOptionDataList = new ArrayList<>();
        Set<Short> prepareImages = new HashSet<>();

        // Each turn registers five images: the near junction view, the current road name, the next
        // road name in far and near form, and then either the goal-arrived text for the
        // destination or the far junction view for any other turn. The numeric image type is
        // passed to ImageData unchanged.
        for (DemoTurnInfo dummyTurnInfo : routeInfoSource.getTurnInfoList()) {
            ImageGenerator.ImageOptions junctionNearOptions = ImageOptions.newJunctionNearOption(String.valueOf(dummyTurnInfo.index), false);
            imageOptionDataList.add(getImageDataOptions(dummyTurnInfo.index, 6, junctionNearOptions));
            TextOptions currentRoadOptions = TextOptions.newCurrentRoadName(dummyTurnInfo.currentRoadName, false);
            imageOptionDataList.add(getImageDataOptions(dummyTurnInfo.index, 2, currentRoadOptions));
            TextOptions textOptionsFar = TextOptions.newNextRoadName(dummyTurnInfo.nextRoadName, true, false, dummyTurnInfo.isDestination, false);
            imageOptionDataList.add(getImageDataOptions(dummyTurnInfo.index, 1, textOptionsFar));
            TextOptions textOptionsNear = TextOptions.newNextRoadName(dummyTurnInfo.nextRoadName, false, false, dummyTurnInfo.isDestination, false);
            imageOptionDataList.add(getImageDataOptions(dummyTurnInfo.index, 3, textOptionsNear));
            if (dummyTurnInfo.isDestination) {
                TextOptions goalOptions = TextOptions.newGoalArrived(dummyTurnInfo.nextRoadName, false);
                imageOptionDataList.add(getImageDataOptions(dummyTurnInfo.index, 4, goalOptions));
            } else {
                ImageOptions options = ImageOptions.newJunctionFarOption(String.valueOf(dummyTurnInfo.index), false);
                imageOptionDataList.add(getImageDataOptions(dummyTurnInfo.index, 5, options));
            }


        }
        // Each pause entry registers its 2D view and its summary, both keyed by the pause's
        // position in the list, plus a best-fit view.
        List<PauseInfo> pauseInfoList = routeInfoSource.getPauseInfoList();
        for (int i = 0 ; i < pauseInfoList.size(); i++) {

            imageOptionDataList.add(getImageDataOptions(i,9,getNav2DOptions(String.valueOf(i))));
            imageOptionDataList.add(getImageDataOptions(i,7,getSummaryOptions(String.valueOf(i))));
            imageOptionDataList.add(getImageDataOptions(i,8,getBestFitViewOption()));
        }

        // Image loading runs on the computation scheduler. Because flatMap may finish the images
        // in any order, the results are gathered into a set rather than a list.
        Observable.fromIterable(imageOptionDataList)
                .subscribeOn(Schedulers.computation())
                .flatMap(imageOptionData -> {
                    // The image is marked with the queue processor before its file is produced.
                    queueProcessor.markImageData(imageOptionData.imageData);
                    Observable<CaptureImageData> captureImageDataObservable = null;
                    // SummaryHalfWayOptions is an ImageOptions, as getSummaryOptions shows by
                    // assigning one to that type. It must therefore be tested before the plain
                    // ImageOptions branch, or summaries would be sent to generateImage. That
                    // method returns a Flowable, which is converted to match the other branches.
                    if (imageOptionData.options instanceof TextOptions) {
                        captureImageDataObservable = imageGenerator.generateText((TextOptions) imageOptionData.options);
                    } else if (imageOptionData.options instanceof ImageGenerator.SummaryHalfWayOptions) {
                        captureImageDataObservable = imageGenerator.generateSummaryHalfWayImage((ImageGenerator.SummaryHalfWayOptions) imageOptionData.options);
                    } else if (imageOptionData.options instanceof ImageGenerator.SummaryGoalOptions) {
                        captureImageDataObservable = imageGenerator.generateSummeryGoalImage((ImageGenerator.SummaryGoalOptions) imageOptionData.options);
                    } else if (imageOptionData.options instanceof ImageOptions) {
                        captureImageDataObservable = imageGenerator.generateImage((ImageOptions) imageOptionData.options).toObservable();
                    }


                    return captureImageDataObservable
                            .flatMap(captureImageData -> {
                                // Once the file is known, the ImageData is filled in and queued,
                                // and only its cache id passes on to the subscriber.
                                imageOptionData.imageData.setData(captureImageData.file);
                                imageOptionData.imageData.setAttribute(captureImageData.attributeKey);
                                imageOptionData.imageData.setJunctionSig(captureImageData.junctionSignature);
                                queueProcessor.addImageData(imageOptionData.imageData);
                                return Observable.just(imageOptionData.imageData.cacheId);
                            });
                })
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<Short>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Short cacheId) {
                        // onNext calls arrive one at a time, so the plain HashSet is never filled
                        // from two threads at once.
                        prepareImages.add(cacheId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream, so neither onComplete nor the prepared-images
                        // callback runs after it.
                        Timber.e(e, "error");
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after every image in the list has been queued; it hands
                        // over all the collected cache ids.
                        MockGenerator.this.setPrepareImagesFinish(prepareImages);
                    }
                });
    }

    /**
     * The key must be identical in onPrepared and convertData, so both build the 2D view option
     * here, with the pause index as its signature.
     */
    private ImageGenerator.ImageOptions getNav2DOptions(String key) {

        ImageOptions options = ImageOptions.newStopImageOption(2,0,null,false);
        options.signature = key;
        return options;
    }
    /**
     * Shared between onPrepared and convertData for the same reason as getNav2DOptions, here for
     * the halfway summary.
     */
    private ImageGenerator.ImageOptions getSummaryOptions(String key) {

        ImageOptions options = new ImageGenerator.SummaryHalfWayOptions(0,null,false);
        options.signature = key;
        return options;
    }
    /**
     * Takes effect the next time generateData runs past the last time log.
     */
    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }

    /**
     * No signature is set, so every pause gets an identically built best-fit option.
     */
    private ImageGenerator.ImageOptions getBestFitViewOption() {

        ImageOptions options = ImageOptions.newStopImageOption(5,0,null,false);
        return options;
    }

    /**
     * Fills the last control task from one tick of replay data. Each image id comes from
     * queryAndUpdate with a key rebuilt exactly as onPrepared built it; a key that is not
     * registered yet yields whatever queryAndUpdate returns for a miss.
     */
    @Override
    protected synchronized void convertData(MockNavData navigationData, GoalInfo goalInfo, WayPointInfo wayPointInfo) {
        ControlTask useTask = queueProcessor.getLastControlTask();
        if (navigationData == null)
            return;

        DemoTurnInfo turnInfo = navigationData.nextTurnInfo;

        Timber.d("update data ");

        // Example: at 800 m the turn symbol uses its variant for more than 500 m and no background
        // is shown; at 100 m a junction image is used; at 40 m the near image is used.
        boolean isOverHalfKm = navigationData.distance > 500;
        useTask.navigationIcon = AnnotationTurnSymbol.getSymbolId(turnInfo.symbol, isOverHalfKm);
        // Beyond 150 m no junction background is set.
        if (navigationData.distance > 150) {
            useTask.backgroundId = NavigationConstants.ID_UNSET;
        } else {
            ImageOptions options;
            // From 61 m to 150 m a non-destination turn shows its far junction image. At 60 m or
            // less, or for any destination, it uses the near image, which onPrepared registers for
            // every turn.
            if (navigationData.distance > NEAR_GOAL_METER && !turnInfo.isDestination) {
                options = ImageOptions.newJunctionFarOption(String.valueOf(turnInfo.index), false);
            } else {
                options = ImageOptions.newJunctionNearOption(String.valueOf(turnInfo.index), false);
            }

            useTask.backgroundId = queueProcessor.queryAndUpdate(options.getKey(), 0);
        }


        TextOptions currentTextOptions;
        currentTextOptions = TextOptions.newCurrentRoadName(turnInfo.currentRoadName, false);
        short currentId = queueProcessor.queryAndUpdate(currentTextOptions.getKey(), 0);
        // True while the distance exceeds the limit, which is 150 m for the destination and 60 m
        // for other turns; it selects the same far or near next-road text that onPrepared
        // registered.
        boolean isCloseToPlace = navigationData.distance > (turnInfo.isDestination ? 150 : NEAR_GOAL_METER);
        TextOptions options;
        // Example for the destination: 200 m gives far next-road text, 100 m gives near text and
        // 59 m gives the goal-arrived text; exactly 60 m still gives near next-road text.
        if (turnInfo.isDestination && navigationData.distance < NEAR_GOAL_METER) {
            //Goal Arrived
            options = TextOptions.newGoalArrived(turnInfo.nextRoadName, false);
        } else {
            options = TextOptions.newNextRoadName(turnInfo.nextRoadName, isCloseToPlace, false, turnInfo.isDestination, false);
        }
        Timber.d("update next key " + options.getKey());
        short textId = queueProcessor.queryAndUpdate(options.getKey(), 0);

        Timber.d("find id " + textId);
        useTask.nextRoadImgId = textId;
        useTask.currentRoadImgId = currentId;

        useTask.isLeftDrive = getIsLeftDrive(navigationData);
        useTask.isNightMode = false;

        // The pause view fields are set only when the current time log supplied a pause entry;
        // otherwise this method leaves them untouched.
        if(navigationData.pauseInfo != null) {

            useTask.bestFitViewX = navigationData.pauseInfo.bestFitViewX;
            useTask.bestFitViewY = navigationData.pauseInfo.bestFitViewY;
            useTask.nav2DViewX = navigationData.pauseInfo.nav2DX;
            useTask.nav2DViewY = navigationData.pauseInfo.nav2DY;

            ImageOptions nav2DOptions = getNav2DOptions(String.valueOf(navigationData.pauseInfo.index));
            useTask.twoDImgId = queueProcessor.queryAndUpdate(nav2DOptions.getKey(),0);

            ImageOptions bestFitViewOptions = getBestFitViewOption();
            useTask.bestFitViewId = queueProcessor.queryAndUpdate(bestFitViewOptions.getKey(),0);

            ImageOptions summaryViewOptons = getSummaryOptions(String.valueOf(navigationData.pauseInfo.index));
            useTask.summaryViewId = queueProcessor.queryAndUpdate(summaryViewOptons.getKey(),0);


        }

        useTask.blockCount = navigationData.remainBlock;
        useTask.distance = navigationData.distance;

        // The task is handed back only after all of its fields have been set.
        queueProcessor.setControlTask(useTask);
    }


    @Override
    protected int convertDistance(int distanceUnit, int distance) {
        return 0;
    }

    @Override
    protected int getWayPointIndex(DemoTurnInfo dummyTurnInfo) {
        return dummyTurnInfo.isDestination ? -1 : -3;
    }

    @Override
    protected String getSymbolName(DemoTurnInfo turnInfo) {
        return turnInfo.symbol;
    }


    @Override
    protected String getRoadNameInTurnInfo(DemoTurnInfo turnInfo) {
        return null;
    }
}
