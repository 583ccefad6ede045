/*
 * Binds the adapter_group_search layout: a CardView root holding a SimpleDraweeView image and two
 * text views. inflate builds the layout and hands it to bind. bind checks each required child in
 * turn and either returns an object holding direct references or throws naming the missing id. The
 * container field and getRoot return the same CardView instance.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class AdapterGroupSearchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final SimpleDraweeView groupImage;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView memberCount;

  private AdapterGroupSearchBinding(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull SimpleDraweeView groupImage, @NonNull TextView groupName,
      @NonNull TextView memberCount) {
    this.rootView = rootView;
    this.container = container;
    this.groupImage = groupImage;
    this.groupName = groupName;
    this.memberCount = memberCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGroupSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing can supply LayoutParams for the root, so its layout_ attributes
    // are not applied. Pass the real parent through the other overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGroupSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_group_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGroupSearchBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a CardView fails with ClassCastException
      // before any child lookup. container is the root itself, not a separate child.
      CardView container = (CardView) rootView;

      id = R.id.group_image;
      SimpleDraweeView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.member_count;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      return new AdapterGroupSearchBinding((CardView) rootView, container, groupImage, groupName,
          memberCount);
    }
    // This line is reached only through a break. getResourceName turns the stored int id into its
    // resource name, for example the name of member_count when that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
