/*
 * Binds the fragment_watch_hand_expert_control layout: a ScrollView root with a FrameLayout, three
 * RadioButtons, a RadioGroup and a title TextView. The two inflate methods inflate the layout and
 * then call bind. bind resolves all six children by ID and constructs the instance only when none
 * is missing. Otherwise it throws an exception naming the first absent view, so every public field
 * of a returned binding is set.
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

public final class FragmentWatchHandExpertControlBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioButton hourRadio;

  @NonNull
  public final RadioButton minuteRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioGroup tabs;

  @NonNull
  public final TextView title;

  private FragmentWatchHandExpertControlBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull RadioButton hourRadio,
      @NonNull RadioButton minuteRadio, @NonNull RadioButton secondRadio,
      @NonNull RadioGroup tabs, @NonNull TextView title) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.hourRadio = hourRadio;
    this.minuteRadio = minuteRadio;
    this.secondRadio = secondRadio;
    this.tabs = tabs;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchHandExpertControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchHandExpertControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the ScrollView as the returned view; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_watch_hand_expert_control, parent, false);
    // Only valid with a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchHandExpertControlBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a null result leaves the block with id naming that
    // view. If second_radio is missing, fragment_container, hour_radio and minute_radio have
    // already been found and the message names second_radio.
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

      id = R.id.second_radio;
      // Any view with this ID that is not a RadioButton throws ClassCastException on assignment.
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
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

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new FragmentWatchHandExpertControlBinding((ScrollView) rootView, fragmentContainer,
          hourRadio, minuteRadio, secondRadio, tabs, title);
    }
    // The resource name makes the exception message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
