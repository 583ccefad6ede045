/*
 * Wraps the fragment_controls_centerimage_expert layout, whose LinearLayout root holds a
 * FrameLayout and a title TextView. Both inflate overloads end in bind. bind looks up
 * tab_container and then title, and returns a binding only when both exist; otherwise it throws
 * with the missing ID's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentControlsCenterimageExpertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding can only come from bind, after both views were found.
   */
  private FragmentControlsCenterimageExpertBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout tabContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsCenterimageExpertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsCenterimageExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params without attaching it. Attaching is left to
    // addView below, so the view is added once at most, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_controls_centerimage_expert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsCenterimageExpertBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      // tab_container is checked first, so if it and title are both absent only tab_container is
      // reported.
      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // Shares the R.id.title constant with FragmentControlPickerBinding, but finds the view only
      // within this layout's tree.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a LinearLayout.
      return new FragmentControlsCenterimageExpertBinding((LinearLayout) rootView, tabContainer,
          title);
    }
    // Reached only through a break; the ID left in id becomes its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
