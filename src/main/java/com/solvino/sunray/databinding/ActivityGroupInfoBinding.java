/*
 * Binds the views of the activity_group_info layout to typed fields: an empty-state text, a
 * RecyclerView of members, a FrameLayout, a title and a toolbar. The inflate overloads build the
 * view tree from the layout and pass its root to bind. bind resolves the five children in a fixed
 * order, stops at the first one that is absent, and throws with its resource name. An instance is
 * created only when all five are found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityGroupInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Text view bound from empty_view. Its visibility is left to whoever uses this binding.
   */
  @NonNull
  public final TextView emptyView;

  /**
   * List bound from the members id. This binding only locates it; adapters and layout managers are
   * not set here.
   */
  @NonNull
  public final RecyclerView members;

  /**
   * Required FrameLayout bound from the sharing_location_state_tv id. The view under that id must
   * be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout sharingLocationStateTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityGroupInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyView,
      @NonNull RecyclerView members, @NonNull FrameLayout sharingLocationStateTv,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.members = members;
    this.sharingLocationStateTv = sharingLocationStateTv;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params from a container apply to the root.
   */
  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root. An attachToParent value of true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Each lookup assigns id before searching. That way the failure path below always reports
      // the view being searched for when the break happens.
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.sharing_location_state_tv;
      FrameLayout sharingLocationStateTv = ViewBindings.findChildViewById(rootView, id);
      if (sharingLocationStateTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityGroupInfoBinding((RelativeLayout) rootView, emptyView, members,
          sharingLocationStateTv, title, toolbar);
    }
    // If members alone were missing, the break would leave id at R.id.members, and the message
    // would end in id/members.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
