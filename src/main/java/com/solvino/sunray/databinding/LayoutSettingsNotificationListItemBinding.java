/*
 * Binds a notification-list row. The RelativeLayout root is kept both as rootView and as
 * notification, and the switch and title are looked up under it by id. bind checks switch_button
 * first and then title, so when both are missing the exception names switch_button. A holder is
 * returned only when every lookup succeeds.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutSettingsNotificationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout notification;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final TextView title;

  private LayoutSettingsNotificationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout notification, @NonNull SwitchCompat switchButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.notification = notification;
    this.switchButton = switchButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsNotificationListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsNotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView below does it instead, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_settings_notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsNotificationListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout notification = (RelativeLayout) rootView;

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutSettingsNotificationListItemBinding((RelativeLayout) rootView, notification,
          switchButton, title);
    }
    // Reached only through break missingId; getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
