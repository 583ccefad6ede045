/*
 * Binds a footer layout rooted at a LinearLayout that holds one login button. inflate hands the
 * root to bind, which looks up the button and either returns the holder or throws, naming the
 * missing ID.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutLoginFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton login;

  private LayoutLoginFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton login) {
    this.rootView = rootView;
    this.login = login;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the footer root, not the parent, reaches bind. Attaching
    // happens through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_login_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.login;
      AppCompatButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new LayoutLoginFooterBinding((LinearLayout) rootView, login);
    }
    // Resolves R.id.login to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
