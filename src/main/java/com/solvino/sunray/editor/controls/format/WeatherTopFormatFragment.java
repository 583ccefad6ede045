/*
 * Shows a radio choice of widget types for the top slot and forwards the checked id to its
 * presenter. Through setWidgetType, the presenter reports back which button matches the current
 * widget.
 */
package com.solvino.sunray.editor.controls.format;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

public class WeatherTopFormatFragment extends ControlFragment<WeatherTopFormatView, WeatherTopFormatPresenter>
        implements WeatherTopFormatView {

    RadioGroup types;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        types = view.findViewById(R.id.radio_widget_types);
        // The current type is checked before the listener is attached, so the initial check does
        // not go back to the presenter's setWidgetType.
        getPresenter().loadData();
        types.setOnCheckedChangeListener((group, checkedId) ->
                getPresenter().setWidgetType(checkedId));
    }

    @Override
    public WeatherTopFormatPresenter createPresenter() {
        WeatherTopFormatPresenter presenter = new WeatherTopFormatPresenter(requireContext());
        bindPresenter(presenter);

        return presenter;
    }

    @Override
    public void setWidgetType(int id) {
        // While the listener from onViewCreated is attached, a change of checked button here also
        // reaches the presenter's setWidgetType.
        types.check(id);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_weather_top_format;
    }
}
