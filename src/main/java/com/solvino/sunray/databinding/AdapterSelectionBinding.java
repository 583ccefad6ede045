/*
 * Binds the adapter_selection layout: a ConstraintLayout root holding two ToggleButtons, a title
 * text view and a tip text view. The inflate overloads create the view tree and pass it to bind.
 * bind resolves the four children one by one and stops with an error naming the first missing id.
 * selectionContainer is not a child but the root, so it and getRoot() return the same object.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class AdapterSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton playPauseToggle;

  @NonNull
  public final ConstraintLayout selectionContainer;

  @NonNull
  public final TextView selectionTitle;

  @NonNull
  public final ToggleButton selectionToggle;

  @NonNull
  public final AppCompatTextView selectionToggleTip;

  private AdapterSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton playPauseToggle, @NonNull ConstraintLayout selectionContainer,
      @NonNull TextView selectionTitle, @NonNull ToggleButton selectionToggle,
      @NonNull AppCompatTextView selectionToggleTip) {
    this.rootView = rootView;
    this.playPauseToggle = playPauseToggle;
    this.selectionContainer = selectionContainer;
    this.selectionTitle = selectionTitle;
    this.selectionToggle = selectionToggle;
    this.selectionToggleTip = selectionToggleTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectionBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // playPauseToggle is resolved before the root is cast. A root that lacks it reports the
      // missing id even if the root is also not a ConstraintLayout.
      id = R.id.playPauseToggle;
      ToggleButton playPauseToggle = ViewBindings.findChildViewById(rootView, id);
      if (playPauseToggle == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that holds playPauseToggle but is of another
      // type throws ClassCastException here, before selection_title is checked.
      ConstraintLayout selectionContainer = (ConstraintLayout) rootView;

      id = R.id.selection_title;
      TextView selectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectionTitle == null) {
        break missingId;
      }

      id = R.id.selection_toggle;
      ToggleButton selectionToggle = ViewBindings.findChildViewById(rootView, id);
      if (selectionToggle == null) {
        break missingId;
      }

      id = R.id.selectionToggleTip;
      AppCompatTextView selectionToggleTip = ViewBindings.findChildViewById(rootView, id);
      if (selectionToggleTip == null) {
        break missingId;
      }

      // Found views are held only in locals until this constructor call, so a bind that fails
      // leaves no partly filled binding behind.
      return new AdapterSelectionBinding((ConstraintLayout) rootView, playPauseToggle,
          selectionContainer, selectionTitle, selectionToggle, selectionToggleTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
