/*
 * Binds the fragment_time_mark_expert_control layout: a ScrollView root holding a FrameLayout, two
 * RadioButtons, a RadioGroup and a title TextView. Both inflate overloads funnel into bind. bind
 * resolves the five children by ID and constructs the instance only once every lookup has
 * succeeded, so each public field is non-null for the life of the object.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentTimeMarkExpertControlBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioButton hourRadio;

  @NonNull
  public final RadioButton minuteRadio;

  @NonNull
  public final RadioGroup tabs;

  @NonNull
  public final TextView title;

  private FragmentTimeMarkExpertControlBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RadioButton hourRadio,
      @NonNull RadioButton minuteRadio, @NonNull RadioGroup tabs, @NonNull TextView title) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.hourRadio = hourRadio;
    this.minuteRadio = minuteRadio;
    this.tabs = tabs;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeMarkExpertControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeMarkExpertControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view the ScrollView root; any parent is used only for layout
    // params.
    View root = inflater.inflate(R.layout.fragment_time_mark_expert_control, parent, false);
    // With true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeMarkExpertControlBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a failed lookup leaves the block with id naming the
    // missing view. If hour_radio is absent, fragment_container has already been found and the
    // message names hour_radio.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.hour_radio;
      RadioButton hourRadio = ViewBindings.findChildViewById(rootView, id);
      if (hourRadio == null) {
        break missingId;
      }

      id = R.id.minute_radio;
      RadioButton minuteRadio = ViewBindings.findChildViewById(rootView, id);
      if (minuteRadio == null) {
        break missingId;
      }

      id = R.id.tabs;
      RadioGroup tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView, or ClassCastException is thrown.
      return new FragmentTimeMarkExpertControlBinding((ScrollView) rootView, fragmentContainer,
          hourRadio, minuteRadio, tabs, title);
    }
    // The numeric ID is converted to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
