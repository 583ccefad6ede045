/*
 * Binds the label-with-chips item layout: a ConstraintLayout root holding a ChipGroup, three Chips
 * and a label text view. inflate passes the new root to bind. bind requires each of the five views
 * by id and throws on the first one missing. The chips are looked up by their own ids, separately
 * from the group, so callers can reach each chip directly or work through the group.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.solvino.sunray.R;

public final class LayoutItemLabelChipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The chip group holding the choice chips. What it allows, such as single or multiple checking,
   * comes from the layout and is not set here.
   */
  @NonNull
  public final ChipGroup cgChoice;

  /**
   * The three chip fields are found by separate ids, so each one is required even if the group is
   * present.
   */
  @NonNull
  public final Chip chip1;

  @NonNull
  public final Chip chip2;

  @NonNull
  public final Chip chip3;

  @NonNull
  public final AppCompatTextView tvSettingsLabel;

  private LayoutItemLabelChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup cgChoice, @NonNull Chip chip1, @NonNull Chip chip2, @NonNull Chip chip3,
      @NonNull AppCompatTextView tvSettingsLabel) {
    this.rootView = rootView;
    this.cgChoice = cgChoice;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.tvSettingsLabel = tvSettingsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemLabelChipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemLabelChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the item root; attaching, if requested, happens
    // next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_label_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLabelChipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of lookups: group, chip1, chip2, chip3, label. The first null found decides which id
      // the error names.
      id = R.id.cg_choice;
      ChipGroup cgChoice = ViewBindings.findChildViewById(rootView, id);
      if (cgChoice == null) {
        break missingId;
      }

      id = R.id.chip1;
      Chip chip1 = ViewBindings.findChildViewById(rootView, id);
      if (chip1 == null) {
        break missingId;
      }

      id = R.id.chip2;
      Chip chip2 = ViewBindings.findChildViewById(rootView, id);
      if (chip2 == null) {
        break missingId;
      }

      id = R.id.chip3;
      Chip chip3 = ViewBindings.findChildViewById(rootView, id);
      if (chip3 == null) {
        break missingId;
      }

      id = R.id.tv_settings_label;
      AppCompatTextView tvSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsLabel == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires the root to be a ConstraintLayout.
      return new LayoutItemLabelChipBinding((ConstraintLayout) rootView, cgChoice, chip1, chip2,
          chip3, tvSettingsLabel);
    }
    // The failing id becomes package:type/name text so the exception message points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
