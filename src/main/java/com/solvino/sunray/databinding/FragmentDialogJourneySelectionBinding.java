/*
 * Binds the journey-selection dialog layout: a RelativeLayout root with a RecyclerView, a divider,
 * and an included header exposed as a nested binding. inflate builds the tree and bind resolves
 * the three children by ID, in the order buttonRecyclerView, dialogHeader, divider. bind throws a
 * NullPointerException naming the first one missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentDialogJourneySelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView buttonRecyclerView;

  @NonNull
  public final LayoutDialogHeaderBinding dialogHeader;

  @NonNull
  public final View divider;

  private FragmentDialogJourneySelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView buttonRecyclerView, @NonNull LayoutDialogHeaderBinding dialogHeader,
      @NonNull View divider) {
    this.rootView = rootView;
    this.buttonRecyclerView = buttonRecyclerView;
    this.dialogHeader = dialogHeader;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogJourneySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, not attached; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogJourneySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached solely through addView below.
    View root = inflater.inflate(R.layout.fragment_dialog_journey_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogJourneySelectionBinding bind(@NonNull View rootView) {
    int id;
    // If buttonRecyclerView is found but dialogHeader is not, the break leaves id equal to
    // R.id.dialogHeader. The divider lookup never runs, and the message names dialogHeader.
    missingId: {
      id = R.id.buttonRecyclerView;
      RecyclerView buttonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      View dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }
      // Wraps the found header view in its own binding once the null check has passed.
      LayoutDialogHeaderBinding binding_dialogHeader = LayoutDialogHeaderBinding.bind(dialogHeader);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast happens after every lookup, so a wrong root type throws ClassCastException rather
      // than the missing-view error.
      return new FragmentDialogJourneySelectionBinding((RelativeLayout) rootView,
          buttonRecyclerView, binding_dialogHeader, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
