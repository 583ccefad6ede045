/*
 * Shows the expert colour editor: a title and tabs for image, solid colour and gradient pickers.
 * The tab control asks the listener for a picker class per tab id. When a ControlFragment picker
 * is selected, it gets this fragment's arguments and a binder that sends its presenter to
 * ColorControlExpertPresenter.bind. On first creation the presenter's loadState picks the starting
 * tab and the logo visibility through this view's callbacks. After recreation the tab control
 * restores its own saved state instead.
 */
package com.solvino.sunray.editor.controls.color;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.TabControl;
import com.solvino.sunray.editor.controls.image.picker.ImagePickerFragment;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;
import com.solvino.sunray.editor.controls.color.gradient.GradientColorPickerFragment;

public class ColorControlExpertFragment extends ControlFragment<ColorControlExpertView, ColorControlExpertPresenter> implements ColorControlExpertView {
    private TextView title;
    private TabControl tabControl;
    private LinearLayout accuweatherContainer;
    private ImageView accuweatherImage;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        // Starts empty so that a missing argument bundle still gives a title made of just the
        // suffix. Bundle.getString returns null for an absent key, and String.format prints that
        // null as "null".
        String controlName = "";
        if (getArguments() != null) {
            controlName = getArguments().getString("arg_control_name");
        }
        title.setText(String.format("%s %s", controlName, getResources().getString(R.string.expert_mode_title_suffix)));

        // Built only after setupView and before loadState can call selectTab. selectTab and
        // onSaveInstanceState use this field, so they depend on onViewCreated having run.
        tabControl = new TabControl(view, getChildFragmentManager());
        tabControl.setTabListener(new TabControl.TabListener() {
            @Override
            public Class getTabClass(int id) {

                // Each tab the presenter selects maps to its picker. Any other id throws, so new
                // tabs must be added to this branch.
                if (id == R.id.images) {
                    return (ImagePickerFragment.class);
                } else if (id == R.id.solid_color) {
                    return SolidColorPickerFragment.class;
                } else if (id == R.id.gradient) {
                    return GradientColorPickerFragment.class;
                }
                throw new IllegalArgumentException("Unknown tab id " + id);
            }

            @Override
            public void onTabSelected(int id, Fragment fragment) {

                if (fragment instanceof ControlFragment) {
                    ControlFragment cf = (ControlFragment) fragment;
                    // The binder ignores the control it is given and passes null, so every
                    // picker's presenter is bound to this presenter's creation and widget id and
                    // all tabs edit the same widget.
                    cf.setBinder((controlPresenter, control) -> getPresenter().bind(controlPresenter, null));
                    // Arguments are only set on a picker that is not yet added. An empty Bundle
                    // stands in for missing arguments, so pickers never receive null from this
                    // path.
                    if (!fragment.isAdded()) {
                        fragment.setArguments(getArguments()!=null?getArguments():new Bundle());
                    }
                }
            }

            @Override
            public void onTabUnselected(int id, Fragment fragment) {
            }
        });
        // A restored bundle keeps the tab that was selected, so loadState is skipped to avoid
        // overriding it.
        if (savedInstanceState != null) {
            tabControl.onRestoreInstanceState(savedInstanceState);
        } else {
            getPresenter().loadState();
        }
    }

    private void setupView(View view) {
        title=view.findViewById(R.id.title);
        accuweatherContainer=view.findViewById(R.id.accuweather_container);
        accuweatherImage=view.findViewById(R.id.accuweather_image);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_color_expert;
    }

    @Override
    public ColorControlExpertPresenter createPresenter() {
        // requireContext throws if the fragment is not attached, so the presenter can only be
        // created once it is.
        ColorControlExpertPresenter p = new ColorControlExpertPresenter(requireContext());
        bindPresenter(p);
        return p;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the tab state into the same bundle that onViewCreated later hands to
        // onRestoreInstanceState.
        tabControl.onSaveInstanceState(outState);
    }

    @Override
    public void selectTab(int id) {
        tabControl.check(id);
    }

    @Override
    public void showAccuWeatherLogo(boolean isShow) {
        // The image resource is set only when showing. Hiding uses GONE, so the container takes no
        // layout space.
        if(isShow){
            accuweatherImage.setImageResource(R.drawable.img_accuweather);
        }
        accuweatherContainer.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
}
