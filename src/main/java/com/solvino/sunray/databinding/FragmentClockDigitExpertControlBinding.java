/*
 * Collects the five views of fragment_clock_digit_expert_control under a ScrollView root: two
 * RadioButtons, a RadioGroup, a title TextView and a FrameLayout. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up each ID in turn and either returns a fully
 * populated binding or throws, naming the first ID it could not find.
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

public final class FragmentClockDigitExpertControlBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * colorRadio and imagesRadio are separate RadioButton fields, each with its own ID. The tabs
   * field holds the RadioGroup found under R.id.tabs.
   */
  @NonNull
  public final RadioButton colorRadio;

  @NonNull
  public final TextView controlTitle;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioButton imagesRadio;

  @NonNull
  public final RadioGroup tabs;

  /**
   * Only bind calls this, and only after all five lookups have returned non-null views.
   */
  private FragmentClockDigitExpertControlBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton colorRadio, @NonNull TextView controlTitle,
      @NonNull FrameLayout fragmentContainer, @NonNull RadioButton imagesRadio,
      @NonNull RadioGroup tabs) {
    this.rootView = rootView;
    this.colorRadio = colorRadio;
    this.controlTitle = controlTitle;
    this.fragmentContainer = fragmentContainer;
    this.imagesRadio = imagesRadio;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClockDigitExpertControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClockDigitExpertControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and false defers attaching to addView below,
    // so the root is added once at most.
    View root = inflater.inflate(R.layout.fragment_clock_digit_expert_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClockDigitExpertControlBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      // Lookup order is color_radio, control_title, fragment_container, images_radio, tabs. The
      // first null in that sequence is the ID reported, even if later ones are missing too.
      id = R.id.color_radio;
      RadioButton colorRadio = ViewBindings.findChildViewById(rootView, id);
      if (colorRadio == null) {
        break missingId;
      }

      id = R.id.control_title;
      TextView controlTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlTitle == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.images_radio;
      RadioButton imagesRadio = ViewBindings.findChildViewById(rootView, id);
      if (imagesRadio == null) {
        break missingId;
      }

      id = R.id.tabs;
      // A view under the tabs ID that is not a RadioGroup fails with ClassCastException on this
      // assignment.
      RadioGroup tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a ScrollView.
      return new FragmentClockDigitExpertControlBinding((ScrollView) rootView, colorRadio,
          controlTitle, fragmentContainer, imagesRadio, tabs);
    }
    // Converts the ID of the first missing view into its resource name, so the message shows a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
