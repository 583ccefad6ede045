/*
 * Maps the fragment_distance_expert_control layout, whose root is a ScrollView, onto typed fields:
 * two radio buttons inside a radio group, a tab container frame and a title. bind looks up each
 * child by id and reuses the root itself for scrollableContainer. inflate creates the layout and
 * delegates to bind.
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

public final class FragmentDistanceExpertControlBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton images;

  /**
   * Always the same object as the root returned by getRoot, since bind assigns the root to both.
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

  private FragmentDistanceExpertControlBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton images, @NonNull ScrollView scrollableContainer,
      @NonNull RadioButton solidColor, @NonNull FrameLayout tabContainer, @NonNull RadioGroup tabs,
      @NonNull TextView title) {
    this.rootView = rootView;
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
  public static FragmentDistanceExpertControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDistanceExpertControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call below fails with a
    // NullPointerException, so callers that attach must supply parent.
    View root = inflater.inflate(R.layout.fragment_distance_expert_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDistanceExpertControlBinding bind(@NonNull View rootView) {
    // Left at the id of the lookup that broke out, which the error message below resolves to a
    // name.
    int id;
    missingId: {
      id = R.id.images;
      RadioButton images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      // The root view itself serves as the scrollable container.
      ScrollView scrollableContainer = (ScrollView) rootView;

      // The root cast just above runs only after images is found. A non-ScrollView root with
      // images present fails with a ClassCastException before solid_color is looked up, while a
      // missing images view still yields the missing-view error first.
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

      // This cast repeats the one made for scrollableContainer, so it cannot fail once that one
      // has succeeded.
      return new FragmentDistanceExpertControlBinding((ScrollView) rootView, images,
          scrollableContainer, solidColor, tabContainer, tabs, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
