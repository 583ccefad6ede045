/*
 * Wraps the views of the duration picker dialog so callers get typed fields instead of repeated id
 * lookups. Either inflate overload builds R.layout.layout_duration_picker_dialog and hands its
 * root to bind. bind resolves twelve child views by id and passes them, with the root, to the
 * private constructor. Because bind is the only way to create a binding, every public field is set
 * once and is non-null. A layout missing any of the ids fails inside bind, before any binding
 * object exists.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutDurationPickerDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts it to RelativeLayout, so a root
   * of any other type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final AppCompatButton confirmDuration;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout durationPicker;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Space headerPaddingEnd;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatImageButton minus;

  @NonNull
  public final AppCompatImageButton plus;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private so that only bind, after every lookup has succeeded, can build an instance. It stores
   * the references as given and checks nothing itself.
   */
  private LayoutDurationPickerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout close, @NonNull AppCompatButton confirmDuration,
      @NonNull View divider, @NonNull LinearLayout durationPicker,
      @NonNull AppCompatTextView durationText, @NonNull RelativeLayout header,
      @NonNull Space headerPaddingEnd, @NonNull AppCompatTextView message,
      @NonNull AppCompatImageButton minus, @NonNull AppCompatImageButton plus,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.confirmDuration = confirmDuration;
    this.divider = divider;
    this.durationPicker = durationPicker;
    this.durationText = durationText;
    this.header = header;
    this.headerPaddingEnd = headerPaddingEnd;
    this.message = message;
    this.minus = minus;
    this.plus = plus;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout params that a parent would supply are
   * not applied to the root.
   */
  @NonNull
  public static LayoutDurationPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDurationPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is the view bind needs. Attaching is done separately below, so attachToParent true requires
    // a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.layout_duration_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one not found, leaving id
   * set to that view's id.
   */
  @NonNull
  public static LayoutDurationPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path below it, so
    // the throw is written once instead of twelve times.
    missingId: {
      id = R.id.close;
      RelativeLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm_duration;
      AppCompatButton confirmDuration = ViewBindings.findChildViewById(rootView, id);
      if (confirmDuration == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.duration_picker;
      LinearLayout durationPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPicker == null) {
        break missingId;
      }

      id = R.id.duration_text;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_padding_end;
      Space headerPaddingEnd = ViewBindings.findChildViewById(rootView, id);
      if (headerPaddingEnd == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.minus;
      AppCompatImageButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      AppCompatImageButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is not searched for among its children but cast directly, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new LayoutDurationPickerDialogBinding((RelativeLayout) rootView, close,
          confirmDuration, divider, durationPicker, durationText, header, headerPaddingEnd,
          message, minus, plus, subtitle, title);
    }
    // id still holds the lookup that failed, so the message names the first missing view. For
    // example, if close is found but confirm_duration is not, the message ends in
    // id/confirm_duration and no later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
