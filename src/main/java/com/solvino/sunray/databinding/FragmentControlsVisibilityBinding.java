/*
 * Binds the visibility controls layout, a LinearLayout root with a SwitchCompat and three
 * TextViews, to final public fields. bind resolves centerimage_switch, text_off, text_on and title
 * one after another, stops at the first one absent and reports it. Otherwise it passes all four,
 * with the cast root, to the private constructor; inflate only creates the tree and calls bind.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentControlsVisibilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat centerimageSwitch;

  @NonNull
  public final TextView textOff;

  @NonNull
  public final TextView textOn;

  @NonNull
  public final TextView title;

  private FragmentControlsVisibilityBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat centerimageSwitch, @NonNull TextView textOff, @NonNull TextView textOn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.centerimageSwitch = centerimageSwitch;
    this.textOff = textOff;
    this.textOn = textOn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsVisibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsVisibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through; the inflater gets false and the root is added by hand
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_controls_visibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsVisibilityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup results are typed by the variable they are assigned to, so a view with this ID that
      // is not a SwitchCompat throws ClassCastException rather than reaching the null check.
      id = R.id.centerimage_switch;
      SwitchCompat centerimageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (centerimageSwitch == null) {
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

      return new FragmentControlsVisibilityBinding((LinearLayout) rootView, centerimageSwitch,
          textOff, textOn, title);
    }
    // Example: with text_off absent, id equals R.id.text_off and the message is the fixed prefix
    // followed by that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
