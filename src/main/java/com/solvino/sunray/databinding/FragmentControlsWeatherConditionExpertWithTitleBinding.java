/*
 * Binds the weather-condition expert controls layout with a title: a ScrollView root, two
 * RadioButtons, a RadioGroup, a FrameLayout tab container and a TextView. The inflate overloads
 * create the tree from the layout resource and pass it to bind. bind collects the children by ID,
 * reuses the root as scrollableContainer and throws NullPointerException naming the first missing
 * child; only a fully resolved set reaches the private constructor.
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

public final class FragmentControlsWeatherConditionExpertWithTitleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton color;

  @NonNull
  public final RadioButton images;

  /**
   * Holds the root itself, so scrolling or layout changes made through it affect the same view
   * getRoot() returns.
   */
  @NonNull
  public final ScrollView scrollableContainer;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RadioGroup tabs;

  @NonNull
  public final TextView title;

  private FragmentControlsWeatherConditionExpertWithTitleBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton color, @NonNull RadioButton images,
      @NonNull ScrollView scrollableContainer, @NonNull FrameLayout tabContainer,
      @NonNull RadioGroup tabs, @NonNull TextView title) {
    this.rootView = rootView;
    this.color = color;
    this.images = images;
    this.scrollableContainer = scrollableContainer;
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
  public static FragmentControlsWeatherConditionExpertWithTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsWeatherConditionExpertWithTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_controls_weather_condition_expert_with_title, 
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsWeatherConditionExpertWithTitleBinding bind(
      @NonNull View rootView) {
    int id;
    // Labelled block: each failed check breaks to the exception code below with id left on the
    // failed lookup, and the block otherwise ends in return, so it never falls through.
    missingId: {
      id = R.id.color;
      RadioButton color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.images;
      RadioButton images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      // Placed between images and tab_container, so a root of the wrong class fails here once
      // color and images are found.
      ScrollView scrollableContainer = (ScrollView) rootView;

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

      return new FragmentControlsWeatherConditionExpertWithTitleBinding((ScrollView) rootView, color,
          images, scrollableContainer, tabContainer, tabs, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
