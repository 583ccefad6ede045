/*
 * Holds typed references to the views of the group_info_header layout so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind, or a caller hands bind a view inflated elsewhere. bind searches below the root for fifteen
 * child ids in a fixed order and creates an instance only when every one is found. Otherwise it
 * throws a NullPointerException that names the first absent id. The root itself must be a
 * LinearLayout.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class GroupInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view is assigned once in the constructor from a lookup that bind has already
   * checked for null, so none is null on a built instance.
   */
  @NonNull
  public final TextView aboutTv;

  @NonNull
  public final AppCompatButton acceptBtn;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final AppCompatButton declineBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatButton install;

  @NonNull
  public final LinearLayout invitationLayout;

  @NonNull
  public final AppCompatButton invite;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final View memberListDivider;

  @NonNull
  public final TextView membersTv;

  @NonNull
  public final TextView name;

  @NonNull
  public final ToggleButton requestJoinToggle;

  @NonNull
  public final TextView showOnRadarTv;

  @NonNull
  public final TextView visibilityTv;

  /**
   * Private, so bind is the only way to obtain an instance; it only stores views that are already
   * resolved.
   */
  private GroupInfoHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutTv,
      @NonNull AppCompatButton acceptBtn, @NonNull SimpleDraweeView avatar,
      @NonNull AppCompatButton declineBtn, @NonNull TextView description,
      @NonNull AppCompatButton install, @NonNull LinearLayout invitationLayout,
      @NonNull AppCompatButton invite, @NonNull TextView memberCount,
      @NonNull View memberListDivider, @NonNull TextView membersTv, @NonNull TextView name,
      @NonNull ToggleButton requestJoinToggle, @NonNull TextView showOnRadarTv,
      @NonNull TextView visibilityTv) {
    this.rootView = rootView;
    this.aboutTv = aboutTv;
    this.acceptBtn = acceptBtn;
    this.avatar = avatar;
    this.declineBtn = declineBtn;
    this.description = description;
    this.install = install;
    this.invitationLayout = invitationLayout;
    this.invite = invite;
    this.memberCount = memberCount;
    this.memberListDivider = memberListDivider;
    this.membersTv = membersTv;
    this.name = name;
    this.requestJoinToggle = requestJoinToggle;
    this.showOnRadarTv = showOnRadarTv;
    this.visibilityTv = visibilityTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so parent only supplies layout params here and the
    // explicit addView below does the attaching; with attachToParent true and a null parent, that
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.group_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInfoHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.about_tv;
      // The lookup covers the root's descendants; a view with this id but another type fails with
      // ClassCastException at the assignment rather than returning null.
      TextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.accept_btn;
      AppCompatButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.decline_btn;
      AppCompatButton declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.install;
      AppCompatButton install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.invitation_layout;
      LinearLayout invitationLayout = ViewBindings.findChildViewById(rootView, id);
      if (invitationLayout == null) {
        break missingId;
      }

      id = R.id.invite;
      AppCompatButton invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.member_count;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.member_list_divider;
      View memberListDivider = ViewBindings.findChildViewById(rootView, id);
      if (memberListDivider == null) {
        break missingId;
      }

      id = R.id.members_tv;
      TextView membersTv = ViewBindings.findChildViewById(rootView, id);
      if (membersTv == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.request_join_toggle;
      ToggleButton requestJoinToggle = ViewBindings.findChildViewById(rootView, id);
      if (requestJoinToggle == null) {
        break missingId;
      }

      id = R.id.show_on_radar_tv;
      TextView showOnRadarTv = ViewBindings.findChildViewById(rootView, id);
      if (showOnRadarTv == null) {
        break missingId;
      }

      id = R.id.visibilityTv;
      TextView visibilityTv = ViewBindings.findChildViewById(rootView, id);
      if (visibilityTv == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new GroupInfoHeaderBinding((LinearLayout) rootView, aboutTv, acceptBtn, avatar,
          declineBtn, description, install, invitationLayout, invite, memberCount,
          memberListDivider, membersTv, name, requestJoinToggle, showOnRadarTv, visibilityTv);
    }
    // Example: if about_tv and accept_btn are found but avatar is not, id still holds R.id.avatar
    // at the break, and the message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
