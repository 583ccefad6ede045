/*
 * Hosts two tabs for coloring a locations widget: a single solid picker for all displays, and a
 * per-display picker. When a tab is selected, the child fragment gets this fragment's arguments
 * and a binder that sends its presenter through this presenter's bind, so the child edits the same
 * widget. On a fresh start the presenter picks the first tab by checking whether all display
 * colors match; after recreation TabControl restores the tab it saved.
 */
package com.solvino.sunray.editor.controls.color.locations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.TabControl;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;

import java.util.Objects;

/**
 * Expert-mode locations color control with a combined and a separate color tab.
 */
public class LocationsColorControlExpertFragment extends ControlFragment<LocationsColorControlExpertView, LocationsColorControlExpertPresenter>
  implements LocationsColorControlExpertView {
  private TabControl tabControl;
  TextView title;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // tabControl is assigned in onViewCreated, so this relies on the view having been created
    // first.
    tabControl.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.title = Objects.requireNonNull(view).findViewById(R.id.title);
    // Arguments are required here; requireNonNull throws if the fragment was created without them.
    String controlName = Objects.requireNonNull(getArguments()).getString("arg_control_name");
    this.title.setText(String.format("%s %s", controlName, getResources().getString(R.string.expert_mode_title_suffix)));

    tabControl = new TabControl(view, getChildFragmentManager());
    tabControl.setTabListener(new TabControl.TabListener() {
      @Override
      public Class getTabClass(int pos) {
        // Maps tab view ids to the fragment class TabControl shows; any other id throws.
        switch (pos) {
          case R.id.combined:
            return SolidColorPickerFragment.class;
          case R.id.separate:
            return LocationsColorPickerFragment.class;
        }
        throw new IllegalArgumentException("Unknown tab id "+pos);
      }

      @Override
      public void onTabSelected(int pos, Fragment fragment) {
        if(fragment instanceof ControlFragment) {
          ControlFragment controlFragment = (ControlFragment) fragment;
          // The child's presenter goes to this presenter's bind, which calls bindTarget with this
          // creation and widget id; the control argument is dropped.
          controlFragment.setBinder((presenter, control) -> {
            getPresenter().bind(presenter, null);
          });
          // Arguments are set only while the child fragment is not yet added.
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
      // loadState calls back into switchTab: the combined tab when every display has the same
      // color or there are none, otherwise the separate tab.
      getPresenter().loadState();
    }
  }

  @Override
  public void switchTab(int tabId) {
    tabControl.check(tabId);
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_controls_locations_color_expert;
  }

  @NonNull
  @Override
  public LocationsColorControlExpertPresenter createPresenter() {
    LocationsColorControlExpertPresenter presenter = new LocationsColorControlExpertPresenter(SunrayApplication.getAppContext());
    bindPresenter(presenter);
    return presenter;
  }
}
