/*
 * Binds the confirm dialog body: a RelativeLayout root with a header, an instruction image, a
 * message and a title. Both inflate overloads end in bind, which looks these four views up in turn
 * and throws naming the first one it cannot find, so a returned holder has all four set.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final AppCompatImageView imgInstruction;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind after each view was found, so it does no validation itself.
   */
  private LayoutConfirmDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull AppCompatImageView imgInstruction,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.header = header;
    this.imgInstruction = imgInstruction;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always sees this layout's RelativeLayout root;
    // addView then attaches it when requested.
    View root = inflater.inflate(R.layout.layout_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header, imgInstruction, message, then title; stopping at the first null means
    // only that one id is reported, even if several are missing.
    missingId: {
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgInstruction;
      AppCompatImageView imgInstruction = ViewBindings.findChildViewById(rootView, id);
      if (imgInstruction == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a RelativeLayout.
      return new LayoutConfirmDialogBinding((RelativeLayout) rootView, header, imgInstruction,
          message, title);
    }
    // The resource name, not the numeric id, goes into the message so the failing view can be read
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
