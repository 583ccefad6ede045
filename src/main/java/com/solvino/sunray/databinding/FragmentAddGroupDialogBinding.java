/*
 * Binds the fragment_add_group_dialog layout: a RelativeLayout root with three AppCompatButtons, a
 * divider view and an included header. The header's view is found by id like the others and then
 * passed to LayoutDialogHeaderBinding.bind, so dialogHeader holds a nested binding rather than a
 * View. inflate builds the layout and calls bind. bind either throws an exception naming the first
 * absent id or returns a binding with every field set.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentAddGroupDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton createGroup;

  @NonNull
  public final LayoutDialogHeaderBinding dialogHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton scanGroup;

  @NonNull
  public final AppCompatButton searchGroup;

  private FragmentAddGroupDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton createGroup, @NonNull LayoutDialogHeaderBinding dialogHeader,
      @NonNull View divider, @NonNull AppCompatButton scanGroup,
      @NonNull AppCompatButton searchGroup) {
    this.rootView = rootView;
    this.createGroup = createGroup;
    this.dialogHeader = dialogHeader;
    this.divider = divider;
    this.scanGroup = scanGroup;
    this.searchGroup = searchGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, so bind gets the inflated root. Attaching happens
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_group_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddGroupDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view. For example, if scan_group is missing, search_group
    // is never checked and scan_group is the id reported.
    missingId: {
      id = R.id.create_group;
      AppCompatButton createGroup = ViewBindings.findChildViewById(rootView, id);
      if (createGroup == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      View dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }
      // The nested bind runs as soon as the header is found, before divider is looked up. A
      // failure inside it does not pass through the missingId block, so it is not reported with
      // this method's message.
      LayoutDialogHeaderBinding binding_dialogHeader = LayoutDialogHeaderBinding.bind(dialogHeader);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.scan_group;
      AppCompatButton scanGroup = ViewBindings.findChildViewById(rootView, id);
      if (scanGroup == null) {
        break missingId;
      }

      id = R.id.search_group;
      AppCompatButton searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails with ClassCastException here.
      return new FragmentAddGroupDialogBinding((RelativeLayout) rootView, createGroup,
          binding_dialogHeader, divider, scanGroup, searchGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
