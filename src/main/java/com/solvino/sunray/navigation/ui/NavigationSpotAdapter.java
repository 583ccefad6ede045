/*
 * Shows waypoints as a vertical route. Each row has the waypoint's name, its position number as a
 * label, and connector lines above and below. The line above the first row and the line below the
 * last row are hidden. setSpots replaces the list on the main thread and redraws it all, and a row
 * click reports the bound waypoint to the listener.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.sunray.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationSpotAdapter extends RecyclerView.Adapter<NavigationSpotAdapter.NavigationSpotViewHolder> {
    private NavigationSpotViewListener navigationSpotViewListener = null;
    private List<SolvinoMapWaypoint> spots = new ArrayList<>();

    public interface NavigationSpotViewListener {
        void onSpotClick(View v, SolvinoMapWaypoint spot);
    }

    /**
     * The listener is fixed at creation; spot changes on each bind and is what a click reports.
     */
    public static class NavigationSpotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View vConnectorTop;
        View vConnectorBottom;
        TextView tvLabel;
        TextView tvAddress;

        private SolvinoMapWaypoint spot = null;
        private NavigationSpotViewListener navigationSpotViewListener;

        public NavigationSpotViewHolder(NavigationSpotViewListener navigationSpotViewListener, View itemView) {
            super(itemView);

            this.navigationSpotViewListener = navigationSpotViewListener;

            setupView(itemView);

            itemView.setOnClickListener(this);
        }

        private void setupView(View v) {
            vConnectorTop = v.findViewById(R.id.connector_top);
            vConnectorBottom = v.findViewById(R.id.connector_bottom);

            tvLabel = (TextView)v.findViewById(R.id.label);
            tvAddress = (TextView)v.findViewById(R.id.address);
        }

        /**
         * The label is the zero-based adapter position, so three spots are labelled 0, 1 and 2;
         * row 0 hides its top connector and row 2 its bottom one. INVISIBLE keeps the space, so
         * text stays aligned across rows.
         */
        public void setSpot(SolvinoMapWaypoint spot, boolean isLast) {
            this.spot = spot;

            // A null spot or a spot with no name shows an empty address, so a recycled row does
            // not keep the previous name.
            if (spot != null)
                tvAddress.setText(spot.getName() != null ? spot.getName() : "");
            else
                tvAddress.setText("");

            int position = getAdapterPosition();
            tvLabel.setText(String.valueOf(position));

            vConnectorTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            vConnectorBottom.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Only the row itself is listened to; the spot may be null if the row was bound to no
         * waypoint.
         */
        @Override
        public void onClick(View view) {
            if (navigationSpotViewListener != null) {
                if (view == itemView)
                    navigationSpotViewListener.onSpotClick(view, spot);
            }
        }
    }

    public NavigationSpotAdapter(NavigationSpotViewListener navigationSpotViewListener) {
        this.navigationSpotViewListener = navigationSpotViewListener;
    }

    @Override
    public NavigationSpotViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_navigation_spot_item, viewGroup, false);
        return new NavigationSpotViewHolder(navigationSpotViewListener, v);
    }

    @Override
    public void onBindViewHolder(NavigationSpotViewHolder navigationSpotViewHolder, int i) {
        // With one spot, i is 0 and size - 1 is 0, so both connectors are hidden.
        navigationSpotViewHolder.setSpot(getItem(i), i == (spots.size() - 1));
    }

    @Override
    public int getItemCount() {
        return spots.size();
    }

    /**
     * Returns null outside 0..size-1, which setSpot shows as an empty address.
     */
    public SolvinoMapWaypoint getItem(int position) {
        return position >= 0 && position < spots.size() ? spots.get(position) : null;
    }

    /**
     * Copies the elements into its own list, so later changes to the caller's list are not shown
     * after the update runs; null clears the route. Off the main thread the update is posted,
     * because adapter changes must run there.
     */
    public void setSpots(List<SolvinoMapWaypoint> spots) {
        Runnable runnable  = () -> {
            this.spots.clear();

            if (spots != null)
                this.spots.addAll(spots);

            notifyDataSetChanged();
        };

        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            new Handler(Looper.getMainLooper()).post(runnable);
    }
}
