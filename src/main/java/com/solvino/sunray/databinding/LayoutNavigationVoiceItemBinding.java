/*
 * Gives typed access to a toggle named checked and two text views, name and status, under a
 * RelativeLayout root. inflate builds the view from its layout and forwards it to bind, and bind
 * may also be used on its own with an existing view. bind checks checked, then name, then status.
 * On the first absence it throws a NullPointerException naming the resource; otherwise it builds
 * an immutable holder.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationVoiceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the ToggleButton view itself; its on/off state is read from it with isChecked().
   */
  @NonNull
  public final ToggleButton checked;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  private LayoutNavigationVoiceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButton checked, @NonNull TextView name, @NonNull TextView status) {
    this.rootView = rootView;
    this.checked = checked;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView below throws NullPointerException, so
    // that combination needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_navigation_voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationVoiceItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.checked;
      ToggleButton checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new LayoutNavigationVoiceItemBinding((RelativeLayout) rootView, checked, name, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
