/*
 * Gives typed access to the app picker dialog's views. Both inflate overloads load the layout and
 * pass its root to bind, which finds ten required children by id and then either builds the holder
 * or throws naming the first id it could not find. Fields are final and set once, so a holder
 * always matches the tree it was bound to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null once an instance exists.
 */
public final class LayoutAppPickerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout appDisplay;

  @NonNull
  public final TextView apps;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtRight;

  private LayoutAppPickerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appDisplay, @NonNull TextView apps, @NonNull ImageButton btnLeft,
      @NonNull View divider, @NonNull RelativeLayout header, @NonNull RecyclerView list,
      @NonNull EditText search, @NonNull TextView selectAll, @NonNull TextView title,
      @NonNull TextView txtRight) {
    this.rootView = rootView;
    this.appDisplay = appDisplay;
    this.apps = apps;
    this.btnLeft = btnLeft;
    this.divider = divider;
    this.header = header;
    this.list = list;
    this.search = search;
    this.selectAll = selectAll;
    this.title = title;
    this.txtRight = txtRight;
  }

  /**
   * Returns the root as a RelativeLayout, narrowing the View type the interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against a container and
   * nothing is attached; the caller must add the view itself.
   */
  @NonNull
  public static LayoutAppPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attaching is requested, because attaching through the
    // inflater would return the parent instead of the layout root that bind needs; the parent
    // still supplies matching layout parameters.
    View root = inflater.inflate(R.layout.layout_app_picker_dialog, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view and
    // later views are never searched; if app_display and apps are found but btn_left is not, id
    // ends as R.id.btn_left.
    missingId: {
      id = R.id.app_display;
      RelativeLayout appDisplay = ViewBindings.findChildViewById(rootView, id);
      if (appDisplay == null) {
        break missingId;
      }

      id = R.id.apps;
      TextView apps = ViewBindings.findChildViewById(rootView, id);
      if (apps == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_right;
      TextView txtRight = ViewBindings.findChildViewById(rootView, id);
      if (txtRight == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new LayoutAppPickerDialogBinding((RelativeLayout) rootView, appDisplay, apps, btnLeft,
          divider, header, list, search, selectAll, title, txtRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
