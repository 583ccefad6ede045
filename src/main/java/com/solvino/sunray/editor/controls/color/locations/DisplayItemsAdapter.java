/*
 * Shows one grid item per point-of-interest type, with its name and a colored circle, and reports
 * circle taps by position. Two parallel lists are kept: the types decide the item count and
 * labels, and the colors at the same positions tint the circles. setColor changes one color in
 * place. setSelectedType only stores the type, so the caller must notify the adapter to redraw the
 * selection.
 */
package com.solvino.sunray.editor.controls.color.locations;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;


import java.util.List;
import timber.log.Timber;

public class DisplayItemsAdapter extends RecyclerView.Adapter<DisplayItemsAdapter.ViewHolder> {
    /**
     * Parallel to listDisplayTypes: the color at index i tints the circle of type i.
     */
    private List<Integer> listColor = null;
    private List<LocationsWidget.PoiType> listDisplayTypes = null;

    private LocationsWidget.PoiType selectedType;
    private OnItemClickedListener onItemClickedListener;

    @Override
    public int getItemCount() {
        return listDisplayTypes.size();
    }

    public DisplayItemsAdapter(List<LocationsWidget.PoiType> listDisplayTypes, List<Integer> listColor) {
        this.listColor = listColor;
        this.listDisplayTypes = listDisplayTypes;
    }

    public void setColor(int position, int color) {
        // A null list, or an index at or past the list end, is logged and ignored instead of
        // thrown; with nine colors, position 9 only logs a warning.
        if (listColor != null && listColor.size() > position) {
            listColor.set(position, color);
        } else {
            Timber.w("try to get color at position " + position + " while the color list size is " + (listColor == null ? 0 : listColor.size()));
        }
    }

    public void setOnItemClickedListener(@Nullable OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public void setSelectedType(LocationsWidget.PoiType selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(listDisplayTypes.get(position).getDisplayName());
        // The circle is shown as selected when its type equals selectedType; with a null selection
        // no item is selected.
        holder.circle.setSelected(listDisplayTypes.get(position).equals(selectedType));
        holder.circle.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.btn_circle_item));
        Drawable circleDrawable = holder.circle.getDrawable();
        // Only a GradientDrawable can be tinted here; any other drawable keeps its resource color.
        if (circleDrawable instanceof GradientDrawable) {
            ((GradientDrawable) circleDrawable).setColor(listColor.get(position));
        }
        // The listener receives the position captured at bind time; with no listener set the tap
        // does nothing.
        holder.circle.setOnClickListener(v -> {
            if(onItemClickedListener != null) {
                onItemClickedListener.onClicked(position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageButton circle;


        public ViewHolder(@NonNull View item) {
            super(item);
            circle = item.findViewById(R.id.disply_color);
            name = item.findViewById(R.id.display_name);
        }
    }

    @NonNull
    @Override
    public DisplayItemsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.display_item, parent, false));
    }

    public interface OnItemClickedListener {
        void onClicked(int position);
    }
}
