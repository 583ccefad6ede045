/*
 * Binds the fragment_logo_text layout, whose root is a LinearLayout, to typed fields: a text
 * input, two text labels, a title and a switch. inflate builds the layout and delegates to bind,
 * which can also take a root built elsewhere. bind checks the five children in a fixed order and
 * throws on the first one it cannot find, so a returned binding holds no null view.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentLogoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText logoTextInput;

  @NonNull
  public final TextView textOff;

  @NonNull
  public final TextView textOn;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat visibilitySwitch;

  /**
   * Private, so bind is the only creator, and every field is final.
   */
  private FragmentLogoTextBinding(@NonNull LinearLayout rootView,
      @NonNull EditText logoTextInput, @NonNull TextView textOff, @NonNull TextView textOn,
      @NonNull TextView title, @NonNull SwitchCompat visibilitySwitch) {
    this.rootView = rootView;
    this.logoTextInput = logoTextInput;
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
  public static FragmentLogoTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the LinearLayout root; attaching to parent is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_logo_text, parent, false);
    // Setting attachToParent with a null parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // Lookups run in the order input, text_off, text_on, title, switch; if both text_on and
    // visibility_switch are absent, only text_on is reported.
    missingId: {
      id = R.id.logo_text_input;
      EditText logoTextInput = ViewBindings.findChildViewById(rootView, id);
      if (logoTextInput == null) {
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
      SwitchCompat visibilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySwitch == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root is another type.
      return new FragmentLogoTextBinding((LinearLayout) rootView, logoTextInput, textOff, textOn,
          title, visibilitySwitch);
    }
    // id still holds the resource that failed, which getResourceName turns into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
