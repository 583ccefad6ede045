/*
 * Binds the scooter-name editing screen's layout. inflate builds the activity_edit_scooter_name
 * tree, and bind resolves six required views, including a text field and an image button, before
 * the private constructor runs. Each field is final and non-null once built. A missing view stops
 * bind at that point with a NullPointerException naming the id.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

public final class ActivityEditScooterNameBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final EditText scooterName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarSave;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * No validation here; it relies on bind having rejected every null lookup.
   */
  private ActivityEditScooterNameBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull RelativeLayout container,
      @NonNull EditText scooterName, @NonNull Toolbar toolbar, @NonNull ImageButton toolbarSave,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.container = container;
    this.scooterName = scooterName;
    this.toolbar = toolbar;
    this.toolbarSave = toolbarSave;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditScooterNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditScooterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so that bind gets the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_edit_scooter_name, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditScooterNameBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Lookups run top to bottom and the first null breaks out. With container and toolbar_save
    // both missing, only container is reported.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.scooter_name;
      EditText scooterName = ViewBindings.findChildViewById(rootView, id);
      if (scooterName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_save;
      // A view of a different type under this id fails with a ClassCastException at this
      // assignment, not with the missing-view error.
      ImageButton toolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Throws a ClassCastException here if the layout's root is not a RelativeLayout.
      return new ActivityEditScooterNameBinding((RelativeLayout) rootView, appbarLayout, container,
          scooterName, toolbar, toolbarSave, toolbarTitle);
    }
    // The id's resource name, not its number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
