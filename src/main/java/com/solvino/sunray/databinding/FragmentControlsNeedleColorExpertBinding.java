/*
 * Binds the needle-colour expert controls layout, whose root is a ScrollView, to typed fields: two
 * RadioButtons, a RadioGroup, a FrameLayout tab container and a title TextView. Both inflate
 * overloads build the view tree and hand it to bind. bind resolves each required child before the
 * private constructor runs, so no field of a constructed instance is null.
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

public final class FragmentControlsNeedleColorExpertBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton center;

  @NonNull
  public final RadioButton needle;

  /**
   * Not found by ID: bind reuses the root cast to ScrollView, so this field and getRoot() hold the
   * same object.
   */
  @NonNull
  public final ScrollView scrollableContainer;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final RadioGroup tabs;

  @NonNull
  public final TextView title;

  private FragmentControlsNeedleColorExpertBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton center, @NonNull RadioButton needle,
      @NonNull ScrollView scrollableContainer, @NonNull FrameLayout tabContainer,
      @NonNull RadioGroup tabs, @NonNull TextView title) {
    this.rootView = rootView;
    this.center = center;
    this.needle = needle;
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
  public static FragmentControlsNeedleColorExpertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, so parent only supplies layout parameters, then
   * adds the root itself when asked; passing true with a null parent throws from parent.addView.
   */
  @NonNull
  public static FragmentControlsNeedleColorExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_controls_needle_color_expert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the next ID in id before looking it up, so a break leaves id on the missing
   * view; if center is found but needle is not, the message names needle's resource. The lookup's
   * type comes from the assignment, so a child of the wrong class fails with ClassCastException.
   */
  @NonNull
  public static FragmentControlsNeedleColorExpertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center;
      RadioButton center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.needle;
      RadioButton needle = ViewBindings.findChildViewById(rootView, id);
      if (needle == null) {
        break missingId;
      }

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

      return new FragmentControlsNeedleColorExpertBinding((ScrollView) rootView, center, needle,
          scrollableContainer, tabContainer, tabs, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
