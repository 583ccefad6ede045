/*
 * Gives typed access to the activity_scooter layout: a FragmentContainerView, a Toolbar and its
 * title TextView under a ConstraintLayout root. inflate creates the tree and passes it to bind.
 * bind finds the three views by id in order, throws on the first one that is absent, and builds a
 * binding whose fields are set once.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityScooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView scooterFragment;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. Code that passes it to
   * setSupportActionBar relies on this type.
   */
  @NonNull
  public final Toolbar scooterPageToolbar;

  @NonNull
  public final TextView scooterPageToolbarTitle;

  private ActivityScooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView scooterFragment, @NonNull Toolbar scooterPageToolbar,
      @NonNull TextView scooterPageToolbarTitle) {
    this.rootView = rootView;
    this.scooterFragment = scooterFragment;
    this.scooterPageToolbar = scooterPageToolbar;
    this.scooterPageToolbarTitle = scooterPageToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. A true attachToParent then calls addView, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_scooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScooterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // The order is scooterFragment, scooterPageToolbar, scooterPageToolbarTitle. A layout lacking
    // only the title passes the first two lookups and fails with a message naming
    // scooterPageToolbarTitle.
    missingId: {
      id = R.id.scooterFragment;
      FragmentContainerView scooterFragment = ViewBindings.findChildViewById(rootView, id);
      if (scooterFragment == null) {
        break missingId;
      }

      id = R.id.scooterPageToolbar;
      Toolbar scooterPageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (scooterPageToolbar == null) {
        break missingId;
      }

      id = R.id.scooterPageToolbarTitle;
      TextView scooterPageToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (scooterPageToolbarTitle == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new ActivityScooterBinding((ConstraintLayout) rootView, scooterFragment,
          scooterPageToolbar, scooterPageToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
