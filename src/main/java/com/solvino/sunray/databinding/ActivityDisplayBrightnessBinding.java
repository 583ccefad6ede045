/*
 * Binds the display brightness screen's layout to typed fields. inflate builds the view tree from
 * the activity_display_brightness layout and passes its root to bind. bind looks up fourteen
 * required views by id and only then calls the private constructor. Every field is final and set
 * once, so an instance always holds the full set of views found at bind time. A missing view stops
 * bind at the first failed lookup with a NullPointerException that names that id, instead of
 * returning a partly filled object.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

public final class ActivityDisplayBrightnessBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, whose return type is narrowed to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding over the footer subtree rather than a view, so the footer's children
   * are reached through this object.
   */
  @NonNull
  public final LayoutDefaultFooterBinding actionView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout autoBrightnessContainer;

  @NonNull
  public final SwitchCompat autoBrightnessValue;

  @NonNull
  public final RelativeLayout brightness;

  @NonNull
  public final RelativeLayout brightnessContainer;

  @NonNull
  public final TextView brightnessValue;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final RelativeLayout displayBrightness;

  @NonNull
  public final AppCompatSeekBar horizontalPositionBar;

  @NonNull
  public final SimpleDraweeView previewImage;

  @NonNull
  public final SimpleDraweeView previewImageOutter;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Does no checks of its own. bind calls it only after every lookup has returned non-null, and
   * the NonNull annotations on the fields depend on that.
   */
  private ActivityDisplayBrightnessBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutDefaultFooterBinding actionView, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout autoBrightnessContainer, @NonNull SwitchCompat autoBrightnessValue,
      @NonNull RelativeLayout brightness, @NonNull RelativeLayout brightnessContainer,
      @NonNull TextView brightnessValue, @NonNull SimpleDraweeView cover,
      @NonNull RelativeLayout displayBrightness, @NonNull AppCompatSeekBar horizontalPositionBar,
      @NonNull SimpleDraweeView previewImage, @NonNull SimpleDraweeView previewImageOutter,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.appBar = appBar;
    this.autoBrightnessContainer = autoBrightnessContainer;
    this.autoBrightnessValue = autoBrightnessValue;
    this.brightness = brightness;
    this.brightnessContainer = brightnessContainer;
    this.brightnessValue = brightnessValue;
    this.cover = cover;
    this.displayBrightness = displayBrightness;
    this.horizontalPositionBar = horizontalPositionBar;
    this.previewImage = previewImage;
    this.previewImageOutter = previewImageOutter;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityDisplayBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. Attaching would make
    // inflate return the parent instead of the new root, which bind needs. The parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_display_brightness, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayBrightnessBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Each break leaves this block and falls to the error path below, and only the final return
    // exits normally. Lookups therefore run in this fixed order and the first missing id is the
    // one reported. For example, with both app_bar and toolbar absent, the message names app_bar.
    missingId: {
      id = R.id.action_view;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      // The footer's binding is built as soon as its view is found, before any later id is looked
      // up.
      LayoutDefaultFooterBinding binding_actionView = LayoutDefaultFooterBinding.bind(actionView);

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.auto_brightness_container;
      RelativeLayout autoBrightnessContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoBrightnessContainer == null) {
        break missingId;
      }

      id = R.id.auto_brightness_value;
      SwitchCompat autoBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (autoBrightnessValue == null) {
        break missingId;
      }

      id = R.id.brightness;
      RelativeLayout brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.brightness_container;
      RelativeLayout brightnessContainer = ViewBindings.findChildViewById(rootView, id);
      if (brightnessContainer == null) {
        break missingId;
      }

      id = R.id.brightness_value;
      TextView brightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (brightnessValue == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.display_brightness;
      RelativeLayout displayBrightness = ViewBindings.findChildViewById(rootView, id);
      if (displayBrightness == null) {
        break missingId;
      }

      id = R.id.horizontal_position_bar;
      // The lookup is generic, so a view of another type under this id fails with a
      // ClassCastException at this assignment rather than returning null.
      AppCompatSeekBar horizontalPositionBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPositionBar == null) {
        break missingId;
      }

      id = R.id.preview_image;
      SimpleDraweeView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_image_outter;
      SimpleDraweeView previewImageOutter = ViewBindings.findChildViewById(rootView, id);
      if (previewImageOutter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityDisplayBrightnessBinding((RelativeLayout) rootView, binding_actionView,
          appBar, autoBrightnessContainer, autoBrightnessValue, brightness, brightnessContainer,
          brightnessValue, cover, displayBrightness, horizontalPositionBar, previewImage,
          previewImageOutter, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is readable
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
