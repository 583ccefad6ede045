/*
 * Gives typed access to the seven views of the activity_restart layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes it to bind. bind finds each view by id and
 * fails on the first one that is absent. The private constructor stores the views in final fields.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityRestartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton close;

  /**
   * Held as a plain View, so a view of any type with this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final AppCompatButton later;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatButton restart;

  @NonNull
  public final TextView title;

  private ActivityRestartBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton close,
      @NonNull View divider, @NonNull RelativeLayout header, @NonNull AppCompatButton later,
      @NonNull TextView message, @NonNull AppCompatButton restart, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.divider = divider;
    this.header = header;
    this.later = later;
    this.message = message;
    this.restart = restart;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true, parent must be non-null for the
    // addView call to succeed.
    View root = inflater.inflate(R.layout.activity_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestartBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run close, divider, header, later, message, restart, title. If both later and title
    // were missing, the exception would name later, because it is reached first.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      id = R.id.later;
      AppCompatButton later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.restart;
      AppCompatButton restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root element of activity_restart must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new ActivityRestartBinding((RelativeLayout) rootView, close, divider, header, later,
          message, restart, title);
    }
    // id is the last one assigned before the break, so the message names the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
