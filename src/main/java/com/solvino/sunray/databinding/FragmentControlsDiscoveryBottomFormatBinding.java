/*
 * Binds the fragment_controls_discovery_bottom_format layout, a LinearLayout root with three
 * RadioButtons and a MultiRowsRadioGroup below it. inflate creates the layout and hands the root
 * to bind. bind looks up direction, distance, eta and then the group, and throws naming the first
 * missing id. If all four are found, it returns a binding whose final fields give typed access to
 * them.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;
import com.solvino.sunray.widgets.MultiRowsRadioGroup;

public final class FragmentControlsDiscoveryBottomFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioDirection;

  @NonNull
  public final RadioButton radioDistance;

  @NonNull
  public final RadioButton radioEta;

  /**
   * The project's own widget type; the view found for radio_widget_types is assigned to this type,
   * so the layout must declare that id on a MultiRowsRadioGroup.
   */
  @NonNull
  public final MultiRowsRadioGroup radioWidgetTypes;

  private FragmentControlsDiscoveryBottomFormatBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioDirection, @NonNull RadioButton radioDistance,
      @NonNull RadioButton radioEta, @NonNull MultiRowsRadioGroup radioWidgetTypes) {
    this.rootView = rootView;
    this.radioDirection = radioDirection;
    this.radioDistance = radioDistance;
    this.radioEta = radioEta;
    this.radioWidgetTypes = radioWidgetTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsDiscoveryBottomFormatBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Yields a detached root that takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsDiscoveryBottomFormatBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's LinearLayout instead of parent;
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_controls_discovery_bottom_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsDiscoveryBottomFormatBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.radio_direction;
      // Each button is searched from the root rather than from radioWidgetTypes, so the lookup
      // does not depend on which group the button sits in.
      RadioButton radioDirection = ViewBindings.findChildViewById(rootView, id);
      if (radioDirection == null) {
        break missingId;
      }

      id = R.id.radio_distance;
      RadioButton radioDistance = ViewBindings.findChildViewById(rootView, id);
      if (radioDistance == null) {
        break missingId;
      }

      id = R.id.radio_eta;
      RadioButton radioEta = ViewBindings.findChildViewById(rootView, id);
      if (radioEta == null) {
        break missingId;
      }

      id = R.id.radio_widget_types;
      // Checked last, so this id is reported only when all three buttons were found.
      MultiRowsRadioGroup radioWidgetTypes = ViewBindings.findChildViewById(rootView, id);
      if (radioWidgetTypes == null) {
        break missingId;
      }

      // The root is cast, not looked up, and a non-LinearLayout root throws ClassCastException
      // here.
      return new FragmentControlsDiscoveryBottomFormatBinding((LinearLayout) rootView,
          radioDirection, radioDistance, radioEta, radioWidgetTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
