/*
 * Exposes six child views of a RelativeLayout as fields: three buttons named change, get and
 * purchase, a list-price text with its container, and a name text. Whichever entry point is used,
 * the view ends up in bind. bind resolves the children once, in the fixed order change, get,
 * list_price, list_price_container, name, purchase. Any missing child aborts bind with a
 * NullPointerException naming it, so callers never receive a partly filled holder. The fields are
 * final and public, so callers read them directly instead of searching the view tree again.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationProductItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton change;

  @NonNull
  public final AppCompatButton get;

  /**
   * listPrice and listPriceContainer are separate lookups, so the text and its container must each
   * carry their own ID in the layout.
   */
  @NonNull
  public final TextView listPrice;

  @NonNull
  public final RelativeLayout listPriceContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatButton purchase;

  private LayoutNavigationProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton change, @NonNull AppCompatButton get, @NonNull TextView listPrice,
      @NonNull RelativeLayout listPriceContainer, @NonNull TextView name,
      @NonNull AppCompatButton purchase) {
    this.rootView = rootView;
    this.change = change;
    this.get = get;
    this.listPrice = listPrice;
    this.listPriceContainer = listPriceContainer;
    this.name = name;
    this.purchase = purchase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater derive the root's layout params. Attaching is left to the
    // explicit addView below so that bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_navigation_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationProductItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.change;
      AppCompatButton change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.get;
      AppCompatButton get = ViewBindings.findChildViewById(rootView, id);
      if (get == null) {
        break missingId;
      }

      id = R.id.list_price;
      TextView listPrice = ViewBindings.findChildViewById(rootView, id);
      if (listPrice == null) {
        break missingId;
      }

      id = R.id.list_price_container;
      RelativeLayout listPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (listPriceContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.purchase;
      AppCompatButton purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      // All six references are known non-null here; the cast to RelativeLayout is the one
      // remaining way to fail.
      return new LayoutNavigationProductItemBinding((RelativeLayout) rootView, change, get,
          listPrice, listPriceContainer, name, purchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
