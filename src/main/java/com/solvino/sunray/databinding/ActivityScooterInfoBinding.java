/*
 * Binds the views of the activity_scooter_info layout to typed final fields, so callers reach the
 * app bar, toolbar, title and content container without repeating id lookups. inflate builds the
 * view tree from the layout and hands it to bind; callers that already hold a tree can call bind
 * directly. bind resolves each required id and passes the results to the private constructor.
 * Every field is set once and is non-null, because bind throws before construction if any lookup
 * fails.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

public final class ActivityScooterInfoBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the passed view to RelativeLayout, so a
   * layout with another root class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityScooterInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull FrameLayout container,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScooterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScooterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. Attaching happens below
    // only when asked, so attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_scooter_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScooterInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appbarLayout;
      // The first null result leaves the labelled block with id still set to that view's id, and
      // the later lookups are skipped.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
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
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root cast comes last, so a missing view is
      // reported before a wrong root type.
      return new ActivityScooterInfoBinding((RelativeLayout) rootView, appbarLayout, container,
          toolbar, toolbarTitle);
    }
    // id still holds the last id tried, so the text names the first missing view, e.g. "Missing
    // required view with ID: com.solvino.sunray:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
