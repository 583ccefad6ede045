/*
 * Wraps the ConstraintLayout inflated from layout_item_selector, with its two ToggleButtons and
 * title text view as final fields. inflate loads the layout without attaching it, optionally adds
 * it to the parent, and then calls bind. bind resolves the three children in order and throws a
 * NullPointerException naming the first one not found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutItemSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton toggleButtonPlay;

  @NonNull
  public final ToggleButton toggleSelector;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutItemSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton toggleButtonPlay, @NonNull ToggleButton toggleSelector,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.toggleButtonPlay = toggleButtonPlay;
    this.toggleSelector = toggleSelector;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. Attachment is left to the
    // addView call, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it still holds the ID that failed;
    // toggle_button_play is checked first, then toggle_selector, then tv_title.
    missingId: {
      id = R.id.toggle_button_play;
      ToggleButton toggleButtonPlay = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonPlay == null) {
        break missingId;
      }

      id = R.id.toggle_selector;
      ToggleButton toggleSelector = ViewBindings.findChildViewById(rootView, id);
      if (toggleSelector == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here after all three children have been found.
      return new LayoutItemSelectorBinding((ConstraintLayout) rootView, toggleButtonPlay,
          toggleSelector, tvTitle);
    }
    // This line is reached only by a break, and it reports just one missing ID even when several
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
