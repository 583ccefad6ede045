/*
 * Wraps a ConstraintLayout root and its two required children, reached either by inflating the
 * layout or by binding an existing tree. Both inflate overloads end in bind. bind checks the
 * animation first and then the title, and throws with the missing ID's name if either lookup
 * fails.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvino.sunray.R;

/**
 * Binding for R.layout.view_binder_pairing_solvino with an animation and a title. Both must be
 * present under the root.
 */
public final class ViewBinderPairingSolvinoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found both views.
   */
  private ViewBinderPairingSolvinoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView progressAnimation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.progressAnimation = progressAnimation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBinderPairingSolvinoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBinderPairingSolvinoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters. Attaching is done separately below, so bind sees
    // the layout's own root.
    View root = inflater.inflate(R.layout.view_binder_pairing_solvino, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBinderPairingSolvinoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // progressAnimation is searched first. If both views are missing, the message names
      // R.id.progressAnimation and tv_title is never looked up.
      id = R.id.progressAnimation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ViewBinderPairingSolvinoBinding((ConstraintLayout) rootView, progressAnimation,
          tvTitle);
    }
    // The message text is built from the resource name of the ID still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
