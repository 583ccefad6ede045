/*
 * Binds the full creation card. The CardView root is kept both as rootView and as container, and
 * fourteen child views are found by id: actions, date, the more and pin icons, the install
 * controls, a mask, name, three SimpleDraweeView previews with their background, and a published
 * label. The inflate overloads build the tree, and bind resolves each child in a fixed order. It
 * records each id before its lookup, so the thrown NullPointerException names the first view that
 * is missing. No holder exists unless all lookups succeed.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class LayoutSourceWrapperItemCreationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout actions;

  /**
   * Same object as rootView; bind assigns the root to this field rather than searching for it.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView date;

  @NonNull
  public final AppCompatImageView imgMore;

  @NonNull
  public final AppCompatImageView imgPin;

  @NonNull
  public final ToggleButton install;

  @NonNull
  public final RelativeLayout installContainer;

  @NonNull
  public final ImageView installed;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout previewBackground;

  @NonNull
  public final SimpleDraweeView previewCircle;

  @NonNull
  public final SimpleDraweeView previewCircleBorder;

  @NonNull
  public final SimpleDraweeView previewSquare;

  @NonNull
  public final TextView published;

  /**
   * Private, so bind is the only place that builds a holder, and every field it passes has already
   * been checked against null.
   */
  private LayoutSourceWrapperItemCreationBinding(@NonNull CardView rootView,
      @NonNull LinearLayout actions, @NonNull CardView container, @NonNull TextView date,
      @NonNull AppCompatImageView imgMore, @NonNull AppCompatImageView imgPin,
      @NonNull ToggleButton install, @NonNull RelativeLayout installContainer,
      @NonNull ImageView installed, @NonNull View mask, @NonNull TextView name,
      @NonNull RelativeLayout previewBackground, @NonNull SimpleDraweeView previewCircle,
      @NonNull SimpleDraweeView previewCircleBorder, @NonNull SimpleDraweeView previewSquare,
      @NonNull TextView published) {
    this.rootView = rootView;
    this.actions = actions;
    this.container = container;
    this.date = date;
    this.imgMore = imgMore;
    this.imgPin = imgPin;
    this.install = install;
    this.installContainer = installContainer;
    this.installed = installed;
    this.mask = mask;
    this.name = name;
    this.previewBackground = previewBackground;
    this.previewCircle = previewCircle;
    this.previewCircleBorder = previewCircleBorder;
    this.previewSquare = previewSquare;
    this.published = published;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSourceWrapperItemCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's layout attributes from the XML. They
    // are not set until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSourceWrapperItemCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed without attaching so the inflater can build layout parameters for the
    // root from it. Attachment, if requested, happens in the addView below, which throws on a null
    // parent.
    View root = inflater.inflate(R.layout.layout_source_wrapper_item_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSourceWrapperItemCreationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id it was looking for.
    // For example, a missing R.id.imgPin skips every later lookup, and the message names imgPin's
    // resource.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing actions view breaks out first; otherwise a root
      // that is not a CardView throws ClassCastException here.
      CardView container = (CardView) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imgMore;
      AppCompatImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.imgPin;
      AppCompatImageView imgPin = ViewBindings.findChildViewById(rootView, id);
      if (imgPin == null) {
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

      id = R.id.preview_background;
      RelativeLayout previewBackground = ViewBindings.findChildViewById(rootView, id);
      if (previewBackground == null) {
        break missingId;
      }

      id = R.id.preview_circle;
      SimpleDraweeView previewCircle = ViewBindings.findChildViewById(rootView, id);
      if (previewCircle == null) {
        break missingId;
      }

      id = R.id.preview_circle_border;
      SimpleDraweeView previewCircleBorder = ViewBindings.findChildViewById(rootView, id);
      if (previewCircleBorder == null) {
        break missingId;
      }

      id = R.id.preview_square;
      SimpleDraweeView previewSquare = ViewBindings.findChildViewById(rootView, id);
      if (previewSquare == null) {
        break missingId;
      }

      id = R.id.published;
      TextView published = ViewBindings.findChildViewById(rootView, id);
      if (published == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Several arguments share a
      // type, such as date, name and published as TextView, so a swap would still compile and bind
      // the wrong views.
      return new LayoutSourceWrapperItemCreationBinding((CardView) rootView, actions, container,
          date, imgMore, imgPin, install, installContainer, installed, mask, name,
          previewBackground, previewCircle, previewCircleBorder, previewSquare, published);
    }
    // getResourceName returns the package:type/entry form of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
