/*
 * Gives typed access to a region text view and a toggle button inside a RelativeLayout root. The
 * inflate overloads create the view and pass it on to bind, and bind can also be called directly
 * on a view inflated by other means. bind checks region before toggle. The first null lookup ends
 * the labeled block and turns into a NullPointerException carrying that view's resource name.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationPoiSearchRegionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView region;

  @NonNull
  public final ToggleButton toggle;

  private LayoutNavigationPoiSearchRegionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView region, @NonNull ToggleButton toggle) {
    this.rootView = rootView;
    this.region = region;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationPoiSearchRegionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing null here is safe only because attachToParent is false, so addView on the parent is
    // never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationPoiSearchRegionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_navigation_poi_search_region_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationPoiSearchRegionItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      // Example: a layout with a region view but no toggle passes this check and fails the next
      // one, and the error names the toggle's entry.
      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.toggle;
      ToggleButton toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new LayoutNavigationPoiSearchRegionItemBinding((RelativeLayout) rootView, region,
          toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
