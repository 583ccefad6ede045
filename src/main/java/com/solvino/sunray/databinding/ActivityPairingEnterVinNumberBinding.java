/*
 * Binds the VIN entry layout, a ConstraintLayout root, to its ClearableEditText and two TextViews.
 * Inflating goes through bind, which fails fast with a NullPointerException naming the first
 * required view that is absent, so a returned binding has no null fields.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;
import com.solvino.sunray.widgets.ClearableEditText;

public final class ActivityPairingEnterVinNumberBinding implements ViewBinding {
  /**
   * Exposed only via getRoot, typed as ConstraintLayout instead of the interface's View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearableEditText clearableEdittext;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ActivityPairingEnterVinNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearableEditText clearableEdittext, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clearableEdittext = clearableEdittext;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingEnterVinNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingEnterVinNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout params and still
    // returns the root itself for bind.
    View root = inflater.inflate(R.layout.activity_pairing_enter_vin_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingEnterVinNumberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order clearable_edittext, tv_content, tv_title; id is updated before
    // each, so a break reports exactly the one that failed, e.g. tv_content when only the edit
    // text is found.
    missingId: {
      id = R.id.clearable_edittext;
      ClearableEditText clearableEdittext = ViewBindings.findChildViewById(rootView, id);
      if (clearableEdittext == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPairingEnterVinNumberBinding((ConstraintLayout) rootView,
          clearableEdittext, tvContent, tvTitle);
    }
    // Reached only through a break, so id is always one for which findChildViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
