/*
 * Wraps the position controls layout, a LinearLayout root holding two TextViews, in a binding
 * whose fields are filled only after bind finds both children. The one-argument inflate passes a
 * null parent and no attachment, so the root gets no parent layout parameters.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentControlsPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView controlText;

  @NonNull
  public final TextView controlText2;

  private FragmentControlsPositionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView controlText, @NonNull TextView controlText2) {
    this.rootView = rootView;
    this.controlText = controlText;
    this.controlText2 = controlText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_controls_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsPositionBinding bind(@NonNull View rootView) {
    // control_text is checked before control_text_2, so when both are missing the exception names
    // control_text.
    int id;
    missingId: {
      id = R.id.control_text;
      TextView controlText = ViewBindings.findChildViewById(rootView, id);
      if (controlText == null) {
        break missingId;
      }

      id = R.id.control_text_2;
      TextView controlText2 = ViewBindings.findChildViewById(rootView, id);
      if (controlText2 == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentControlsPositionBinding((LinearLayout) rootView, controlText,
          controlText2);
    }
    // getResourceName gives the full package:type/entry name for the ID left in id by the last
    // attempted lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
