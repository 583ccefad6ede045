/*
 * Lets the user pick a color with a wheel, saturation and lightness bars, or a hex text field, and
 * apply it to one display type chosen from a grid of colored circles. The picker listener passes
 * each color to the presenter, which writes it to the widget and calls back through
 * setPickerColor, showDisplayColors, setSelectedDisplayType and updateDisplayColor. setPickerColor
 * detaches both listeners while it writes to the picker and the text field, so its own updates
 * don't loop back. The text watcher is attached only by setPickerColor, so typed text is ignored
 * until the presenter has set a first color.
 */
package com.solvino.sunray.editor.controls.color.locations;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.utils.ColorUtils;


import java.util.List;
import timber.log.Timber;

/**
 * This is an extended solid color picker for Locations widget feature.
 * You can choose the color and apply the color to Display UI component.
 */
public class LocationsColorPickerFragment extends ControlFragment<LocationsColorPickerView, LocationsColorPickerPresenter> implements LocationsColorPickerView {
    private EditText colorEditor;
    private ColorPicker colorPicker;
    private ValueBar lightnessBar;
    private SaturationBar saturationBar;
    private RecyclerView displayListView;
    private DisplayItemsAdapter displayItemsAdapter;

    private ColorPicker.OnColorChangedListener onColorChangedListener;
    private TextWatcher colorTextWatcher;


    private void setupView(View v) {
        colorEditor = v.findViewById(R.id.color_editor);
        colorPicker = v.findViewById(R.id.color_picker);
        lightnessBar = v.findViewById(R.id.lightness_bar);
        saturationBar = v.findViewById(R.id.saturation_bar);
        displayListView = v.findViewById(R.id.display_items);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // setupView must run before the lines below, which use the widgets it finds.
        setupView(v);

        // The bars are attached to the wheel so their changes feed into its color.
        colorPicker.addValueBar(lightnessBar);
        colorPicker.addSaturationBar(saturationBar);
        // Only the new center color is shown; setPickerColor sets it directly.
        colorPicker.setShowOldCenterColor(false);

        onColorChangedListener = color -> {
            LocationsColorPickerPresenter presenter = getPresenter();
            presenter.changeColor(color);
        };

        colorPicker.setOnColorChangedListener(onColorChangedListener);
        colorTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Text without a leading "#" is rewritten with one. setText re-enters this watcher
                // with the prefixed text, and the cursor is moved to the end so typing continues
                // after it.
                if (!s.toString().startsWith("#")) {
                    colorEditor.setText(new StringBuilder("#").append(s.toString()).toString());
                    Selection.setSelection(colorEditor.getText(), colorEditor.getText().length());
                }
                // Only text that ColorUtils accepts is parsed; the color goes to the wheel, whose
                // change listener forwards picker changes to the presenter.
                if (ColorUtils.isValidColorText(s.toString())) {
                    int color = Color.parseColor(s.toString());
                    colorPicker.setColor(color);
                }
            }
        };
        return v;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getPresenter().saveState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With saved state, the presenter writes the saved colors back to the widget; otherwise it
        // reads them from the widget. Either way it then calls showDisplayColors, so this relies
        // on onCreateView having found the list view.
        if (savedInstanceState != null) {
            getPresenter().restoreState(savedInstanceState);
        } else {
            getPresenter().loadInitState();
        }
    }

    @Override
    public void setPickerColor(int colorInt) {
        // Without the callback flag, only the center color and the hex text change; the wheel
        // itself is not moved.
        setPickerColor(colorInt, false);
    }

    @Override
    public void setSelectedDisplayType(LocationsWidget.PoiType type) {
        if(displayItemsAdapter != null) {
            displayItemsAdapter.setSelectedType(type);
            // The whole grid is rebound because both the old and the new selected items change.
            displayItemsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showDisplayColors(List<LocationsWidget.PoiType> types, List<Integer> colors) {
        // The adapter is created once per view. Later calls only log and their lists are dropped, so later
        // colors must arrive through updateDisplayColor.
        if(displayItemsAdapter == null || displayListView.getAdapter() != displayItemsAdapter) {
                displayItemsAdapter = new DisplayItemsAdapter(types, colors);
                // Set layout manager before setting adapter.
                displayListView.setLayoutManager(new GridLayoutManager(getActivity(), 4)); // four columns in one row
                displayListView.setAdapter(displayItemsAdapter);
                // A circle tap passes its adapter position to the presenter, which maps it to a
                // type in the same order as the types list given here.
                displayItemsAdapter.setOnItemClickedListener(position -> {
                    getPresenter().selectDisplay(position);
                });
        } else {
            Timber.tag(LocationsColorPickerFragment.class.getName()).d("showDisplayColors : display color list has been initialized");
        }
    }

    @Override
    public void updateDisplayColor(int index, int color) {
        if(displayItemsAdapter != null) {
            displayItemsAdapter.setColor(index, color);
            // setColor ignores an out-of-range index with a warning; only the item at index is
            // rebound.
            displayItemsAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public LocationsColorPickerPresenter createPresenter() {
        LocationsColorPickerPresenter presenter = new LocationsColorPickerPresenter(SunrayApplication.getAppContext());
        bindPresenter(presenter);
        return presenter;
    }

    /**
     * Both listeners are removed while the picker and the editor are updated. Otherwise setting
     * the color would call back into the presenter and write the widget again. When callback is
     * true the color is also set on the picker (setColor).
     */
    @Override
    public void setPickerColor(int colorInt, boolean callback) {
        // Remove callback
        colorPicker.setOnColorChangedListener(null);
        colorEditor.removeTextChangedListener(colorTextWatcher);

        // The wheel's center shows the new color on every call; moving the wheel itself depends on
        // callback.
        colorPicker.setNewCenterColor(colorInt);

        if (callback)
            colorPicker.setColor(colorInt);

        // The editor shows the color string with its alpha part trimmed by ColorUtils, and the
        // cursor goes to the end.
        colorEditor.setText(ColorUtils.trimAlpha(ColorUtils.colorIntToString(colorInt)));
        Selection.setSelection(colorEditor.getText(), colorEditor.getText().length());

        // Restore the listeners
        colorEditor.addTextChangedListener(colorTextWatcher);
        // Both listeners are added back only after all writes above, so neither sees those values.
        colorPicker.setOnColorChangedListener(onColorChangedListener);
    }

    @Override
    public int getLayout() {
        return R.layout.locations_solid_color_picker;
    }
}
