/*
 * Binds the views of the activity_follower_profile layout to typed fields under a LinearLayout
 * root. inflate creates the view tree and passes its root to bind. bind resolves the app bar,
 * container, toolbar and title in sequence and returns a binding only when all four are present. A
 * view that is absent stops the sequence and is reported by resource name through a
 * NullPointerException.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

public final class ActivityFollowerProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The title is held as an AppCompatTextView. The view under toolbar_title must be that class or
   * a subclass.
   */
  @NonNull
  public final AppCompatTextView toolbarTitle;

  private ActivityFollowerProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout container, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any parent. The caller is then responsible for placing getRoot() in the
   * view hierarchy.
   */
  @NonNull
  public static ActivityFollowerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null here. Attaching is done separately below, and only when the flag asks
    // for it, so true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_follower_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowerProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      // The lookup is generic and returns the type of the variable it is assigned to. A view of an
      // unrelated class under this id therefore fails with a ClassCastException at this
      // assignment, rather than being treated as missing.
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityFollowerProfileBinding((LinearLayout) rootView, appBar, container,
          toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For a missing
    // container, that is a name ending in id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
