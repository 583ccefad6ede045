/*
 * Shows one row per watch hand with its name, its image and a drag handle, and passes taps and
 * drags out through listeners. Rows are bound from the watchHands list. A tap on the image and a
 * touch-down on the handle go to the OnViewTouchListener. The ItemDragHelperAdapter callbacks swap
 * entries in that same list while a row is dragged, and when the drag ends they send the types
 * that have an image, in list order, to the OnItemRearrangeListener.
 */
package com.solvino.sunray.editor.controls.image.hand;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomWatchHandAdapter extends RecyclerView.Adapter<CustomWatchHandAdapter.ViewHolder>
        implements ItemTouchHelperCallback.ItemDragHelperAdapter {
    private LayoutInflater inflater;

    /**
     * Starts empty, so getItemCount returns 0 until updateByItems is called. The caller's list is
     * stored rather than copied, so drag swaps in onMove reorder that list in place.
     */
    private List<CustomWatchHandItem> watchHands = new ArrayList<>();

    private OnViewTouchListener viewTouchListener;

    private OnItemRearrangeListener itemRearrangeListener;

    /**
     * Captured from the parent in onCreateViewHolder and used by onBindViewHolder to load images,
     * which RecyclerView always calls after at least one holder has been created.
     */
    private Context context;

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        this.context = parent.getContext();

        return new ViewHolder(inflater.inflate(R.layout.watch_hand_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CustomWatchHandItem item = watchHands.get(position);
        holder.name.setText(item.getName());

        // Rows with no image skip the fetch and the image view is cleared.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            // The stored URL string is parsed back into a Uri and the bitmap is loaded right here,
            // during binding.
            holder.workaroundImageView.setImageBitmap(ImageUtils.fetchImage(context, Uri.parse(item.getImageUrl())));
        } else {
            holder.workaroundImageView.setImageDrawable(null);
        }

        // The listener field is read when the click happens, so a listener set after binding still
        // gets the event. The lambda captures this row's item.
        holder.workaroundImageView.setOnClickListener(view -> {
            if (viewTouchListener != null) {
                viewTouchListener.onImageClick(item);
            }
        });

        holder.draggableIndicator.setOnTouchListener((view, event) -> {
            // Only ACTION_DOWN starts a drag, because long-press drag is turned off in
            // ItemTouchHelperCallback. Returning false leaves the touch unconsumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN && viewTouchListener != null) {
                viewTouchListener.onPressingDraggableIndicator(holder);
            }

            return false;
        });
    }

    @Override
    public int getItemCount() {
        return watchHands.size();
    }

    /**
     * Called once for each row the dragged row passes. For example, moving from 0 to 1 swaps
     * entries 0 and 1 and animates that single step.
     */
    @Override
    public void onMove(final int fromPosition, final int toPosition) {
        Collections.swap(watchHands, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onDrop() {
        // Fires once at the end of a drag, so the listener sees only the final order and not each
        // intermediate swap.
        if (itemRearrangeListener != null) {
            itemRearrangeListener.onRearranged(fetchWatchHandsOrder());
        }
    }

    public void updateByItems(final List<CustomWatchHandItem> watchHands) {
        this.watchHands = watchHands;
        notifyDataSetChanged();
    }

    /**
     * Rows with an empty image URL are left out. For example, hour with an image, minute without
     * one and second with one gives ["hour", "second"]. If no row has an image, the result is an
     * empty list.
     */
    public List<String> fetchWatchHandsOrder() {
        List<String> list = new ArrayList<>();
        for (CustomWatchHandItem item : watchHands) {
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                list.add(item.getType());
            }
        }

        return list;
    }

    public void setOnViewClickListener(final OnViewTouchListener viewClickListener) {
        this.viewTouchListener = viewClickListener;
    }

    public void setOnItemRearrangeListener(final OnItemRearrangeListener itemRearrangeListener) {
        this.itemRearrangeListener = itemRearrangeListener;
    }

    /**
     * Holds the three child views, looked up once per inflated row so rebinding does not search
     * the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ImageView workaroundImageView;

        ImageView draggableIndicator;

        public ViewHolder(final View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            workaroundImageView = itemView.findViewById(R.id.workaroundImageView);
            draggableIndicator = itemView.findViewById(R.id.draggable_indicator);
        }
    }

    /**
     * Implemented by the fragment: image taps open the picker, and handle presses start a drag.
     */
    public interface OnViewTouchListener {
        void onImageClick(CustomWatchHandItem item);

        void onPressingDraggableIndicator(RecyclerView.ViewHolder viewHolder);
    }

    public interface OnItemRearrangeListener {
        void onRearranged(List<String> orders);
    }
}
