/*
 * Binds one row of the adapter_filter_category layout: a RelativeLayout root holding a title text
 * view and a radio button. inflate creates the row detached and optionally adds it to a parent.
 * bind then checks that categoryTitle and categoryToggle exist and either builds the binding or
 * throws a NullPointerException naming the first missing ID.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class AdapterFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView. bind fills it by casting the root, not by an ID lookup, so one
   * view is reachable under two names.
   */
  @NonNull
  public final RelativeLayout categoryContainer;

  @NonNull
  public final AppCompatTextView categoryTitle;

  @NonNull
  public final AppCompatRadioButton categoryToggle;

  private AdapterFilterCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout categoryContainer, @NonNull AppCompatTextView categoryTitle,
      @NonNull AppCompatRadioButton categoryToggle) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.categoryTitle = categoryTitle;
    this.categoryToggle = categoryToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false keeps the row unattached while still giving it layout
    // parameters generated from parent, if one is passed.
    View root = inflater.inflate(R.layout.adapter_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFilterCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so no ID lookup is needed, and findChildViewById only
      // searches descendants and could not find it. id stays unset here because this step cannot
      // fail; every break below comes after id is assigned, which keeps id definitely assigned for
      // the error path.
      RelativeLayout categoryContainer = (RelativeLayout) rootView;

      id = R.id.categoryTitle;
      AppCompatTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.categoryToggle;
      AppCompatRadioButton categoryToggle = ViewBindings.findChildViewById(rootView, id);
      if (categoryToggle == null) {
        break missingId;
      }

      // rootView is cast again here, so the first two arguments are the same RelativeLayout.
      return new AdapterFilterCategoryBinding((RelativeLayout) rootView, categoryContainer,
          categoryTitle, categoryToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
