/*
 * Shows the speed-digit expert control: a title, a two-radio tab group and a container for a child
 * fragment. Checking the images radio loads an image picker into the container. Any other radio
 * only removes the current child. After the views are bound, onViewCreated installs the radio
 * listener and then asks the presenter to choose the first tab. That choice checks a radio, which
 * fires the listener. Each child gets a binder that sends its presenter through this fragment's
 * presenter, so it targets the same creation and widget, and it gets this fragment's arguments.
 */
package com.solvino.sunray.editor.controls.speed.digit;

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

public class SpeedDigitExpertControlFragment extends ControlFragment<SpeedDigitExpertView, SpeedDigitExpertPresenter> implements SpeedDigitExpertView {
    TextView controlTitle;
    RadioGroup tabs;
    RadioButton colorRadio;
    RadioButton imagesRadio;


    /**
     * Used only for its id, which is the container that switchTab replaces into.
     */
    View fragmentContainer;

    @Override
    public int getLayout() {
        return R.layout.fragment_speed_digit_expert_control;
    }

    @Override
    public SpeedDigitExpertPresenter createPresenter() {
        SpeedDigitExpertPresenter presenter = new SpeedDigitExpertPresenter(requireContext());
        // The presenter is bound before it is returned, so child binders can call
        // getPresenter().bind later.
        bindPresenter(presenter);
        return presenter;
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        // The listener must be in place before prepareCurrentFragment, because that call checks a
        // radio programmatically and the tab is loaded only through this callback.
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.images_radio) {
                switchTab(ImagePickerFragment.class);
            } else {
                switchTab(null);
            }
        });

        presenter.prepareCurrentFragment();

    }

    private void setupView(View view) {
        controlTitle = (TextView) view.findViewById(R.id.control_title);
        tabs = (RadioGroup) view.findViewById(R.id.tabs);
        colorRadio = (RadioButton) view.findViewById(R.id.color_radio);
        imagesRadio = (RadioButton) view.findViewById(R.id.images_radio);
        fragmentContainer = view.findViewById(R.id.fragment_container);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Joins two string resources with one space, in the order center then suffix.
        controlTitle.setText(String.format("%s %s", getString(R.string.center), getString(R.string.expert_mode_title_suffix)));
    }



    /**
     * Uses the child fragment manager with one fixed tag, removing the old fragment first, so
     * at most one tab fragment is shown. If instantiation fails, the error is logged and the
     * container stays empty.
     */
    private void switchTab(final Class newTabClz) {
        final FragmentManager fm = getChildFragmentManager();
        // remove current
        Fragment fragment = fm.findFragmentByTag("SpeedDigitExpertControlFragment");
        // Removal is committed in its own transaction, so choosing the color radio leaves the
        // container empty.
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commit();
        }
        ControlFragment newFragment = null;

        if (newTabClz != null) {
            try {
                // Reflection needs an accessible no-argument constructor; failures are caught
                // below and leave newFragment null.
                newFragment = (ControlFragment) newTabClz.newInstance();
                // The control argument is ignored and null is passed, so the child presenter is
                // bound only to this presenter's creation and widget id.
                newFragment.setBinder((presenter, control) -> {
                    getPresenter().bind(presenter, null);
                });
                // Passes this fragment's own arguments Bundle when present, otherwise an empty
                // one.
                newFragment.setArguments(getArguments() != null ? getArguments() : new Bundle());
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                Timber.e(e, "Create control fragment failed");
            }
        }

        if (newFragment != null) {
            // Reuses the fixed tag so the next switch can find and remove this child.
            fm.beginTransaction().replace(fragmentContainer.getId(), newFragment, "SpeedDigitExpertControlFragment").commit();
        }
    }

    @Override
    public void showFragmentByRadioId(final int radioId) {
        // RadioGroup.check does nothing when the id is already checked, so the listener, and with
        // it the tab load, runs only when the checked radio changes.
        tabs.check(radioId);
    }

}
