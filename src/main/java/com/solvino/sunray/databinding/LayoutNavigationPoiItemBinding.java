/*
 * Binds the three child views of a card-rooted item: action text, icon image and info text. The
 * layout is turned into a view either by the one-argument inflate, which passes no parent, or by
 * the three-argument one, and both hand the result to bind. bind resolves the children in the
 * order action, icon, info, so the first absent one is the one named in the thrown error.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationPoiItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  private LayoutNavigationPoiItemBinding(@NonNull CardView rootView, @NonNull TextView action,
      @NonNull ImageView icon, @NonNull TextView info) {
    this.rootView = rootView;
    this.action = action;
    this.icon = icon;
    this.info = info;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationPoiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationPoiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added with
    // addView afterwards, and bind then runs on the attached view.
    View root = inflater.inflate(R.layout.layout_navigation_poi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationPoiItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a CardView or the cast
      // fails.
      return new LayoutNavigationPoiItemBinding((CardView) rootView, action, icon, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
