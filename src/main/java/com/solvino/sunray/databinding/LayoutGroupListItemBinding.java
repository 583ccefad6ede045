/*
 * Gives typed access to a group list row with an avatar, a title, a body line and a picked
 * indicator. inflate builds R.layout.layout_group_list_item and passes its root to bind. bind
 * looks up avatar, body, picked_indicator and title among the root's children, in that order.
 * Every lookup must succeed before the binding is built; otherwise a NullPointerException names
 * the first missing id.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutGroupListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * SimpleDraweeView belongs to the Fresco library and is resolved by the same generic lookup as
   * the plain views.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView pickedIndicator;

  @NonNull
  public final TextView title;

  private LayoutGroupListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView body, @NonNull ImageView pickedIndicator,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body = body;
    this.pickedIndicator = pickedIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the root is added to it after
    // inflation.
    View root = inflater.inflate(R.layout.layout_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.picked_indicator;
      ImageView pickedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pickedIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast. A root that is not a RelativeLayout throws
      // ClassCastException here, after all four lookups have passed.
      return new LayoutGroupListItemBinding((RelativeLayout) rootView, avatar, body,
          pickedIndicator, title);
    }
    // id holds the id of the lookup that returned null. If avatar and body are found but
    // picked_indicator is not, the message ends in id/picked_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
