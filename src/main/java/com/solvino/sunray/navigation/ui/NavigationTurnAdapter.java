/*
 * Shows a route's turn-by-turn steps as rows in a RecyclerView. setTurns replaces the adapter's
 * own list on the main thread and triggers a full refresh. When RecyclerView binds a row,
 * onBindViewHolder looks the turn up through getItem, which returns null instead of throwing for
 * an out-of-range position. Each view holder then maps the turn's symbol string to an arrow
 * drawable and fills in the street and distance text, clearing all three views when it gets no
 * turn.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.map.SolvinoMapTurnInfo;
import com.solvino.sunray.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are backed only by the private turns list, so getItemCount and getItem always agree on its
 * current size.
 */
public class NavigationTurnAdapter extends RecyclerView.Adapter<NavigationTurnAdapter.NavigationTurnViewHolder> {

    /**
     * This list belongs to the adapter: setTurns copies the caller's elements into it rather than
     * keeping the caller's list, and it is changed only inside the main-thread Runnable.
     */
    private List<SolvinoMapTurnInfo> turns = new ArrayList<>();

    @NonNull
    @Override
    public NavigationTurnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row layout params from the parent.
        View rootView = inflater.inflate(R.layout.layout_navigation_turn_item, parent, false);
        NavigationTurnViewHolder viewHolder = new NavigationTurnViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationTurnViewHolder holder, int position) {
        // getItem can return null here, and setTurn handles that case by blanking the row.
        holder.setTurn(getItem(position));
    }

    @Override
    public int getItemCount() {
        return turns.size();
    }

    /**
     * With three turns, positions 0 to 2 return elements, while -1 or 3 return null instead of
     * throwing IndexOutOfBoundsException.
     */
    public SolvinoMapTurnInfo getItem(int position) {
        if(position >= 0 && position < turns.size())
            return turns.get(position);
        return null;
    }

    public void setTurns(List<SolvinoMapTurnInfo> turns) {
        // Clear, refill and notify are bundled into one Runnable so they always run together on
        // the main thread, and RecyclerView never sees the list change without being notified.
        Runnable action = () -> {
            NavigationTurnAdapter.this.turns.clear();
            // A null argument leaves the list empty, so setTurns(null) shows no rows.
            if (turns != null) NavigationTurnAdapter.this.turns.addAll(turns);
            // No per-item diff is computed, so every visible row is rebound.
            notifyDataSetChanged();
        };
        // On the main thread the list is swapped before setTurns returns. From any other thread
        // the swap is posted, so getItemCount reports the old size until the main looper runs it.
        // Because the lambda reads the caller's list only at run time, any change the caller makes
        // to that list before then is what gets copied.
        if (Looper.myLooper() == Looper.getMainLooper())
            action.run();
        else
            new Handler(Looper.getMainLooper()).post(action);
    }

    /**
     * Looks up its three child views once, at construction, and reuses them each time a different
     * turn is bound.
     */
    public static class NavigationTurnViewHolder extends RecyclerView.ViewHolder {

        private SolvinoMapTurnInfo turn = null;
        AppCompatImageView ivSymbol;
        AppCompatTextView tvStreet;
        AppCompatTextView tvDistance;

        public NavigationTurnViewHolder(View itemView) {
            super(itemView);
            setupView(itemView);
        }

        /**
         * The casts require the views with ids symbol, street and distance in the row layout to be
         * these AppCompat widget types, otherwise a ClassCastException is thrown.
         */
        private void setupView(View view) {
            ivSymbol = (AppCompatImageView) view.findViewById(R.id.symbol);
            tvStreet = (AppCompatTextView) view.findViewById(R.id.street);
            tvDistance = (AppCompatTextView) view.findViewById(R.id.distance);
        }

        /**
         * Sets all three views on every call, including the fallback and null paths, so a recycled
         * holder never keeps the icon or text of the row it showed before.
         */
        public void setTurn(SolvinoMapTurnInfo turn) {
            this.turn = turn;
            if(turn != null) {
                // A Java switch on a String throws NullPointerException when the value is null, so
                // getSymbol must return non-null for any turn that is not itself null.
                switch (turn.getSymbol()) {
                    // Most maneuvers come in _far and _near variants that share a single drawable:
                    // "left_far" and "left_near" both show img_turn_left.
                    case "startpoint_far":
                    case "startpoint_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_startpoint);
                        break;
                    case "straight_far":
                    case "straight_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_straight);
                        break;
                    case "destination_far":
                    case "destination_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_destination);
                        break;
                    case "left_far":
                    case "left_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_left);
                        break;
                    case "right_far":
                    case "right_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_right);
                        break;
                    case "hard_left_far":
                    case "hard_left_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_hard_left);
                        break;
                    case "hard_right_far":
                    case "hard_right_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_hard_right);
                        break;
                    case "slight_left_far":
                    case "slight_left_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_slight_left);
                        break;
                    case "slight_right_far":
                    case "slight_right_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_slight_right);
                        break;
                    case "keep_left_far":
                    case "keep_left_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_keep_left);
                        break;
                    case "keep_right_far":
                    case "keep_right_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_keep_right);
                        break;
                    case "uturn_left_far":
                    case "uturn_left_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_uturn_left);
                        break;
                    case "uturn_right_far":
                    case "uturn_right_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_uturn_right);
                        break;
                    // Roundabout, ferry, freeway and ramp symbols have no _far or _near forms
                    // here; only the exact strings listed match, so "roundabout_far" falls through
                    // to the default.
                    case "roundabout":
                        ivSymbol.setImageResource(R.drawable.img_turn_roundabout);
                        break;
                    case "roundabout_left":
                        ivSymbol.setImageResource(R.drawable.img_turn_roundabout_left);
                        break;
                    case "roundabout_right":
                        ivSymbol.setImageResource(R.drawable.img_turn_roundabout_right);
                        break;
                    case "enterferry_left":
                        ivSymbol.setImageResource(R.drawable.img_turn_enterferry_left);
                        break;
                    case "exitferry_left":
                        ivSymbol.setImageResource(R.drawable.img_turn_exitferry_left);
                        break;
                    case "enterferry_right":
                        ivSymbol.setImageResource(R.drawable.img_turn_enterferry_right);
                        break;
                    case "exitferry_right":
                        ivSymbol.setImageResource(R.drawable.img_turn_exitferry_right);
                        break;
                    case "enterfreeway_left":
                        ivSymbol.setImageResource(R.drawable.img_turn_enterfreeway_left);
                        break;
                    case "enterfreeway_right":
                        ivSymbol.setImageResource(R.drawable.img_turn_enterfreeway_right);
                        break;
                    case "exitfreeway_left":
                        ivSymbol.setImageResource(R.drawable.img_turn_exitfreeway_left);
                        break;
                    case "exitfreeway_right":
                        ivSymbol.setImageResource(R.drawable.img_turn_exitfreeway_right);
                        break;
                    case "takeramp_left":
                        ivSymbol.setImageResource(R.drawable.img_turn_takeramp_left);
                        break;
                    case "takeramp_right":
                        ivSymbol.setImageResource(R.drawable.img_turn_takeramp_right);
                        break;
                    // The numbered waypoint icons run from 1 to 7; a symbol such as
                    // "waypoint8_near" matches no case and leaves the icon empty.
                    case "waypoint1_far":
                    case "waypoint1_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_waypoint1);
                        break;
                    case "waypoint2_far":
                    case "waypoint2_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_waypoint2);
                        break;
                    case "waypoint3_far":
                    case "waypoint3_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_waypoint3);
                        break;
                    case "waypoint4_far":
                    case "waypoint4_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_waypoint4);
                        break;
                    case "waypoint5_far":
                    case "waypoint5_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_waypoint5);
                        break;
                    case "waypoint6_far":
                    case "waypoint6_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_waypoint6);
                        break;
                    case "waypoint7_far":
                    case "waypoint7_near":
                        ivSymbol.setImageResource(R.drawable.img_turn_waypoint7);
                        break;
                    case "boardferry":
                        ivSymbol.setImageResource(R.drawable.img_turn_boardferry);
                        break;
                    case "enterbridge":
                        ivSymbol.setImageResource(R.drawable.img_turn_enterbridge);
                        break;
                    case "underground_passage":
                        ivSymbol.setImageResource(R.drawable.img_turn_underground_passage);
                        break;
                    case "enter_roundabout":
                        ivSymbol.setImageResource(R.drawable.img_turn_enter_roundabout);
                        break;
                    case "out_roundabout":
                        ivSymbol.setImageResource(R.drawable.img_turn_out_roundabout);
                        break;
                    case "slow":
                        ivSymbol.setImageResource(R.drawable.img_turn_slow);
                        break;
                    case "toll_booth":
                        ivSymbol.setImageResource(R.drawable.img_turn_toll_booth);
                        break;
                    // "restarea" is shown with the arrived-service-area drawable and not with a
                    // drawable of its own name.
                    case "restarea":
                        ivSymbol.setImageResource(R.drawable.img_turn_arrived_service_area);
                        break;
                    case "entertunnel":
                        ivSymbol.setImageResource(R.drawable.img_turn_entertunnel);
                        break;
                    // Both "unknown" and any unlisted symbol clear the image instead of keeping
                    // the previous row's icon.
                    case "unknown":
                    default:
                        ivSymbol.setImageDrawable(null);
                        break;
                }

                // A null street is shown as empty text.
                tvStreet.setText(turn.getStreet() != null ? turn.getStreet() : "");

                String distance = turn.getDistance();
                // The distance is displayed exactly as the turn supplies it, with no formatting or
                // units added, and a null value becomes empty text.
                tvDistance.setText(turn.getDistance() != null ? turn.getDistance() : "");
            } else {
                // A null turn, for example from getItem with an out-of-range position, blanks
                // every view in the row.
                ivSymbol.setImageDrawable(null);
                tvStreet.setText("");
                tvDistance.setText("");
            }
        }
    }
}
