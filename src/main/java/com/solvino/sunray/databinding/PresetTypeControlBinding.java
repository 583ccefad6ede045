/*
 * Binds the preset_type_control layout, a LinearLayout root with a RecyclerView of preset types
 * and a title. inflate builds the tree and passes its root to bind, which finds both children by
 * id or throws, naming the first one missing. Callers attach an adapter and set the text through
 * the public fields.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class PresetTypeControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView presetTypes;

  @NonNull
  public final TextView title;

  private PresetTypeControlBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView presetTypes, @NonNull TextView title) {
    this.rootView = rootView;
    this.presetTypes = presetTypes;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetTypeControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetTypeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always leaves the view detached so that attaching stays under this method's
    // control. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.preset_type_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetTypeControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.preset_types;
      RecyclerView presetTypes = ViewBindings.findChildViewById(rootView, id);
      if (presetTypes == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both children are confirmed at this point. Only a root that is not a LinearLayout can
      // still fail, here at the cast.
      return new PresetTypeControlBinding((LinearLayout) rootView, presetTypes, title);
    }
    // Worked case: preset_types is found and title is not, so id holds R.id.title and the message
    // gives that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
