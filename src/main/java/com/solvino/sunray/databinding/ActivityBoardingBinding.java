/*
 * Binds the boarding screen: a ConstraintLayout root holding a fragment container, a close button,
 * a skip button and a toolbar. inflate loads activity_boarding and passes its root to bind, which
 * resolves the four children in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityBoardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the container view is held here; any fragments it hosts are managed outside this binding.
   */
  @NonNull
  public final FragmentContainerView boardingChildContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final AppCompatButton skip;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView boardingChildContainer, @NonNull ImageButton closeButton,
      @NonNull AppCompatButton skip, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.boardingChildContainer = boardingChildContainer;
    this.closeButton = closeButton;
    this.skip = skip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps bind working on this layout's root rather than on parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoardingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      // Setting id before each lookup leaves the failed one in id when the block is exited, so
      // closeButton can be reported only if boardingChildContainer was found.
      id = R.id.boardingChildContainer;
      FragmentContainerView boardingChildContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardingChildContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.skip;
      AppCompatButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires a ConstraintLayout root and
      // throws a ClassCastException otherwise.
      return new ActivityBoardingBinding((ConstraintLayout) rootView, boardingChildContainer,
          closeButton, skip, toolbar);
    }
    // For a layout lacking the skip button, the resolved name ends in :id/skip, and the exception
    // message is the fixed prefix plus that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
