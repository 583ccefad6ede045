/*
 * Lists route waypoints in a RecyclerView, each row showing a destination label and the waypoint's
 * name, with a remove button shown only in editable mode. The adapter keeps its own copy of the
 * waypoints and an editable flag, and both setWaypoints and a changed setEditable rebind every
 * row. Holders forward row taps and remove taps to one listener together with the bound waypoint,
 * and a row tap also resets the address text's selected state.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.sunray.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationWaypointAdapter extends RecyclerView.Adapter<NavigationWaypointAdapter.NavigationWaypointViewHolder> {
    public static class NavigationWaypointViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvLabel;
        TextView tvAddress;
        ImageButton ibRemove;

        private SolvinoMapWaypoint waypoint = null;

        private NavigationWaypointViewListener navigationWaypointViewListener = null;

        public NavigationWaypointViewHolder(final NavigationWaypointViewListener navigationWaypointViewListener, @NonNull final View itemView) {
            super(itemView);

            this.navigationWaypointViewListener = navigationWaypointViewListener;

            setupView(itemView);

            itemView.setOnClickListener(this);

            ibRemove.setOnClickListener(this);
        }

        private void setupView(final View view) {
            tvLabel = view.findViewById(R.id.label);
            tvAddress = view.findViewById(R.id.address);
            ibRemove = view.findViewById(R.id.remove);
        }

        public void setWaypoint(final SolvinoMapWaypoint waypoint, final boolean editable, final int waypointsSize) {
            this.waypoint = waypoint;

            if(waypoint != null) {
                String label_to;
                // A lone waypoint at position 0 gets the plain destination label; otherwise the
                // label is numbered from 1. Example: with three waypoints, the row at adapter
                // position 2 gets title_to_s formatted with "3".
                if(waypointsSize == 1 && getAdapterPosition() == 0) {
                    label_to = itemView.getContext().getString(R.string.title_to);
                    tvLabel.setText(label_to);
                } else {
                    label_to = String.format(itemView.getContext().getString(R.string.title_to_s), Integer.toString(getAdapterPosition() + 1));
                    tvLabel.setText(label_to);
                }
                // A null name shows as empty text.
                String address = waypoint.getName() != null ? waypoint.getName() : "";
                tvAddress.setText(address);
            } else {
                // Both texts are cleared because holders are reused, and old text would otherwise
                // remain.
                tvLabel.setText("");
                tvAddress.setText("");
            }

            // GONE rather than INVISIBLE, so the button takes no space when editing is off.
            ibRemove.setVisibility(editable ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            if(navigationWaypointViewListener != null) {
                if (view == itemView) {
                    // Selected is switched off now and back on in a later main-thread message, so
                    // a long address can restart its marquee-style scrolling after each row tap.
                    tvAddress.setHorizontallyScrolling(true);
                    tvAddress.setSelected(false);
                    new Handler(Looper.getMainLooper()).post(() -> tvAddress.setSelected(true));
                    navigationWaypointViewListener.onWaypointClick(view, waypoint);
                } else if (view == ibRemove) {
                    navigationWaypointViewListener.onWaypointRemoveClick(view, waypoint);
                }
            }
        }
    }

    private NavigationWaypointViewListener navigationWaypointViewListener = null;
    private List<SolvinoMapWaypoint> waypoints = new ArrayList<>();

    private boolean editable = false;

    public NavigationWaypointAdapter(final NavigationWaypointViewListener navigationWaypointViewListener) {
        this.navigationWaypointViewListener = navigationWaypointViewListener;
    }

    @NonNull
    @Override
    public NavigationWaypointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_waypoint_item, parent, false);

        return new NavigationWaypointViewHolder(navigationWaypointViewListener, view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NavigationWaypointViewHolder holder, int position) {
        // The item count is passed so a holder can tell a lone waypoint from a longer list when
        // choosing its label.
        holder.setWaypoint(getItem(position), editable, getItemCount());
    }

    @Override
    public int getItemCount() {
        return waypoints.size();
    }

    public SolvinoMapWaypoint getItem(final int index) {
        // Returns null for an out-of-range index; setWaypoint then shows an empty row.
        return ((index >= 0) && (index < waypoints.size())) ? waypoints.get(index) : null;
    }

    public void setWaypoints(List<SolvinoMapWaypoint> waypoints) {
        // Copies the items into the adapter's own list, and null gives an empty list.
        Runnable runnable = () -> {
            this.waypoints.clear();

            if(waypoints != null) {
                this.waypoints.addAll(waypoints);
            }

            notifyDataSetChanged();
        };

        // The list and its notification are changed on the main thread, at once when already on it
        // and otherwise queued to the main looper.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void setEditable(boolean editable) {
        // Rebinding only on a real change avoids redrawing every row when the same value is set
        // again.
        if(this.editable != editable) {
            this.editable = editable;

            notifyDataSetChanged();
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public interface NavigationWaypointViewListener {
        void onWaypointClick(final View view, final SolvinoMapWaypoint waypoint);

        void onWaypointRemoveClick(final View view, final SolvinoMapWaypoint waypoint);
    }
}
