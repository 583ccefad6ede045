/*
 * Exposes the image-selection dialog layout, rooted in a RelativeLayout, as typed fields: left and
 * right buttons, a divider, a message text, a LinearLayout under twoButtonView, and the included
 * header as a nested binding. inflate produces the tree and passes its root to bind. bind resolves
 * the six children in order, binds the included header from its view, and builds the instance only
 * once all six are found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentDialogImageSelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnLeft;

  @NonNull
  public final AppCompatButton btnRight;

  /**
   * Nested binding created from the included header view, not the view itself.
   */
  @NonNull
  public final LayoutDialogHeaderBinding dialogHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout twoButtonView;

  private FragmentDialogImageSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnLeft, @NonNull AppCompatButton btnRight,
      @NonNull LayoutDialogHeaderBinding dialogHeader, @NonNull View divider,
      @NonNull TextView message, @NonNull LinearLayout twoButtonView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.dialogHeader = dialogHeader;
    this.divider = divider;
    this.message = message;
    this.twoButtonView = twoButtonView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogImageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogImageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. The inflater never attaches the view, so bind sees the
    // layout root whether or not attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_dialog_image_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogImageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id set to the ID that failed; later lookups do
    // not run.
    missingId: {
      id = R.id.btn_left;
      AppCompatButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      View dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }
      // The header is bound only after its view is found, so a missing include is reported under
      // dialogHeader.
      LayoutDialogHeaderBinding binding_dialogHeader = LayoutDialogHeaderBinding.bind(dialogHeader);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // This is the last lookup, so its absence is reported only when the five earlier views all
      // exist.
      id = R.id.twoButtonView;
      LinearLayout twoButtonView = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonView == null) {
        break missingId;
      }

      return new FragmentDialogImageSelectionBinding((RelativeLayout) rootView, btnLeft, btnRight,
          binding_dialogHeader, divider, message, twoButtonView);
    }
    // Reached only by a break; the name of the failing ID goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
