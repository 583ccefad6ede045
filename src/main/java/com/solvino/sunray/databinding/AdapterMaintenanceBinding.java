/*
 * Binds the adapter_maintenance layout: a ConstraintLayout root with three text views named
 * recordTitle, recordSubtitle and recordODO. The inflate overloads create the layout and delegate
 * to bind, and bind can also be called on a root inflated elsewhere. recordLayout is the root
 * after a cast, so recordLayout and getRoot() refer to the same view.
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

import com.solvino.sunray.R;

public final class AdapterMaintenanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout recordLayout;

  @NonNull
  public final AppCompatTextView recordODO;

  @NonNull
  public final AppCompatTextView recordSubtitle;

  @NonNull
  public final AppCompatTextView recordTitle;

  private AdapterMaintenanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout recordLayout, @NonNull AppCompatTextView recordODO,
      @NonNull AppCompatTextView recordSubtitle, @NonNull AppCompatTextView recordTitle) {
    this.rootView = rootView;
    this.recordLayout = recordLayout;
    this.recordODO = recordODO;
    this.recordSubtitle = recordSubtitle;
    this.recordTitle = recordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_maintenance, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMaintenanceBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // recordLayout needs no lookup because it is the root itself. The cast throws
      // ClassCastException early if the root is some other type.
      ConstraintLayout recordLayout = (ConstraintLayout) rootView;

      // Each lookup overwrites id before searching, so whichever one returns null leaves its own
      // id for the message below. With recordODO and recordSubtitle present but recordTitle
      // absent, the error names recordTitle.
      id = R.id.recordODO;
      AppCompatTextView recordODO = ViewBindings.findChildViewById(rootView, id);
      if (recordODO == null) {
        break missingId;
      }

      id = R.id.recordSubtitle;
      AppCompatTextView recordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recordSubtitle == null) {
        break missingId;
      }

      id = R.id.recordTitle;
      AppCompatTextView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      return new AdapterMaintenanceBinding((ConstraintLayout) rootView, recordLayout, recordODO,
          recordSubtitle, recordTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
