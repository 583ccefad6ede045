/*
 * Feeds a RecyclerView with rows for a list of maps, each showing a name, a formatted download
 * size and a download button. setMaps replaces the row data and
 * setNavigationDialogMapDownloadViewListener swaps the click listener. Both refresh the list on
 * the main thread, and post to it when called from another thread. Each row's holder keeps its own
 * reference to the MapManager and the listener, and onBindViewHolder gives the current adapter
 * listener to recycled holders before filling them through setMap. A tap on a row's button reaches
 * the listener along with the map that row was last bound to.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.map.Map;
import com.solvino.sunray.model.map.MapFileUtil;
import com.solvino.sunray.model.map.ObsoleteMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An {@link RecyclerView.Adapter} subclass for the RecyclerView that shows
 * a set of maps available to download.
 */
public class NavigationDialogMapDownloadAdapter extends RecyclerView.Adapter<NavigationDialogMapDownloadAdapter.NavigationDialogMapDownloadViewHolder> {

    /**
     * May be null, in which case rows never show the download button, because setMap checks it
     * before any status query.
     */
    private MapManager mapManager = null;
    private NavigationDialogMapDownloadViewListener navigationDialogMapDownloadViewListener = null;
    /**
     * Holds the rows in display order; setMaps changes it only inside a task run on the main
     * thread, where RecyclerView reads it through getItemCount and getItem.
     */
    private List<Map> maps = new ArrayList<Map>();

    public NavigationDialogMapDownloadAdapter(MapManager mapManager) {
        this(mapManager, null);
    }

    public NavigationDialogMapDownloadAdapter(MapManager mapManager, NavigationDialogMapDownloadViewListener navigationDialogMapDownloadViewListener) {
        this.mapManager = mapManager;
        this.navigationDialogMapDownloadViewListener = navigationDialogMapDownloadViewListener;
    }

    public NavigationDialogMapDownloadViewListener getNavigationDialogMapDownloadViewListener() {
        synchronized (this) {
            return navigationDialogMapDownloadViewListener;
        }
    }

    public void setNavigationDialogMapDownloadViewListener(NavigationDialogMapDownloadViewListener navigationDialogMapDownloadViewListener) {
        synchronized (this) {
            // Setting the same listener again does nothing and skips the refresh.
            if (this.navigationDialogMapDownloadViewListener != navigationDialogMapDownloadViewListener) {
                this.navigationDialogMapDownloadViewListener = navigationDialogMapDownloadViewListener;

                Runnable proc = () -> {
                    // Rebinding every row makes onBindViewHolder pass the new listener to holders
                    // already on screen, which otherwise keep the listener they were created or
                    // last bound with.
                    notifyDataSetChanged();
                };

                // Refresh on the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    proc.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(proc);
                }
            }
        }
    }

    @NonNull
    @Override
    public NavigationDialogMapDownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dialog_map_download_item, parent, false);
        // The holder gets the listener current at creation; later changes reach it through
        // onBindViewHolder.
        NavigationDialogMapDownloadViewHolder navigationDialogMapDownloadViewHolder = new NavigationDialogMapDownloadViewHolder(mapManager, navigationDialogMapDownloadViewListener, view);
        return navigationDialogMapDownloadViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationDialogMapDownloadViewHolder holder, int position) {
        // Only update the view holder's listener when it has changed.
        if (holder.getNavigationDialogMapDownloadViewListener() != this.navigationDialogMapDownloadViewListener) {
            holder.setNavigationDialogMapDownloadViewListener(this.navigationDialogMapDownloadViewListener);
        }

        // getItem returns null for a position outside the list, and setMap then blanks the row and
        // hides its button.
        holder.setMap(getItem(position));
    }

    @Override
    public int getItemCount() {
        return maps.size();
    }

    public Map getItem(int index) {
        // Returns null rather than throwing for an index below zero or at or past the size, e.g.
        // index 3 in a list of 3.
        return index >=0 && index < maps.size() ? maps.get(index) : null;
    }

    public interface NavigationDialogMapDownloadViewListener {
        void onDialogMapDownloadClick(View view, Map map);
    }

    /**
     * Holds one row's views and the map bound to it, and is the click listener of its own download
     * button.
     */
    public static class NavigationDialogMapDownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MapManager mapManager;
        private NavigationDialogMapDownloadViewListener navigationDialogMapDownloadViewListener;
        private Map map = null;

        TextView tvName;
        TextView tvSize;
        Button bDownload;

        public NavigationDialogMapDownloadViewHolder(MapManager mapManager, NavigationDialogMapDownloadViewListener navigationDialogMapDownloadViewListener, @NonNull View itemView) {
            super(itemView);

            this.mapManager = mapManager;
            this.navigationDialogMapDownloadViewListener = navigationDialogMapDownloadViewListener;

            setupView(itemView);
            // Only the button is wired to this holder, so a tap elsewhere on the row never reaches
            // onClick.
            bDownload.setOnClickListener(this);
        }

        private void setupView(@NonNull View itemView) {
            tvName = itemView.findViewById(R.id.name);
            tvSize = itemView.findViewById(R.id.size);
            bDownload = itemView.findViewById(R.id.download);
        }

        public NavigationDialogMapDownloadViewListener getNavigationDialogMapDownloadViewListener() {
            synchronized (this) {
                return navigationDialogMapDownloadViewListener;
            }
        }

        public void setNavigationDialogMapDownloadViewListener(NavigationDialogMapDownloadViewListener navigationDialogMapDownloadViewListener) {
            synchronized (this) {
                this.navigationDialogMapDownloadViewListener = navigationDialogMapDownloadViewListener;
            }
        }

        public void setMap(Map map) {
            this.map = map;

            if (map != null) {
                String name = null;
                // Picks the first name present: localized display name, then display name, then
                // plain name; if all three are null the row shows an empty string.
                if (map.getLocalizedDisplayName() != null) {
                    name = map.getLocalizedDisplayName();
                } else if (map.getDisplayName() != null) {
                    name = map.getDisplayName();
                } else {
                    name = map.getName();
                }
                tvName.setText(name != null ? name : "");

                long fullSize = 0;
                // For an ObsoleteMap whose getNeo returns a map, the size shown is that map's full
                // size; an ObsoleteMap without one falls back to its own size.
                if (map instanceof ObsoleteMap && ((ObsoleteMap)map).getNeo() != null) {
                    fullSize = ((ObsoleteMap)map).getNeo().getFullSize();
                } else {
                    fullSize = map.getFullSize();
                }
                // text_map_size is used as a format string whose argument is the size formatted by
                // MapFileUtil.
                tvSize.setText(String.format(itemView.getContext().getString(R.string.text_map_size), MapFileUtil.formattedFileSize(fullSize)));

                // The button shows only when a MapManager exists, the map is neither downloading
                // nor unzipping, and it is either not licensed and downloaded or its resource is
                // pending deletion; e.g. a licensed, downloaded map pending deletion shows the
                // button again, while one still unzipping hides it.
                bDownload.setVisibility(mapManager != null &&
                        !mapManager.isMapDownloading(map.getName()) &&
                        !mapManager.isMapUnzipping(map.getName()) &&
                        (!mapManager.isMapLicensedAndDownloaded(map.getName()) || mapManager.isMapResourcePendingDeleted(map.getName())) ? View.VISIBLE : View.GONE);

            } else {
                tvName.setText("");
                tvSize.setText("");
                bDownload.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            synchronized (this) {
                if (navigationDialogMapDownloadViewListener != null) {
                    if (view == bDownload) {
                        // Passes the map from the last setMap call, which is the map this row
                        // currently displays.
                        navigationDialogMapDownloadViewListener.onDialogMapDownloadClick(view, map);
                    }
                }
            }
        }
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's
     * collection don't change the rows; null empties the list.
     */
    public void setMaps(Collection<Map> maps) {
        // The contents may be updated from different threads, so the
        // view update is always done on the main thread.
        Runnable proc = () -> {
            this.maps.clear();

            if (maps != null) {
                this.maps.addAll(maps);
            }

            notifyDataSetChanged();
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            proc.run();
        } else {
            // Off the main thread, the new contents and the refresh appear only once the posted
            // task runs, so getItemCount still reports the old size until then.
            new Handler(Looper.getMainLooper()).post(proc);
        }
    }
}
