/*
 * Binds the layout_navigation_info_product_item row, a RelativeLayout with several views: name,
 * size and expiration texts; downloading and installing labels; cancel, expired and mapAction
 * buttons; and a progress bar with its container. bind resolves these ten children by id in a
 * fixed order and keeps them in public final fields, and both inflate overloads pass their result
 * to it. Unlike the map item row it has no download, update or restart buttons and adds mapAction,
 * so the two bindings expose different field sets.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationInfoProductItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final AppCompatTextView downloading;

  @NonNull
  public final TextView expiration;

  @NonNull
  public final AppCompatButton expired;

  @NonNull
  public final AppCompatTextView installing;

  @NonNull
  public final AppCompatButton mapAction;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final TextView size;

  /**
   * The constructor is private, so every instance comes from bind with ten non-null children.
   */
  private LayoutNavigationInfoProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton cancel, @NonNull AppCompatTextView downloading,
      @NonNull TextView expiration, @NonNull AppCompatButton expired,
      @NonNull AppCompatTextView installing, @NonNull AppCompatButton mapAction,
      @NonNull TextView name, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressContainer, @NonNull TextView size) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.downloading = downloading;
    this.expiration = expiration;
    this.expired = expired;
    this.installing = installing;
    this.mapAction = mapAction;
    this.name = name;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.size = size;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationInfoProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationInfoProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. The
    // optional addView below then requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_navigation_info_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationInfoProductItemBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the throw after the labeled block names the view whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.downloading;
      AppCompatTextView downloading = ViewBindings.findChildViewById(rootView, R.id.downloading);
      if (downloading == null) {
        break missingId;
      }

      id = R.id.expiration;
      TextView expiration = ViewBindings.findChildViewById(rootView, R.id.expiration);
      if (expiration == null) {
        break missingId;
      }

      id = R.id.expired;
      AppCompatButton expired = ViewBindings.findChildViewById(rootView, R.id.expired);
      if (expired == null) {
        break missingId;
      }

      id = R.id.installing;
      AppCompatTextView installing = ViewBindings.findChildViewById(rootView, R.id.installing);
      if (installing == null) {
        break missingId;
      }

      id = R.id.mapAction;
      // mapAction is looked up after installing and before name. When several views are missing,
      // the error names whichever comes first in this sequence.
      AppCompatButton mapAction = ViewBindings.findChildViewById(rootView, R.id.mapAction);
      if (mapAction == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, R.id.progress_container);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, R.id.size);
      if (size == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new LayoutNavigationInfoProductItemBinding((RelativeLayout) rootView, cancel,
          downloading, expiration, expired, installing, mapAction, name, progress,
          progressContainer, size);
    }
    // Example: a layout lacking only size runs all ten lookups, and the last one fails. id is left
    // at R.id.size, so the message is "Missing required view with ID: " followed by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
