/*
 * Shows the expert panel for a clock digit widget as two radio tabs. The images tab places an
 * image picker control in the container, and the other tab leaves the container empty. After the
 * tab listener is attached, the presenter chooses the starting tab through showFragmentByRadioId.
 * That call checks the radio and so runs switchTab. Each child control is bound through this
 * fragment's presenter, so it edits the same widget.
 */
package com.solvino.sunray.editor.controls.clock.digit;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.image.picker.ImagePickerFragment;

import timber.log.Timber;

public class ClockDigitExpertControlFragment extends ControlFragment<ClockDigitExpertView, ClockDigitExpertPresenter> implements ClockDigitExpertView {

    TextView controlTitle;
    RadioGroup tabs;
    RadioButton colorRadio;
    RadioButton imagesRadio;
    View fragmentContainer;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
        // Only the images radio creates a child. Any other checked id, including the colour radio,
        // clears the container.
        tabs.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.images_radio) {
                switchTab(ImagePickerFragment.class);
            } else {
                switchTab(null);
            }
        });
        // Must come after the listener is set so that checking the chosen radio loads its child
        // fragment.
        presenter.prepareCurrentFragment();
    }

    private void setupView(View view) {
        controlTitle = view.findViewById(R.id.control_title);
        tabs = view.findViewById(R.id.tabs);
        colorRadio = view.findViewById(R.id.color_radio);
        imagesRadio = view.findViewById(R.id.images_radio);
        fragmentContainer = view.findViewById(R.id.fragment_container);
    }

    @Override
    public ClockDigitExpertPresenter createPresenter() {
        ClockDigitExpertPresenter presenter = new ClockDigitExpertPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        controlTitle.setText(String.format("%s %s", getString(R.string.center), getString(R.string.expert_mode_title_suffix)));
    }

    private void switchTab(Class newTabClz) {
        FragmentManager fm = getChildFragmentManager();
        // One fixed tag marks whichever child is showing, so the old one can be found and removed
        // before the next is added.
        Fragment f = fm.findFragmentByTag("ClockDigitExpertControlFragment");
        if (f != null) {
            fm.beginTransaction().remove(f).commit();
        }
        ControlFragment fragment = null;
        if (newTabClz != null) {
            try {
                fragment = (ControlFragment) newTabClz.newInstance();
                // The control passed to this presenter's bind is always null.
                fragment.setBinder((presenter, control) -> ClockDigitExpertControlFragment.this.getPresenter().bind(presenter, null));
                // The child receives this fragment's own arguments object, or a new empty Bundle
                // when there are none.
                fragment.setArguments(getArguments() != null ? getArguments() : new Bundle());
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                Timber.e(e, "Create control fragment failed");
            }
        }
        // If creation failed or no class was given, only the removal happens and the container
        // stays empty.
        if (fragment != null) {
            fm.beginTransaction()
                    .replace(fragmentContainer.getId(), fragment, "ClockDigitExpertControlFragment")
                    .commit();
        }
    }

    @Override
    public void showFragmentByRadioId(final int radioId) {
        tabs.check(radioId);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_clock_digit_expert_control;
    }
}
