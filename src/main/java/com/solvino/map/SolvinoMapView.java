package com.solvino.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.solvino.map.model.AnnotationTurnSymbol;
import com.solvino.map.model.GenericPOI;
import com.solvino.map.model.RoutingResult;
import com.solvino.map.utils.ImageUtils;
import com.solvino.navigation.DistanceUnitUtil;
import com.dorritec.polnav.noodoesdkreference.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.grantland.widget.AutofitTextView;

import timber.log.Timber;

/**
 * The map view and related APIs.
 */

public class SolvinoMapView extends RelativeLayout implements View.OnClickListener {
    public static final int MARKER_WIDTH = 36;
    public static final int MARKER_HEIGHT = 48;

    /**
     * Supplies the map surface view for a SolvinoMapView and decides whether that view may be
     * destroyed. The owning view is required and kept for subclasses.
     */
    public static abstract class SolvinoMapViewBehavior {
        protected SolvinoMapView solvinoMapView = null;

        public SolvinoMapViewBehavior(SolvinoMapView solvinoMapView) {
            if (solvinoMapView == null) {
                throw new IllegalArgumentException("SolvinoMapView can't be null.");
            }
            this.solvinoMapView = solvinoMapView;
        }

        /**
         * Create the map surface view and the related settings.
         *
         * @return the map surface view
         */
        public abstract View initMapSurfaceView();

        /**
         * Before destroying the map surface view, do the related settings for your app.
         *
         * @param mapSurfaceView the map surface view to destroy
         * @return true if the map surface view can be destroyed, false otherwise.
         */
        public abstract boolean destroyMapSurfaceView(View mapSurfaceView);
    }

    /**
     * The POI menu, which shows up as a bubble on the map whenever the user
     * clicks the map surface (which is drawn by the map SDK) and it
     * detects a POI.
     */
    public static class PoiMenu extends LinearLayout {
        private AppCompatImageView ivAdd = null;
        private AutofitTextView atvLabel = null;
        private SolvinoMapWaypoint waypoint = null;
        private String label = null;

        public PoiMenu(Context context) {
            super(context);
            init(context);
        }

        public PoiMenu(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public PoiMenu(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        protected void init(Context context) {
            // Sizes are in dp and converted to pixels. Example: density 2 gives 28 px padding, a
            // 48 px icon and a 500 px label width limit.
            int padding = Math.round(14f * getResources().getDisplayMetrics().density);
            int imageSize = Math.round(24f * getResources().getDisplayMetrics().density);
            int maxLabelWidth = Math.round(250f * getResources().getDisplayMetrics().density);

            setOrientation(LinearLayout.HORIZONTAL);
            setBackgroundResource(R.drawable.poi_bubble);

            ivAdd = new AppCompatImageView(context);
            ivAdd.setId(View.generateViewId());
            ivAdd.setImageResource(R.drawable.ic_img_icon_poi_plus);
            LinearLayout.LayoutParams lllp = new LayoutParams(imageSize, imageSize);
            lllp.gravity = Gravity.CENTER_VERTICAL;
            lllp.setMargins(padding, padding, padding, padding);
            ivAdd.setLayoutParams(lllp);
            addView(ivAdd);

            atvLabel = new AutofitTextView(context);
            atvLabel.setTypeface(Typeface.DEFAULT_BOLD);
            atvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            atvLabel.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            atvLabel.setMaxWidth(maxLabelWidth);
            atvLabel.setTextColor(Color.DKGRAY);
            lllp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lllp.gravity = Gravity.CENTER_VERTICAL;
            lllp.setMargins(0, padding, padding, padding);
            atvLabel.setLayoutParams(lllp);
            addView(atvLabel);

            setClickable(true);
        }

        @Override
        public void setX(float x) {
            // Callers pass the anchor point, not the left edge. The menu is shifted left by half
            // its width so it is centred over the point. Example: width 200 at x 500 gives a left
            // edge of 400. Before the first layout the width is 0 and no shift happens; onLayout
            // repositions afterwards.
            super.setX(x - getWidth() / 2); // Bottom center
        }

        @Override
        public void setY(float y) {
            // Shifted up by the full height so the bubble's bottom edge, not its top, sits on the
            // point. Example: height 80 at y 700 gives a top of 620.
            super.setY(y - (float) getHeight()); // Bottom center
        }

        public SolvinoMapWaypoint getWaypoint() {
            return waypoint;
        }

        public void setWaypoint(SolvinoMapWaypoint waypoint) {
            if (this.waypoint != waypoint) {
                this.waypoint = waypoint;
            }
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            // TextUtils.equals treats two nulls as equal, so an unchanged label doesn't reset the
            // text. null is shown as an empty string.
            if (!TextUtils.equals(this.label, label)) {
                this.label = label;
                atvLabel.setText(label == null ? "" : label);
            }
        }
    }

    /**
     * A waypoint pin: a background image chosen by type, with a centred label. relayoutWaypoints
     * sets both from the marker's position in the container.
     */
    public static class Marker extends RelativeLayout {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_START = 1;
        public static final int TYPE_WAYPOINT = 2;
        public static final int TYPE_DESTINATION = 3;

        private AppCompatImageView ivBackground = null;
        private AppCompatTextView tvLabel = null;
        private SolvinoMapWaypoint waypoint = null;
        private int type = TYPE_UNKNOWN;
        private String label = null;

        public Marker(Context context) {
            super(context);
            init(context);
        }

        public Marker(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public Marker(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        protected void init(Context context) {
            // Example: density 2.5 gives a 90x120 px background.
            int markerWidth = Math.round((float) MARKER_WIDTH * getResources().getDisplayMetrics().density);
            int markerHeight = Math.round((float) MARKER_HEIGHT * getResources().getDisplayMetrics().density);

            ivBackground = new AppCompatImageView(context);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(markerWidth, markerHeight);
            rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivBackground.setLayoutParams(rllp);
            addView(ivBackground);

            tvLabel = new AppCompatTextView(context);
            tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            tvLabel.setTextColor(Color.WHITE);
            rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvLabel.setLayoutParams(rllp);
            addView(tvLabel);

            setClickable(true);
        }

        @Override
        public void setX(float x) {
            // Same bottom-centre rule as PoiMenu: the marker is centred horizontally on the given
            // x.
            super.setX(x - getWidth() / 2); // Bottom center
        }

        @Override
        public void setY(float y) {
            // The marker's bottom edge, the pin tip, lands on the given y.
            super.setY(y - (float) getHeight()); // Bottom center
        }

        public SolvinoMapWaypoint getWaypoint() {
            return waypoint;
        }

        public void setWaypoint(SolvinoMapWaypoint waypoint) {
            if (this.waypoint != waypoint) {
                this.waypoint = waypoint;
            }
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            // The image changes only when the type changes, and an unrecognised type clears it. A
            // new Marker starts as TYPE_UNKNOWN with no image.
            if (this.type != type) {
                this.type = type;

                switch (type) {
                    case TYPE_START:
                        ivBackground.setImageResource(R.drawable.ic_startpoint);
                        break;
                    case TYPE_WAYPOINT:
                        ivBackground.setImageResource(R.drawable.ic_waypoint_primary);
                        break;
                    case TYPE_DESTINATION:
                        ivBackground.setImageResource(R.drawable.ic_destination_near);
                        break;
                    default:
                        ivBackground.setImageDrawable(null);
                        break;
                }
            }
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            // Same rule as PoiMenu: an unchanged label is skipped and null shows as empty text.
            if (!TextUtils.equals(this.label, label)) {
                this.label = label;
                tvLabel.setText(label == null ? "" : label);
            }
        }
    }

    public SolvinoMapView(Context context) {
        super(context);
        init(context);
    }

    public SolvinoMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SolvinoMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor reads the mapMode attribute; the other two leave mapMode at its
        // default of 3. initFromAttributes calls init(Context) itself.
        initFromAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Basic initialization.
     *
     * @param context base context
     */
    private void init(Context context) {
        synchronized (this) {
            // The waypoint container is added before the menu container, so POI menus always draw
            // above markers.
            waypointContainer = new RelativeLayout(context);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
            waypointContainer.setLayoutParams(rllp);
            addView(waypointContainer);

            menuContainer = new RelativeLayout(context);
            rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
            menuContainer.setLayoutParams(rllp);
            addView(menuContainer);
        }
    }

    /**
     * Parse the attributes from XML/old-school.
     *
     * @param context      base context
     * @param attrs        XML attributes
     * @param defStyleAttr default style
     * @param defStyleRes  default resource
     */
    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        synchronized (this) {
            if (attrs != null) {
                // Read the attributes
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SolvinoMapView, defStyleAttr, defStyleRes);
                // recycle in finally returns the TypedArray even if reading the attribute throws.
                try {
                    // --------------------   mapMode  --------------------
                    mapMode = ta.getInteger(R.styleable.SolvinoMapView_mapMode, 3);
                } finally {
                    ta.recycle();
                }
            }

            // Make sure init(Context) is called.
            init(context);
        }
    }

    protected int mapMode = 3;

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    protected SolvinoMapSdk solvinoMapSdk = null;
    protected SolvinoMapViewBehavior solvinoMapViewBehavior = null;
    protected View mapSurfaceView = null;

    /**
     * These initializers run right after super(), before the constructor body, even though they
     * are declared below the constructors. The assignments made in init(Context) are therefore not
     * overwritten.
     */
    protected RelativeLayout waypointContainer = null;
    protected RelativeLayout menuContainer = null;
    protected PoiMenu poiMenu = null;

    protected boolean waypointVisible = true;

    protected List<SolvinoMapViewListener> solvinoMapViewListeners = new CopyOnWriteArrayList<>();

    /**
     * The saved initial settings.
     */
    protected Integer initialMapMode = null;
    protected Location initialCenterLocation = null;
    protected Float initialScale = null;
    protected Integer initialAngle = null;
    protected Boolean initialDrawRoute = null;
    protected Boolean initialDrawRouteFromCurrentLocation = null;

    /**
     * The tasks to do on the map surface view when it is created.
     */
    protected List<Runnable> initialTasks = new CopyOnWriteArrayList<>();

    /**
     * Initialize the related fields before the map surface view is created.
     *
     * @param solvinoMapSdk the SDK
     * @param solvinoMapViewBehavior the behavior to handle specific cases
     */
    public void init(SolvinoMapSdk solvinoMapSdk, SolvinoMapViewBehavior solvinoMapViewBehavior) {
        // Both are required. Calling this again replaces them, but the existing surface is not
        // rebuilt.
        if (solvinoMapSdk == null) {
            throw new IllegalArgumentException("SolvinoMapSdk can't be null.");
        }
        if (solvinoMapViewBehavior == null) {
            throw new IllegalArgumentException("SolvinoMapViewBehavior can't be null.");
        }
        synchronized (this) {
            this.solvinoMapSdk = solvinoMapSdk;
            this.solvinoMapViewBehavior = solvinoMapViewBehavior;
        }
    }

    /**
     * Initialize the map surface view. This method must be called in the UI thread.
     */
    public void initMapSurfaceView() {
        synchronized (this) {
            // init(SolvinoMapSdk, SolvinoMapViewBehavior) must have been called first.
            if (solvinoMapSdk == null || solvinoMapViewBehavior == null) {
                throw new RuntimeException("SolvinoMapView is not fully initialized!");
            }

            // An existing surface is reused, but the map mode and view updates below are posted
            // again on every call.
            if (mapSurfaceView == null && solvinoMapViewBehavior != null) {
                // Initialize the map surface view
                mapSurfaceView = solvinoMapViewBehavior.initMapSurfaceView();
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mapSurfaceView.setLayoutParams(rllp);
                // Index 0 puts the surface below the waypoint and menu containers added in init,
                // so markers and menus draw on top of the map.
                addView(mapSurfaceView, 0); // The bottom-most child view to fill the parent boundary
            }

            // Set the map mode
            Runnable runOnMainThread = () -> {
                // The map mode is applied only when one was stored, by storeInitialMapMode or by
                // destroyMapSurfaceView.
                synchronized (SolvinoMapView.this) {
                    if (initialMapMode != null) {
                        solvinoMapSdk.changeMapMode(initialMapMode);
                    }
                }
            };
            mainHandler.post(runOnMainThread);

            // Prepare the tasks of updating the view
            Runnable updateViews = () -> {
                synchronized (SolvinoMapView.this) {
                    // Move to the center location with the scale and relocate all the
                    // UI components.
                    Location location = initialCenterLocation;
                    // Without a stored center the current center is kept, so a stored scale and
                    // angle can still be applied. If that lookup also gives null, no move happens.
                    if (location == null) {
                        location = solvinoMapSdk.getLocationCoordinate(new Point(getWidth() / 2, getHeight() / 2));
                    }

                    float scale = initialScale != null ? initialScale : solvinoMapSdk.getCurrentMapScale();
                    int angle = initialAngle != null ? initialAngle : solvinoMapSdk.getMapRotateAngle();

                    if (location != null) {
                        solvinoMapSdk.moveToDeviceCenter(location, scale, angle);
                    }

                    repositionPoiMenus();
                    repositionWaypoints();

                    // Run the rest of tasks, which might update the components on the map surface view.
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            executeTasks();
                        }
                    };
                    t.start();
                }
            };

            // Draw the routes
            if (initialDrawRoute != null && initialDrawRoute == true) {
                Observable<Boolean> observable = Observable.create(emitter -> {
                    SolvinoMapSdk.SolvinoMapSdkListener listener = new SolvinoMapSdk.SolvinoMapSdkListener() {
                        @Override
                        public void onSolvinoMapCalculateFinish() {

                        }

                        @Override
                        public void onSolvinoMapCalculateFailed(int errorCode) {

                        }

                        @Override
                        public void onSolvinoMapRouteFinish(boolean offRoute) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }

                        @Override
                        public void onSolvinoMapRouteFailed(boolean offRoute, int algoId, int errorCode) {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }

                        @Override
                        public void onSolvinoMapReachDestination(int index) {

                        }

                        @Override
                        public void onSolvinoMapOffRoute() {

                        }

                        @Override
                        public void onSolvinoMapDoRouteFinish() {

                        }

                        @Override
                        public void onSolvinoMapDoRouteFailed(int algoId, int errorCode) {

                        }

                        @Override
                        public void onSolvinoMapChanged(Object value) {

                        }

                        @Override
                        public void onSolvinoMapUpdateRoutingProgress(int percentage) {

                        }
                    };
                    // The listener is registered before drawRoute is called, so a route result
                    // that arrives at once is not missed. The cancellable unregisters it once the
                    // emitter completes or is disposed.
                    solvinoMapSdk.registerSolvinoMapSdkListener(listener);
                    emitter.setCancellable(() -> solvinoMapSdk.unregisterSolvinoMapSdkListener(listener));

                    // A refused route request brings no SDK callback, so the stream is completed
                    // here to still trigger updateViews.
                    if (!drawRoute(initialDrawRouteFromCurrentLocation != null && initialDrawRouteFromCurrentLocation)) {
                        // Just run the tasks to update the UI components
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                });
                // The create block, and with it drawRoute, runs on an io thread. There it waits
                // for this view's lock, which initMapSurfaceView holds while subscribing. The
                // emitted value is ignored: success, failure and error all end by posting
                // updateViews.
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> {
                        }, e -> {
                            Timber.e(e, e.getMessage());
                            mainHandler.post(updateViews);
                        }, () -> {
                            mainHandler.post(updateViews);
                        });
            } else {
                // It takes time to create the map surface view and render the initial maps. Let's do
                // this on the main-thread to update the UI components
                mainHandler.post(updateViews);
            }
        }
    }

    /**
     * Destroy the map surface view. This method must be called in the UI thread.
     */
    public void destroyMapSurfaceView() {
        synchronized (this) {
            if (solvinoMapSdk == null || solvinoMapViewBehavior == null) {
                throw new RuntimeException("SolvinoMapView is not fully initialized!");
            }

            // Store the current initial settings
            initialMapMode = mapMode;
            initialCenterLocation = solvinoMapSdk.getLocationCoordinate(new Point(getWidth() / 2, getHeight() / 2));
            initialScale = solvinoMapSdk.getCurrentMapScale();
            initialAngle = solvinoMapSdk.getMapRotateAngle();

            // Remove the initial tasks, if necessary
            initialTasks.clear();

            // Destroy the map surface view
            if (mapSurfaceView != null && mapSurfaceView.getParent() == this) {
                // The behavior may refuse removal; then mapSurfaceView stays set and a later
                // initMapSurfaceView reuses it. The stored tasks were cleared above either way, so
                // they must be stored again before the next creation.
                for (int i = 0; i < getChildCount(); i++) {
                    View v = getChildAt(i);
                    if (v == mapSurfaceView && solvinoMapViewBehavior.destroyMapSurfaceView(mapSurfaceView)) {
                        removeViewAt(i);
                        mapSurfaceView = null;
                        break;
                    }
                }
            }
        }
    }

    /**
     * The initial map mode.
     *
     * @param mapMode the map mode
     */
    public void storeInitialMapMode(Integer mapMode) {
        synchronized (this) {
            initialMapMode = mapMode;
        }
    }

    /**
     * Remove the saved map mode and represent the MapView behavior later when the map surface view
     * is created.
     */
    public void clearInitialMapMode() {
        storeInitialMapMode(null);
    }

    /**
     * The initial center-location.
     *
     * @param location the center location
     */
    public void storeInitialCenterLocation(Location location) {
        synchronized (this) {
            initialCenterLocation = location;
        }
    }

    /**
     * Remove the saved center location and represent the MapView behavior later when the map surface view
     * is created.
     */
    public void clearInitialCenterLocation() {
        storeInitialCenterLocation(null);
    }

    /**
     * The initial map scale.
     *
     * @param scale the scale
     */
    public void storeInitialScale(Float scale) {
        synchronized (this) {
            initialScale = scale;
        }
    }

    /**
     * Remove the saved map scale and represent the MapView behavior later when the map surface view is
     * created.
     */
    public void clearInitialScale() {
        storeInitialScale(null);
    }

    /**
     * The initial map rotation angle.
     *
     * @param angle the rotation angle
     */
    public void storeInitialAngle(Integer angle) {
        synchronized (this) {
            initialAngle = angle;
        }
    }

    /**
     * Remove the saved rotation angle and represent the MapView behavior later when the map surface view is
     * created.
     */
    public void clearInitialAngle() {
        storeInitialAngle(null);
    }

    /**
     * The initial drawing routes.
     *
     * @param drawRoutes    true if routes need to be drawn
     * @param fromCurrentLocation    true if to draw the routes from the current location, false otherwise
     */
    public void storeInitialDrawRoute(Boolean drawRoutes, Boolean fromCurrentLocation) {
        synchronized (this) {
            initialDrawRoute = drawRoutes;
            initialDrawRouteFromCurrentLocation = fromCurrentLocation;
        }
    }

    /**
     * Remove the saved route-drawing settings and represent the MapView behavior later when the map
     * surface view is created.
     */
    public void clearInitialDrawRoute() {
        storeInitialDrawRoute(null, null);
    }

    /**
     * Execute the saved tasks.
     */
    protected void executeTasks() {
        // Run the initial tasks
        for (Runnable r : initialTasks) {
            // A failing task is logged and the rest still run, in insertion order. The
            // copy-on-write list lets other threads add or remove tasks during the loop without
            // affecting it.
            try {
                r.run();
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            }
        }
    }

    /**
     * Store an initial task and it is executed when the map surface view is created. This method can
     * be called by any thread.
     * NOTE: The method has no effect if the map surface view is on.
     *
     * @param task the task to run
     */
    public void storeInitialTask(Runnable task) {
        // Tasks are ignored once the surface exists, and duplicates by equals are dropped. They
        // stay in the pool after running until removed, cleared or dropped by
        // destroyMapSurfaceView.
        if (mapSurfaceView == null && task != null && !initialTasks.contains(task)) {
            initialTasks.add(task);
        }
    }

    /**
     * Remove the initial task from the pool. This method can be called by any thread.
     *
     * @param task the task to remove
     */
    public void removeInitialTask(Runnable task) {
        initialTasks.remove(task);
    }

    /**
     * Clear the pool of the initial tasks. This method can be called by any thread.
     */
    public void clearInitialTasks() {
        initialTasks.clear();
    }

    /**
     * The listener to handle the events of the SolvinoMapView.
     */
    public interface SolvinoMapViewListener {
        /**
         * A POI menu is clicked.
         *
         * @param waypoint the waypoint that carries the POI data
         */
        void onSolvinoMapViewPoiMenuClicked(SolvinoMapWaypoint waypoint);

        /**
         * A waypoint is clicked.
         *
         * @param waypoint the waypoint that is clicked
         */
        void onSolvinoMapViewWaypointClicked(SolvinoMapWaypoint waypoint);

        /**
         * A POI on the map surface view is clicked, not the POI menu.
         *
         * @param poiData the POI data obtained from the map
         */
        void onSolvinoMapViewPoiClicked(SolvinoMapPolnavPointRecord poiData);
    }

    /**
     * Add a SolvinoMapViewListener and it starts receiving the events. This method can be called by any
     * thread.
     *
     * @param l the listener to add
     */
    public void registerSolvinoMapViewListener(SolvinoMapViewListener l) {
        // Duplicates by equals are ignored. The copy-on-write list lets a listener unregister from
        // inside a callback while the fire loops go on over their snapshot.
        if (!solvinoMapViewListeners.contains(l)) {
            solvinoMapViewListeners.add(l);
        }
    }

    /**
     * Remove a SolvinoMapViewListener and it no longer receives the events after it is removed. This method
     * can be called by any thread.
     *
     * @param l the listener to remove
     */
    public void unregisterSolvinoMapViewListener(SolvinoMapViewListener l) {
        solvinoMapViewListeners.remove(l);
    }

    /**
     * Fire the onSolvinoMapViewPoiClicked event to all the listeners.
     *
     * @param poiData the data of the clicked POI
     */
    protected void fireSolvinoMapViewPoiClicked(SolvinoMapPolnavPointRecord poiData) {
        // Listeners are called on the caller's thread; when the call comes from onClick, that is
        // the main thread.
        for (SolvinoMapViewListener l : solvinoMapViewListeners) {
            l.onSolvinoMapViewPoiClicked(poiData);
        }
    }

    /**
     * Fire the onSolvinoMapViewPoiMenuClicked event to all the listeners.
     *
     * @param waypoint the waypoint that carries the clicked POI data
     */
    protected void fireSolvinoMapViewPoiMenuClicked(SolvinoMapWaypoint waypoint) {
        for (SolvinoMapViewListener l : solvinoMapViewListeners) {
            l.onSolvinoMapViewPoiMenuClicked(waypoint);
        }
    }

    /**
     * Fire the onSolvinoMapViewWaypointClicked event to all the listeners.
     *
     * @param waypoint the waypoint that is clicked
     */
    protected void fireSolvinoMapViewWaypointClicked(SolvinoMapWaypoint waypoint) {
        for (SolvinoMapViewListener l : solvinoMapViewListeners) {
            l.onSolvinoMapViewWaypointClicked(waypoint);
        }
    }

    /**
     * When the map surface view is clicked, this method is called and to obtain the POI data at the
     * clicked location.
     */
    protected void onMapSurfaceViewClicked(Location location) {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                // The POI lookup runs on an io thread and listeners are notified on the main
                // thread. A null record fires nothing, and errors are only logged.
                solvinoMapSdk.getSelectPointInfo().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SolvinoMapPolnavPointRecord>() {
                            @Override
                            public void accept(SolvinoMapPolnavPointRecord poiData) throws Exception {
                                if (poiData != null) {
                                    // Found a POI
                                    fireSolvinoMapViewPoiClicked(poiData);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable);
                            }
                        });
            }
        }
    }

    /**
     * When the map surface view is long-pressed, this method is called.
     */
    protected void onMapSurfaceViewLongPressed(Location location) {
        // By default, SolvinoMapView does nothing for long-pressing the map surface view.
    }

    /**
     * When the map surface view is rotated, this method is called.
     */
    protected void onMapSurfaceViewRotated() {
        repositionPoiMenus();
        repositionWaypoints();
    }

    /**
     * When the map surface view is panned, zoomed in/out, this method is called.
     */
    protected void onMapSurfaceViewUpdated() {
        repositionPoiMenus();
        repositionWaypoints();
    }

    /**
     * Pan the map view by the specified amount of pixels in horizontal and vertical direction. This
     * method is to simulate the users' manual swipe of map visible region.
     *
     * @param deviceX the horizontal distance to pan
     * @param deviceY the vertical distance to pan
     */
    public void panBy(int deviceX, int deviceY) {
        synchronized (this) {
            // Menus and markers are repositioned right after the pan so they stay on their map
            // points.
            if (solvinoMapSdk != null) {
                // Pan the map
                solvinoMapSdk.panMapBy(deviceX, deviceY);

                // Reposition the related views
                repositionPoiMenus();
                repositionWaypoints();
            }
        }
    }

    /**
     * Show the best fit view at the specified normalized scale level and reposition the related views.
     *
     * @param scale The normalized value of the map scale.
     */
    public void showBestFitView(float scale) {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                // Show the views at the normalized scale
                solvinoMapSdk.showBestFitView(scale);

                // Reposition the related views
                repositionPoiMenus();
                repositionWaypoints();
            }
        }
    }

    /**
     * Set the list of POI categories to display on the map.
     *
     * @param categoryList A list of POI categories to display on the map.
     */
    public void showPoiCategoriesOnMap(ArrayList<Integer> categoryList) {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                solvinoMapSdk.showPoiCategoriesOnMap(categoryList);
            }
        }
    }

    /**
     * Enable or disable the map components, such as map itinerary, waypoints, or destination.
     *
     * @param enableItinerary    true to display map itinerary on map, or false to hide itinerary drawing on the map
     * @param enableWayPoints    true to display way points on map, or false to hide them on the map
     * @param enableDestinations true to display the final destination on map, otherwise false
     */
    public void setMapItinerary(boolean enableItinerary, boolean enableWayPoints, boolean enableDestinations) {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                solvinoMapSdk.setMapItinerary(enableItinerary, enableWayPoints, enableDestinations);
            }
        }
    }

    /**
     * Get the location at the center of the map.
     *
     * @return the center location
     */
    public Location getCurrentCenterLocation() {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                // The center is taken at half the view's size, which is (0, 0) before layout.
                return solvinoMapSdk.getLocationCoordinate(new Point(getWidth() / 2, getHeight() / 2));
            }
            return null;
        }
    }

    /**
     * Get the current zoomed scale.
     *
     * @return return the zoomed scale
     */
    public float getCurrentScale() {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                return solvinoMapSdk.getCurrentMapScale();
            }
            // Fallbacks without an SDK are scale 1.0, angle 0 and a null center.
            return 1.0f;
        }
    }

    /**
     * Get the current rotation angle of the map.
     *
     * @return the rotation angle
     */
    public int getCurrentRotateAngle() {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                return solvinoMapSdk.getMapRotateAngle();
            }
            return 0;
        }
    }

    /**
     * Relocate the POI menus.
     */
    protected void repositionPoiMenus() {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                for (int i = 0; i < menuContainer.getChildCount(); i++) {
                    View child = menuContainer.getChildAt(i);
                    if (child instanceof PoiMenu) {
                        PoiMenu poiMenu = (PoiMenu) child;
                        SolvinoMapWaypoint waypoint = poiMenu.getWaypoint();
                        // A menu is repositioned only when its waypoint has a location, even
                        // though the shown location takes precedence for the position itself.
                        if (waypoint != null && waypoint.getLocation() != null) {
                            // Determine the device-coordinate
                            Point p = null;
                            if (waypoint.getShownLocation() != null) {
                                p = solvinoMapSdk.getDevPoint(waypoint.getShownLocation());
                            } else {
                                p = solvinoMapSdk.getDevPoint(waypoint.getLocation());
                            }

                            // Update the device position
                            if (p != null) {
                                poiMenu.setX(p.x);
                                // The y from getDevPoint is treated as counted up from the bottom
                                // of this view, while View.setY counts down from the top, hence
                                // the flip. Example: view height 1000 and p.y 300 give 700, and
                                // PoiMenu.setY then puts the menu's bottom edge at 700.
                                poiMenu.setY(getHeight() - p.y);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Assign the waypoint labels: the destination (the last one) has no label, all the other
     * waypoints are labeled with number.
     */
    protected void relayoutWaypoints() {
        synchronized (this) {
            List<Marker> tmpList = new ArrayList<>();

            // Collect all the Marker instances
            for (int i = 0; i < waypointContainer.getChildCount(); i++) {
                View child = waypointContainer.getChildAt(i);
                if (child instanceof Marker) {
                    tmpList.add((Marker) child);
                }
            }

            // Assign the proper labels. The first waypoint might not be the starting point.
            // 1. The last waypoint has no label.
            // 2. The in-betweens are labeled with number.
            if (!tmpList.isEmpty()) {
                // Markers are numbered in container order, which is insertion order. Example:
                // three markers become 1, 2 and an unlabelled destination, and a single marker
                // becomes the destination.
                for (int i = 0; i < tmpList.size(); i++) {
                    Marker m = tmpList.get(i);
                    if (i == (tmpList.size() - 1)) {
                        m.setType(Marker.TYPE_DESTINATION);
                        m.setLabel(null);
                    } else {
                        m.setType(Marker.TYPE_WAYPOINT);
                        m.setLabel(String.valueOf((i + 1)));
                    }
                }
            }
        }
    }

    /**
     * Relocate the waypoints.
     */
    protected void repositionWaypoints() {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                for (int i = 0; i < waypointContainer.getChildCount(); i++) {
                    View child = waypointContainer.getChildAt(i);
                    if (child instanceof Marker) {
                        Marker marker = (Marker) child;
                        SolvinoMapWaypoint waypoint = marker.getWaypoint();
                        // Markers use the location only, never the shown location that menus
                        // prefer.
                        if (waypoint != null && waypoint.getLocation() != null) {
                            // Determine the device-coordinate
                            Point p = solvinoMapSdk.getDevPoint(waypoint.getLocation());

                            // Update the device position
                            if (p != null) {
                                marker.setX(p.x);
                                marker.setY(getHeight() - p.y);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Show up the POI menu at its proper position.
     *
     * @param waypoint the waypoint that carries the POI data
     */
    public void showPoiMenu(SolvinoMapWaypoint waypoint) {
        synchronized (this) {
            if (solvinoMapSdk != null && waypoint != null) {
                // A single PoiMenu is created lazily and reused. hidePoiMenu only makes it
                // invisible, so it stays in menuContainer and keeps being repositioned.
                if (poiMenu == null) {
                    poiMenu = new PoiMenu(getContext());
                    poiMenu.setOnClickListener(this);
                    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    poiMenu.setLayoutParams(rllp);
                    menuContainer.addView(poiMenu);
                }
                poiMenu.setWaypoint(waypoint);
                poiMenu.setLabel(waypoint.getName() != null ? waypoint.getName() : "");

                // Determine the device-coordinate
                Point p = null;
                // The shown location wins over the location. With neither, or when getDevPoint
                // gives null, the menu keeps its previous position.
                if (waypoint.getShownLocation() != null) {
                    p = solvinoMapSdk.getDevPoint(waypoint.getShownLocation());
                } else if (waypoint.getLocation() != null) {
                    p = solvinoMapSdk.getDevPoint(waypoint.getLocation());
                }

                // Update the device position
                if (p != null) {
                    poiMenu.setX(p.x);
                    poiMenu.setY(getHeight() - p.y);
                }
                poiMenu.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Show up the POI menu at its proper position.
     *
     * @param poi the POI data
     */
    public void showPoiMenu(SolvinoMapPolnavPoiData poi) {
        showPoiMenu(new SolvinoMapWaypoint(poi.getAddress(), poi.getLocation(), poi.getShownLocation()));
    }

    /**
     * Show up the POI menu at its proper position.
     *
     * @param poi the POI data
     */
    public void showPoiMenu(SolvinoMapPolnavPointRecord poi) {
        showPoiMenu(new SolvinoMapWaypoint(poi.getAddress(), poi.getLocation(), poi.getShownLocation()));
    }

    /**
     * Show up the POI menu at its proper position.
     *
     * @param poi the POI data
     */
    public void showPoiMenu(GenericPOI poi) {
        showPoiMenu(new SolvinoMapWaypoint(poi.getAddress(), poi.getLocation(), poi.getShownLocation()));
    }

    /**
     * Hide the POI menu.
     */
    public void hidePoiMenu() {
        synchronized (this) {
            if (poiMenu != null) {
                poiMenu.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Add a waypoint
     *
     * @param waypoint waypoint for adding
     */
    public void addWaypoint(SolvinoMapWaypoint waypoint) {
        synchronized (this) {
            if (solvinoMapSdk != null && waypoint != null) {
                Marker m = new Marker(getContext());
                m.setWaypoint(waypoint);

                if (waypoint != null && waypoint.getLocation() != null) {
                    // Determine the device-coordinate
                    Point p = solvinoMapSdk.getDevPoint(waypoint.getLocation());

                    // Update the device position
                    if (p != null) {
                        m.setX(p.x);
                        m.setY(getHeight() - p.y);
                    }
                }

                // New markers follow the current visibility flag, so setWaypointVisibility also
                // covers markers added later.
                m.setVisibility(waypointVisible ? VISIBLE : INVISIBLE);
                m.setOnClickListener(this);
                m.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                waypointContainer.addView(m);
                relayoutWaypoints(); // We don't ask users to call this every time they add a waypoint.
            }
        }
    }

    /**
     * Remove the specific waypoint if it exists.
     *
     * @param waypoint the waypoint to remove
     */
    public void removeWaypoint(SolvinoMapWaypoint waypoint) {
        synchronized (this) {
            boolean updated = false;
            // The index advances only when nothing was removed, because removeViewAt shifts the
            // next child into slot i. Markers are matched by identity, so every marker holding
            // this instance is removed; a null argument matches markers without a waypoint.
            for (int i = 0; i < waypointContainer.getChildCount(); ) {
                View child = waypointContainer.getChildAt(i);
                if (child instanceof Marker) {
                    if (((Marker) child).getWaypoint() == waypoint) {
                        child.setOnClickListener(null);
                        waypointContainer.removeViewAt(i);
                        updated = true;
                        continue;
                    }
                }
                i++;
            }

            if (updated) {
                relayoutWaypoints(); // We don't ask users to call this every time they remove a waypoint.
            }
        }
    }

    /**
     * Remove the waypoint if it exists.
     *
     * @param index the index of the waypoint to remove
     */
    public void removeWaypoint(int index) {
        synchronized (this) {
            boolean updated = false;
            int j = 0;

            for (int i = 0; i < waypointContainer.getChildCount(); i++) {
                View child = waypointContainer.getChildAt(index);
                if (child instanceof Marker) {
                    if (index == j) {
                        child.setOnClickListener(null);
                        waypointContainer.removeViewAt(i);
                        updated = true;
                        break;
                    }
                    j++;
                }
            }

            if (updated) {
                relayoutWaypoints(); // We don't ask users to call this every time they remove a waypoint.
            }
        }
    }

    /**
     * Set the waypoints to replace the existing ones.
     *
     * @param waypoints a list of waypoints; it could be null
     */
    public void setWaypoints(List<SolvinoMapWaypoint> waypoints) {
        synchronized (this) {
            // With no SDK the call does nothing and the existing markers are kept.
            if (solvinoMapSdk != null) {
                boolean updated = false;
                // Every Marker is removed. The index stays put after a removal because later
                // children shift down.
                for (int i = 0; i < waypointContainer.getChildCount(); ) {
                    View child = waypointContainer.getChildAt(i);
                    if (child instanceof Marker) {
                        child.setOnClickListener(null);
                        waypointContainer.removeViewAt(i);
                        updated = true;
                        continue;
                    }
                    i++;
                }

                // A null list just clears the markers. A null entry still gets a marker, which has
                // no position but counts in the numbering done by relayoutWaypoints.
                if (waypoints != null) {
                    for (SolvinoMapWaypoint waypoint : waypoints) {
                        Marker m = new Marker(getContext());
                        m.setWaypoint(waypoint);

                        if (waypoint != null && waypoint.getLocation() != null) {
                            // Determine the device-coordinate
                            Point p = solvinoMapSdk.getDevPoint(waypoint.getLocation());

                            // Update the device position
                            if (p != null) {
                                m.setX(p.x);
                                m.setY(getHeight() - p.y);
                            }
                        }

                        m.setVisibility(waypointVisible ? VISIBLE : INVISIBLE);
                        m.setOnClickListener(this);
                        m.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        waypointContainer.addView(m);
                        updated = true;
                    }
                }

                if (updated) {
                    relayoutWaypoints(); // We don't ask users to call this every time they add/remove a waypoint.
                }
            }
        }
    }

    /**
     * Get a waypoint.
     *
     * @param index index of a waypoint which is to retrieving
     * @return a {@link SolvinoMapWaypoint} instance
     */
    public SolvinoMapWaypoint getWaypoint(int index) {
        synchronized (this) {
            int j = 0;
            for (int i = 0; i < waypointContainer.getChildCount(); i++) {
                View child = waypointContainer.getChildAt(index);
                if (child instanceof Marker) {
                    if (index == j) {
                        return ((Marker) child).getWaypoint();
                    }
                    j++;
                }
            }
            return null;
        }
    }

    /**
     * Get all waypoints.
     *
     * @return list of {@link SolvinoMapWaypoint}
     */
    public List<SolvinoMapWaypoint> getWaypoints() {
        synchronized (this) {
            List<SolvinoMapWaypoint> waypoints = new ArrayList<>();
            for (int i = 0; i < waypointContainer.getChildCount(); i++) {
                View child = waypointContainer.getChildAt(i);
                if (child instanceof Marker) {
                    waypoints.add(((Marker) child).getWaypoint());
                }
            }
            return waypoints;
        }
    }

    public void startSimulate() {
        synchronized (this) {
            // Requires init(SolvinoMapSdk, SolvinoMapViewBehavior) first; there is no null check
            // here.
            solvinoMapSdk.startSimulate(50);
        }
    }

    /**
     * Return the number of waypoints in the waypoint container. This number must be equal to the view
     * count in the waypoint container.
     *
     * @return the number of waypoints in the waypoint container
     */
    public int getWaypointCount() {
        synchronized (this) {
            int count = 0;
            for (int i = 0; i < waypointContainer.getChildCount(); i++) {
                if (waypointContainer.getChildAt(i) instanceof Marker) {
                    count++; // Count the Marker
                }
            }
            return count;
        }
    }

    /**
     * Get the width of a waypoint marker.
     *
     * @return the width of a waypoint marker
     */
    public int getMarkerWidth() {
        // Marker size in pixels is 36 dp times density, rounded, matching Marker.init. Example:
        // density 3 gives 108 px.
        return Math.round((float) MARKER_WIDTH * getResources().getDisplayMetrics().density);
    }

    /**
     * Get the height of a waypoint marker.
     *
     * @return the height of a waypoint marker
     */
    public int getMarkerHeight() {
        // Example: density 3 gives 48 x 3 = 144 px.
        return Math.round((float) MARKER_HEIGHT * getResources().getDisplayMetrics().density);
    }

    /**
     * Get the visibility of the waypoints.
     *
     * @return true if the waypoints are visible, false otherwise
     */
    public boolean isWaypointVisible() {
        synchronized (this) {
            return waypointVisible;
        }
    }

    /**
     * Set the visibility of the waypoints.
     *
     * @param visible true to display the waypoints, otherwise false
     */
    public void setWaypointVisibility(boolean visible) {
        synchronized (this) {
            // Only Marker children are toggled. The flag is kept so markers added later follow it.
            if (waypointVisible != visible) {
                waypointVisible = visible;
                for (int i = 0; i < waypointContainer.getChildCount(); i++) {
                    View child = waypointContainer.getChildAt(i);
                    if (child instanceof Marker) {
                        child.setVisibility(waypointVisible ? VISIBLE : INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Draw the routes according to the dots/markers that are drawn. Unless the routes start from the
     * current location, the first dot is the start; the last one is the destination.
     * <p>
     * NOTE: The call back onSolvinoMapRouteFinish will be fired to SolvinoMapSdkListener when the
     * route calculation is complete.
     *
     * @param startFromGps true to draw the routes from the current location, false otherwise
     * @return true if the request is received, otherwise false
     */
    public boolean drawRoute(boolean startFromGps) {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                List<Location> locations = new ArrayList<>();
                for (int i = 0; i < waypointContainer.getChildCount(); i++) {
                    View child = waypointContainer.getChildAt(i);
                    if (child instanceof Marker) {
                        // Markers without a waypoint or a location are skipped.
                        if (((Marker) child).getWaypoint() != null
                                && ((Marker) child).getWaypoint().getLocation() != null) {
                            locations.add(((Marker) child).getWaypoint().getLocation());
                        }
                    }
                }

                boolean result = false;
                if (!locations.isEmpty()) {
                    // From GPS, all marker locations are targets with no explicit origin.
                    // Otherwise the first is the origin and the rest are targets, so at least two
                    // are needed and a single location returns false.
                    if (startFromGps) {
                        result = solvinoMapSdk.drawRoute(null, locations);
                    } else {
                        if (locations.size() > 1) {
                            result = solvinoMapSdk.drawRoute(locations.get(0), locations.subList(1, locations.size()));
                        }
                    }

                    // Store the initial settings
                    if (result) {
                        // Recorded only on success, so the route is redrawn when the surface is
                        // re-created.
                        this.initialDrawRoute = true;
                        this.initialDrawRouteFromCurrentLocation = startFromGps;
                    }
                }
                return result;
            }
            return false;
        }
    }

    /**
     * Clear the routes from and to the dots/markers that are drawn.
     *
     * @return true if the request is received, otherwise false
     */
    public boolean cancelDrawRoute() {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                boolean result = solvinoMapSdk.cancelDrawRoute();

                // Clear the initial settings
                if (result) {
                    // Cleared only when the SDK accepted the cancel; otherwise re-creation still
                    // redraws the route.
                    this.initialDrawRoute = null;
                    this.initialDrawRouteFromCurrentLocation = null;
                }
                return result;
            }
            return false;
        }
    }

    /**
     * Check if the routes of the waypoints are created.
     *
     * @return true if the routes are there, otherwise false
     */
    public boolean hasRoute() {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                return solvinoMapSdk.hasRoute();
            }
            return false;
        }
    }

    /**
     * Move to the given location.
     *
     * @param location the location of the camera
     * @return true if the request is processed, otherwise false
     */
    public boolean moveToLocation(Location location) {
        synchronized (this) {
            if (solvinoMapSdk != null && location != null) {
                // Without a surface the location is stored for initMapSurfaceView, and true is
                // still returned.
                if (mapSurfaceView != null) {
                    // Move to the specific location
                    solvinoMapSdk.moveToDeviceCenter(location, solvinoMapSdk.getCurrentMapScale(), solvinoMapSdk.getMapRotateAngle());

                    // Re-layout the UI components
                    repositionPoiMenus();
                    repositionWaypoints();
                } else {
                    storeInitialCenterLocation(location);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Move to the current location.
     *
     * @return true if the request is processed, otherwise false
     */
    public boolean moveToCurrentLocation() {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                // The current location comes from the navigation matrix for the current vehicle
                // speed; false is returned when there is none.
                SolvinoMapNaviMatrixData navimatrixData = solvinoMapSdk.getNaviMatrixData(solvinoMapSdk.getVehicleSpeed());
                Location currentLocation = (navimatrixData != null) ? navimatrixData.getCurrentCarLocation() : null;
                if (currentLocation != null) {
                    if (mapSurfaceView != null) {
                        // Move to the current location
                        solvinoMapSdk.moveToDeviceCenter(currentLocation, solvinoMapSdk.getCurrentMapScale(), solvinoMapSdk.getMapRotateAngle());

                        // Re-layout the UI components
                        repositionPoiMenus();
                        repositionWaypoints();
                    } else {
                        storeInitialCenterLocation(currentLocation);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Rotate the map.
     *
     * @param angle the angle to rotate the map
     */
    public void rotate(int angle) {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                // With a surface, the map is re-centred on its own current center so only the
                // angle changes, and nothing happens if that center can't be resolved. Without a
                // surface the angle is stored for creation.
                if (mapSurfaceView != null) {
                    // Get the current center location first
                    Location location = solvinoMapSdk.getLocationCoordinate(new Point(getWidth() / 2, getHeight() / 2));
                    if (location != null) {
                        // Rotate the map now
                        solvinoMapSdk.moveToDeviceCenter(location, solvinoMapSdk.getCurrentMapScale(), angle);

                        // Re-layout the UI components
                        repositionPoiMenus();
                        repositionWaypoints();
                    }
                } else {
                    storeInitialAngle(angle);
                }
            }
        }
    }

    /**
     * Zoom the map.
     *
     * @param scale the scale to zoom the map
     *              NOTE: The method doesn't do the validation. The caller needs to do this before
     *              the call.
     */
    public void zoom(float scale) {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                // Same as rotate: the center is kept and only the scale changes, or the scale is
                // stored when there is no surface.
                if (mapSurfaceView != null) {
                    // Get the current center location first
                    Location location = solvinoMapSdk.getLocationCoordinate(new Point(getWidth() / 2, getHeight() / 2));
                    if (location != null) {
                        // Zoom the map now
                        solvinoMapSdk.moveToDeviceCenter(location, scale, solvinoMapSdk.getMapRotateAngle());

                        // Re-layout the UI components
                        repositionPoiMenus();
                        repositionWaypoints();
                    }
                } else {
                    storeInitialScale(scale);
                }
            }
        }
    }

    /**
     * Get the routing result: the turns of the route and the names of the destinations.
     *
     * @return the routing result, or null if there is no route
     */
    public RoutingResult getRoutingResult() {
        synchronized (this) {
            if (solvinoMapSdk != null && solvinoMapSdk.hasRoute()) {
                // Get the routing turns
                List<SolvinoMapTurnInfoData> turns = new ArrayList<>();
                int wptCount = 0, wptStartIndex = 0;
                for (int i = 0; i < solvinoMapSdk.getTurnInfoCount(); i++) {
                    SolvinoMapTurnInfoData turnInfo = solvinoMapSdk.getTurnInfo(i);
                    if (turnInfo.isWaypoint()) {
                        wptCount++;

                        if (!solvinoMapSdk.includeWaypointIndex()) {
                            // Without SDK indexes, waypoint symbols are numbered by their order
                            // among the turns, starting at 1.
                            turnInfo.setTurnSymbolFileName(AnnotationTurnSymbol.getWaypointName(wptCount));
                        } else {
                            // With SDK-supplied indexes, the offset is the 1-based index parsed
                            // from the waypoint turn's symbol name, minus one. A later waypoint
                            // turn overwrites the offset from an earlier one.
                            wptStartIndex = AnnotationTurnSymbol.waypointOrDestinationIndex(turnInfo.getTurnSymbolFileName()) - 1;
                        }
                    }

                    // Distances the SDK left unformatted are formatted here from the raw value, so
                    // every returned turn carries display data.
                    if (turnInfo.getFormatDistanceData() == null) {
                        turnInfo.setFormatDistanceData(DistanceUnitUtil.getFormatData(
                                getContext(), turnInfo.getRealDistanceValue(), 0));
                    }

                    turns.add(turnInfo);
                }

                List<String> destinations = new ArrayList<>(); // The other visible markers as the destinations.
                List<SolvinoMapWaypoint> wpts = getWaypoints();
                Timber.d("waypoint size " + wpts.size());
                // Starts at the first marker of the routed stretch, counting back from the end
                // over the waypoint turns, the stored start offset and the destination. Example: 5
                // markers, 2 waypoint turns and offset 0 give 5-2-0-1 = 2, so the names of markers
                // 2, 3 and 4 are returned. Math.max keeps the start at 0 when the turns outnumber
                // the markers.
                for (int i = Math.max(0, wpts.size() - wptCount - wptStartIndex - 1); i < wpts.size(); i++) {
                    destinations.add(wpts.get(i).getName());
                }

                return new RoutingResult(destinations, turns);
            }
            return null;
        }
    }

    /**
     * Get the best fit map images with the markers. The routes are drawn on the map as well.
     *
     * @param width  the max width
     * @param height the max height
     */
    public Flowable<Bitmap> getBestFitImage(int width, int height) {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                // One waypoint gives a vicinity image around it, and two or more give a best-fit
                // route image. With no markers, or a single marker without a location, the result
                // is an empty Flowable.
                if (getWaypointCount() == 1) {
                    // Just get a screenshot of the vicinity centered at the waypoint
                    SolvinoMapWaypoint waypoint = getWaypoint(0);
                    if (waypoint != null && waypoint.getLocation() != null) {
                        return getLocationImage(waypoint.getLocation());
                    }
                } else if (getWaypointCount() > 1) {
                    Flowable<Bitmap> flowable = Flowable.create(emitter -> {
                        // Only a type 4 callback with a bitmap is used. Any other callback
                        // received while registered ends the stream with null.
                        SolvinoMapSdk.SolvinoMapCaptureNaviImageListener listener = (type, bitmap, prefix, suffix) -> {
                            if (bitmap != null && type == 4) {
                                // Copy the captured bitmap to draw the markers on it
                                Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
                                Canvas canvas = new Canvas(mutableBitmap);
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                paint.setColor(Color.GREEN);
                                // Marker views are read on the main thread, and the bitmap is
                                // emitted only after all markers are drawn.
                                mainHandler.post(() -> {
                                    for (int i = 0; i < waypointContainer.getChildCount(); i++) {
                                        View child = waypointContainer.getChildAt(i);
                                        if (child instanceof Marker) {
                                            Marker marker = (Marker) child;
                                            SolvinoMapWaypoint waypoint = marker.getWaypoint();
                                            if (waypoint != null && waypoint.getLocation() != null) {
                                                Point p = solvinoMapSdk.transformLocationToCapturedImagePosition(prefix, waypoint.getLocation());

                                                if (p != null) {
                                                    marker.setDrawingCacheEnabled(true);
                                                    marker.buildDrawingCache();
                                                    Bitmap bmpMarker = marker.getDrawingCache();
                                                    // Markers are scaled to 36x48 raw pixels, unlike the
                                                    // density-scaled on-screen markers. They are drawn
                                                    // bottom-centred: at (200, 300) the image spans x
                                                    // 182 to 218 and y 252 to 300.
                                                    bmpMarker = Bitmap.createScaledBitmap(bmpMarker, 36, 48, true);
                                                    if (bmpMarker != null) {
                                                        canvas.drawBitmap(bmpMarker, p.x - bmpMarker.getWidth() / 2, p.y - bmpMarker.getHeight(), paint);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    emitter.onNext(mutableBitmap);
                                    emitter.onComplete();
                                });
                            } else {
                                // Error occurred
                                emitter.onNext(null);
                                emitter.onComplete();
                            }
                        };
                        // Registered before the capture is posted, so the callback can't arrive
                        // before a listener exists.
                        solvinoMapSdk.registerSolvinoMapCaptureNaviImageListener(listener);

                        // Capture the best fit image asynchronously
                        mainHandler.post(() -> {
                            SolvinoMapPolnavColorData markerColor = new SolvinoMapPolnavColorData(
                                    Color.red(getResources().getColor(R.color.capturedImagePrimary)),
                                    Color.green(getResources().getColor(R.color.capturedImagePrimary)),
                                    Color.blue(getResources().getColor(R.color.capturedImagePrimary)),
                                    255);

                            // A refused capture brings no callback, so the stream is ended here
                            // with null.
                            if (!solvinoMapSdk.captureBestFitImage(width, height, 10f, false, false, false, false, false, markerColor, 1, 1f, 40, false, 0.8f)) {
                                // It can't be done.
                                emitter.onNext(null);
                                emitter.onComplete();
                            }
                        });

                        // Clean up when Flowable is done
                        emitter.setCancellable(() -> solvinoMapSdk.unregisterSolvinoMapCaptureNaviImageListener(listener));
                    }, BackpressureStrategy.BUFFER);

                    // Subscription happens on io; the marker drawing is posted to the main thread
                    // and results are observed there.
                    return flowable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).cast(Bitmap.class);
                }
            }
            return Flowable.empty();
        }
    }

    /**
     * Get a bitmap for the vicinity of a location. The image has a drawing of the location.
     *
     * @param location the location
     * @return the flowable that emits the bitmap when it is done
     */
    protected Flowable<Bitmap> getLocationImage(Location location) {
        synchronized (this) {
            if (solvinoMapSdk != null) {
                Flowable<Bitmap> flowable = Flowable.create(emitter -> {
                    SolvinoMapSdk.SolvinoMapCaptureNaviImageListener listener = (type, bitmap, prefix, suffix) -> {
                        // Only a type 5 callback with a bitmap is used; otherwise the stream ends
                        // with null.
                        if (bitmap != null && type == 5) {
                            // Copy the captured bitmap to draw the marker on it
                            Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
                            Canvas canvas = new Canvas(mutableBitmap);
                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            paint.setColor(Color.GREEN);
                            mainHandler.post(() -> {
                                // Draw the waypoint first
                                Bitmap waypoint = ImageUtils.getBitmapFrom(getContext(), R.drawable.ic_destination_near);
                                // Drawn at 36x48 pixels, the same size as the markers in
                                // getBestFitImage.
                                Bitmap marker = Bitmap.createScaledBitmap(waypoint, 36, 48, true);

                                Point p = solvinoMapSdk.transformLocationToCapturedImagePosition(prefix, location);
                                if (p != null) {
                                    Timber.d("Target location of " + location.getLatitude() + ", " + location.getLongitude() + " ==> " + p.x + ", " + p.y);

                                    canvas.drawBitmap(marker, p.x - marker.getWidth() / 2, 480 - (p.y + marker.getHeight()), paint);
                                }

                                emitter.onNext(mutableBitmap);
                                emitter.onComplete();
                            });
                        } else {
                            // Error occurred
                            emitter.onNext(null);
                            emitter.onComplete();
                        }
                    };
                    solvinoMapSdk.registerSolvinoMapCaptureNaviImageListener(listener);

                    // Capture the location image asynchronously
                    mainHandler.post(() -> {
                        // A refused capture brings no callback, so the stream is ended here with
                        // null.
                        if (!solvinoMapSdk.captureLocationImage(location, 0, false, false, false, false, false, false, 1, 0.5f, 0f, true)) {
                            // It can't be done.
                            emitter.onNext(null);
                            emitter.onComplete();
                        }
                    });

                    // Clean up when Flowable is done
                    emitter.setCancellable(() -> solvinoMapSdk.unregisterSolvinoMapCaptureNaviImageListener(listener));
                }, BackpressureStrategy.BUFFER);

                return flowable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).cast(Bitmap.class);
            }
            return Flowable.just(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout runs first so the children have their measured size before repositioning.
        // The bottom-centre offsets in setX and setY depend on that size.
        super.onLayout(changed, l, t, r, b);

        // Reposition the related views
        repositionPoiMenus();
        repositionWaypoints();
    }

    @Override
    public void onClick(View v) {
        // Both PoiMenu and Marker use this view as their click listener; clicks on any other view
        // are ignored.
        if (v instanceof PoiMenu) {
            // The POI menu is clicked
            fireSolvinoMapViewPoiMenuClicked(((PoiMenu) v).getWaypoint());
        } else if (v instanceof Marker) {
            fireSolvinoMapViewWaypointClicked(((Marker) v).getWaypoint());
        }
    }
}
