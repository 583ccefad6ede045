/*
 * Hosts the image picker control and uses a SwitchControl to swap between a single-image child
 * fragment and an image-list child fragment. On first creation the presenter's loadData decides
 * whether the switch is shown and which mode is checked. After recreation the presenter and the
 * switch restore their own saved state instead. Each child fragment chosen by the switch gets this
 * fragment's arguments and a binder that makes its presenter target the same creation and widget
 * as this presenter.
 */
package com.solvino.sunray.editor.controls.image.picker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.SwitchControl;

public class ImagePickerFragment extends ControlFragment<ImagePickerView, ImagePickerPresenter>
        implements ImagePickerView {

    View switchContainer;
    TextView singleModeTitle;
    TextView multiModeTitle;
    private SwitchControl switchControl;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        switchContainer = view.findViewById(R.id.switch_layout);
        singleModeTitle = view.findViewById(R.id.single_mode_title);
        multiModeTitle = view.findViewById(R.id.multi_mode_title);

        // Created only on the first onViewCreated; later view creations keep the existing control
        // and its listener.
        if (switchControl == null) {
            switchControl = new SwitchControl(view, getChildFragmentManager());

            switchControl.setSwitchListener(new SwitchControl.SwitchListener() {
                @Override
                public Class getOptionClass(boolean checked) {
                    // Checked selects the list mode and unchecked selects the single-image mode;
                    // initMode drives this through check.
                    return checked ? MultipleImagePickerFragment.class : SingleImagePickerFragment.class;
                }

                @Override
                public void onSelected(Fragment fragment) {
                    if (fragment instanceof ControlFragment) {
                        ((ControlFragment) fragment).setBinder((trgPresenter, trgControl) -> {
                            getPresenter().bind(trgPresenter, null);
                        });

                        if (!fragment.isAdded()) {
                            // Arguments are only assigned while the child is not yet added. The
                            // child receives this fragment's own Bundle instance, or an empty one
                            // when this fragment has none.
                            Bundle args = getArguments() != null ? getArguments() : new Bundle();
                            fragment.setArguments(args);
                        }
                    }
                }

                @Override
                public void onUnselected(Fragment fragment) {

                }
            });
        }

        // restoreState re-applies the switch visibility and titles, then the switch restores its
        // own checked state. loadData is skipped here, so initMode does not reset the saved mode
        // from the widget's current images.
        if (savedInstanceState != null) {
            getPresenter().restoreState(savedInstanceState);
            switchControl.onRestoreInstanceState(savedInstanceState);
        } else {
            getPresenter().loadData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getPresenter().saveState(outState);
        switchControl.onSaveInstanceState(outState);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_image_picker;
    }

    @Override
    public ImagePickerPresenter createPresenter() {
        ImagePickerPresenter presenter = new ImagePickerPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void showSwitchContainer(String singleTitle, String multiTitle) {
        switchContainer.setVisibility(View.VISIBLE);
        singleModeTitle.setText(singleTitle);
        multiModeTitle.setText(multiTitle);
    }

    @Override
    public void hideSwitchContainer() {
        switchContainer.setVisibility(View.GONE);
    }

    @Override
    public void initMode(boolean enableMultiMode) {
        if (enableMultiMode) {
            switchControl.check(true);
        } else {
            switchControl.check(false);
        }
    }
}
