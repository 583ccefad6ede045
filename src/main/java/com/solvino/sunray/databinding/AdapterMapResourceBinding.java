/*
 * Binds the five child views of the adapter_map_resource layout: two buttons (btnDelete and
 * btnRestart) and three text views for name, type and size, under a LinearLayout root. inflate
 * produces the hierarchy and delegates to bind. bind requires all five views to be present under
 * the root and returns an object that exposes them as final fields. The root itself is reachable
 * only through getRoot.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class AdapterMapResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnRestart;

  @NonNull
  public final TextView mapResourceName;

  @NonNull
  public final TextView mapType;

  @NonNull
  public final TextView resourceSize;

  private AdapterMapResourceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDelete, @NonNull AppCompatButton btnRestart,
      @NonNull TextView mapResourceName, @NonNull TextView mapType,
      @NonNull TextView resourceSize) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnRestart = btnRestart;
    this.mapResourceName = mapResourceName;
    this.mapType = mapType;
    this.resourceSize = resourceSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMapResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMapResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_map_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMapResourceBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the error.
    int id;
    // The labelled block gives all five lookups a single failure exit. Any null result breaks out
    // to the code after the block instead of reaching the constructor, so a returned binding never
    // holds a null view.
    missingId: {
      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      AppCompatButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.map_resource_name;
      TextView mapResourceName = ViewBindings.findChildViewById(rootView, id);
      if (mapResourceName == null) {
        break missingId;
      }

      id = R.id.map_type;
      TextView mapType = ViewBindings.findChildViewById(rootView, id);
      if (mapType == null) {
        break missingId;
      }

      // resource_size is looked up only after the four earlier views were found. A layout missing
      // both map_type and resource_size reports map_type.
      id = R.id.resource_size;
      TextView resourceSize = ViewBindings.findChildViewById(rootView, id);
      if (resourceSize == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after all lookups succeed, so a missing view is
      // reported before a wrong root type would be.
      return new AdapterMapResourceBinding((LinearLayout) rootView, btnDelete, btnRestart,
          mapResourceName, mapType, resourceSize);
    }
    // getResourceName resolves the int id held at the break into a name string. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
