/*
 * Binds the fragment_speed_bottom_bar_expert layout, whose root is a FrameLayout, to typed fields
 * for two radio buttons and their radio group. Inflate loads the layout and passes its root to
 * bind. Bind finds the children by ID, reuses the root as scrollableContainer, and throws a
 * NullPointerException naming the first missing ID.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentSpeedBottomBarExpertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton battery;

  @NonNull
  public final RadioButton odometer;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here.
   */
  @NonNull
  public final FrameLayout scrollableContainer;

  @NonNull
  public final RadioGroup tabs;

  private FragmentSpeedBottomBarExpertBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton battery, @NonNull RadioButton odometer,
      @NonNull FrameLayout scrollableContainer, @NonNull RadioGroup tabs) {
    this.rootView = rootView;
    this.battery = battery;
    this.odometer = odometer;
    this.scrollableContainer = scrollableContainer;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedBottomBarExpertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedBottomBarExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root, which bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_speed_bottom_bar_expert, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedBottomBarExpertBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.battery;
      RadioButton battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.odometer;
      RadioButton odometer = ViewBindings.findChildViewById(rootView, id);
      if (odometer == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than looked up. id keeps
      // R.id.odometer at this point, but no break can happen between here and the next assignment.
      FrameLayout scrollableContainer = (FrameLayout) rootView;

      id = R.id.tabs;
      RadioGroup tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as scrollableContainer, and the
      // FrameLayout cast must succeed for both.
      return new FragmentSpeedBottomBarExpertBinding((FrameLayout) rootView, battery, odometer,
          scrollableContainer, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
