/*
 * Shows the center image expert control: a title from the "arg_control_name" argument and an image
 * picker hosted as a child fragment in the tab container. The picker gets a binder that routes to
 * this fragment's presenter, which points the picker's presenter at the current creation and
 * widget. Data loading runs last, after the view and picker are set up.
 */
package com.solvino.sunray.editor.controls.image.center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.image.picker.ImagePickerFragment;

import java.util.Objects;

public class CenterImageControlExpertFragment
        extends ControlFragment<CenterImageControlExpertView, CenterImageControlExpertPresenter>
        implements CenterImageControlExpertView {

    private static final int REQUEST_CODE_SELECT_IMAGE = 10;
    /**
     * Tag for the picker in the child fragment manager. Because replace is used on the same
     * container, any fragment already there is swapped out.
     */
    private static final String IMAGE_PICKER_FRAGMENT_TAG = "image_picker";

    TextView title;

    View tabContainer;

    @Override
    public CenterImageControlExpertPresenter createPresenter() {
        CenterImageControlExpertPresenter presenter = new CenterImageControlExpertPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_centerimage_expert;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setControlText depends on title, which is assigned only here.
        title = (TextView) view.findViewById(R.id.title);
        tabContainer = view.findViewById(R.id.tab_container);
        // The picker is added through this fragment's child fragment manager, into this fragment's
        // tab container.
        FragmentManager fragmentManager = getChildFragmentManager();
        try {
            ImagePickerFragment fragment = ImagePickerFragment.class.newInstance();
            // The binder ignores the second argument and binds the picker's presenter with no
            // other control.
            fragment.setBinder((current, other) -> {
                getPresenter().bind(current, null);
            });
            // Falls back to an empty Bundle, so the picker always has non-null arguments.
            fragment.setArguments(getArguments() != null ? getArguments() : new Bundle());
            fragmentManager.beginTransaction()
                    .replace(tabContainer.getId(), fragment, IMAGE_PICKER_FRAGMENT_TAG)
                    .commit();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Unlike the picker step, this requires arguments: without them requireNonNull throws
        // NullPointerException.
        String controlName = Objects.requireNonNull(getArguments()).getString("arg_control_name");
        title.setText(controlName);

        getPresenter().loadData();
    }

    @Override
    public void setControlText(String text) {
        title.setText(text);
    }
}
