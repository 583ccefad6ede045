/*
 * Gives typed access to a single font list row. inflate builds R.layout.layout_font_list_item and
 * passes its root to bind. bind takes the root ConstraintLayout as fontContainer and requires one
 * child, font_text, then builds the binding from both. If font_text is absent, bind throws a
 * NullPointerException naming that id.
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

public final class LayoutFontListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fontContainer;

  @NonNull
  public final AppCompatTextView fontText;

  private LayoutFontListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fontContainer, @NonNull AppCompatTextView fontText) {
    this.rootView = rootView;
    this.fontContainer = fontContainer;
    this.fontText = fontText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, so callers that attach must supply
    // the parent.
    View root = inflater.inflate(R.layout.layout_font_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFontListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fontContainer and rootView are the same object. A root of another type throws
      // ClassCastException here.
      ConstraintLayout fontContainer = (ConstraintLayout) rootView;

      id = R.id.font_text;
      AppCompatTextView fontText = ViewBindings.findChildViewById(rootView, id);
      if (fontText == null) {
        break missingId;
      }

      return new LayoutFontListItemBinding((ConstraintLayout) rootView, fontContainer, fontText);
    }
    // font_text is the only lookup, so this path always reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
