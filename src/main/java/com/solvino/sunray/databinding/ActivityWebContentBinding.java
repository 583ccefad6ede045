/*
 * Binds the activity_web_content layout: a LinearLayout root with an ImageButton named back and a
 * Toolbar. It follows the same path as the other bindings. inflate always inflates detached and
 * hands the root to bind. bind checks both children and throws with the name of the first missing
 * ID.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityWebContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final Toolbar toolbar;

  private ActivityWebContentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it unchecked.
   * Inflating detached ensures bind receives the layout's own root rather than parent.
   */
  @NonNull
  public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebContentBinding bind(@NonNull View rootView) {
    int id;
    // back is checked before toolbar, so if both are absent the message names back.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // After both lookups pass, this cast still throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityWebContentBinding((LinearLayout) rootView, back, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
