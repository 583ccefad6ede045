/*
 * Shows a list of Creation items, each with its title, preview image and formatted creation date.
 * A row tap reports the tapped item's id to an optional listener. The list is replaced, appended
 * to or cleared through public methods, and each change refreshes the whole list with
 * notifyDataSetChanged.
 */
package com.solvino.sunray.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.utils.DateTimeUtils;
import com.solvino.sunray.utils.SimpleDraweeViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CreationSearchAdapter extends RecyclerView.Adapter<CreationSearchAdapter.CreationViewHolder> {

    private List<Creation> creations = new ArrayList<>();
    private CreationItemClickListener creationItemClickListener;

    @NonNull
    @Override
    public CreationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_creation_items, parent, false);
        return new CreationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreationViewHolder holder, int position) {
        Creation creation = creations.get(position);

        holder.creationTitle.setText(creation.getDisplayName());
        // Each bind sets a new image controller for the thumbnail URL, so a recycled holder
        // switches to the new item's image.
        holder.creationPreview.setController(SimpleDraweeViewUtils.getDraweeController(holder.creationPreview, creation.getPreviewThumbnail().getUrl()));
        holder.creationDate.setText(DateTimeUtils.getFormattedDateString(creation.fetchCreatedAt()));

        // The position is read when the row is tapped, not at bind time, so the right item is used
        // even if the list has shifted. NO_POSITION, returned when the holder's position can't be
        // resolved, is skipped.
        holder.container.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if(creationItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                creationItemClickListener.onCreationItemClick(creations.get(adapterPosition).getCreationId());
            }
        });
    }

    public void clearItems() {
        creations.clear();
        notifyDataSetChanged();
    }

    public void setCreationItemClickListener(CreationItemClickListener creationItemClickListener) {
        this.creationItemClickListener = creationItemClickListener;
    }

    public interface CreationItemClickListener {
        void onCreationItemClick(String creationObjectId);
    }

    /**
     * Each add refreshes every visible row, not just the new one.
     */
    public void addItem(Creation voucherNfts) {
        creations.add(voucherNfts);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, so later addItem and clearItems calls also change the
     * caller's list.
     */
    public void setCreations(List<Creation> creations) {
        this.creations = creations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return creations.size();
    }

    class CreationViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView creationPreview;
        TextView creationTitle;
        TextView creationDate;
        View container;

        CreationViewHolder(@NonNull View itemView) {
            super(itemView);
            setupView(itemView);

            // Rounding and the placeholder are set once when the holder is created, not on each
            // bind, since they are the same for every item.
            RoundingParams roundingParams = SimpleDraweeViewUtils.getDraweeRoundingParams(5f);
            creationPreview.getHierarchy().setRoundingParams(roundingParams);
            creationPreview.getHierarchy().setPlaceholderImage(SimpleDraweeViewUtils.getPlaceHolderDrawable());
        }

        private void setupView(View itemView) {
            creationPreview = itemView.findViewById(R.id.creation_preview_image);
            creationTitle = itemView.findViewById(R.id.creation_title);
            creationDate = itemView.findViewById(R.id.creation_date);
            container = itemView.findViewById(R.id.container);
        }
    }
}
