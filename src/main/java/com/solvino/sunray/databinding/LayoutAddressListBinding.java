/*
 * Holds typed references to the views of the layout_address_list layout: a CardView root with a
 * RelativeLayout item and a TextView showing the selected result. bind casts the root first and
 * then checks the two child ids in order. Either inflate overload therefore ends in an instance
 * with every field set, or in an exception.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutAddressListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final TextView selectedResult;

  private LayoutAddressListBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout item, @NonNull TextView selectedResult) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.item = item;
    this.selectedResult = selectedResult;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added below only when asked, so a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddressListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CardView throws ClassCastException even
      // when a child id is also missing; cardView and getRoot return the same object.
      CardView cardView = (CardView) rootView;

      id = R.id.item;
      RelativeLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.selected_result;
      TextView selectedResult = ViewBindings.findChildViewById(rootView, id);
      if (selectedResult == null) {
        break missingId;
      }

      return new LayoutAddressListBinding((CardView) rootView, cardView, item, selectedResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
