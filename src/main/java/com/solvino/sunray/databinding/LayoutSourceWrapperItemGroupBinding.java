/*
 * Binds the group card layout. The CardView root is used as rootView and container, and ten
 * children are found by id: actions, date, the install controls, a mask, name, a single preview
 * and its background, and the published label. bind resolves them one at a time and stops at the
 * first absent id, which goes into the exception message. inflate only adds optional attaching to
 * a parent before calling bind.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutSourceWrapperItemGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout actions;

  /**
   * Same object as rootView; bind does not search for it as a child.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView date;

  @NonNull
  public final ToggleButton install;

  @NonNull
  public final RelativeLayout installContainer;

  @NonNull
  public final ImageView installed;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView name;

  /**
   * This layout has one SimpleDraweeView preview, not the circle, border and square previews of
   * the creation card.
   */
  @NonNull
  public final SimpleDraweeView preview;

  @NonNull
  public final RelativeLayout previewBackground;

  @NonNull
  public final TextView published;

  private LayoutSourceWrapperItemGroupBinding(@NonNull CardView rootView,
      @NonNull LinearLayout actions, @NonNull CardView container, @NonNull TextView date,
      @NonNull ToggleButton install, @NonNull RelativeLayout installContainer,
      @NonNull ImageView installed, @NonNull View mask, @NonNull TextView name,
      @NonNull SimpleDraweeView preview, @NonNull RelativeLayout previewBackground,
      @NonNull TextView published) {
    this.rootView = rootView;
    this.actions = actions;
    this.container = container;
    this.date = date;
    this.install = install;
    this.installContainer = installContainer;
    this.installed = installed;
    this.mask = mask;
    this.name = name;
    this.preview = preview;
    this.previewBackground = previewBackground;
    this.published = published;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSourceWrapperItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is not yet part of any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSourceWrapperItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by the addView below, and
    // a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_source_wrapper_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSourceWrapperItemGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      // This cast runs after the actions lookup. A root that is not a CardView throws
      // ClassCastException only if actions was found first.
      CardView container = (CardView) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.install;
      ToggleButton install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.install_container;
      RelativeLayout installContainer = ViewBindings.findChildViewById(rootView, id);
      if (installContainer == null) {
        break missingId;
      }

      id = R.id.installed;
      ImageView installed = ViewBindings.findChildViewById(rootView, id);
      if (installed == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preview;
      SimpleDraweeView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_background;
      RelativeLayout previewBackground = ViewBindings.findChildViewById(rootView, id);
      if (previewBackground == null) {
        break missingId;
      }

      // Last lookup; if it fails, id already holds R.id.published and the message names it.
      id = R.id.published;
      TextView published = ViewBindings.findChildViewById(rootView, id);
      if (published == null) {
        break missingId;
      }

      // The argument order must follow the constructor. date, name and published are all
      // TextViews, so swapping them would compile and bind the wrong views.
      return new LayoutSourceWrapperItemGroupBinding((CardView) rootView, actions, container, date,
          install, installContainer, installed, mask, name, preview, previewBackground, published);
    }
    // Reachable only through a break, and each break comes after id is assigned, so id always
    // names the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
