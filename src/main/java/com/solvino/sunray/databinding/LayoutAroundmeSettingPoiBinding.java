/*
 * Wraps the POI setting row layout, exposing its single checkbox beside the LinearLayout root.
 * bind looks up the one required child and throws, naming its id, when the checkbox is missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutAroundmeSettingPoiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox poiCheckbox;

  private LayoutAroundmeSettingPoiBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox poiCheckbox) {
    this.rootView = rootView;
    this.poiCheckbox = poiCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAroundmeSettingPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAroundmeSettingPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is always the row itself, then attaches manually
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_aroundme_setting_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAroundmeSettingPoiBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id can only hold R.id.poi_checkbox when the block is left early.
    missingId: {
      id = R.id.poi_checkbox;
      CheckBox poiCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (poiCheckbox == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new LayoutAroundmeSettingPoiBinding((LinearLayout) rootView, poiCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
