/*
 * Binds the weather top-format controls layout, a LinearLayout root holding six RadioButtons and a
 * MultiRowsRadioGroup, to typed fields. inflate builds the tree and calls bind. bind checks seven
 * IDs in a fixed order and throws on the first one not found, so a binding exists only when all
 * seven views are present.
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

public final class FragmentControlsWeatherTopFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioAirQuality;

  @NonNull
  public final RadioButton radioCondition;

  @NonNull
  public final RadioButton radioDay;

  @NonNull
  public final RadioButton radioForecast;

  @NonNull
  public final RadioButton radioLocation;

  @NonNull
  public final RadioButton radioTemperature;

  /**
   * Typed as MultiRowsRadioGroup, so the view with this ID must be of that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final MultiRowsRadioGroup radioWidgetTypes;

  private FragmentControlsWeatherTopFormatBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioAirQuality, @NonNull RadioButton radioCondition,
      @NonNull RadioButton radioDay, @NonNull RadioButton radioForecast,
      @NonNull RadioButton radioLocation, @NonNull RadioButton radioTemperature,
      @NonNull MultiRowsRadioGroup radioWidgetTypes) {
    this.rootView = rootView;
    this.radioAirQuality = radioAirQuality;
    this.radioCondition = radioCondition;
    this.radioDay = radioDay;
    this.radioForecast = radioForecast;
    this.radioLocation = radioLocation;
    this.radioTemperature = radioTemperature;
    this.radioWidgetTypes = radioWidgetTypes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsWeatherTopFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only if attachToParent is true; a
   * null parent with true makes addView throw NullPointerException.
   */
  @NonNull
  public static FragmentControlsWeatherTopFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_controls_weather_top_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsWeatherTopFormatBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error code after it can still read the last ID
    // tried.
    int id;
    missingId: {
      // Order matters only for error reporting: with both radio_day and radio_location missing,
      // the break happens at radio_day and that is the name in the message.
      id = R.id.radio_air_quality;
      RadioButton radioAirQuality = ViewBindings.findChildViewById(rootView, id);
      if (radioAirQuality == null) {
        break missingId;
      }

      id = R.id.radio_condition;
      RadioButton radioCondition = ViewBindings.findChildViewById(rootView, id);
      if (radioCondition == null) {
        break missingId;
      }

      id = R.id.radio_day;
      RadioButton radioDay = ViewBindings.findChildViewById(rootView, id);
      if (radioDay == null) {
        break missingId;
      }

      id = R.id.radio_forecast;
      RadioButton radioForecast = ViewBindings.findChildViewById(rootView, id);
      if (radioForecast == null) {
        break missingId;
      }

      id = R.id.radio_location;
      RadioButton radioLocation = ViewBindings.findChildViewById(rootView, id);
      if (radioLocation == null) {
        break missingId;
      }

      id = R.id.radio_temperature;
      RadioButton radioTemperature = ViewBindings.findChildViewById(rootView, id);
      if (radioTemperature == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when all six RadioButtons were found.
      id = R.id.radio_widget_types;
      MultiRowsRadioGroup radioWidgetTypes = ViewBindings.findChildViewById(rootView, id);
      if (radioWidgetTypes == null) {
        break missingId;
      }

      // Reached only when none of the seven lookups returned null; the root must be a LinearLayout
      // for this cast to succeed.
      return new FragmentControlsWeatherTopFormatBinding((LinearLayout) rootView, radioAirQuality,
          radioCondition, radioDay, radioForecast, radioLocation, radioTemperature,
          radioWidgetTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
