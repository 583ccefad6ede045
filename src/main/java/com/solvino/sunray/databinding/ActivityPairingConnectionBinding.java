/*
 * Binds the pairing connection layout, a ConstraintLayout root, to its Toolbar, RecyclerView and
 * TextView. Both inflate overloads hand the inflated root to bind, which needs all three views and
 * otherwise throws.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityPairingConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar barMainPage;

  @NonNull
  public final RecyclerView rvConnectionFlow;

  @NonNull
  public final TextView tvBarTitle;

  private ActivityPairingConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar barMainPage, @NonNull RecyclerView rvConnectionFlow,
      @NonNull TextView tvBarTitle) {
    this.rootView = rootView;
    this.barMainPage = barMainPage;
    this.rvConnectionFlow = rvConnectionFlow;
    this.tvBarTitle = tvBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so no parent layout params are applied.
   */
  @NonNull
  public static ActivityPairingConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; the root is attached afterwards only on
    // request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_pairing_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingConnectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the first missing id in the order
    // bar_main_page, rvConnectionFlow, tv_bar_title; with the toolbar missing, the other two are
    // never looked up.
    missingId: {
      id = R.id.bar_main_page;
      Toolbar barMainPage = ViewBindings.findChildViewById(rootView, id);
      if (barMainPage == null) {
        break missingId;
      }

      id = R.id.rvConnectionFlow;
      RecyclerView rvConnectionFlow = ViewBindings.findChildViewById(rootView, id);
      if (rvConnectionFlow == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, else ClassCastException.
      return new ActivityPairingConnectionBinding((ConstraintLayout) rootView, barMainPage,
          rvConnectionFlow, tvBarTitle);
    }
    // The message uses the resource name, not the int, to identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
