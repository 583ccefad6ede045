/*
 * Screen listing stored map resources. onCreate wires the toolbar and a vertical RecyclerView with
 * a MapResourceAdapter that reports back to this activity, then asks the presenter to refresh. The
 * presenter answers through refresh(List), which hands the list to the adapter and switches
 * between the list and the empty-storage text. Row, delete and restart taps are passed straight to
 * the presenter.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.List;

public class MapStorageActivity extends BaseMvpActivity<MapStorageView, MapStoragePresenter>
        implements MapStorageView, MapResourceAdapter.MapResourceViewListener {

    Toolbar toolbar;

    RecyclerView mapsRecyclerView;

    TextView storageEmptyTv;

    MapResourceAdapter mapResourceAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields that every following line uses, so it has to come first.
        setupView();
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        // The back arrow only closes this screen.
        toolbar.setNavigationOnClickListener(v -> MapStorageActivity.this.finish());
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mapsRecyclerView.setLayoutManager(layoutManager);
        mapsRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        // Created before getPresenter().refresh() because the refresh(List) callback writes to
        // mapResourceAdapter.
        mapResourceAdapter = new MapResourceAdapter(this);
        mapsRecyclerView.setAdapter(mapResourceAdapter);
        getPresenter().refresh();
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        mapsRecyclerView = findViewById(R.id.maps_recycler_view);
        storageEmptyTv = findViewById(R.id.storageEmptyViewTv);
    }

    @Override
    public MapStoragePresenter createPresenter() {
        return new MapStoragePresenter(this);
    }

    @Override
    public void refresh(List<MapManager.MapResource> mapResources) {
        mapResourceAdapter.setMapResources(mapResources);

        // getItemCount includes the adapter's trailing all-resources row, so the count is at least
        // 1 after setMapResources.
        if (mapResourceAdapter.getItemCount() > 0) {
            mapsRecyclerView.setVisibility(View.VISIBLE);
            storageEmptyTv.setVisibility(View.GONE);
        } else {
            mapsRecyclerView.setVisibility(View.GONE);
            storageEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of the three listener methods forwards the resource unchanged, including the
     * AllMapResources instance for the trailing row.
     */
    @Override
    public void onMapResourceClick(View view, MapManager.MapResource mapResource) {
        getPresenter().onMapResourceClick(mapResource);
    }

    @Override
    public void onMapResourceDeleteClick(View view, MapManager.MapResource mapResource) {
        getPresenter().onMapResourceDeleteClick(mapResource);
    }

    @Override
    public void onMapResourceRestartClick(View view, MapManager.MapResource mapResource) {
        getPresenter().onMapResourceRestartClick(mapResource);
    }

    @Override
    public int getLayout() {
        // Layout supplied to BaseMvpActivity; it has to contain the toolbar, recycler view and
        // empty-text ids looked up in setupView.
        return R.layout.activity_map_storage;
    }
}
