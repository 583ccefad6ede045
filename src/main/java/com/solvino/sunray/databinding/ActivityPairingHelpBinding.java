/*
 * Binds the pairing help layout, a ConstraintLayout root, to a Toolbar and two TextViews. bind is
 * the single point that resolves the views; both inflate methods end there, and a missing view
 * makes it throw rather than return a binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityPairingHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar barMainPage;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvContent;

  private ActivityPairingHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar barMainPage, @NonNull TextView tvBarTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.barMainPage = barMainPage;
    this.tvBarTitle = tvBarTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is this layout's root, which bind expects; a
    // non-null parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_pairing_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingHelpBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports the first missing one among bar_main_page,
    // tv_bar_title and tv_content, checked in that order.
    missingId: {
      id = R.id.bar_main_page;
      Toolbar barMainPage = ViewBindings.findChildViewById(rootView, id);
      if (barMainPage == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityPairingHelpBinding((ConstraintLayout) rootView, barMainPage, tvBarTitle,
          tvContent);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
