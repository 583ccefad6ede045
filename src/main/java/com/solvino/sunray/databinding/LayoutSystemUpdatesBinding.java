/*
 * Binds the layout_system_updates layout: a LinearLayout root with a SimpleDraweeView and two
 * TextViews found by id. The inflate overloads create the tree and pass it to bind. bind either
 * returns the holder or throws, naming the first missing view.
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

public final class LayoutSystemUpdatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarOfFromUser;

  @NonNull
  public final TextView infoCount;

  @NonNull
  public final TextView systemInfo;

  /**
   * The same object as the root, kept as a separate field under the container's name.
   */
  @NonNull
  public final LinearLayout systemInfoContainer;

  private LayoutSystemUpdatesBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarOfFromUser, @NonNull TextView infoCount,
      @NonNull TextView systemInfo, @NonNull LinearLayout systemInfoContainer) {
    this.rootView = rootView;
    this.avatarOfFromUser = avatarOfFromUser;
    this.infoCount = infoCount;
    this.systemInfo = systemInfo;
    this.systemInfoContainer = systemInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSystemUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSystemUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than parent; attachToParent true then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_system_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSystemUpdatesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found. The
    // views are checked in the order avatar_of_from_user, info_count, system_info.
    missingId: {
      id = R.id.avatar_of_from_user;
      SimpleDraweeView avatarOfFromUser = ViewBindings.findChildViewById(rootView, id);
      if (avatarOfFromUser == null) {
        break missingId;
      }

      id = R.id.info_count;
      TextView infoCount = ViewBindings.findChildViewById(rootView, id);
      if (infoCount == null) {
        break missingId;
      }

      id = R.id.system_info;
      TextView systemInfo = ViewBindings.findChildViewById(rootView, id);
      if (systemInfo == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by casting instead of a lookup and gets
      // no id check. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout systemInfoContainer = (LinearLayout) rootView;

      return new LayoutSystemUpdatesBinding((LinearLayout) rootView, avatarOfFromUser, infoCount,
          systemInfo, systemInfoContainer);
    }
    // Reached only by a break from one of the three lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
