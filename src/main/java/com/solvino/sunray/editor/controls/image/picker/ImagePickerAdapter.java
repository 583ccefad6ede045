/*
 * Supplies RecyclerView rows for a list of image slots; each row shows a title and either the
 * slot's image or a select-image placeholder. The title array sets the row count, and images are
 * matched to rows by index, so the image list may be shorter than the titles. Callers set shape,
 * titles and images through setters and must call notifyDataSetChanged themselves, because none of
 * these setters does. A thumbnail tap is forwarded as its row index to every registered
 * OnItemClickedListener.
 */
package com.solvino.sunray.editor.controls.image.picker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.data.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView viewImageThumb;
        TextView itemName;

        /**
         * Rounding is fixed when the holder is created, so setIsCircleImage must be called before
         * the adapter creates its first holders; later changes only affect the placeholder
         * background chosen in onBindViewHolder.
         */
        public ViewHolder(@NonNull View itemView, boolean isCircleImage) {
            super(itemView);
            itemName = itemView.findViewById(R.id.single_image_title);
            viewImageThumb = itemView.findViewById(R.id.thumb_image);

            RoundingParams params = new RoundingParams();
            params.setRoundAsCircle(isCircleImage);
            GenericDraweeHierarchy hierarchy = viewImageThumb.getHierarchy();
            hierarchy.setRoundingParams(params);
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(int idx);
    }

    /**
     * Used to load the placeholder drawables and the padding dimension when rows are bound.
     */
    private Context appContext;

    /**
     * Row titles; their length sets the item count, and null means no rows.
     */
    private String[] listItemIdx;
    private List<Image> listImages;
    private boolean isCircleImage;

    private ArrayList<OnItemClickedListener> listItemClickedListener;

    public ImagePickerAdapter(Context context) {
        appContext = context;
        listImages = new ArrayList<>();
        listItemClickedListener = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_image_picker_list_item, parent, false);

        return new ViewHolder(rowView, isCircleImage);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemName.setText(listItemIdx[position]);

        // Rows past the end of the image list, or rows whose entry is null, show the placeholder.
        // For example, with three titles and one image, rows 1 and 2 get the select-image drawable
        // with padding.
        if (position < listImages.size() && listImages.get(position) != null) {
            holder.viewImageThumb.setImageURI(Uri.parse(listImages.get(position).getUri()));
            holder.viewImageThumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Resets the placeholder background and padding that a recycled holder may still carry
            // from an empty row.
            holder.viewImageThumb.setBackground(null);
            holder.viewImageThumb.setPadding(0, 0, 0, 0);
        } else {
            int bgResId = isCircleImage ? R.drawable.btn_bg_select_image_circle : R.drawable.btn_bg_select_image_rect;
            holder.viewImageThumb.setBackground(ContextCompat.getDrawable(appContext, bgResId));
            holder.viewImageThumb.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.btn_select_image));
            int padding = appContext.getResources().getDimensionPixelSize(R.dimen.control_image_holder_padding);
            holder.viewImageThumb.setPadding(padding, padding, padding, padding);
        }

        // Each tap reports to all listeners the position this row was bound with.
        holder.viewImageThumb.setOnClickListener((view) -> {
            notifyClickListeners(position);
        });
    }

    @Override
    public int getItemCount() {
        return listItemIdx == null ? 0 : listItemIdx.length;
    }

    public void setIsCircleImage(boolean enabled) {
        isCircleImage = enabled;
    }

    public void setImageListIdx(String[] listIdx) {
        listItemIdx = listIdx;
    }

    public void updateImageList(List<Image> list) {
        listImages = list;
    }

    /**
     * Adds rather than replaces: each call appends another listener, and every tap notifies all of
     * them, so registering the same listener twice delivers each tap twice.
     */
    public void setOnItemClickedListener(OnItemClickedListener listener) {
        listItemClickedListener.add(listener);
    }

    private void notifyClickListeners(int idx) {
        if (listItemClickedListener == null) {
            return;
        }

        for (OnItemClickedListener l : listItemClickedListener) {
            l.onItemClicked(idx);
        }
    }
}
