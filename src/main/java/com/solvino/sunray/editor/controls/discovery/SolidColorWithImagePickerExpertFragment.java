/*
 * Expert-mode control with two tabs. TabControl builds each tab as a child ControlFragment from
 * the class that getTabClass returns for the tab id. Each selected child gets a binder that
 * forwards to this fragment's presenter, so the child binds to the same creation and widget as
 * this control. A child that is not yet added also receives this fragment's arguments. On a fresh
 * start the presenter chooses the first tab from the widget's state. After recreation, TabControl
 * restores the checked tab from the saved bundle instead.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.TabControl;
import com.solvino.sunray.editor.controls.image.picker.ImagePickerFragment;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;

/**
 * Container fragment that hosts 'Solid Color' and 'Image' tabs.
 */
public class SolidColorWithImagePickerExpertFragment extends
    ControlFragment<SolidColorWithImagePickerView, SolidColorWithImagePickerPresenter>
    implements SolidColorWithImagePickerView {

  private TabControl tabControl;

  private TextView title;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    title = view.findViewById(R.id.title);

    String controlName = requireArguments().getString("arg_control_name");
    // The title is the control name and the expert-mode suffix string, joined by one space.
    title.setText(String.format("%s %s", controlName, getResources().getString(R.string.expert_mode_title_suffix)));

    tabControl = new TabControl(view, getChildFragmentManager());
    tabControl.setTabListener(new TabControl.TabListener() {
      @Override public Class getTabClass(int id) {
        if (id == R.id.images) {
          return ImagePickerFragment.class;
        } else if (id == R.id.solid_color) {
          return SolidColorPickerFragment.class;
        } else {
          // Any tab id other than the two handled here fails at once.
          throw new IllegalArgumentException("Unknown tab id " + id);
        }
      }

      @Override public void onTabSelected(int id, Fragment fragment) {
        if (fragment instanceof ControlFragment) {
          ControlFragment controlFragment = (ControlFragment) fragment;
          // The binder drops the control it is given and passes null, because binding needs only
          // the child presenter, which gets this control's creation and widget id.
          controlFragment.setBinder((presenter, control) -> getPresenter().bind(presenter, null));

          // Only a child that is not yet added gets the arguments, so a tab selected again keeps
          // the arguments it already has.
          if (!controlFragment.isAdded()) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            controlFragment.setArguments(args);
          }
        }
      }

      @Override public void onTabUnselected(int id, Fragment fragment) {
      }
    });

    // Restoring and loading never both run, so a recreated fragment keeps the user's tab instead
    // of working it out again from the widget.
    if (savedInstanceState != null) {
      tabControl.onRestoreInstanceState(savedInstanceState);
    } else {
      getPresenter().loadState();
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the checked tab so that onViewCreated can restore it after recreation.
    tabControl.onSaveInstanceState(outState);
  }

  @Override public SolidColorWithImagePickerPresenter createPresenter() {
    Context context = requireContext();
    SolidColorWithImagePickerPresenter presenter = new SolidColorWithImagePickerPresenter(context);
    bindPresenter(presenter);
    return presenter;
  }

  @Override public int getLayout() {
    return R.layout.fragment_controls_solid_color_with_image_expert;
  }

  @Override public void selectTab(int id) {
    tabControl.check(id);
  }
}
