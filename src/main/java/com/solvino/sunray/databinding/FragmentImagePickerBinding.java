/*
 * Maps the fragment_image_picker layout onto two mode titles, a SwitchCompat, and the
 * RelativeLayout and FrameLayout around it, all under a LinearLayout root. inflate creates the
 * layout and passes it to bind. bind resolves the five children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentImagePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView multiModeTitle;

  @NonNull
  public final TextView singleModeTitle;

  @NonNull
  public final FrameLayout switchContainer;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final SwitchCompat switchMode;

  private FragmentImagePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView multiModeTitle, @NonNull TextView singleModeTitle,
      @NonNull FrameLayout switchContainer, @NonNull RelativeLayout switchLayout,
      @NonNull SwitchCompat switchMode) {
    this.rootView = rootView;
    this.multiModeTitle = multiModeTitle;
    this.singleModeTitle = singleModeTitle;
    this.switchContainer = switchContainer;
    this.switchLayout = switchLayout;
    this.switchMode = switchMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is handed to the inflater only to derive layout params; with attachToParent true it
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePickerBinding bind(@NonNull View rootView) {
    // Updated before each of the five lookups, so after a break it holds the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.multi_mode_title;
      TextView multiModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (multiModeTitle == null) {
        break missingId;
      }

      id = R.id.single_mode_title;
      TextView singleModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleModeTitle == null) {
        break missingId;
      }

      id = R.id.switch_container;
      FrameLayout switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switch_mode;
      SwitchCompat switchMode = ViewBindings.findChildViewById(rootView, id);
      if (switchMode == null) {
        break missingId;
      }

      // The views reach the constructor in field order, and the cast requires the root to be a
      // LinearLayout; another root type throws a ClassCastException.
      return new FragmentImagePickerBinding((LinearLayout) rootView, multiModeTitle,
          singleModeTitle, switchContainer, switchLayout, switchMode);
    }
    // Example: with the titles and switch_container present but switch_layout absent, the message
    // ends with the resource name of R.id.switch_layout, and switch_mode is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
