/*
 * Gives typed access to the eleven children of a location picker dialog layout rooted at a
 * RelativeLayout, including its address input and list, map container, naming fields, header,
 * footer and buttons. Both inflate overloads funnel into bind, which checks every ID in order. It
 * either returns a fully populated holder or throws, naming the first absent view. The binding
 * only stores references; it attaches no listeners and keeps no other state.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutLocationPickerDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root to be a RelativeLayout and casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final RecyclerView addressList;

  /**
   * btnLeft and btnRight are different widget classes, ImageButton and AppCompatButton, so
   * swapping their IDs in the layout would make bind fail with ClassCastException.
   */
  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final AppCompatButton btnRight;

  @NonNull
  public final EditText customName;

  @NonNull
  public final LinearLayout customNameContainer;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView title;

  private LayoutLocationPickerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText addressInput, @NonNull RecyclerView addressList,
      @NonNull ImageButton btnLeft, @NonNull AppCompatButton btnRight,
      @NonNull EditText customName, @NonNull LinearLayout customNameContainer,
      @NonNull LinearLayout footer, @NonNull FrameLayout header,
      @NonNull FrameLayout mapContainer, @NonNull TextView note, @NonNull TextView title) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.addressList = addressList;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.customName = customName;
    this.customNameContainer = customNameContainer;
    this.footer = footer;
    this.header = header;
    this.mapContainer = mapContainer;
    this.note = note;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the result is the dialog root itself, and the optional
    // attach below then adds it. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_location_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocationPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs use underscore names while the fields use camel case. id is reassigned before
      // every search, so a break reports exactly the view that failed. For example, it reports
      // R.id.custom_name when addressInput, addressList and both buttons were found but customName
      // was not.
      id = R.id.address_input;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.address_list;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.custom_name;
      EditText customName = ViewBindings.findChildViewById(rootView, id);
      if (customName == null) {
        break missingId;
      }

      id = R.id.custom_name_container;
      LinearLayout customNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (customNameContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eleven children were found; a root that is not a RelativeLayout triggers
      // ClassCastException on this cast.
      return new LayoutLocationPickerDialogBinding((RelativeLayout) rootView, addressInput,
          addressList, btnLeft, btnRight, customName, customNameContainer, footer, header,
          mapContainer, note, title);
    }
    // Resolves the failing ID, such as R.id.map_container, to its resource name for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
