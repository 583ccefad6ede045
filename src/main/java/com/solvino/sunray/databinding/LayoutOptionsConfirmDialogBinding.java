/*
 * Binds the options confirm dialog layout: a RelativeLayout with title and message text views and
 * a RecyclerView of options. inflate builds the tree unattached, optionally adds it to the parent,
 * then calls bind. bind checks message, options and title in that order, throwing at the first one
 * absent. A returned binding therefore has all three views non-null.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutOptionsConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  /**
   * Returned exactly as it was found; nothing here sets an adapter or layout manager, so the
   * caller must supply both before it can show items.
   */
  @NonNull
  public final RecyclerView options;

  @NonNull
  public final TextView title;

  /**
   * Private, so only a fully successful bind builds an instance.
   */
  private LayoutOptionsConfirmDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView message, @NonNull RecyclerView options, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.options = options;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionsConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptionsConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that root is this layout's RelativeLayout; the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.layout_options_confirm_dialog, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptionsConfirmDialogBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.options;
      RecyclerView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new LayoutOptionsConfirmDialogBinding((RelativeLayout) rootView, message, options,
          title);
    }
    // The exception names the first absent view in message, options, title order. For example,
    // with message present and options missing, it reports options even if title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
