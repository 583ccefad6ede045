/*
 * Binds the layout_systeminfo layout: a LinearLayout root with a SimpleDraweeView and a TextView
 * found by id, plus the root exposed again as the container. inflate builds the tree and hands it
 * to bind. bind resolves and checks the two children, then returns the holder or throws naming the
 * one that is missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutSysteminfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarOfFromUser;

  @NonNull
  public final TextView systemInfo;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout systemInfoContainer;

  private LayoutSysteminfoBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarOfFromUser, @NonNull TextView systemInfo,
      @NonNull LinearLayout systemInfoContainer) {
    this.rootView = rootView;
    this.avatarOfFromUser = avatarOfFromUser;
    this.systemInfo = systemInfo;
    this.systemInfoContainer = systemInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSysteminfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSysteminfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the new root, not parent, reaches bind. A true
    // attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_systeminfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSysteminfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // There are two lookups, avatar_of_from_user then system_info. When the block is left by a
    // break, id keeps the one that failed.
    missingId: {
      id = R.id.avatar_of_from_user;
      SimpleDraweeView avatarOfFromUser = ViewBindings.findChildViewById(rootView, id);
      if (avatarOfFromUser == null) {
        break missingId;
      }

      id = R.id.system_info;
      TextView systemInfo = ViewBindings.findChildViewById(rootView, id);
      if (systemInfo == null) {
        break missingId;
      }

      // The root is the container, so no lookup is done. A root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout systemInfoContainer = (LinearLayout) rootView;

      return new LayoutSysteminfoBinding((LinearLayout) rootView, avatarOfFromUser, systemInfo,
          systemInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
