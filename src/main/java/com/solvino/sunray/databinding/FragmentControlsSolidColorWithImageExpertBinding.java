/*
 * Binds the solid-colour-with-image expert controls layout to typed fields for its ScrollView
 * root, two RadioButtons, a RadioGroup, a FrameLayout tab container and a title TextView.
 * Construction goes through bind, which either returns a binding with every field set or throws,
 * naming the first required view it could not find. The inflate overloads are thin wrappers that
 * create the tree first.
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

public final class FragmentControlsSolidColorWithImageExpertBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton images;

  /**
   * Same object as the root returned by getRoot; bind takes it by casting rootView rather than by
   * ID lookup.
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

  private FragmentControlsSolidColorWithImageExpertBinding(@NonNull ScrollView rootView,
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
  public static FragmentControlsSolidColorWithImageExpertBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null the inflater uses it for the root's layout parameters even though it
   * does not attach; attaching is done afterwards with addView only if attachToParent is true.
   */
  @NonNull
  public static FragmentControlsSolidColorWithImageExpertBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_controls_solid_color_with_image_expert, parent, 
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsSolidColorWithImageExpertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.images;
      RadioButton images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      // This cast comes after images is found but before solid_color is checked, so a
      // non-ScrollView root with images present throws ClassCastException instead of a missing-ID
      // error.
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

      return new FragmentControlsSolidColorWithImageExpertBinding((ScrollView) rootView, images,
          scrollableContainer, solidColor, tabContainer, tabs, title);
    }
    // id still holds the ID whose lookup returned null, for example R.id.tabs when images,
    // solid_color and tab_container were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
