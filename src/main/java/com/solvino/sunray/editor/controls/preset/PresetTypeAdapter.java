/*
 * Shows preset thumbnails in a RecyclerView and tracks which one is selected. The constructor has
 * the given ChangeablePreset accept a visitor; each visitor method that fills anything appends six
 * drawable ids for its widget kind. Presets are identified by 1-based position strings, and each
 * item compares its string with currentType to mark itself selected. A click moves the selection,
 * tells the optional listener and redraws every item.
 */
package com.solvino.sunray.editor.controls.preset;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.property.HasPresetWeatherIconProperty;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;
import com.solvino.sunray.model.creation.weather.ForecastWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;

import java.util.ArrayList;
import java.util.List;

public class PresetTypeAdapter extends RecyclerView.Adapter<PresetTypeAdapter.ViewHolder> {
    /**
     * Never equal to a position string, so no thumbnail shows as selected.
     */
    private static final String NONE_SELECT_MODE = "NONE";

    /**
     * Type string of the selected preset, where "1" is the first item. It is compared with equals
     * when binding, so it must not be null.
     */
    private String currentType;
    /**
     * Drawable ids in display order; filled only by the visitor during construction.
     */
    private List<Integer> presets = new ArrayList<>();

    private OnPresetTypeClickListener presetTypeClickListener ;

    public PresetTypeAdapter(final ChangeablePreset changeablePreset, String currentType) {
        this.currentType = currentType;
        // Whatever visitor methods acceptVisitor calls append to presets. The needle, speed bar,
        // weather condition and watch hand kinds each add six thumbnails.
        changeablePreset.acceptVisitor(new PresetTypeVisitor() {

            @Override
            public void processNeedle(SpeedNeedleWidget proxy) {
                presets.add(R.drawable.img_thumbnail_speed_needle_1);
                presets.add(R.drawable.img_thumbnail_speed_needle_2);
                presets.add(R.drawable.img_thumbnail_speed_needle_3);
                presets.add(R.drawable.img_thumbnail_speed_needle_4);
                presets.add(R.drawable.img_thumbnail_speed_needle_5);
                presets.add(R.drawable.img_thumbnail_speed_needle_6);
            }

            @Override
            public void processSpeedBar(SpeedBarWidget proxy) {
                presets.add(R.drawable.img_thumbnail_speedlines_digital_1);
                presets.add(R.drawable.img_thumbnail_speedlines_digital_2);
                presets.add(R.drawable.img_thumbnail_speedlines_digital_3);
                presets.add(R.drawable.img_thumbnail_speedlines_digital_4);
                presets.add(R.drawable.img_thumbnail_speedlines_digital_5);
                presets.add(R.drawable.img_thumbnail_speedlines_digital_6);
            }

            @Override
            public void processWeatherCondition(WeatherConditionWidget proxy) {
                presets.add(R.drawable.img_thumbnail_weather_condition_1);
                presets.add(R.drawable.img_thumbnail_weather_condition_2);
                presets.add(R.drawable.img_thumbnail_weather_condition_3);
                presets.add(R.drawable.img_thumbnail_weather_condition_4);
                presets.add(R.drawable.img_thumbnail_weather_condition_5);
                presets.add(R.drawable.img_thumbnail_weather_condition_6);
            }

            @Override
            public void processHasPresetWeatherIconPropertyProxy(HasPresetWeatherIconProperty widgetProxy) {

            }

            @Override
            public void processForecastType(ForecastWidget proxy) {
            }

            @Override
            public void processWatchHand(WatchHandWidget proxy) {
                presets.add(R.drawable.img_thumbnail_clock_hands_1);
                presets.add(R.drawable.img_thumbnail_clock_hands_2);
                presets.add(R.drawable.img_thumbnail_clock_hands_3);
                presets.add(R.drawable.img_thumbnail_clock_hands_4);
                presets.add(R.drawable.img_thumbnail_clock_hands_5);
                presets.add(R.drawable.img_thumbnail_clock_hands_6);
            }
        });
    }

    public void noneSelectTypeMode() {
        currentType = NONE_SELECT_MODE;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.preset_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Position 0 becomes type "1", so the third thumbnail is "3".
        final String type = String.valueOf(position + 1);
        holder.presetImage.setImageResource(presets.get(position));
        // Redone on every bind, so after notifyDataSetChanged only the item whose type equals
        // currentType stays selected.
        holder.presetImage.setSelected(currentType.equals(type));
        holder.presetImage.setOnClickListener(v -> {
            // The selection is updated before the listener runs. notifyDataSetChanged then rebinds
            // all items so the previously selected one is cleared.
            currentType = type;
            // The listener is optional; without one, clicks only change the local selection.
            if (presetTypeClickListener != null)  presetTypeClickListener.onPresetType(type);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView presetImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            presetImage = itemView.findViewById(R.id.preset_image);
        }
    }

    public void setPresetTypeClickListener(OnPresetTypeClickListener presetTypeClickListener) {
        this.presetTypeClickListener = presetTypeClickListener;
    }

    public interface OnPresetTypeClickListener {
        void onPresetType(final String type);
    }
}
