/*
 * Wraps the footer item layout, whose root is a LinearLayout, and exposes its single ToggleButton.
 * inflate always goes through bind. bind finds the button by id and throws if it is absent, so a
 * binding never holds a null button.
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

public final class LayoutItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton actionBtn;

  private LayoutItemFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton actionBtn) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root itself. Any attaching is done by
    // hand on the next lines, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the error message after the block can name this view
      // if it is missing.
      id = R.id.actionBtn;
      ToggleButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new LayoutItemFooterBinding((LinearLayout) rootView, actionBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
