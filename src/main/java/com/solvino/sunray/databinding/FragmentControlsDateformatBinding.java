/*
 * Binds the fragment_controls_dateformat layout, a LinearLayout root holding a RadioGroup and
 * three RadioButtons. inflate creates the layout and passes the root to bind. bind finds each view
 * by id below that root and either returns the binding or throws, naming the first id that is
 * absent. getRoot returns the LinearLayout for the caller to attach.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentControlsDateformatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioDate;

  @NonNull
  public final RadioButton radioDay;

  @NonNull
  public final RadioGroup radioFormats;

  @NonNull
  public final RadioButton radioPeriod;

  private FragmentControlsDateformatBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioDate, @NonNull RadioButton radioDay,
      @NonNull RadioGroup radioFormats, @NonNull RadioButton radioPeriod) {
    this.rootView = rootView;
    this.radioDate = radioDate;
    this.radioDay = radioDay;
    this.radioFormats = radioFormats;
    this.radioPeriod = radioPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsDateformatBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached LinearLayout; it is attached only if the caller adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsDateformatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that root is the inflated LinearLayout rather than parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_controls_dateformat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsDateformatBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.radio_date;
      // The buttons are looked up from the root, not from radioFormats, so each is found wherever
      // it sits below the root.
      RadioButton radioDate = ViewBindings.findChildViewById(rootView, id);
      if (radioDate == null) {
        break missingId;
      }

      id = R.id.radio_day;
      RadioButton radioDay = ViewBindings.findChildViewById(rootView, id);
      if (radioDay == null) {
        break missingId;
      }

      id = R.id.radio_formats;
      RadioGroup radioFormats = ViewBindings.findChildViewById(rootView, id);
      if (radioFormats == null) {
        break missingId;
      }

      id = R.id.radio_period;
      RadioButton radioPeriod = ViewBindings.findChildViewById(rootView, id);
      if (radioPeriod == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view that is not a
      // LinearLayout.
      return new FragmentControlsDateformatBinding((LinearLayout) rootView, radioDate, radioDay,
          radioFormats, radioPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
