/*
 * Lists map search regions in a RecyclerView, one row per region, showing its localized name (or
 * its plain name) and a toggle that is checked when the region's name equals the SDK's current
 * search region. setRegions replaces the backing list on the main thread and redraws, and
 * onBindViewHolder hands each row its region through getItem. The SDK handle, injected lazily in
 * the constructor, and the click listener are passed into every view holder, and a row click
 * reports the bound region to that listener.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapSearchRegion;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NavigationPoiSearchRegionAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every view holder; when null, row clicks are ignored because onClick checks it.
     */
    private NavigationPoiSearchRegionViewListener navigationPoiSearchRegionViewListener = null;

    /**
     * The SDK itself is only resolved when get() is first called, which happens in
     * onCreateViewHolder.
     */
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;

    /**
     * Injection runs first, so solvinoMapSdk is set before any view holder is created.
     */
    public NavigationPoiSearchRegionAdapter(NavigationPoiSearchRegionViewListener navigationPoiSearchRegionViewListener) {
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
        this.navigationPoiSearchRegionViewListener = navigationPoiSearchRegionViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_poi_search_region_item, parent, false);
        // The injector wraps the provider in DoubleCheck.lazy, so every holder receives the same
        // cached SDK instance.
        return new NavigationPoiSearchRegionViewHolder(solvinoMapSdk.get(), navigationPoiSearchRegionViewListener, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NavigationPoiSearchRegionViewHolder) holder).setRegion(getItem(position));
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public SolvinoMapSearchRegion getItem(int index) {
        // Out-of-range indexes give null instead of throwing: with three regions, index 3 or -1
        // returns null, and setRegion then blanks the row.
        return (index >= 0 && index < regions.size()) ? regions.get(index) : null;
    }

    /**
     * Owned by the adapter; setRegions copies the caller's elements in, so later changes to the
     * caller's list don't show here.
     */
    private List<SolvinoMapSearchRegion> regions = new ArrayList<SolvinoMapSearchRegion>();

    public void setRegions(List<SolvinoMapSearchRegion> regions) {
        Runnable task = () -> {
            NavigationPoiSearchRegionAdapter.this.regions.clear();
            if (regions != null) {
                NavigationPoiSearchRegionAdapter.this.regions.addAll(regions);
            }

            notifyDataSetChanged();
        };

        // The list change and notifyDataSetChanged must happen on the main thread, where
        // RecyclerView reads the list; from another thread the task is posted, so the list is
        // still unchanged when this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static class NavigationPoiSearchRegionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SolvinoMapSearchRegion region = null;
        private SolvinoMapSdk solvinoMapSdk = null;
        private NavigationPoiSearchRegionViewListener navigationPoiSearchRegionViewListener = null;

        TextView tvRegion;
        ToggleButton tbToggle;

        public NavigationPoiSearchRegionViewHolder(SolvinoMapSdk solvinoMapSdk, NavigationPoiSearchRegionViewListener navigationPoiSearchRegionViewListener, View itemView) {
            super(itemView);
            this.solvinoMapSdk = solvinoMapSdk;
            this.navigationPoiSearchRegionViewListener = navigationPoiSearchRegionViewListener;

            setupView(itemView);

            itemView.setOnClickListener(this);
        }

        private void setupView(View view) {
            tvRegion = view.findViewById(R.id.region);
            tbToggle = view.findViewById(R.id.toggle);
        }

        public void setRegion(SolvinoMapSearchRegion region) {
            this.region = region;
            if (region != null) {
                // Falls back from localized name to name to empty text, so a region with neither
                // shows a blank row.
                String name = region.getLocalizedName() != null ? region.getLocalizedName() : region.getName();
                tvRegion.setText((name != null) ? name : "");

                // Compares with getName, not the localized name shown; TextUtils.equals also
                // counts two nulls as equal, so a nameless region is checked when the SDK reports
                // a null search region.
                tbToggle.setChecked(TextUtils.equals(solvinoMapSdk.getSearchRegion(), region.getName()));
            } else {
                tvRegion.setText("");

                tbToggle.setChecked(false);
            }
        }

        @Override
        public void onClick(View view) {
            if (this.navigationPoiSearchRegionViewListener != null) {
                // Only clicks on the whole row are reported; region may be null when the row was
                // bound to an out-of-range position.
                if (view == itemView) {
                    this.navigationPoiSearchRegionViewListener.onPoiSearchRegionClick(view, region);
                }
            }
        }


    }

    public interface NavigationPoiSearchRegionViewListener {
        void onPoiSearchRegionClick(final View view, final SolvinoMapSearchRegion region);
    }

}
