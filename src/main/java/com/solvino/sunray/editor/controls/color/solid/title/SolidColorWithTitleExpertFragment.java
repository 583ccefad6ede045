/*
 * Shows a titled frame whose body is a solid colour picker for one control, in expert mode. The
 * title is the control name from the "arg_control_name" argument plus a suffix string. The picker
 * is created as a child fragment and gets this fragment's arguments. Its binder callback is routed
 * to this fragment's presenter, which points the picker's presenter at the same creation and
 * widget id. The title view must be looked up before setUpTitle runs, because setUpTitle writes to
 * it.
 */
package com.solvino.sunray.editor.controls.color.solid.title;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;

import java.util.Objects;

import timber.log.Timber;

public class SolidColorWithTitleExpertFragment extends ControlFragment<SolidColorWithTitleExpertView, SolidColorWithTitleExpertPresenter> {
    TextView title;

    private void setUpSolidColorFragment() {
        try {
            // Reflective creation: if it throws InstantiationException or IllegalAccessException,
            // the error is logged and the container stays empty.
            SolidColorPickerFragment fragment = SolidColorPickerFragment.class.newInstance();
            // The picker hands over its own presenter; the Control argument is passed as null
            // because bind never reads it.
            fragment.setBinder((pp, c) -> getPresenter().bind(pp, null));
            fragment.setArguments((getArguments() != null) ? getArguments() : new Bundle());
            // Replace swaps out any fragment already in the container, so running setup again
            // leaves only one picker.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, SolidColorWithTitleExpertFragment.class.getSimpleName())
                    .commit();
        } catch (java.lang.InstantiationException e) {
            Timber.e(e, "Create control fragment failed");
        } catch (IllegalAccessException e) {
            Timber.e(e, "Create control fragment failed");
        }
    }

    private void setUpTitle() {
        // requireNonNull throws NullPointerException if the fragment was given no arguments.
        final String control_name = Objects.requireNonNull(getArguments()).getString("arg_control_name");
        // Joins the control name and the suffix with one space.
        title.setText(String.format("%s %s", control_name, getString(R.string.expert_mode_title_suffix)));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.title);
        setUpTitle();
        setUpSolidColorFragment();
    }

    @Override
    public SolidColorWithTitleExpertPresenter createPresenter() {
        SolidColorWithTitleExpertPresenter pp = new SolidColorWithTitleExpertPresenter(requireContext());
        bindPresenter(pp);
        return pp;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_common_expert_frame_with_title;
    }
}
