/*
 * Backs a RecyclerView of stored map resources, with one row per resource set through
 * setMapResources and one trailing row that stands for the whole SDK directory. Each holder fills
 * its row from a MapManager.MapResource, showing a display name, the product types the map belongs
 * to and a size. It shows either a delete or a restart button, depending on whether MapManager
 * reports the resource as pending deletion. Row, delete and restart taps go to the
 * MapResourceViewListener given to the constructor, and the trailing row's directory size is
 * computed lazily and cached until the list is replaced.
 */
package com.solvino.sunray.navigation.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.map.Map;
import com.solvino.sunray.model.map.MapFileUtil;
import com.solvino.sunray.model.map.Product;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class MapResourceAdapter extends RecyclerView.Adapter<MapResourceAdapter.MapResourceHolder> {

    /**
     * Filled by the application component in the constructor; the holders reuse it to look up
     * products and pending deletions.
     */
    @Inject
    MapManager mapManager;

    private List<MapManager.MapResource> mapResources = new ArrayList<>();

    private AllMapResources allMapResources = null;

    private MapResourceViewListener mapResourceViewListener;

    public MapResourceAdapter(MapResourceViewListener resourceViewListener) {
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
        this.mapResourceViewListener = resourceViewListener;

        // Relies on the injection call above having set mapManager; the all-resources row points
        // at the directory returned by getSdkPath.
        allMapResources = new AllMapResources(mapManager.getSdkPath());
    }

    @Override
    public MapResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_map_resource, parent, false);
        return new MapResourceHolder(view, mapManager, mapResourceViewListener);
    }

    @Override
    public void onBindViewHolder(MapResourceHolder holder, int position) {
        // Positions below the list size map to a resource, and position equal to the size maps to
        // the shared all-resources row; the null case is not reached while getItemCount returns
        // size + 1. For 3 resources, positions 0 to 2 show them and position 3 shows the directory
        // row.
        holder.setMapResource(position < mapResources.size() ? mapResources.get(position) : position == mapResources.size() ? allMapResources : null);
    }

    @Override
    public int getItemCount() {
        // The extra item is the all-resources row, so the count is at least 1 even for an empty
        // list.
        return mapResources.size() + 1;
    }

    public void setMapResources(List<MapManager.MapResource> resources) {
        // The given list is copied into the adapter's own list; null leaves it empty.
        mapResources.clear();
        if (resources != null) {
            mapResources.addAll(resources);
        }
        // Clears the cached directory size so the next bind of the all-resources row measures the
        // directory again.
        allMapResources.invalidSize();
        notifyDataSetChanged();
    }

    static class MapResourceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mapResourceName;

        TextView mapType;

        TextView resourceSize;

        Button deleteBtn;

        Button restartBtn;

        private MapManager.MapResource mapResource;

        private MapResourceViewListener mapResourceViewListener;

        private MapManager mapManager;

        public MapResourceHolder(View itemView, MapManager mapManager, MapResourceViewListener resourceViewListener) {
            super(itemView);
            this.mapManager = mapManager;
            mapResourceViewListener = resourceViewListener;
            mapResourceName = itemView.findViewById(R.id.map_resource_name);
            mapType = itemView.findViewById(R.id.map_type);
            resourceSize = itemView.findViewById(R.id.resource_size);
            deleteBtn = itemView.findViewById(R.id.btn_delete);
            restartBtn = itemView.findViewById(R.id.btn_restart);
            itemView.setOnClickListener(this);
            deleteBtn.setOnClickListener(this);
            restartBtn.setOnClickListener(this);
        }

        public void setMapResource(MapManager.MapResource mapResource) {
            this.mapResource = mapResource;
            // The all-resources row hides the map type, and both its size and its pending-deletion
            // state cover the whole directory.
            if (mapResource instanceof AllMapResources) {
                mapResourceName.setText(itemView.getContext().getString(R.string.text_all_resources));
                mapType.setVisibility(View.GONE);
                resourceSize.setText(String.format(itemView.getContext().getString(R.string.text_file_size),
                        MapFileUtil.formattedFileSize(mapResource.getSize())));
                if (mapManager != null && mapManager.isAllMapResourcesPendingDeleted()) {
                    deleteBtn.setVisibility(View.GONE);
                    restartBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.VISIBLE);
                    restartBtn.setVisibility(View.GONE);
                }
            } else {
                // The name falls back in order: localized display name, display name, map name,
                // then the file name, then an empty string.
                String mapName = mapResource != null ?
                        (mapResource.getMap() != null ? (mapResource.getMap().getLocalizedDisplayName() != null ? mapResource.getMap().getLocalizedDisplayName()
                                : (mapResource.getMap().getDisplayName() != null ? mapResource.getMap().getDisplayName() : mapResource.getMap().getName())) : null)
                        : null;
                if (mapName == null) {
                    mapName = mapResource != null ? (mapResource.getFile() != null ? mapResource.getFile().getName() : null) : null;
                }
                mapResourceName.setText(mapName != null ? mapName : "");
                boolean scooterMap = false;
                boolean personalMap = false;
                // Each product whose maps contain this map's name adds a label. A type of default
                // or default_change, trimmed and compared case-insensitively, marks a scooter map,
                // any other non-empty type marks a personal map, and an empty type adds nothing; a
                // map listed under both kinds gets both labels.
                if (mapResource.getMap() != null && mapResource.getMap().getName() != null) {
                    List<Product> products = mapManager.getProducts(null);
                    if (products != null) {
                        for (Product product : products) {
                            if (product != null) {
                                LinkedHashMap<String, Map> map = product.getMaps();
                                if (map != null && map.containsKey(mapResource.getMap().getName())) {
                                    if (!TextUtils.isEmpty(product.getType())) {
                                        if ("default".equalsIgnoreCase(product.getType().trim()) ||
                                                "default_change".equalsIgnoreCase(product.getType().trim())) {
                                            scooterMap = true;
                                        } else {
                                            personalMap = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Joins the labels with a comma, scooter label first; with neither label the type
                // text is empty but the view stays visible.
                StringBuffer sb = new StringBuffer();
                if (scooterMap) {
                    sb.append((sb.length() > 0 ? ", " : "") +
                            itemView.getContext().getString(R.string.text_scooter_map));
                }
                if (personalMap) {
                    sb.append((sb.length() > 0 ? ", " : "") +
                            itemView.getContext().getString(R.string.text_personal_map));
                }
                mapType.setText(sb.toString());
                mapType.setVisibility(View.VISIBLE);
                resourceSize.setText(String.format(itemView.getContext().getString(R.string.text_map_size),
                        MapFileUtil.formattedFileSize(mapResource != null ? mapResource.getSize() : 0)));
                // Pending deletion is looked up by file name; after each bind exactly one of the
                // delete and restart buttons is visible.
                if (mapManager != null && mapManager.isMapResourcePendingDeleted(mapResource != null && mapResource.getFile() != null ?
                        mapResource.getFile().getName() : null)) {
                    deleteBtn.setVisibility(View.GONE);
                    restartBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.VISIBLE);
                    restartBtn.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (mapResourceViewListener != null) {
                // The source is found by identity among the three views this holder listens to;
                // with no listener, taps are dropped.
                if (v == itemView) {
                    mapResourceViewListener.onMapResourceClick(v, mapResource);
                } else if (v == deleteBtn) {
                    mapResourceViewListener.onMapResourceDeleteClick(v, mapResource);
                } else if (v == restartBtn) {
                    mapResourceViewListener.onMapResourceRestartClick(v, mapResource);
                }
            }
        }
    }

    public class AllMapResources extends MapManager.MapResource {

        /**
         * -1 means not yet measured; getSize fills it on first call and invalidSize resets it.
         */
        private long size = -1;

        public AllMapResources(String dirPath) {
            // Calls the superclass setter directly because this class overrides setFile to do
            // nothing, which keeps the file fixed at the SDK directory.
            super.setFile(new File(dirPath));
        }

        /**
         * All four setters are no-ops, so callers cannot change the file, map, scooters or size of
         * this row.
         */
        @Override
        public void setFile(File file) {
        }

        @Override
        public void setMap(Map map) {
        }

        @Override
        public void setScooters(List<String> scooters) {
        }

        @Override
        public void setSize(long size) {
        }

        @Override
        public long getSize() {
            if (size == -1) {
                // Measures the directory through MapFileUtil once and reuses the value until
                // invalidSize.
                size = MapFileUtil.size(getFile());
            }
            return size;
        }

        public void invalidSize() {
            size = -1;
        }
    }

    /**
     * For the trailing row, the resource passed to each callback is the AllMapResources instance.
     */
    public interface MapResourceViewListener {
        void onMapResourceClick(View view, MapManager.MapResource mapResource);

        void onMapResourceDeleteClick(View view, MapManager.MapResource mapResource);

        void onMapResourceRestartClick(View view, MapManager.MapResource mapResource);
    }
}
