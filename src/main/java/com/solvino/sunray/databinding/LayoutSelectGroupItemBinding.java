/*
 * Inflates and binds a selectable group card with a CardView root. It caches an avatar
 * SimpleDraweeView, an install ToggleButton, an installed ImageView, a name, a
 * member-count-and-visibility text and a preview background RelativeLayout. bind looks each child
 * up in declaration order and builds the binding only when all of them resolve. The container
 * field is not looked up but is taken from the root, so it and getRoot refer to the same CardView.
 * The inflate overloads inflate the layout and delegate to bind.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutSelectGroupItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final CardView container;

  @NonNull
  public final ToggleButton install;

  @NonNull
  public final ImageView installed;

  @NonNull
  public final TextView memberCountAndVisibility;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout previewBackground;

  private LayoutSelectGroupItemBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView avatar, @NonNull CardView container, @NonNull ToggleButton install,
      @NonNull ImageView installed, @NonNull TextView memberCountAndVisibility,
      @NonNull TextView name, @NonNull RelativeLayout previewBackground) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.install = install;
    this.installed = installed;
    this.memberCountAndVisibility = memberCountAndVisibility;
    this.name = name;
    this.previewBackground = previewBackground;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the parent only shapes its layout params. It is
    // added explicitly afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_select_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The order is avatar, install, installed, member_count_and_visibility, name,
      // preview_background; the first absent view ends the search. If install and name are both
      // missing, the exception names install.
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root card itself serves as the container.
      CardView container = (CardView) rootView;

      // No id is assigned for container, so a failed cast of the root throws ClassCastException
      // rather than the missing-view error.
      id = R.id.install;
      ToggleButton install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.installed;
      ImageView installed = ViewBindings.findChildViewById(rootView, id);
      if (installed == null) {
        break missingId;
      }

      id = R.id.member_count_and_visibility;
      TextView memberCountAndVisibility = ViewBindings.findChildViewById(rootView, id);
      if (memberCountAndVisibility == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preview_background;
      RelativeLayout previewBackground = ViewBindings.findChildViewById(rootView, id);
      if (previewBackground == null) {
        break missingId;
      }

      // rootView and container are passed the same object, so changes made through either field
      // affect one card.
      return new LayoutSelectGroupItemBinding((CardView) rootView, avatar, container, install,
          installed, memberCountAndVisibility, name, previewBackground);
    }
    // id still holds the last assigned lookup id, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
