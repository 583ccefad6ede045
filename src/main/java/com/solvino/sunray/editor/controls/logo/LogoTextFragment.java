/*
 * Edits a logo's text and on/off state. onViewCreated finds the views, has the presenter push the
 * widget's current text and visibility into them, and only then attaches the switch listener and
 * the text watcher, so the initial load is not written back to the widget. Switch changes enable
 * or disable the input and store VISIBLE or GONE through the presenter. Each edit of the text is
 * written to the widget from afterTextChanged.
 */
package com.solvino.sunray.editor.controls.logo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

public class LogoTextFragment extends ControlFragment<LogoTextView, LogoTextPresenter> implements LogoTextView, TextWatcher {

    TextView title;

    SwitchCompat visibilitySwitch;
    TextView textOff;
    TextView textOn;
    EditText logoTextInput;
    /**
     * Kept in a field so that toggleSwitch can detach and re-attach the same listener.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        String name = getArguments().getString("arg_control_name");
        title.setText(name);

        getPresenter().loadLogoText();
        getPresenter().loadLogoVisibility();

        // Turning the switch off also disables the input, so the text can be edited only while the
        // logo is shown.
        switchListener = (compoundButton, checked) -> {
            logoTextInput.setEnabled(checked);
            toggleSwitch(checked ? View.VISIBLE : View.GONE);
            getPresenter().setLogoVisibility(checked ? View.VISIBLE : View.GONE);
        };

        visibilitySwitch.setOnCheckedChangeListener(switchListener);
        logoTextInput.addTextChangedListener(this);

    }

    private void setupView(View view) {
        title = view.findViewById(R.id.title);
        visibilitySwitch = view.findViewById(R.id.visibility_switch);
        textOff = view.findViewById(R.id.text_off);
        textOn = view.findViewById(R.id.text_on);
        logoTextInput = view.findViewById(R.id.logo_text_input);
    }

    @Override
    public void setLogoText(String text) {
        // Empty text is ignored and leaves the input as it is; otherwise the cursor moves to the
        // end of the new text.
        if(text.length() > 0) {
            logoTextInput.setText(text);
            logoTextInput.setSelection(logoTextInput.getText().toString().length());
        }
    }

    @Override
    public void setLogoTextVisibility(int visibility) {
        toggleSwitch(visibility);
    }

    /**
     * setChecked fires the checked listener, so the listener is removed around it; a state loaded
     * from the widget is then not written back as a user change. Values other than VISIBLE, GONE
     * and INVISIBLE change nothing.
     */
    private void toggleSwitch(int visibility) {
        if(visibility == View.VISIBLE) {
            textOn.setTextColor(getResources().getColor(R.color.selected_text));
            textOff.setTextColor(getResources().getColor(R.color.unselected_text));
            visibilitySwitch.setOnCheckedChangeListener(null);
            visibilitySwitch.setChecked(true);
            visibilitySwitch.setOnCheckedChangeListener(switchListener);
        } else if(visibility == View.GONE || visibility == View.INVISIBLE){
            textOn.setTextColor(getResources().getColor(R.color.unselected_text));
            textOff.setTextColor(getResources().getColor(R.color.selected_text));
            visibilitySwitch.setOnCheckedChangeListener(null);
            visibilitySwitch.setChecked(false);
            visibilitySwitch.setOnCheckedChangeListener(switchListener);
        }
    }

    @Override
    public LogoTextPresenter createPresenter() {
        LogoTextPresenter presenter = new LogoTextPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The watcher is detached while the cursor moves and the widget is updated, so any text
        // change those steps cause does not call back into this method.
        logoTextInput.removeTextChangedListener(this);
        logoTextInput.setSelection(editable.toString().length());
        getPresenter().loadLogoText(editable.toString());
        logoTextInput.addTextChangedListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_logo_text;
    }
}
