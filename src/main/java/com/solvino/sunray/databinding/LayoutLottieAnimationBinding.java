/*
 * Wraps the layout_lottie_animation layout, whose root must be a ConstraintLayout containing a
 * LottieAnimationView with id lavAnimation. Both inflate overloads end in bind, which resolves
 * that child once and keeps the reference, so callers reach it through lavAnimation instead of
 * repeated lookups.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvino.sunray.R;

public final class LayoutLottieAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavAnimation;

  private LayoutLottieAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavAnimation) {
    this.rootView = rootView;
    this.lavAnimation = lavAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLottieAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching the view. Attaching happens only in the next step and only when requested,
    // and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_lottie_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLottieAnimationBinding bind(@NonNull View rootView) {
    LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, R.id.lavAnimation);
    // A missing child aborts with its full resource name, such as package:id/lavAnimation, rather
    // than returning a half-filled binding.
    if (lavAnimation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.lavAnimation)));
    }

    return new LayoutLottieAnimationBinding((ConstraintLayout) rootView, lavAnimation);
  }
}
