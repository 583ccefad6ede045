/*
 * Feeds a RecyclerView from four POI lists laid out as at most three sections: services, then
 * locations and bookmarks together, then history. Each non-empty section gets one header row
 * before its entries. getItemViewType, getItemCount and getItem each work out the same section
 * boundaries on their own, so a change to the layout must be made in all three. setPois replaces
 * the lists and refreshes the view on the main thread. The two view holder classes bind rows and
 * send taps to the one listener given to the constructor.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.PoiManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationPoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header rows raise the three edit callbacks from their action text. Item rows raise
     * onPoiClick for a tap on the row and onPoiActionClick for a tap on their action text, passing
     * the bound POI, which may be null.
     */
    public interface NavigationPoiViewListener {
        void onPoiServiceEditClick(View v);
        void onPoiLocationEditClick(View v);
        void onPoiHistoryEditClick(View v);
        void onPoiClick(View v, PoiManager.PoiInfo poi);
        void onPoiActionClick(View v, PoiManager.PoiInfo poi);
    }

    // ViewType
    private static final int ITEM_VIEW_TYPE_HEADER_SERVICE = 0;
    /**
     * These constants serve as RecyclerView view types and are also switched on inside both
     * holders through getItemViewType(), so the values must stay distinct.
     */
    private static final int ITEM_VIEW_TYPE_HEADER_LOCATION = 1;
    private static final int ITEM_VIEW_TYPE_HEADER_HISTORY = 2;
    private static final int ITEM_VIEW_TYPE_ITEM = 3;


    private NavigationPoiViewListener navigationPoiViewListener = null;

    /**
     * The adapter owns these lists and reads them during layout. setPois changes them only on the
     * main thread, which keeps them in step with notifyDataSetChanged.
     */
    private List<PoiManager.PoiService> services = new ArrayList<>();
    private List<PoiManager.PoiLocation> locations = new ArrayList<>();
    private List<PoiManager.PoiBookmark> bookmarks = new ArrayList<>();
    private List<PoiManager.PoiHistory> histories = new ArrayList<>();

    public NavigationPoiAdapter(NavigationPoiViewListener navigationPoiViewListener) {
        this.navigationPoiViewListener = navigationPoiViewListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three header types share one layout. The header holder later reads its own view type
        // to choose the caption text.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_VIEW_TYPE_HEADER_SERVICE:
            case ITEM_VIEW_TYPE_HEADER_LOCATION:
            case ITEM_VIEW_TYPE_HEADER_HISTORY: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_poi_header, parent, false);
                holder = new NavigationPoiHeaderViewHolder(navigationPoiViewListener, itemView);
                break;
            }
            case ITEM_VIEW_TYPE_ITEM: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_poi_item, parent, false);
                holder = new NavigationPoiItemViewHolder(navigationPoiViewListener, itemView);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The edit action on a header shows only when its section has at least one entry with a
        // POI set. For example, home and work entries that have no POI and no bookmarks leave the
        // locations header without an action.
        if (holder instanceof NavigationPoiHeaderViewHolder) {
            boolean isShowAction = false;
            if (holder.getItemViewType() == ITEM_VIEW_TYPE_HEADER_LOCATION) {
                for (PoiManager.PoiLocation poiLocation: locations) {
                    if (poiLocation != null && poiLocation.getPoi() != null) {
                        isShowAction = true;
                        break;
                    }
                }
                if (!isShowAction) {
                    for (PoiManager.PoiBookmark poiBookmark: bookmarks) {
                        if (poiBookmark != null && poiBookmark.getPoi() != null) {
                            isShowAction = true;
                            break;
                        }
                    }
                }
            }else if (holder.getItemViewType() == ITEM_VIEW_TYPE_HEADER_HISTORY) {
                for (PoiManager.PoiHistory poiHistory: histories) {
                    if (poiHistory != null && poiHistory.getPoi() != null) {
                        isShowAction = true;
                        break;
                    }
                }
            }else {
                // The services header always offers its edit action.
                isShowAction = true;
            }

            // A null text makes update() hide the action as INVISIBLE, so it keeps its space in
            // the layout.
            String actionContent = null;
            if (isShowAction) {
                actionContent = holder.itemView.getContext().getString(R.string.edit);
            }
            ((NavigationPoiHeaderViewHolder)holder).update(actionContent);
        }else if (holder instanceof NavigationPoiItemViewHolder) {
            ((NavigationPoiItemViewHolder)holder).setPoi(getItem(position));
        }
    }

    /**
     * Walks the sections in order and tracks each one's start and end. For example, with 2
     * services, 3 locations, 1 bookmark and no history, positions 0–2 are services with the header
     * at 0, and positions 3–7 are locations and bookmarks with the header at 3. History adds
     * nothing.
     */
    @Override
    public int getItemViewType(int position) {
        // Negative positions, and positions past the last section, fall through to the plain item
        // type.
        if (position >= 0) {
            int start = 0;
            int sum = start + ((services.isEmpty()) ? 0 : services.size() + 1);
            if (position < sum) {
                int i = position - start;
                if (i == 0) {
                    return ITEM_VIEW_TYPE_HEADER_SERVICE;
                }
                return ITEM_VIEW_TYPE_ITEM;
            }
            start = sum;
            // Locations and bookmarks share one header. The section appears if either list has
            // entries, and its size is the sum of both plus one.
            sum += (locations.isEmpty() && bookmarks.isEmpty()) ? 0 : locations.size() + bookmarks.size() + 1;
            if (position < sum) {
                int i = position - start;
                if (i == 0) {
                    return ITEM_VIEW_TYPE_HEADER_LOCATION;
                }
                return ITEM_VIEW_TYPE_ITEM;
            }
            start = sum;
            sum += (histories.isEmpty()) ? 0 : histories.size() + 1;
            if (position < sum) {
                int i = position - start;
                if (i == 0) {
                    return ITEM_VIEW_TYPE_HEADER_HISTORY;
                }
                return ITEM_VIEW_TYPE_ITEM;
            }
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Uses the same per-section formula as getItemViewType and getItem. With the example
        // counts above this gives 3 + 5 + 0 = 8.
        int sum = 0;
        sum += (services.isEmpty()) ? 0 : services.size() + 1;
        sum += (locations.isEmpty() && bookmarks.isEmpty()) ? 0 : locations.size() + bookmarks.size() + 1;
        sum += (histories.isEmpty()) ? 0 : histories.size() + 1;
        return sum;
    }

    /**
     * Returns null for header positions and for positions outside every section. The
     * do/while(false) block acts as a breakable block, so each case can exit early.
     */
    @Nullable
    public PoiManager.PoiInfo getItem(int position) {
        PoiManager.PoiInfo poi = null;
        int start;
        int sum;
        do {
            if (position < 0) {
                break;
            }

            start = 0;
            sum = start + ((services.isEmpty()) ? 0 : services.size() + 1);
            if (position < sum) {
                int i = position - start;
                if (i == 0) {
                    break;
                }
                poi = services.get(i - 1);
                break;
            }

            start = sum;
            sum += (locations.isEmpty() && bookmarks.isEmpty()) ? 0 : locations.size() + bookmarks.size() + 1;
            if (position < sum) {
                int i = position - start;
                if (i == 0) {
                    break;
                }
                // Within the shared section, locations come first and bookmarks follow. With 3
                // locations, offset i = 5 gives index 4, which maps to bookmarks.get(1).
                if (i - 1 < locations.size()) {
                    poi = locations.get(i - 1);
                }else {
                    poi = bookmarks.get((i - 1) - locations.size());
                }
                break;
            }

            start = sum;
            sum += (histories.isEmpty()) ? 0 : histories.size() + 1;
            if (position < sum) {
                int i = position - start;
                if (i == 0) {
                    break;
                }
                poi = histories.get(i - 1);
                break;
            }
        } while (false);

        return poi;
    }

    /**
     * A null argument empties that list. Elements are added into the adapter's own lists, so later
     * changes to the caller's lists do not affect it.
     */
    public void setPois(List<PoiManager.PoiService> services, List<PoiManager.PoiLocation> locations, List<PoiManager.PoiBookmark> bookmarks, List<PoiManager.PoiHistory> histories) {
        Runnable r = () -> {
            NavigationPoiAdapter.this.services.clear();
            if (services != null) {
                NavigationPoiAdapter.this.services.addAll(services);
            }
            NavigationPoiAdapter.this.locations.clear();
            if (locations != null) {
                NavigationPoiAdapter.this.locations.addAll(locations);
            }
            NavigationPoiAdapter.this.bookmarks.clear();
            if (bookmarks != null) {
                NavigationPoiAdapter.this.bookmarks.addAll(bookmarks);
            }
            NavigationPoiAdapter.this.histories.clear();
            if (histories != null) {
                NavigationPoiAdapter.this.histories.addAll(histories);
            }
            NavigationPoiAdapter.this.notifyDataSetChanged();
        };
        // On the main thread the swap runs before setPois returns. From any other thread it is
        // posted, so it takes effect later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        }else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /**
     * Shows a section caption plus an optional action text. Only the action is clickable.
     */
    public static class NavigationPoiHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCaption = null;
        TextView tvAction = null;

        private NavigationPoiViewListener navigationPoiViewListener = null;
        private PoiManager.PoiInfo poi = null;

        public NavigationPoiHeaderViewHolder(NavigationPoiViewListener navigationPoiViewListener, @NonNull View itemView) {
            super(itemView);
            this.navigationPoiViewListener = navigationPoiViewListener;
            setupView(itemView);
            // setupView must run first, because tvAction is null until the view is found.
            tvAction.setOnClickListener(this);
        }

        private void setupView(View v) {
            tvCaption = (TextView)v.findViewById(R.id.caption);
            tvAction = (TextView)v.findViewById(R.id.action);
        }

        /**
         * The caption comes from this holder's view type, which makes the call valid only once the
         * holder has been bound.
         */
        public void update(String actionText) {
            switch (getItemViewType()) {
                case ITEM_VIEW_TYPE_HEADER_SERVICE: {
                    tvCaption.setText(R.string.poi_services);
                    break;
                }
                case ITEM_VIEW_TYPE_HEADER_LOCATION: {
                    tvCaption.setText(R.string.poi_locations);
                    break;
                }
                case ITEM_VIEW_TYPE_HEADER_HISTORY: {
                    tvCaption.setText(R.string.poi_history);
                    break;
                }
                default: {
                    tvCaption.setText("");
                    break;
                }
            }
            // A null or whitespace-only text hides the action. In both cases the action stays
            // INVISIBLE rather than GONE.
            if (actionText != null) {
                if (actionText.trim().length() > 0) {
                    tvAction.setText(actionText);
                    tvAction.setVisibility(View.VISIBLE);
                }else {
                    tvAction.setVisibility(View.INVISIBLE);
                }
            }else {
                tvAction.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps are ignored. The view type selects which edit callback fires,
            // and other types do nothing.
            if (navigationPoiViewListener != null) {
                if (v == tvAction) {
                    switch (getItemViewType()) {
                        case ITEM_VIEW_TYPE_HEADER_SERVICE: {
                            navigationPoiViewListener.onPoiServiceEditClick(v);
                            break;
                        }
                        case ITEM_VIEW_TYPE_HEADER_LOCATION: {
                            navigationPoiViewListener.onPoiLocationEditClick(v);
                            break;
                        }
                        case ITEM_VIEW_TYPE_HEADER_HISTORY: {
                            navigationPoiViewListener.onPoiHistoryEditClick(v);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders one POI row with an icon, a text line and an optional action text. Taps on the row
     * and on the action go to the listener, together with the POI last passed to setPoi.
     */
    public static class NavigationPoiItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivIcon = null;
        TextView tvInfo = null;
        TextView tvAction = null;

        private NavigationPoiViewListener navigationPoiViewListener = null;
        private PoiManager.PoiInfo poi = null;

        public NavigationPoiItemViewHolder(NavigationPoiViewListener navigationPoiViewListener, @NonNull View itemView) {
            super(itemView);
            this.navigationPoiViewListener = navigationPoiViewListener;
            setupView(itemView);
            // The row and the action share this holder as their click handler. onClick tells them
            // apart by checking which view was tapped.
            itemView.setOnClickListener(this);
            tvAction.setOnClickListener(this);
        }

        private void setupView(View v) {
            ivIcon = (ImageView)v.findViewById(R.id.icon);
            tvInfo = (TextView)v.findViewById(R.id.info);
            tvAction = (TextView)v.findViewById(R.id.action);
        }

        public void setPoi(PoiManager.PoiInfo poi) {
            // The POI is kept for onClick, so a tap reports whatever was bound most recently,
            // including null.
            this.poi = poi;
            if (poi instanceof PoiManager.PoiService) {
                PoiManager.PoiService poiService = (PoiManager.PoiService)poi;
                // The service type code selects a matching icon and label pair. Any code outside
                // 0–17 clears both.
                switch (poiService.getType()) {
                    case 0: {
                        ivIcon.setImageResource(R.drawable.img_poi_kymco_service);
                        tvInfo.setText(R.string.poi_kymco_service);
                        break;
                    }
                    case 1: {
                        ivIcon.setImageResource(R.drawable.img_poi_gas_station);
                        tvInfo.setText(R.string.poi_gas_station);
                        break;
                    }
                    case 2: {
                        ivIcon.setImageResource(R.drawable.img_poi_convenience_store);
                        tvInfo.setText(R.string.poi_convenience_store);
                        break;
                    }
                    case 3: {
                        ivIcon.setImageResource(R.drawable.img_poi_parking_rest_area);
                        tvInfo.setText(R.string.poi_parking_rest_area);
                        break;
                    }
                    case 4: {
                        ivIcon.setImageResource(R.drawable.img_poi_restaurant);
                        tvInfo.setText(R.string.poi_restaurant);
                        break;
                    }
                    case 5: {
                        ivIcon.setImageResource(R.drawable.img_poi_coffee_store);
                        tvInfo.setText(R.string.poi_coffee_store);
                        break;
                    }
                    case 6: {
                        ivIcon.setImageResource(R.drawable.img_poi_pharmacy);
                        tvInfo.setText(R.string.poi_pharmacy);
                        break;
                    }
                    case 7: {
                        ivIcon.setImageResource(R.drawable.img_poi_bank_atm);
                        tvInfo.setText(R.string.poi_bank_atm);
                        break;
                    }
                    case 8: {
                        ivIcon.setImageResource(R.drawable.img_poi_hotel_guest_house);
                        tvInfo.setText(R.string.poi_hotel_guest_house);
                        break;
                    }
                    case 9: {
                        ivIcon.setImageResource(R.drawable.img_poi_hospital);
                        tvInfo.setText(R.string.poi_hospital);
                        break;
                    }
                    case 10: {
                        ivIcon.setImageResource(R.drawable.img_poi_emergency);
                        tvInfo.setText(R.string.poi_emergency);
                        break;
                    }
                    case 11: {
                        ivIcon.setImageResource(R.drawable.img_poi_entertainment);
                        tvInfo.setText(R.string.poi_entertainment);
                        break;
                    }
                    case 12: {
                        ivIcon.setImageResource(R.drawable.img_poi_government_community);
                        tvInfo.setText(R.string.poi_government_community);
                        break;
                    }
                    case 13: {
                        ivIcon.setImageResource(R.drawable.img_poi_religion);
                        tvInfo.setText(R.string.poi_religion);
                        break;
                    }
                    case 14: {
                        ivIcon.setImageResource(R.drawable.img_poi_transportation);
                        tvInfo.setText(R.string.poi_transportation);
                        break;
                    }
                    case 15: {
                        ivIcon.setImageResource(R.drawable.img_poi_car_rental_repair);
                        tvInfo.setText(R.string.poi_car_rental_repair);
                        break;
                    }
                    case 16: {
                        ivIcon.setImageResource(R.drawable.img_poi_post_office);
                        tvInfo.setText(R.string.poi_post_office);
                        break;
                    }
                    case 17: {
                        ivIcon.setImageResource(R.drawable.img_poi_border_crossing);
                        tvInfo.setText(R.string.poi_border_crossing);
                        break;
                    }
                    default: {
                        ivIcon.setImageDrawable(null);
                        tvInfo.setText("");
                        break;
                    }
                }

                // Service rows never show an action.
                tvAction.setVisibility(View.GONE);
            }else if (poi instanceof PoiManager.PoiLocation) {
                PoiManager.PoiLocation poiLocation = (PoiManager.PoiLocation)poi;
                // The location type sets an icon and a default label. Codes other than 0–2 clear
                // both.
                switch (poiLocation.getType()) {
                    case 0: {
                        ivIcon.setImageResource(R.drawable.img_poi_home);
                        tvInfo.setText(R.string.display_type_home);
                        break;
                    }
                    case 1: {
                        ivIcon.setImageResource(R.drawable.img_poi_work);
                        tvInfo.setText(R.string.display_type_work);
                        break;
                    }
                    case 2: {
                        ivIcon.setImageResource(R.drawable.img_poi_favorite);
                        tvInfo.setText(R.string.display_type_favorite);
                        break;
                    }
                    default: {
                        ivIcon.setImageDrawable(null);
                        tvInfo.setText("");
                        break;
                    }
                }

                // Once a POI is set, its address replaces the type label, and an empty string is
                // used when the address is null. Without a POI the label stays, and the action
                // shows the set text, which fires onPoiActionClick for this location.
                if (poiLocation.getPoi() != null) {
                    tvInfo.setText((poiLocation.getPoi().getAddress() != null)?poiLocation.getPoi().getAddress():"");
                    tvAction.setVisibility(View.GONE);
                }else {
                    tvAction.setText(R.string.set);
                    tvAction.setVisibility(View.VISIBLE);
                }
            }else if (poi instanceof PoiManager.PoiBookmark) {
                PoiManager.PoiBookmark poiBookmark = (PoiManager.PoiBookmark)poi;
                ivIcon.setImageResource(R.drawable.img_poi_bookmark);
                // Bookmark rows always use the bookmark icon and show the address. A missing POI
                // or address shows empty text.
                tvInfo.setText((poiBookmark.getPoi() != null && poiBookmark.getPoi().getAddress() != null)?poiBookmark.getPoi().getAddress():"");
                tvAction.setVisibility(View.GONE);
            }else if (poi instanceof PoiManager.PoiHistory) {
                PoiManager.PoiHistory poiHistory = (PoiManager.PoiHistory)poi;
                ivIcon.setImageResource(R.drawable.img_poi_history);
                // History rows follow the bookmark pattern with the history icon.
                tvInfo.setText((poiHistory.getPoi() != null && poiHistory.getPoi().getAddress() != null)?poiHistory.getPoi().getAddress():"");
                tvAction.setVisibility(View.GONE);
            }else {
                // Covers null, which getItem returns for headers and out-of-range positions, and
                // any other PoiInfo subtype. The row is left blank with no action.
                ivIcon.setImageDrawable(null);
                tvInfo.setText("");
                tvAction.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps are ignored. The check on view identity makes sure a tap on
            // the action does not also raise onPoiClick.
            if (navigationPoiViewListener != null) {
                if (v == itemView) {
                    navigationPoiViewListener.onPoiClick(v, poi);
                }else if (v == tvAction) {
                    navigationPoiViewListener.onPoiActionClick(v, poi);
                }
            }
        }
    }
}
