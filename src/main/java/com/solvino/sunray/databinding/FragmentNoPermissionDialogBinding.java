/*
 * Turns the fragment_no_permission_dialog layout into an object that holds its RelativeLayout root
 * and three required children. Both inflate overloads end in bind. bind looks each child up by id
 * in a fixed order and then either builds the binding or throws, naming the first id it could not
 * find. The private constructor is reached only from bind, so every field is non-null once a
 * binding exists.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

/**
 * Binds the missing location permission dialog: its text, a go button and a close button.
 */
public final class FragmentNoPermissionDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as RelativeLayout because bind casts the layout's root to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnGo;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView content;

  private FragmentNoPermissionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnGo, @NonNull ImageButton close, @NonNull TextView content) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.close = close;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is always false here, so the inflater can use the parent's
    // layout params without attaching. Attaching is done by hand below when asked. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_no_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoPermissionDialogBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so leaving the block names that view. If btn_go is
    // found but close is not, the message is built from R.id.close.
    int id;
    missingId: {
      id = R.id.btn_go;
      AppCompatButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentNoPermissionDialogBinding((RelativeLayout) rootView, btnGo, close, content);
    }
    // Turns the id into its full resource name, such as package:id/close, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
