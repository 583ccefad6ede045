/*
 * Binds the layout_item_list layout, whose LinearLayout root is exposed both through getRoot and
 * as the public cardView field, next to a RelativeLayout, two text views and a SimpleDraweeView.
 * inflate creates the tree and delegates to bind, which checks the four child ids in turn and
 * throws if any is absent. A returned instance therefore has every field set.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView name;

  @NonNull
  public final SimpleDraweeView profileThumbnail;

  @NonNull
  public final TextView time;

  private LayoutItemListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardView,
      @NonNull RelativeLayout item, @NonNull TextView name,
      @NonNull SimpleDraweeView profileThumbnail, @NonNull TextView time) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.item = item;
    this.name = name;
    this.profileThumbnail = profileThumbnail;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent here. Attaching is done by the addView call, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the card view.
      LinearLayout cardView = (LinearLayout) rootView;

      // The root cast above runs before any lookup, so a root that is not a LinearLayout fails
      // with ClassCastException instead of the missing-view message. From here on, id tracks the
      // current lookup so that the error names the first absent child.
      id = R.id.item;
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_thumbnail;
      SimpleDraweeView profileThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (profileThumbnail == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new LayoutItemListBinding((LinearLayout) rootView, cardView, item, name,
          profileThumbnail, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
