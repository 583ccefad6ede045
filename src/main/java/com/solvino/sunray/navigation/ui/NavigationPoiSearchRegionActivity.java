/*
 * Lets the user pick one search region from a list. On create it binds its views, sets up the
 * toolbar with a back arrow and the title from the TITLE extra, attaches the region adapter to a
 * vertical list with dividers, and asks the presenter to load regions, which arrive through
 * setRegions. A click on a region is passed to the presenter. finishActivity returns the region's
 * name under REGION with RESULT_OK, or finishes without a result when the region or its name is
 * null.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.map.SolvinoMapSearchRegion;
import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.List;

public class NavigationPoiSearchRegionActivity extends BaseMvpActivity<NavigationPoiSearchRegionView, NavigationPoiSearchRegionPresenter> implements NavigationPoiSearchRegionView, NavigationPoiSearchRegionAdapter.NavigationPoiSearchRegionViewListener {

    /**
     * Intent extra keys: TITLE is read from the launching intent, and REGION carries the chosen
     * region name back in the result.
     */
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_REGION = "REGION";
    private NavigationPoiSearchRegionAdapter navigationPoiSearchRegionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the toolbar and list setup below, because those fields are only assigned
        // here.
        setupView();

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(view -> finish());
        String title = null;
        if (getIntent() != null) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
        // A missing intent or extra shows an empty title, not null text.
        toolbar_title.setText(title == null ? "" : title);
        // The title is shown in the custom toolbar_title view, so the action bar's own title is
        // hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Forces auto-measure on so the list can size itself to its content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        };

        rvRegions.setLayoutManager(layoutManager);

        // setRegions also creates the adapter lazily, so whichever of the two runs first creates
        // it and the other reuses it.
        if (navigationPoiSearchRegionAdapter == null)
            navigationPoiSearchRegionAdapter = new NavigationPoiSearchRegionAdapter(this);
        rvRegions.setAdapter(navigationPoiSearchRegionAdapter);

        rvRegions.addItemDecoration(new DividerItemDecoration(rvRegions.getContext(), layoutManager.getOrientation()));

        // Called last, after the adapter is attached, so the regions the presenter supplies land
        // in a visible list.
        getPresenter().refresh();
    }

    protected RelativeLayout container;
    protected Toolbar toolbar;
    protected TextView toolbar_title;
    protected RecyclerView rvRegions;

    private void setupView() {
        container = findViewById(R.id.container);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        rvRegions = findViewById(R.id.regions);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_navigation_poi_search_region;
    }

    @Override
    public NavigationPoiSearchRegionPresenter createPresenter() {
        return new NavigationPoiSearchRegionPresenter(this);
    }

    @Override
    public void setRegions(List<SolvinoMapSearchRegion> regions) {
        if (navigationPoiSearchRegionAdapter == null) navigationPoiSearchRegionAdapter = new NavigationPoiSearchRegionAdapter(this);
        navigationPoiSearchRegionAdapter.setRegions(regions);
    }

    @Override
    public void finishActivity(SolvinoMapSearchRegion region) {

        // Without setResult the caller receives RESULT_CANCELED with no data, so a null region or
        // name reads as a cancel.
        if (region != null && region.getName() != null) {
            Intent data = new Intent();
            data.putExtra(EXTRA_REGION, region.getName());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onPoiSearchRegionClick(View v, SolvinoMapSearchRegion region) {
        getPresenter().onPoiSearchRegionClick(region);
    }
}
