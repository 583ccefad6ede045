/*
 * Shows a titled five-column grid of preset colour swatches and sends each tap to
 * ColorControlPresenter.changeColor. The title comes from the arguments. Those arguments also make
 * the presenter resolve its options and load the preset list, so without arguments no swatches are
 * loaded. Each showColors call builds a new ColorAdapter. setSelectedColor marks the matching
 * swatch by rebinding the whole list. View holders report the tapped position, which the adapter
 * turns back into a colour int.
 */
package com.solvino.sunray.editor.controls.color;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

public class ColorControlFragment extends ControlFragment<ColorControlView, ColorControlPresenter> implements ColorControlView {
    private static final int COLUMNS = 5;
    private TextView title;
    private RecyclerView colorList;
    private ColorAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        // Without arguments no data is loaded, so the grid stays empty.
        if (getArguments() != null) {
            String controlName = getArguments().getString("arg_control_name");
            title.setText(controlName);
            getPresenter().resolveArguments(getArguments());
            getPresenter().loadData();
        }
    }

    private void setupView(View view) {
        title = view.findViewById(R.id.title);
        colorList = view.findViewById(R.id.list);
    }

    @Override
    public ColorControlPresenter createPresenter() {
        ColorControlPresenter p = new ColorControlPresenter(requireContext());
        bindPresenter(p);
        // The arguments reach the presenter here as well, before resolveArguments runs in
        // onViewCreated.
        p.setArguments(getArguments());
        return p;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_control_picker;
    }

    @Override
    public void showColors(int[] colors) {
        // A fresh adapter replaces any earlier one, so a selection set on the old adapter is not
        // carried over.
        adapter = new ColorAdapter(colors);
        colorList.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            int color = adapter.getColor(position);
            getPresenter().changeColor(color);
        });

        // The grid wraps every COLUMNS swatches. For example, 12 colours give rows of 5, 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMNS);
        colorList.setLayoutManager(layoutManager);
    }

    @Override
    public void setSelectedColor(int color) {
        adapter.setSelectedColor(color);
        // The whole list is rebound because both the previously selected swatch and the new one
        // change state.
        adapter.notifyDataSetChanged();
    }

    private static class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

        private int[] colors;
        /**
         * Starts at 0, which is Color.TRANSPARENT, so a preset equal to 0 shows as selected until
         * a colour is set.
         */
        private int selectedColor;
        private OnItemClickListener listener;

        public ColorAdapter(int[] colors) {
            this.colors = colors;
        }

        public void setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
        }

        public interface OnItemClickListener {
            void onClick(View v, int position);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_control_color_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int color = colors[position];
            // Any colour with alpha 0 gets the dedicated transparent swatch, whatever its RGB
            // part.
            if (isTransparent(color)) {
                holder.button.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.btn_color_item_transparent));
            } else {
                // mutate gives this swatch its own drawable state, so tinting it does not recolour
                // other swatches loaded from the same resource.
                holder.button.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.btn_color_item).mutate());
                Drawable drawable = holder.button.getDrawable();

                // The drawable's type decides how the colour is applied. Any other type is left
                // untinted.
                if (drawable instanceof ShapeDrawable) {
                    ShapeDrawable shapeDrawable = (ShapeDrawable) drawable;
                    shapeDrawable.getPaint().setColor(color);
                } else if (drawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                    gradientDrawable.setColor(color);
                } else if (drawable instanceof ColorDrawable) {
                    ColorDrawable colorDrawable = (ColorDrawable) drawable;
                    colorDrawable.setColor(color);
                }
            }

            // Holders are recycled, so the listener and the selected state are set on every bind
            // rather than once.
            holder.setOnClickListener(listener);
            // Selection uses exact int equality, so duplicate preset colours are all marked
            // selected.
            holder.button.setSelected(color == selectedColor);
        }

        @Override
        public int getItemCount() {
            // A null array counts as empty, so showColors(null) gives an empty grid.
            return colors == null ? 0 : colors.length;
        }

        public int getColor(int position) {
            // Position -1 maps to black. Every other position indexes the array directly.
            return position == -1 ? Color.BLACK : colors[position];
        }

        private boolean isTransparent(int color) {
            return Color.alpha(color) == 0;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ImageButton button;
            private OnItemClickListener listener;

            ViewHolder(View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.color_item);
                button.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // getAdapterPosition can return -1 while the list is changing. Such taps
                    // are ignored.
                    listener.onClick(v, getAdapterPosition());
                }
            }

            public void setOnClickListener(OnItemClickListener listener) {
                this.listener = listener;
            }
        }
    }
}
