/*
 * Binds the view_binder_map_download layout: two buttons, a Lottie animation and two text views
 * under a ConstraintLayout root. Every path ends in bind: inflating with or without a parent, or
 * binding an existing tree. bind resolves the five IDs in declaration order and returns a binding
 * only if all exist. Otherwise it throws, naming the first missing ID.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvino.sunray.R;

public final class ViewBinderMapDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDlMapLater;

  @NonNull
  public final AppCompatButton btnGetFreeMap;

  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the sole caller, and it passes only views it found.
   */
  private ViewBinderMapDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDlMapLater, @NonNull AppCompatButton btnGetFreeMap,
      @NonNull LottieAnimationView lavAnimation, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDlMapLater = btnDlMapLater;
    this.btnGetFreeMap = btnGetFreeMap;
    this.lavAnimation = lavAnimation;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBinderMapDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBinderMapDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so root stays the layout's root rather than
    // becoming the parent. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.view_binder_map_download, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBinderMapDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order. For example, a missing lavAnimation breaks out with id at
      // R.id.lavAnimation, and the two text views are never searched.
      id = R.id.btn_dl_map_later;
      AppCompatButton btnDlMapLater = ViewBindings.findChildViewById(rootView, id);
      if (btnDlMapLater == null) {
        break missingId;
      }

      id = R.id.btn_get_free_map;
      AppCompatButton btnGetFreeMap = ViewBindings.findChildViewById(rootView, id);
      if (btnGetFreeMap == null) {
        break missingId;
      }

      id = R.id.lavAnimation;
      LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      // tv_subtitle and tv_title are also looked up by the pairing BLE connection binding. Each
      // binding searches only under its own root, so the shared IDs do not clash.
      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise ClassCastException is thrown.
      return new ViewBinderMapDownloadBinding((ConstraintLayout) rootView, btnDlMapLater,
          btnGetFreeMap, lavAnimation, tvSubtitle, tvTitle);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
