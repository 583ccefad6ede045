/*
 * Binds the fragment_time_mark layout, a LinearLayout root with eight required views: three
 * RadioButtons, a RadioGroup, three TextViews and a SwitchCompat. inflate runs the layout through
 * LayoutInflater and then calls bind. bind looks up every view by ID in a fixed order, and it
 * either returns a fully populated binding or throws, naming the first view it could not find. The
 * fields are final and public, so callers read views straight off the instance.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentTimeMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton bothMarksButton;

  @NonNull
  public final RadioButton hourMarkButton;

  @NonNull
  public final RadioButton minuteMarkButton;

  @NonNull
  public final RadioGroup tabs;

  @NonNull
  public final TextView textOff;

  @NonNull
  public final TextView textOn;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat visibilitySwitch;

  private FragmentTimeMarkBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton bothMarksButton, @NonNull RadioButton hourMarkButton,
      @NonNull RadioButton minuteMarkButton, @NonNull RadioGroup tabs, @NonNull TextView textOff,
      @NonNull TextView textOn, @NonNull TextView title, @NonNull SwitchCompat visibilitySwitch) {
    this.rootView = rootView;
    this.bothMarksButton = bothMarksButton;
    this.hourMarkButton = hourMarkButton;
    this.minuteMarkButton = minuteMarkButton;
    this.tabs = tabs;
    this.textOff = textOff;
    this.textOn = textOn;
    this.title = title;
    this.visibilitySwitch = visibilitySwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the LinearLayout root instead of parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_time_mark, parent, false);
    // Only a non-null parent may be combined with true; a null one makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeMarkBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block is the only way to reach the throw below, and id then holds the
    // ID whose lookup just failed.
    missingId: {
      // The lookups run in the order of their ID names, which decides which view is reported when
      // several are missing. If text_on and title are both absent, text_on is named because it is
      // tried first.
      id = R.id.both_marks_button;
      RadioButton bothMarksButton = ViewBindings.findChildViewById(rootView, id);
      if (bothMarksButton == null) {
        break missingId;
      }

      id = R.id.hour_mark_button;
      RadioButton hourMarkButton = ViewBindings.findChildViewById(rootView, id);
      if (hourMarkButton == null) {
        break missingId;
      }

      id = R.id.minute_mark_button;
      RadioButton minuteMarkButton = ViewBindings.findChildViewById(rootView, id);
      if (minuteMarkButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      RadioGroup tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.text_off;
      TextView textOff = ViewBindings.findChildViewById(rootView, id);
      if (textOff == null) {
        break missingId;
      }

      id = R.id.text_on;
      TextView textOn = ViewBindings.findChildViewById(rootView, id);
      if (textOn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visibility_switch;
      // A view with this ID that is not a SwitchCompat throws ClassCastException on assignment.
      SwitchCompat visibilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a LinearLayout.
      return new FragmentTimeMarkBinding((LinearLayout) rootView, bothMarksButton, hourMarkButton,
          minuteMarkButton, tabs, textOff, textOn, title, visibilitySwitch);
    }
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
