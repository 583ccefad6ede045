/*
 * Android fragment for editing a radar widget's shadow and needle colors with a wheel picker,
 * saturation and lightness bars, and a hex text field. Input flows to
 * RadarSeparateColorPickerPresenter: button taps switch which color is edited, and wheel moves
 * call changeColor. The presenter pushes colors back through setPickerColor and the swatch
 * setters. setPickerColor detaches both listeners while it writes, so the update is not reported
 * as a new edit. Saved state goes through the presenter's saveState and restoreState.
 */
package com.solvino.sunray.editor.controls.color.locations;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.utils.ColorUtils;


public class RadarSeparateColorPickerFragment extends ControlFragment<RadarSeparateColorPickerView, RadarSeparateColorPickerPresenter> implements RadarSeparateColorPickerView {

    EditText colorEditor;
    ColorPicker colorPicker;
    ValueBar lightnessBar;
    SaturationBar saturationBar;
    ImageButton btnShadow;
    ImageButton btnNeedle;
    private ColorPicker.OnColorChangedListener onColorChangedListener;
    private TextWatcher colorTextWatcher;

    /**
     * This must run before any listener wiring, because onViewCreated uses these fields right
     * after it.
     */
    private void setupView(View view){
        colorEditor = view.findViewById(R.id.color_editor);
        colorPicker = view.findViewById(R.id.color_picker);
        lightnessBar = view.findViewById(R.id.lightness_bar);
        saturationBar = view.findViewById(R.id.saturation_bar);
        btnShadow = view.findViewById(R.id.shadow);
        btnNeedle = view.findViewById(R.id.needle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected color and both colors so onViewCreated can rebuild them after
        // recreation.
        getPresenter().saveState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);


        btnShadow.setOnClickListener((v)-> getPresenter().selectShadowColor());
        btnNeedle.setOnClickListener((v)-> getPresenter().selectCenterColor());


        // Attaching the bars lets them adjust the wheel's saturation and lightness.
        colorPicker.addValueBar(lightnessBar);
        colorPicker.addSaturationBar(saturationBar);
        colorPicker.setShowOldCenterColor(false);


        // The listener is kept in a field so setPickerColor can detach and reattach the same
        // instance.
        onColorChangedListener = color -> getPresenter().changeColor(color);
        colorPicker.setOnColorChangedListener(onColorChangedListener);

        // The watcher is created here but only attached at the end of setPickerColor, so typing
        // takes effect once the presenter has pushed a first color.
        colorTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keep the leading '#' in front of the typed color
                if (!s.toString().startsWith("#")) {
                    // setText runs this watcher again with the prefixed text, which skips this
                    // branch; typing ff0000 into an emptied field becomes #ff0000.
                    colorEditor.setText(new StringBuilder("#").append(s.toString()).toString());
                    Selection.setSelection(colorEditor.getText(), colorEditor.getText().length());
                }
                // Only text that ColorUtils accepts reaches Color.parseColor, which throws on text
                // it cannot parse.
                if (ColorUtils.isValidColorText(s.toString())) {
                    int color = Color.parseColor(s.toString());
                    colorPicker.setColor(color);
                }
            }
        };


        // Saved state wins over the widget's current colors, and a fresh view starts with the
        // shadow selected.
        if(savedInstanceState != null){
            getPresenter().restoreState(savedInstanceState);
        }
        else
            getPresenter().loadInitState();
    }

    @Override
    public int getLayout(){
        return R.layout.radar_solid_color_picker;
    }

    @NonNull
    @Override
    public RadarSeparateColorPickerPresenter createPresenter() {
        RadarSeparateColorPickerPresenter p = new RadarSeparateColorPickerPresenter(requireContext());
        this.bindPresenter(p);
        return p;
    }


    @Override
    public void setPickerColor(int color){
        // By default only the center swatch and the text field change, and the wheel stays in
        // place.
        setPickerColor(color, false);
    }


    @Override
    public void setPickerColor(int color, boolean notifyChange) {
        // Detach listeners so the programmatic update does not echo back
        colorPicker.setOnColorChangedListener(null);
        colorEditor.removeTextChangedListener(colorTextWatcher);
        // When notifyChange is true, setColor also moves the wheel to the color.
        colorPicker.setNewCenterColor(color);
        if(notifyChange)
            colorPicker.setColor(color);
        // The text is set while the watcher is detached, so it is not parsed back into the picker;
        // the cursor then moves to the end.
        colorEditor.setText(ColorUtils.trimAlpha(ColorUtils.colorIntToString(color)));
        Selection.setSelection(colorEditor.getText(), colorEditor.getText().length());
        colorEditor.addTextChangedListener(colorTextWatcher);
        colorPicker.setOnColorChangedListener(onColorChangedListener);
    }

    @Override
    public void selectNeedle() {
        // Exactly one of the two buttons is shown selected at a time.
        btnShadow.setSelected(false);
        btnNeedle.setSelected(true);
    }

    @Override
    public void selectShadow() {
        btnShadow.setSelected(true);
        btnNeedle.setSelected(false);
    }

    @Override
    public void setShadowColor(int shadowColor) {
        // The swatch is the button's GradientDrawable, and a button without a drawable is left
        // unchanged.
        GradientDrawable gd = (GradientDrawable) btnShadow.getDrawable();
        if(gd != null)
            gd.setColor(shadowColor);
    }

    @Override
    public void setCenterColor(int centerColor) {
        GradientDrawable gd = (GradientDrawable) btnNeedle.getDrawable();
        if(gd != null)
            gd.setColor(centerColor);
    }
}
