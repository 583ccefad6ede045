/*
 * Maps the fragment_float_menu layout onto four action buttons (delete, join, report, share), an
 * included header and a divider under a RelativeLayout root. inflate creates the layout and calls
 * bind. bind looks up the views in field order and throws on the first one missing, so a later
 * absent view is reported only when all earlier ones exist.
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

public final class FragmentFloatMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton delete;

  /**
   * Nested binding over the included header view.
   */
  @NonNull
  public final LayoutDialogHeaderBinding dialogHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton join;

  @NonNull
  public final AppCompatButton report;

  @NonNull
  public final AppCompatButton share;

  private FragmentFloatMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton delete, @NonNull LayoutDialogHeaderBinding dialogHeader,
      @NonNull View divider, @NonNull AppCompatButton join, @NonNull AppCompatButton report,
      @NonNull AppCompatButton share) {
    this.rootView = rootView;
    this.delete = delete;
    this.dialogHeader = dialogHeader;
    this.divider = divider;
    this.join = join;
    this.report = report;
    this.share = share;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloatMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloatMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_float_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloatMenuBinding bind(@NonNull View rootView) {
    // Remembers the id being checked; the labeled block's break skips the constructor and falls
    // through to the error path with this value.
    int id;
    missingId: {
      id = R.id.delete;
      AppCompatButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      View dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }
      // The nested bind runs before the divider check, so the header's binding is built even when
      // a later view turns out to be missing and the whole bind throws.
      LayoutDialogHeaderBinding binding_dialogHeader = LayoutDialogHeaderBinding.bind(dialogHeader);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.join;
      AppCompatButton join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.report;
      AppCompatButton report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.share;
      AppCompatButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      return new FragmentFloatMenuBinding((RelativeLayout) rootView, delete, binding_dialogHeader,
          divider, join, report, share);
    }
    // Example: if delete is found but join is not, the thrown message ends with the resource name
    // for R.id.join, even if report and share are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
