/*
 * Binds the notification-list footer layout to typed fields. Both inflate overloads turn the
 * layout resource into a view tree and pass its root to bind. bind looks up the button under that
 * root and wraps the root and the button in one holder. The root must be a RelativeLayout and the
 * button must exist, or bind fails before any holder is made.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutSettingsNotificationListFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton button;

  /**
   * Refers to the same object as rootView, because bind reuses the root for this field instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout notification;

  private LayoutSettingsNotificationListFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton button, @NonNull RelativeLayout notification) {
    this.rootView = rootView;
    this.button = button;
    this.notification = notification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsNotificationListFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsNotificationListFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is left to the next step, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_settings_notification_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsNotificationListFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      RelativeLayout notification = (RelativeLayout) rootView;

      return new LayoutSettingsNotificationListFooterBinding((RelativeLayout) rootView, button,
          notification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
