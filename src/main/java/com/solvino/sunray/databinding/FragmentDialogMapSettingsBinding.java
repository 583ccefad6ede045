/*
 * Gives typed access to the map settings dialog layout, which is rooted in a RelativeLayout. It
 * exposes an address display row, an address RecyclerView, a header RelativeLayout, a FrameLayout
 * under map_view, an EditText, and an update TextView, plus an included dialog header bound as its
 * own binding. inflate creates the tree and passes its root to bind. bind resolves the seven
 * children by ID in order and returns a binding only if all exist.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentDialogMapSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressDisplay;

  @NonNull
  public final RecyclerView addressList;

  /**
   * Nested binding over the included view with ID dialogHeader.
   */
  @NonNull
  public final LayoutDialogHeaderBinding dialogHeader;

  /**
   * A plain RelativeLayout found by ID header, separate from the included dialogHeader.
   */
  @NonNull
  public final RelativeLayout header;

  /**
   * Typed as FrameLayout: the lookup result is assigned to this type, so a view of another class
   * under map_view throws ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout mapView;

  @NonNull
  public final EditText selectedResult;

  @NonNull
  public final TextView update;

  private FragmentDialogMapSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressDisplay, @NonNull RecyclerView addressList,
      @NonNull LayoutDialogHeaderBinding dialogHeader, @NonNull RelativeLayout header,
      @NonNull FrameLayout mapView, @NonNull EditText selectedResult, @NonNull TextView update) {
    this.rootView = rootView;
    this.addressDisplay = addressDisplay;
    this.addressList = addressList;
    this.dialogHeader = dialogHeader;
    this.header = header;
    this.mapView = mapView;
    this.selectedResult = selectedResult;
    this.update = update;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogMapSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogMapSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. The inflater never attaches the view, so bind receives
    // the layout's root in both cases.
    View root = inflater.inflate(R.layout.fragment_dialog_map_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogMapSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits the block with id holding that ID. With seven checks in sequence, a
    // missing update view is reported only when the six before it exist.
    missingId: {
      id = R.id.address_display;
      LinearLayout addressDisplay = ViewBindings.findChildViewById(rootView, id);
      if (addressDisplay == null) {
        break missingId;
      }

      id = R.id.address_list;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      View dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }
      // The included header is bound from its view right after that view's null check.
      LayoutDialogHeaderBinding binding_dialogHeader = LayoutDialogHeaderBinding.bind(dialogHeader);

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.map_view;
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.selected_result;
      EditText selectedResult = ViewBindings.findChildViewById(rootView, id);
      if (selectedResult == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The root is cast after all lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentDialogMapSettingsBinding((RelativeLayout) rootView, addressDisplay,
          addressList, binding_dialogHeader, header, mapView, selectedResult, update);
    }
    // Reached only via a break; the resource name of the failing id forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
