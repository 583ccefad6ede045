/*
 * Holds typed references to the switch and the title text view of the layout_item_label_switch
 * layout, along with its ConstraintLayout root. The inflate overloads create the views and
 * delegate to bind, which finds both children by id before constructing the instance. An instance
 * therefore exists only when every required view was found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutItemLabelSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat swEnable;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutItemLabelSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat swEnable, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.swEnable = swEnable;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemLabelSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemLabelSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout parameters, and attaching happens separately below, so
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_item_label_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLabelSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, starting with sw_enable. Whichever view is missing first leaves
    // its id in id when the block is left, and that id's resource name goes into the exception.
    missingId: {
      id = R.id.sw_enable;
      SwitchCompat swEnable = ViewBindings.findChildViewById(rootView, id);
      if (swEnable == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutItemLabelSwitchBinding((ConstraintLayout) rootView, swEnable, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
