/*
 * Inflates and binds the group title used for setting items, holding a ConstraintLayout root and a
 * single title AppCompatTextView. Both inflate overloads delegate to bind, which resolves the
 * title or throws naming tv_title. A binding therefore exists only when the title view is present.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutSettingGroupTitleItemDecorationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutSettingGroupTitleItemDecorationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingGroupTitleItemDecorationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingGroupTitleItemDecorationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout params. attachToParent true
    // then attaches via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_setting_group_title_item_decoration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingGroupTitleItemDecorationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child if it is missing.
    int id;
    missingId: {
      // With one required child, id holds only this value on an early exit.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new LayoutSettingGroupTitleItemDecorationBinding((ConstraintLayout) rootView, tvTitle);
    }
    // The message uses the resource name of tv_title, the only id that can be missing here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
