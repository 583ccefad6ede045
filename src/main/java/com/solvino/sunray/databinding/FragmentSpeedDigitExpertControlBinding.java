/*
 * Holds typed references to the views of the fragment_speed_digit_expert_control layout, whose
 * root is a ScrollView. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an already inflated root straight to bind. bind finds each of
 * the five required children by resource ID and builds the instance only when all of them are
 * present. Otherwise it throws, so a returned instance never holds a null view.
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

public final class FragmentSpeedDigitExpertControlBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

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

  private FragmentSpeedDigitExpertControlBinding(@NonNull ScrollView rootView,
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
  public static FragmentSpeedDigitExpertControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedDigitExpertControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. A given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_speed_digit_expert_control, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedDigitExpertControlBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // names that view. For example, if color_radio and control_title are found but
    // fragment_container is absent, the message names fragment_container.
    missingId: {
      id = R.id.color_radio;
      // The lookup is generic, so the type comes from the variable; a view with this ID but of
      // another class throws ClassCastException on assignment.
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
      RadioGroup tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ScrollView.
      return new FragmentSpeedDigitExpertControlBinding((ScrollView) rootView, colorRadio,
          controlTitle, fragmentContainer, imagesRadio, tabs);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
