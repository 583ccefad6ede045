/*
 * Binds the my_groups_item layout to typed fields. inflate creates the view tree and passes its
 * root to bind, which finds the avatar, name and owner badge views by id and keeps them with the
 * root LinearLayout. Any of those ids missing from the layout makes bind throw, naming the first
 * one that was not found. The layout file and this class must therefore change together.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class MyGroupsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  /**
   * This refers to the root LinearLayout itself, not a separate child. It is the same reference
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView ownerBadge;

  private MyGroupsItemBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatar,
      @NonNull LinearLayout container, @NonNull TextView name, @NonNull ImageView ownerBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.name = name;
    this.ownerBadge = ownerBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGroupsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyGroupsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added afterwards only on request. Passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.my_groups_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyGroupsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The cast comes before the name and owner badge lookups. A root of another type throws
      // ClassCastException before those ids are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.owner_badge;
      ImageView ownerBadge = ViewBindings.findChildViewById(rootView, id);
      if (ownerBadge == null) {
        break missingId;
      }

      return new MyGroupsItemBinding((LinearLayout) rootView, avatar, container, name, ownerBadge);
    }
    // Worked case: avatar and name are found and owner_badge is not, so id equals R.id.owner_badge
    // and the exception text carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
