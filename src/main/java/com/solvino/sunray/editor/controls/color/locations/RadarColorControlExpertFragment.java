/*
 * Hosts a solid picker tab and a radar per-display picker tab for one control, titled with the
 * control name and the expert-mode suffix. A selected child fragment gets this fragment's
 * arguments and a binder that passes its presenter to this presenter's bind. With no saved state,
 * the presenter's loadState is called; after recreation, TabControl restores the tab it saved in
 * onSaveInstanceState.
 */
package com.solvino.sunray.editor.controls.color.locations;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.TabControl;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;

import java.util.Objects;

public class RadarColorControlExpertFragment extends ControlFragment<RadarColorControlExpertView, RadarColorControlExpertPresenter>
  implements RadarColorControlExpertView {
  private TabControl tabControl;
  private TextView title;

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    tabControl.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    title = view.findViewById(R.id.title);
    // Arguments are required; requireNonNull throws when none were set.
    String controlName = Objects.requireNonNull(getArguments()).getString("arg_control_name");

    title.setText(String.format("%s %s", controlName, getResources().getString(R.string.expert_mode_title_suffix)));
    tabControl = new TabControl(view, getChildFragmentManager());
    tabControl.setTabListener(new TabControl.TabListener() {
      @Override
      public Class getTabClass(int pos) {
        // Any tab id other than combined or separate throws.
        switch (pos) {
          case R.id.combined:
            return SolidColorPickerFragment.class;
          case R.id.separate:
            return RadarSeparateColorPickerFragment.class;
        }
        throw new IllegalArgumentException("Unknown tab id "+pos);
      }

      @Override
      public void onTabSelected(int pos, Fragment fragment) {

        if(fragment instanceof ControlFragment) {
          ControlFragment controlFragment = (ControlFragment) fragment;
          // The control argument from the child is dropped; only its presenter is passed on.
          controlFragment.setBinder((presenter, control) -> {
            getPresenter().bind(presenter, null);
          });
          // Arguments are set only while the child is not yet added.
          if (!controlFragment.isAdded()) {
            controlFragment.setArguments(getArguments() != null ? getArguments() : new Bundle());
          }
        }
      }
      @Override
      public void onTabUnselected(int pos, Fragment fragment) {
      }
    });

    if (savedInstanceState != null) {
      tabControl.onRestoreInstanceState(savedInstanceState);
    } else {
      getPresenter().loadState();
    }
  }

  @Override
  public void switchTab(int tabId) {
    tabControl.check(tabId);
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_controls_radar_color_expert;
  }

  @NonNull
  @Override
  public RadarColorControlExpertPresenter createPresenter() {
    // requireContext throws unless the fragment is attached, so the presenter can only be created
    // while it is.
    RadarColorControlExpertPresenter presenter = new RadarColorControlExpertPresenter(requireContext());
    bindPresenter(presenter);
    return presenter;
  }
}
