/*
 * Binds the single-button negative dialog layout, exposing a header container and two text views,
 * title and message. inflate creates the view tree without attaching it, optionally adds it to the
 * parent, then hands the root to bind. bind checks header, message and title in that order and
 * stops at the first that is absent. A binding therefore exists only when all three views are
 * found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNegativeDialogSingleButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private LayoutNegativeDialogSingleButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.header = header;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNegativeDialogSingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps whatever default layout params the inflater gives it and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNegativeDialogSingleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the third argument stays false so that root is this
    // layout's RelativeLayout and not the parent.
    View root = inflater.inflate(R.layout.layout_negative_dialog_single_button, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNegativeDialogSingleButtonBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a RelativeLayout.
      return new LayoutNegativeDialogSingleButtonBinding((RelativeLayout) rootView, header, message,
          title);
    }
    // The reported id is the first absent one in header, message, title order. If header exists
    // but message does not, the exception names message even when title is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
