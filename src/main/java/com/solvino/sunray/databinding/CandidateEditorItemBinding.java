/*
 * Binds the candidate_editor_item layout: a FrameLayout root containing an avatar image, a name
 * text view, a LinearLayout, and accept and delete request buttons. inflate and bind follow one
 * path. The tree is built, each of the five views is looked up by id in field order, and the first
 * absent one aborts binding with an exception naming it. On success the returned object holds
 * direct references, so later code never needs to search the tree again.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class CandidateEditorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton acceptRequestBtn;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final AppCompatButton deleteRequestBtn;

  @NonNull
  public final LinearLayout membershipRequestLayout;

  @NonNull
  public final TextView name;

  private CandidateEditorItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton acceptRequestBtn, @NonNull SimpleDraweeView avatar,
      @NonNull AppCompatButton deleteRequestBtn, @NonNull LinearLayout membershipRequestLayout,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.acceptRequestBtn = acceptRequestBtn;
    this.avatar = avatar;
    this.deleteRequestBtn = deleteRequestBtn;
    this.membershipRequestLayout = membershipRequestLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CandidateEditorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidateEditorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root, which bind expects. With
    // true, it would return the parent instead.
    View root = inflater.inflate(R.layout.candidate_editor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CandidateEditorItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in the order accept_request_btn, avatar, delete_request_btn,
      // membership_request_layout, name. Only the first missing id is reported, so fixing one can
      // reveal the next on the following run.
      id = R.id.accept_request_btn;
      AppCompatButton acceptRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptRequestBtn == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.delete_request_btn;
      AppCompatButton deleteRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteRequestBtn == null) {
        break missingId;
      }

      id = R.id.membership_request_layout;
      // membershipRequestLayout is found by searching under the root like the other views, so it
      // may sit at any depth below the root, not only as a direct child.
      LinearLayout membershipRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (membershipRequestLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeeded. A root of another type
      // throws ClassCastException here.
      return new CandidateEditorItemBinding((FrameLayout) rootView, acceptRequestBtn, avatar,
          deleteRequestBtn, membershipRequestLayout, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
