/*
 * Gathers the views of the fragment_controls_color_expert layout into one object, with a typed
 * public field for each required view and a ScrollView as the root. The inflate overloads create
 * the layout and pass its root to bind. bind looks up each view by id below that root, then either
 * builds the binding through the private constructor or throws, naming the id it could not find.
 * Callers keep the returned instance, read its final fields, and use getRoot to get the ScrollView
 * they attach or return as the fragment's view.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentControlsColorExpertBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout accuweatherContainer;

  @NonNull
  public final ImageView accuweatherImage;

  @NonNull
  public final RadioButton gradient;

  @NonNull
  public final RadioButton images;

  /**
   * Holds the same object as the root view, because bind assigns the cast root here instead of
   * searching for a child, so scrollableContainer and getRoot() are identical.
   */
  @NonNull
  public final ScrollView scrollableContainer;

  @NonNull
  public final RadioButton solidColor;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RadioGroup tabs;

  @NonNull
  public final TextView title;

  private FragmentControlsColorExpertBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accuweatherContainer, @NonNull ImageView accuweatherImage,
      @NonNull RadioButton gradient, @NonNull RadioButton images,
      @NonNull ScrollView scrollableContainer, @NonNull RadioButton solidColor,
      @NonNull FrameLayout tabContainer, @NonNull RadioGroup tabs, @NonNull TextView title) {
    this.rootView = rootView;
    this.accuweatherContainer = accuweatherContainer;
    this.accuweatherImage = accuweatherImage;
    this.gradient = gradient;
    this.images = images;
    this.scrollableContainer = scrollableContainer;
    this.solidColor = solidColor;
    this.tabContainer = tabContainer;
    this.tabs = tabs;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsColorExpertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsColorExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here rather than attachToParent, because LayoutInflater.inflate returns the
    // parent instead of the inflated root when it attaches. Adding the view by hand keeps root
    // pointing at the layout's own ScrollView. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_controls_color_expert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsColorExpertBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.accuweather_container;
      // Lookups run in field order, so when several views are absent the exception names the
      // earliest one in this sequence, for example accuweather_container rather than title.
      LinearLayout accuweatherContainer = ViewBindings.findChildViewById(rootView, id);
      if (accuweatherContainer == null) {
        break missingId;
      }

      id = R.id.accuweather_image;
      ImageView accuweatherImage = ViewBindings.findChildViewById(rootView, id);
      if (accuweatherImage == null) {
        break missingId;
      }

      id = R.id.gradient;
      RadioButton gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.images;
      RadioButton images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      // This view is not looked up by id; the root is cast directly, and the cast throws
      // ClassCastException if the view passed to bind is not a ScrollView.
      ScrollView scrollableContainer = (ScrollView) rootView;

      id = R.id.solid_color;
      RadioButton solidColor = ViewBindings.findChildViewById(rootView, id);
      if (solidColor == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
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

      return new FragmentControlsColorExpertBinding((ScrollView) rootView, accuweatherContainer,
          accuweatherImage, gradient, images, scrollableContainer, solidColor, tabContainer, tabs,
          title);
    }
    // Converts the numeric id into its resource name, so the message shows the layout's id name
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
