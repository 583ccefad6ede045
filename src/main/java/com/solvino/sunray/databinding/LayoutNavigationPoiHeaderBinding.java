/*
 * Holds typed references to the two text views, action and caption, inside a RelativeLayout root.
 * Both inflate overloads funnel into bind, which looks up each child and stops at the first one
 * missing, reporting it by resource name through a NullPointerException. Otherwise it returns a
 * holder whose fields never change.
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

public final class LayoutNavigationPoiHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView caption;

  private LayoutNavigationPoiHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView action, @NonNull TextView caption) {
    this.rootView = rootView;
    this.action = action;
    this.caption = caption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationPoiHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element have no container to build params
    // from, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationPoiHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_navigation_poi_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationPoiHeaderBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.action;
      // findChildViewById searches below the root, so a root whose own ID matched would not count.
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when bind is handed a view that is not a
      // RelativeLayout.
      return new LayoutNavigationPoiHeaderBinding((RelativeLayout) rootView, action, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
