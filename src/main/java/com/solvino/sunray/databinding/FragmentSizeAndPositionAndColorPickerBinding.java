/*
 * Binds the fragment_size_and_position_and_color_picker layout, whose root is a LinearLayout, to
 * typed fields for three seek bars and one title text. Inflate loads the layout and passes the
 * root to bind. Bind looks up the four children by ID in a fixed order and throws a
 * NullPointerException naming the first one missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentSizeAndPositionAndColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar horizontalPositionBar;

  @NonNull
  public final AppCompatSeekBar sizeBar;

  @NonNull
  public final TextView sizeBarTitle;

  @NonNull
  public final AppCompatSeekBar verticalPositionBar;

  private FragmentSizeAndPositionAndColorPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar horizontalPositionBar, @NonNull AppCompatSeekBar sizeBar,
      @NonNull TextView sizeBarTitle, @NonNull AppCompatSeekBar verticalPositionBar) {
    this.rootView = rootView;
    this.horizontalPositionBar = horizontalPositionBar;
    this.sizeBar = sizeBar;
    this.sizeBarTitle = sizeBarTitle;
    this.verticalPositionBar = verticalPositionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static FragmentSizeAndPositionAndColorPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSizeAndPositionAndColorPickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root, so bind casts the right view.
    View root = inflater.inflate(R.layout.fragment_size_and_position_and_color_picker, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run horizontal_position_bar, size_bar, size_bar_title, then vertical_position_bar. So
   * a layout missing both size_bar and vertical_position_bar reports size_bar.
   */
  @NonNull
  public static FragmentSizeAndPositionAndColorPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.horizontal_position_bar;
      AppCompatSeekBar horizontalPositionBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPositionBar == null) {
        break missingId;
      }

      id = R.id.size_bar;
      AppCompatSeekBar sizeBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeBar == null) {
        break missingId;
      }

      id = R.id.size_bar_title;
      TextView sizeBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeBarTitle == null) {
        break missingId;
      }

      id = R.id.vertical_position_bar;
      AppCompatSeekBar verticalPositionBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalPositionBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast, after all four lookups have
      // succeeded.
      return new FragmentSizeAndPositionAndColorPickerBinding((LinearLayout) rootView,
          horizontalPositionBar, sizeBar, sizeBarTitle, verticalPositionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
