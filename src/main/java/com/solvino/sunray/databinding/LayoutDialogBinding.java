/*
 * Binds the generic dialog layout: a RelativeLayout root with views for actions, close, custom
 * content, a divider, a header, a header end Space and a title. Inflation always ends in bind,
 * which resolves seven children by id and builds the binding only when all are found. Missing
 * views abort through the labeled block, and the exception names the first absent id in lookup
 * order.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final RelativeLayout custom;

  /**
   * Typed as plain View, so bind accepts any view class under the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Space headerPaddingEnd;

  @NonNull
  public final TextView title;

  private LayoutDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actions,
      @NonNull RelativeLayout close, @NonNull RelativeLayout custom, @NonNull View divider,
      @NonNull RelativeLayout header, @NonNull Space headerPaddingEnd, @NonNull TextView title) {
    this.rootView = rootView;
    this.actions = actions;
    this.close = close;
    this.custom = custom;
    this.divider = divider;
    this.header = header;
    this.headerPaddingEnd = headerPaddingEnd;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachment is handled by the following addView.
    View root = inflater.inflate(R.layout.layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by field: actions, close, custom, divider, header,
    // header_padding_end, title. For example, if both close and title are missing, the exception
    // names close.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.close;
      RelativeLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.custom;
      RelativeLayout custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_padding_end;
      Space headerPaddingEnd = ViewBindings.findChildViewById(rootView, id);
      if (headerPaddingEnd == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all seven children were found.
      return new LayoutDialogBinding((RelativeLayout) rootView, actions, close, custom, divider,
          header, headerPaddingEnd, title);
    }
    // getResourceName gives the full package:type/entry form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
