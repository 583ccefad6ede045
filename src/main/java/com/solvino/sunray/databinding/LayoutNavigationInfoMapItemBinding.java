/*
 * Binds the layout_navigation_info_map_item row, a RelativeLayout holding several views: name,
 * size and expiration texts; download, update, restart, cancel and expired buttons; downloading
 * and installing labels; and a progress bar with its container. inflate creates the view tree and
 * passes its root to bind, which resolves all twelve children by id in a fixed order and stores
 * them in public final fields. The binding keeps no state beyond these references, so callers
 * change what the row shows by working on the fields directly.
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

public final class LayoutNavigationInfoMapItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final AppCompatButton download;

  @NonNull
  public final AppCompatTextView downloading;

  @NonNull
  public final TextView expiration;

  @NonNull
  public final AppCompatButton expired;

  @NonNull
  public final AppCompatTextView installing;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final AppCompatButton restart;

  @NonNull
  public final TextView size;

  @NonNull
  public final AppCompatButton update;

  /**
   * Receives only views that bind has already checked. Because the constructor is private and bind
   * is its caller, no field of an instance is ever null.
   */
  private LayoutNavigationInfoMapItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton cancel, @NonNull AppCompatButton download,
      @NonNull AppCompatTextView downloading, @NonNull TextView expiration,
      @NonNull AppCompatButton expired, @NonNull AppCompatTextView installing,
      @NonNull TextView name, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressContainer, @NonNull AppCompatButton restart,
      @NonNull TextView size, @NonNull AppCompatButton update) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.download = download;
    this.downloading = downloading;
    this.expiration = expiration;
    this.expired = expired;
    this.installing = installing;
    this.name = name;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.restart = restart;
    this.size = size;
    this.update = update;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationInfoMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationInfoMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params, and attachment happens in the next step. That step
    // runs only when attachToParent is true, and it then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_navigation_info_map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationInfoMapItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left early, the code
    // after the block can name exactly that view.
    int id;
    missingId: {
      id = R.id.cancel;
      // Each lookup also casts to the declared type. A view with the right id but a different
      // class fails with ClassCastException instead of being skipped.
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.download;
      AppCompatButton download = ViewBindings.findChildViewById(rootView, R.id.download);
      if (download == null) {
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

      id = R.id.restart;
      AppCompatButton restart = ViewBindings.findChildViewById(rootView, R.id.restart);
      if (restart == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, R.id.size);
      if (size == null) {
        break missingId;
      }

      id = R.id.update;
      AppCompatButton update = ViewBindings.findChildViewById(rootView, R.id.update);
      if (update == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root cast requires the inflated
      // layout's top element to be a RelativeLayout.
      return new LayoutNavigationInfoMapItemBinding((RelativeLayout) rootView, cancel, download,
          downloading, expiration, expired, installing, name, progress, progressContainer, restart,
          size, update);
    }
    // Reports the first missing id in lookup order. For example, if download is absent, id still
    // equals R.id.download, and the message ends with its full name in package:id/download form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
