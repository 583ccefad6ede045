/*
 * Wraps the fragment_paired_vehicle_list_dialog layout: a LinearLayout root with two buttons and a
 * RecyclerView, all required. inflate produces the view and passes it to bind. bind checks the
 * children in the order cancel, pair-new-scooter, list, and stops at the first one it cannot find.
 * A binding therefore exists only when all three views were found, and its public fields can be
 * used without null checks.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

/**
 * Binds the paired-vehicle list dialog: the vehicle list, a pair-new-scooter button and cancel.
 */
public final class FragmentPairedVehicleListDialogBinding implements ViewBinding {
  /**
   * Handed out by getRoot; bind casts the layout's root to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnPairNewScooter;

  @NonNull
  public final RecyclerView listviewPairedVehicle;

  private FragmentPairedVehicleListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnPairNewScooter,
      @NonNull RecyclerView listviewPairedVehicle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPairNewScooter = btnPairNewScooter;
    this.listviewPairedVehicle = listviewPairedVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairedVehicleListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no container: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairedVehicleListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only supplies layout params. Attaching follows by
    // hand when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paired_vehicle_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairedVehicleListDialogBinding bind(@NonNull View rootView) {
    // Tracks the id currently being searched for, so the exception can name it. A layout without
    // btn_pair_new_scooter fails with that name even though btn_cancel was found first.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pair_new_scooter;
      AppCompatButton btnPairNewScooter = ViewBindings.findChildViewById(rootView, id);
      if (btnPairNewScooter == null) {
        break missingId;
      }

      // The list is looked up last, so a layout missing both a button and the list reports the
      // button.
      id = R.id.listview_paired_vehicle;
      RecyclerView listviewPairedVehicle = ViewBindings.findChildViewById(rootView, id);
      if (listviewPairedVehicle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentPairedVehicleListDialogBinding((LinearLayout) rootView, btnCancel,
          btnPairNewScooter, listviewPairedVehicle);
    }
    // getResourceName gives the package-qualified name of the failing id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
