/*
 * Fragment for choosing one solid color with a wheel, saturation and lightness bars, and a hex
 * text field, backed by SolidColorPickerPresenter. onCreateView builds the widgets and listeners.
 * onViewCreated lets the presenter read the fragment arguments, then restores saved state or loads
 * data. Wheel changes go to the presenter's changeColor, and the presenter pushes colors back as
 * strings through setColor, which detaches the listeners while it writes. Touching the wheel or a
 * bar clears the text field's focus and hides the keyboard on release.
 */
package com.solvino.sunray.editor.controls.color.solid;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.utils.ColorUtils;


public class SolidColorPickerFragment extends ControlFragment<SolidColorPickerView, SolidColorPickerPresenter> implements SolidColorPickerView {

    EditText colorEditor;
    ColorPicker colorPicker;
    ValueBar lightnessBar;
    SaturationBar saturationBar;
    private ColorPicker.OnColorChangedListener onColorChangedListener;
    private View.OnTouchListener onTouchListener;
    private TextWatcher colorTextWatcher;
    private void hideSoftKeyboard()
    {
        // Needs the fragment attached and its view created, since it reads the activity and the
        // view's window token.
        InputMethodManager getImeManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        getImeManager.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
    }

    private void setupView(View view){
        colorEditor = view.findViewById(R.id.color_editor);
        colorPicker = view.findViewById(R.id.color_picker);
        lightnessBar = view.findViewById(R.id.lightness_bar);
        saturationBar = view.findViewById(R.id.saturation_bar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view the superclass returns is used, so setupView must run on it before the
        // listeners below are wired.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        setupView(v);

        colorPicker.addValueBar(lightnessBar);
        colorPicker.addSaturationBar(saturationBar);
        colorPicker.setShowOldCenterColor(false);


        onColorChangedListener = color -> getPresenter().changeColor(color);
        colorPicker.setOnColorChangedListener(onColorChangedListener);


        // Touching the picker takes focus from the editor and hides the keyboard on release
        onTouchListener = (v1, event) -> {
            if (colorEditor.isFocused()) {
                colorEditor.clearFocus();
            }
            if(event.getAction() == MotionEvent.ACTION_UP) {
                hideSoftKeyboard();
            }
            // Returning false lets the wheel and bars still receive the touch and track the drag.
            return false;
        };

        // One listener is shared by the wheel and both bars.
        colorPicker.setOnTouchListener(onTouchListener);
        lightnessBar.setOnTouchListener(onTouchListener);
        saturationBar.setOnTouchListener(onTouchListener);

        // The watcher is attached only by setColor, so the text field drives the wheel once a
        // first color has been pushed.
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
                    // setText runs this watcher again on the prefixed text, which skips this
                    // branch; typing 00ff00 into an emptied field yields #00ff00.
                    colorEditor.setText(new StringBuilder("#").append(s.toString()).toString());
                    Selection.setSelection(colorEditor.getText(), colorEditor.getText().length());
                }
                // Only text that ColorUtils accepts is passed to Color.parseColor, which throws on
                // text it cannot parse.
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
        // The launch arguments are handled before saved state is restored or data is loaded.
        getPresenter().resolveLaunchOptions(getArguments());
        if(savedInstanceState != null){
            getPresenter().restoreState(savedInstanceState);
        }
        else
            getPresenter().loadData();
    }

    @Override
    public void setColor(String value) {
        // By default only the center swatch and the text change, and the wheel stays in place.
        setColor(value, false);
    }

    @Override
    public int getLayout(){
        return R.layout.fragment_solid_color_picker;
    }

    @Override
    public SolidColorPickerPresenter createPresenter() {
        SolidColorPickerPresenter p = new SolidColorPickerPresenter(requireContext());
        this.bindPresenter(p);
        return p;
    }


    @Override
    public void setColor(String value, boolean notifyChange) {
        // Detach listeners so the programmatic update does not echo back
        colorPicker.setOnColorChangedListener(null);
        colorEditor.removeTextChangedListener(colorTextWatcher);
        // value must be text Color.parseColor accepts, such as #ff0000; when notifyChange is true,
        // setColor also moves the wheel.
        colorPicker.setNewCenterColor(Color.parseColor(value));
        if(notifyChange)
            colorPicker.setColor(Color.parseColor(value));
        // The text is written while the watcher is detached, so it is not parsed back into the
        // wheel; the cursor then moves to the end.
        colorEditor.setText(ColorUtils.trimAlpha(value));
        Selection.setSelection(colorEditor.getText(), colorEditor.getText().length());
        colorEditor.addTextChangedListener(colorTextWatcher);
        colorPicker.setOnColorChangedListener(onColorChangedListener);
    }
}
