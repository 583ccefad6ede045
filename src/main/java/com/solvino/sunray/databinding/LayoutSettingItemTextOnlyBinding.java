/*
 * Inflates and binds a text-only setting item: a ConstraintLayout root with a single
 * AppCompatTextView. The inflate overloads inflate the layout and delegate to bind, which finds
 * the text view once and stores it. If the view is absent, bind throws rather than returning a
 * binding with an empty field.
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

public final class LayoutSettingItemTextOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvText;

  private LayoutSettingItemTextOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingItemTextOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingItemTextOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent gives only layout params; attachToParent true adds
    // the view explicitly and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_setting_item_text_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingItemTextOnlyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required child if it is missing.
    int id;
    missingId: {
      // As the sole required child, tv_text is the only id an early exit can report.
      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new LayoutSettingItemTextOnlyBinding((ConstraintLayout) rootView, tvText);
    }
    // The resource name of the missing id is used so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
