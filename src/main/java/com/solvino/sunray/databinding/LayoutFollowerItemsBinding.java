/*
 * Gives typed access to a follower list item card that shows a profile image, a name and a follow
 * toggle. inflate builds R.layout.layout_follower_items and passes its root to bind. bind uses the
 * root CardView as container and looks up follow_status, profile_image and profile_name among its
 * children, in that order. A missing child makes bind throw a NullPointerException naming the
 * first id that was not found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutFollowerItemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final ToggleButton followStatus;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final TextView profileName;

  private LayoutFollowerItemsBinding(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull ToggleButton followStatus, @NonNull SimpleDraweeView profileImage,
      @NonNull TextView profileName) {
    this.rootView = rootView;
    this.container = container;
    this.followStatus = followStatus;
    this.profileImage = profileImage;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFollowerItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFollowerItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the card itself. When attachToParent is true the
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_follower_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFollowerItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A cast, not a lookup, so a root that is not a CardView throws ClassCastException before
      // any child is searched.
      CardView container = (CardView) rootView;

      id = R.id.follow_status;
      ToggleButton followStatus = ViewBindings.findChildViewById(rootView, id);
      if (followStatus == null) {
        break missingId;
      }

      id = R.id.profile_image;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      return new LayoutFollowerItemsBinding((CardView) rootView, container, followStatus,
          profileImage, profileName);
    }
    // Names the first id that was not found. If follow_status is present but profile_image is not,
    // the message ends in id/profile_image and profile_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
