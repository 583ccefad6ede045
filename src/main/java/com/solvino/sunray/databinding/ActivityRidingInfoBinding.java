/*
 * Gives typed access to the activity_riding_info layout: a RecyclerView and an included app bar
 * wrapped in LayoutAppBarBinding. inflate hands the new tree to bind. bind looks up both views by
 * id, throws on the first one that is absent, and stores them in a binding whose fields never
 * change.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityRidingInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRidingInfo;

  /**
   * A nested binding for the included toolbar layout, not the toolbar view itself.
   */
  @NonNull
  public final LayoutAppBarBinding toolbarRidingInfo;

  private ActivityRidingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRidingInfo, @NonNull LayoutAppBarBinding toolbarRidingInfo) {
    this.rootView = rootView;
    this.rvRidingInfo = rvRidingInfo;
    this.toolbarRidingInfo = toolbarRidingInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRidingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRidingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attaching is done afterwards with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_riding_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRidingInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The RecyclerView is checked first, so if both views are missing the message names
      // rv_riding_info.
      id = R.id.rv_riding_info;
      RecyclerView rvRidingInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvRidingInfo == null) {
        break missingId;
      }

      id = R.id.toolbar_riding_info;
      View toolbarRidingInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRidingInfo == null) {
        break missingId;
      }
      // Reached only once the toolbar view exists. The found view becomes the root of the nested
      // binding.
      LayoutAppBarBinding binding_toolbarRidingInfo = LayoutAppBarBinding.bind(toolbarRidingInfo);

      return new ActivityRidingInfoBinding((ConstraintLayout) rootView, rvRidingInfo,
          binding_toolbarRidingInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
