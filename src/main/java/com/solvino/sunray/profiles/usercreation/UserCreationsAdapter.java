/*
 * Keeps a user's creations sorted newest first and shows each as a circle-cropped preview in a
 * grid cell. Tapping a preview reports that creation's id. Items enter through addCreationToLast,
 * which appends, re-sorts the whole list by creation time and refreshes every row. They leave
 * through removeCreation, which drops the first entry with a matching id and notifies only that
 * row.
 */
package com.solvino.sunray.profiles.usercreation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.GlideApp;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Creation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class UserCreationsAdapter extends RecyclerView.Adapter<UserCreationsAdapter.ViewHolder> {
    private List<Creation> creations = new ArrayList<>();
    private OnCreationClickListener onCreationClickListener;

    public void setOnCreationClickListener(OnCreationClickListener listener) {
        this.onCreationClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_creation_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Picks the creation by the holder's current adapter position.
        Creation creation = creations.get(holder.getAdapterPosition());
        holder.setPreviewImage(creation.getPreviewImage().getUrl());
        // The lambda captures this creation, so each rebind replaces the listener to match the
        // holder's new item.
        holder.previewImage.setOnClickListener(v -> {
            if (onCreationClickListener != null) {
                onCreationClickListener.onCreationClick(creation.getCreationId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return creations.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView previewImage;

        public ViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.preview_image);
        }

        public void setPreviewImage(String url) {
            // Applies the circle crop as the default request option, then loads the image by URL
            // into the preview view.
            GlideApp.with(itemView.getContext())
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(url)
                    .into(previewImage);
        }
    }


    public void addCreationToLast(final Creation creation) {
        // Appending at size() is the same as a plain add; the sort below decides the final
        // position anyway.
        creations.add(creations.size(), creation);
        // Newest creations first
        Collections.sort(creations, (t0, t1) -> {
            boolean t0AfterT1 = new DateTime(t0.fetchCreatedAt()).isBefore(t1.fetchCreatedAt());
            if (t0AfterT1) {
                return 1;
            }
            if (new DateTime(t0.fetchCreatedAt()).isAfter(t1.fetchCreatedAt())) {
                return -1;
            }
            return 0;
        });
        // A whole-list refresh is needed because the sort can move every item, not just the new
        // one.
        notifyDataSetChanged();
    }

    public void removeCreation(final String creationId) {
        for (int i = 0; i < creations.size(); i++) {
            // Stops at the first match; breaking right after the removal also means the loop never
            // steps past the element that shifts into index i.
            if (creations.get(i).getCreationId().equals(creationId)) {
                creations.remove(i);
                this.notifyItemRemoved(i);
                break;
            }
        }
    }

    public interface OnCreationClickListener {
        void onCreationClick(String creationId);
    }
}
