/*
 * Lets the user choose a point of interest from a map and a short nearby list, then returns the
 * choice to the caller. Extras built by buildIntent set the title, POI categories, starting
 * center, scale and angle. onCreate applies them to the map view, wires up the list and then hands
 * the categories and center to NavigationPoiPickPresenter. Map taps, menu taps and list taps go to
 * the presenter, which calls back setPois, addPois or finishActivity. onResume and onPause create
 * and destroy the map surface and forward lifecycle events to the map SDK.
 */
package com.solvino.sunray.navigation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.map.SolvinoMapPolnavPoiData;
import com.solvino.map.SolvinoMapPolnavPointRecord;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapView;
import com.solvino.map.SolvinoMapViewBehaviorImpl;
import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.mvp.BaseMvpActivity;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class NavigationPoiPickActivity extends BaseMvpActivity<NavigationPoiPickView, NavigationPoiPickPresenter>
        implements NavigationPoiPickView,
                    SolvinoMapView.SolvinoMapViewListener,
                    NavigationNearbyPoiAdapter.NavigationNearbyPoiViewListener {

    /**
     * These request extras are read in onCreate; the POI_ADDRESS and POI_LOCATION keys below are
     * written into the result instead.
     */
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_POI_TYPES = "POI_TYPES";
    public static final String EXTRA_CENTER_LOCATION = "CENTER_LOCATION";
    public static final String EXTRA_INITIAL_SCALE = "INITIAL_SCALE";
    public static final String EXTRA_INITIAL_ANGLE = "INITIAL_ANGLE";

    public static final String EXTRA_POI_ADDRESS = "POI_ADDRESS";
    public static final String EXTRA_POI_LOCATION = "POI_LOCATION";


    /**
     * Held as a Lazy, so the SDK object is first obtained at the map init call in onCreate.
     */
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;

    protected Toolbar toolbar;
    protected TextView tvTitle;
    protected SolvinoMapView solvinoMapView;
    protected RecyclerView rvNearby;

    private NavigationNearbyPoiAdapter navigationNearbyPoiAdapter;

    /**
     * A null title, category list or location is left out of the intent and falls back to a
     * default in onCreate; scale and angle are always written.
     */
    public static Intent buildIntent(Context context,
                                     String title,
                                     ArrayList<Integer> poiTypes,
                                     Location centerLocation,
                                     float initialScale,
                                     int initialAngle) {
        Intent intent = new Intent(context, NavigationPoiPickActivity.class);
        if (title != null) {
            intent = intent.putExtra(EXTRA_TITLE, title);
        }
        if (poiTypes != null) {
            intent = intent.putIntegerArrayListExtra(EXTRA_POI_TYPES, poiTypes);
        }
        if (centerLocation != null) {
            intent = intent.putExtra(EXTRA_CENTER_LOCATION, centerLocation);
        }
        intent = intent.putExtra(EXTRA_INITIAL_SCALE, initialScale);
        intent = intent.putExtra(EXTRA_INITIAL_ANGLE, initialAngle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((SunrayApplication) (SunrayApplication.getAppContext()))
                .getAppComponent()
                .inject(this);

        // Injection above must come before solvinoMapSdk.get() further down, and setupView must
        // come before any use of toolbar, tvTitle, solvinoMapView or rvNearby, which are null
        // until then.
        setupView();

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(v -> finish());

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Title
        String title = null;
        if (getIntent() != null) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
        tvTitle.setText(title == null ? "" :  title);

        // Initial center location
        Location initialCenterLocation = null;
        if (getIntent() != null) {
            initialCenterLocation = getIntent().getParcelableExtra(EXTRA_CENTER_LOCATION);
        }
        // The center is stored even when null; the same value goes to the presenter at the end of
        // onCreate, which then searches around the car location.
        solvinoMapView.storeInitialCenterLocation(initialCenterLocation);

        // Initial scale
        solvinoMapView.storeInitialScale(getIntent() != null ?
                        getIntent().getFloatExtra(EXTRA_INITIAL_SCALE, 1.0f) :
                        null);
        // Initial angle
        solvinoMapView.storeInitialAngle(getIntent() != null ?
                getIntent().getIntExtra(EXTRA_INITIAL_ANGLE, 0) :
                null);

        // Center, scale and angle are all stored before init runs; without the extras, scale
        // defaults to 1.0 and angle to 0.
        solvinoMapView.init(solvinoMapSdk.get(),
                        new SolvinoMapViewBehaviorImpl(solvinoMapView));


        // Sizes the nearby list to its content but caps it at three rows; auto-measure is turned
        // off so that onMeasure below sets the size itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {

            private static final int MAX_VISIBLE_ROW = 3;

            @Override
            public boolean isAutoMeasureEnabled() {
                return false;
            }

            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                // The height comes from the first row alone, multiplied by the number of rows
                // shown. Example: a 56 px row with 4 px of margins is 60 px, so 10 items give 60 ×
                // min(3, 10) = 180 px, 2 items give 120 px and no items give 0.
                int measuredWidth = 0, measuredHeight = 0;

                try {
                    if (state.getItemCount() > 0) {
                        // Row 0 is fetched and bound so it is measured with real content, then
                        // handed back to the recycler below.
                        View itemView = recycler.getViewForPosition(0);
                        recycler.bindViewToPosition(itemView, 0);

                        if (itemView != null) {
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                            int widthSpecSize = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingStart() + getPaddingEnd(), params.width);
                            // UNSPECIFIED lets the row report its natural height instead of the
                            // parent's limit.
                            int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), getPaddingTop() + getPaddingBottom(), params.height);
                            itemView.measure(widthSpecSize, childHeightSpec);
                            measuredWidth = itemView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                            measuredHeight = itemView.getMeasuredHeight() + params.topMargin + params.bottomMargin;

                            recycler.recycleView(itemView);
                        }
                        // Show at most MAX_VISIBLE_ROW rows
                        measuredHeight *= Math.min(MAX_VISIBLE_ROW, getItemCount());
                    }
                } catch (Exception e) {
                    // A measuring failure is logged, and the sizes computed so far (0 if it failed
                    // early) are still applied, because onMeasure has to set a size.
                    Timber.e(e);
                }

                // An EXACTLY width spec wins; otherwise the width is that of the measured first
                // row.
                setMeasuredDimension(View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.getSize(widthSpec) : measuredWidth, measuredHeight);
            }
        };

        rvNearby.setLayoutManager(layoutManager);
        navigationNearbyPoiAdapter = new NavigationNearbyPoiAdapter(this);
        rvNearby.setAdapter(navigationNearbyPoiAdapter);
        rvNearby.addItemDecoration(new DividerItemDecoration(rvNearby.getContext(), layoutManager.getOrientation()));
        // Asks for the next page when the last visible row is within five of the end. Example:
        // with 20 items and row 15 last visible, 15 >= 20 - 5, so loadMore runs, and it runs again
        // on each later scroll event while that holds.
        rvNearby.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private static final int THRESHOLD_LOAD_MORE = 5;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (lastVisibleItem >= totalItemCount - THRESHOLD_LOAD_MORE) {
                        getPresenter().loadMore();
                    }
                }
            }
        });

        ArrayList<Integer> poiTypes = null;
        if (getIntent() != null) {
            poiTypes = getIntent().getIntegerArrayListExtra(EXTRA_POI_TYPES);
        }
        // The presenter starts last because it runs init at once on the main thread. That may call
        // setPois straight away, which needs the adapter created above, and it reads the map view
        // set up above.
        getPresenter().init(poiTypes, initialCenterLocation);
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.toolbar_title);
        solvinoMapView = findViewById(R.id.map);
        rvNearby = findViewById(R.id.nearby);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_navigation_poi_pick;
    }

    @Override
    public NavigationPoiPickPresenter createPresenter() {
        return new NavigationPoiPickPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map surface and listener exist only between onResume and onPause; onPause tells the
        // presenter first and then undoes them in reverse order.
        solvinoMapView.initMapSurfaceView();
        solvinoMapView.registerSolvinoMapViewListener(this);

        solvinoMapSdk.get().onResume();

        getPresenter().onViewResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().onViewPause();

        solvinoMapView.unregisterSolvinoMapViewListener(this);
        solvinoMapView.destroyMapSurfaceView();

        solvinoMapSdk.get().onPause();
    }

    @Override
    protected void onDestroy() {
        solvinoMapSdk.get().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Map SDK state is saved into the same bundle as the activity state.
        solvinoMapSdk.get().onSaveInstanceState(outState);
    }

    @Override
    public SolvinoMapView getSolvinoMapView() {
        return solvinoMapView;
    }


    @Override
    public void setPois(List<SolvinoMapPolnavPoiData> polnavPoiDataList) {
        navigationNearbyPoiAdapter.setPois(polnavPoiDataList);
    }

    @Override
    public void addPois(List<SolvinoMapPolnavPoiData> polnavPoiDataList) {
        navigationNearbyPoiAdapter.addPois(polnavPoiDataList);
    }

    @Override
    public void finishActivity(SolvinoMapWaypoint poi) {
        // With a waypoint, its name and location are returned with RESULT_OK. With null the
        // activity still finishes but sets no result, so the caller gets the default
        // RESULT_CANCELED.
        if (poi != null) {
            Intent data = new Intent();
            data.putExtra(EXTRA_POI_ADDRESS, poi.getName());
            data.putExtra(EXTRA_POI_LOCATION, poi.getLocation());

            setResult(Activity.RESULT_OK, data);
        }

        finish();
    }

    @Override
    public void onSolvinoMapViewWaypointClicked(SolvinoMapWaypoint waypoint) {

    }

    @Override
    public void onSolvinoMapViewPoiClicked(SolvinoMapPolnavPointRecord poi) {
        // The presenter opens the POI menu only for POI-type records; tapping that menu returns
        // the POI through finishActivity.
        getPresenter().onPoiClicked(poi);
    }

    @Override
    public void onSolvinoMapViewPoiMenuClicked(SolvinoMapWaypoint poi) {
        getPresenter().onPoiMenuClicked(poi);
    }

    @Override
    public void onNearbyPoiClick(View view, SolvinoMapPolnavPoiData poi) {
        // A list tap opens the POI menu on the map and moves the map to that POI without
        // finishing.
        getPresenter().onNearbyPoiClick(poi);
    }
}
