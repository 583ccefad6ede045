/*
 * Binds the layout_double_switcher layout: a LinearLayout root holding a left and a right
 * ToggleButton. inflate produces the views and calls bind. bind looks up the left button, then the
 * right one, and throws naming the first id it cannot find. Both fields of a returned binding are
 * therefore non-null.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

/**
 * Binds the two toggle buttons of DoubleSwitcher.
 */
public final class LayoutDoubleSwitcherBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton leftButton;

  @NonNull
  public final ToggleButton rightButton;

  private LayoutDoubleSwitcherBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton leftButton, @NonNull ToggleButton rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDoubleSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container: no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDoubleSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand when requested, which
    // fails if parent is null.
    View root = inflater.inflate(R.layout.layout_double_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDoubleSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the error path can name the view that was not found. A
    // missing right_button reports R.id.right_button.
    missingId: {
      id = R.id.left_button;
      ToggleButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      ToggleButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // Reached only when both buttons exist. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new LayoutDoubleSwitcherBinding((LinearLayout) rootView, leftButton, rightButton);
    }
    // The failing id's full resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
