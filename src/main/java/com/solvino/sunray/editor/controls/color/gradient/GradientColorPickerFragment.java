/*
 * Shows a two-stop gradient editor: a color wheel with lightness and saturation bars, a radio
 * group choosing whether the start or end stop is edited, hex text fields for both stops, and a
 * linear/radial switch. User edits flow from the wheel and text fields into the presenter's change
 * methods, and the presenter pushes the resulting Gradient back through setColor. The listeners
 * are kept in fields so setColor can detach and reattach them, because each programmatic update
 * would otherwise fire the same listeners again. onViewCreated wires everything after setupView
 * and then either restores state or loads fresh data.
 */
package com.solvino.sunray.editor.controls.color.gradient;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.utils.ColorUtils;

public class GradientColorPickerFragment extends ControlFragment<GradientColorPickerView, GradientColorPickerPresenter> implements GradientColorPickerView{

    private RadioGroup colorPosition;
    private ColorPicker colorPicker;
    private ValueBar lightnessBar;
    private SaturationBar saturationBar;

    private EditText startColorEditText;
    private EditText endColorEditText;

    private RadioGroup gradientTypesTab;

    private ColorPicker.OnColorChangedListener onColorChangedListener;
    private RadioGroup.OnCheckedChangeListener colorPositionCheckedListener;
    private View.OnTouchListener touchListener;
    private TextWatcher startColorTextWatcher;
    private TextWatcher endColorTextWatcher;
    private RadioGroup.OnCheckedChangeListener gradientTypesCheckedListener;

    @NonNull
    @Override
    public GradientColorPickerPresenter createPresenter() {
        // requireContext throws if the fragment is not attached, so the presenter can only be
        // built while attached.
        GradientColorPickerPresenter presenter = new GradientColorPickerPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    /**
     * The window token is null when the view is not attached to a window, and the call is skipped
     * then.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getView() != null && getView().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Must run before any listener below is created, since all of them read these fields.
     */
    private void setupView(View view) {
        this.colorPosition = view.findViewById(R.id.color_position);
        this.colorPicker = view.findViewById(R.id.color_picker);
        this.lightnessBar = view.findViewById(R.id.lightness_bar);
        this.saturationBar = view.findViewById(R.id.saturation_bar);
        this.startColorEditText = view.findViewById(R.id.start_color_editor);
        this.endColorEditText = view.findViewById(R.id.end_color_editor);
        this.gradientTypesTab = view.findViewById(R.id.gradient_types);
    }

    /**
     * One watcher is made per editor, and the stored editor's id tells afterTextChanged which stop
     * the text belongs to.
     */
    private class ColorTextWatcher implements TextWatcher {
        private EditText editor;
        public ColorTextWatcher(EditText editor) {
            this.editor = editor;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Setting the prefixed text fires this watcher again from inside itself, so typing
            // "ff8800" becomes "#ff8800". The caret is moved back to the end because setText
            // resets it.
            if (!s.toString().startsWith("#")) {
                editor.setText(String.format("#%s", s.toString()));
                Selection.setSelection(editor.getText(), editor.getText().length());
            }
            if (ColorUtils.isValidColorText(s.toString())) {
                int intColor = Color.parseColor(s.toString());
                // The wheel follows typed text only when the edited field is the stop checked in
                // colorPosition, so a value in the other field never moves it.
                if ((editor.getId() == R.id.start_color_editor && colorPosition.getCheckedRadioButtonId() == R.id.start)
                        || editor.getId() == R.id.end_color_editor && colorPosition.getCheckedRadioButtonId() == R.id.end) {
                    colorPicker.setColor(intColor);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Besides saving the gradient, the presenter sets its mute flag here, so property changes
        // after saving do not reload the view.
        getPresenter().saveState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupView(view);

        // Attaching the bars lets them adjust the picker's color. Hiding the old center color
        // leaves only the current one shown.
        this.colorPicker.addValueBar(lightnessBar);
        this.colorPicker.addSaturationBar(saturationBar);
        this.colorPicker.setShowOldCenterColor(false);

        // Wheel changes are routed by the checked stop; with neither radio checked they are
        // dropped.
        onColorChangedListener = color -> {
            int colorPositionId = colorPosition.getCheckedRadioButtonId();
            if (colorPositionId == R.id.start) {
                getPresenter().changeStartColor(color);
            } else if (colorPositionId == R.id.end) {
                getPresenter().changeEndColor(color);
            }
        };
        colorPicker.setOnColorChangedListener(onColorChangedListener);

        // Touching the wheel or a bar takes focus off both text fields, and the keyboard is hidden
        // when the finger lifts. Returning false lets the touched view still handle the drag
        // itself.
        touchListener = (v, event) -> {
            if (startColorEditText.isFocused()) {
                startColorEditText.clearFocus();
            }
            if (endColorEditText.isFocused()) {
                endColorEditText.clearFocus();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideSoftKeyboard();
            }
            return false;
        };
        colorPicker.setOnTouchListener(touchListener);
        lightnessBar.setOnTouchListener(touchListener);
        saturationBar.setOnTouchListener(touchListener);

        // Only the selected stop's field stays editable, and the other is disabled and made
        // unfocusable. The wheel then jumps to the newly selected stop's stored text with the
        // change listener detached, so the jump is not written back as an edit. Empty or invalid
        // text leaves the wheel where it was.
        colorPositionCheckedListener = (group, checkedId) -> {
            String oldColor = null;
            if (checkedId == R.id.start) {
                oldColor = startColorEditText.getText().toString();
                startColorEditText.setEnabled(true);
                startColorEditText.setFocusableInTouchMode(true);
                endColorEditText.setEnabled(false);
                endColorEditText.setFocusableInTouchMode(false);
                endColorEditText.setFocusable(false);
            } else if (checkedId == R.id.end) {
                oldColor = endColorEditText.getText().toString();
                endColorEditText.setEnabled(true);
                endColorEditText.setFocusableInTouchMode(true);
                startColorEditText.setEnabled(false);
                startColorEditText.setFocusableInTouchMode(false);
                startColorEditText.setFocusable(false);
            }

            if (!TextUtils.isEmpty(oldColor) && ColorUtils.isValidColorText(oldColor)) {
                colorPicker.setOnColorChangedListener(null);
                colorPicker.setColor(Color.parseColor(oldColor));
                colorPicker.setOnColorChangedListener(onColorChangedListener);
            }
        };
        colorPosition.setOnCheckedChangeListener(colorPositionCheckedListener);

        // Any checked id other than linear is sent as radial.
        gradientTypesCheckedListener = (group, checkedId) -> {
            if (checkedId == R.id.linear) {
                getPresenter().setGradientType("linear");
            } else {
                getPresenter().setGradientType("radial");
            }
        };
        gradientTypesTab.setOnCheckedChangeListener(gradientTypesCheckedListener);

        startColorTextWatcher = new ColorTextWatcher(startColorEditText);
        startColorEditText.addTextChangedListener(startColorTextWatcher);
        endColorTextWatcher = new ColorTextWatcher(endColorEditText);
        endColorEditText.addTextChangedListener(endColorTextWatcher);

        // On a fresh start, checking the start stop fires colorPositionCheckedListener, which
        // moves the wheel only if the start field already holds valid color text. loadData then
        // fills both fields and moves the wheel. On restore, only the presenter's widget is
        // updated here.
        if (savedInstanceState != null) {
            getPresenter().restoreState(savedInstanceState);
        } else {
            colorPosition.check(R.id.start);
            getPresenter().loadData();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_gradient_color_picker;
    }

    @Override
    public void setColor(Gradient gradient) {
        // Refreshes the controls without calling colorPicker.setColor.
        setColor(gradient, false);
    }

    @Override
    public void setColor(Gradient gradient, boolean changePickColor) {
        // Every listener is detached before the controls change, so checking radios, setting text
        // and moving the wheel here do not call back into the presenter and loop. With a null
        // gradient only this detach and the reattach at the end happen.
        colorPicker.setOnColorChangedListener((ColorPicker.OnColorChangedListener) null);
        gradientTypesTab.setOnCheckedChangeListener(null);
        colorPosition.setOnCheckedChangeListener(null);
        startColorEditText.removeTextChangedListener(startColorTextWatcher);
        endColorEditText.removeTextChangedListener(endColorTextWatcher);

        if (gradient != null) {
            // Expects colors to hold at least two entries, the start at index 0 and the end at
            // index 1. Color.parseColor throws IllegalArgumentException for text it cannot parse.
            String startColor = gradient.colors.get(0);
            String endColor = gradient.colors.get(1);
            if ("linear".equals(gradient.type)) {
                gradientTypesTab.check(R.id.linear);
            } else {
                gradientTypesTab.check(R.id.radial);
            }

            // setNewCenterColor only repaints the center for the stop being edited. The wheel
            // itself moves only when changePickColor is true, and the presenter passes false for
            // edits that came from the wheel.
            if (colorPosition.getCheckedRadioButtonId() == R.id.start) {
                colorPicker.setNewCenterColor(Color.parseColor(startColor));
                if (changePickColor)
                    colorPicker.setColor(Color.parseColor(startColor));
            } else if (colorPosition.getCheckedRadioButtonId() == R.id.end) {
                colorPicker.setNewCenterColor(Color.parseColor(endColor));
                if (changePickColor)
                    colorPicker.setColor(Color.parseColor(endColor));
            }

            // Both fields get text whichever stop is selected, each with the caret put at the end.
            startColorEditText.setText(startColor);
            Selection.setSelection(startColorEditText.getText(), startColorEditText.getText().length());
            endColorEditText.setText(endColor);
            Selection.setSelection(endColorEditText.getText(), endColorEditText.getText().length());
        }

        startColorEditText.addTextChangedListener(startColorTextWatcher);
        endColorEditText.addTextChangedListener(endColorTextWatcher);
        colorPosition.setOnCheckedChangeListener(colorPositionCheckedListener);
        gradientTypesTab.setOnCheckedChangeListener(gradientTypesCheckedListener);
        colorPicker.setOnColorChangedListener(onColorChangedListener);
    }
}
