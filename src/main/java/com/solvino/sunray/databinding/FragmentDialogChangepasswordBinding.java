/*
 * Gives typed access to the change-password dialog layout, which is rooted in a RelativeLayout.
 * The layout holds a button, a user email text, a divider, and four included sections for the
 * header, old password, new password and repeat password, each exposed as its own nested binding.
 * inflate builds the tree and hands the root to bind. bind resolves the seven children by ID in a
 * fixed order, binds each included section from the view found for it, and builds the instance
 * only if none is missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentDialogChangepasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnRight;

  /**
   * Binding for the included header layout, built from the view found under dialogHeader rather
   * than holding that View directly.
   */
  @NonNull
  public final LayoutDialogHeaderBinding dialogHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final LayoutOldPasswordInputBinding oldPasswordInputContainer;

  /**
   * Binding over the view with ID password_input_container, bound as a
   * LayoutNewPasswordInputBinding.
   */
  @NonNull
  public final LayoutNewPasswordInputBinding passwordInputContainer;

  @NonNull
  public final LayoutRepeatPasswordInputBinding repeatPasswordInputContainer;

  @NonNull
  public final TextView userEmail;

  private FragmentDialogChangepasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnRight, @NonNull LayoutDialogHeaderBinding dialogHeader,
      @NonNull View divider, @NonNull LayoutOldPasswordInputBinding oldPasswordInputContainer,
      @NonNull LayoutNewPasswordInputBinding passwordInputContainer,
      @NonNull LayoutRepeatPasswordInputBinding repeatPasswordInputContainer,
      @NonNull TextView userEmail) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.dialogHeader = dialogHeader;
    this.divider = divider;
    this.oldPasswordInputContainer = oldPasswordInputContainer;
    this.passwordInputContainer = passwordInputContainer;
    this.repeatPasswordInputContainer = repeatPasswordInputContainer;
    this.userEmail = userEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogChangepasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment, so the caller must place getRoot into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogChangepasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment, if requested, is done by addView below,
    // so bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_dialog_changepassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogChangepasswordBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks here with id left at the failing ID. Later lookups are
    // skipped, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.btn_right;
      AppCompatButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      View dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }
      // The include's view is found first and only then bound. A missing include is therefore
      // reported by its own ID, and its nested bind is never called.
      LayoutDialogHeaderBinding binding_dialogHeader = LayoutDialogHeaderBinding.bind(dialogHeader);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.old_password_input_container;
      View oldPasswordInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInputContainer == null) {
        break missingId;
      }
      LayoutOldPasswordInputBinding binding_oldPasswordInputContainer = LayoutOldPasswordInputBinding.bind(oldPasswordInputContainer);

      id = R.id.password_input_container;
      View passwordInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputContainer == null) {
        break missingId;
      }
      LayoutNewPasswordInputBinding binding_passwordInputContainer = LayoutNewPasswordInputBinding.bind(passwordInputContainer);

      id = R.id.repeat_password_input_container;
      View repeatPasswordInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordInputContainer == null) {
        break missingId;
      }
      LayoutRepeatPasswordInputBinding binding_repeatPasswordInputContainer = LayoutRepeatPasswordInputBinding.bind(repeatPasswordInputContainer);

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-ID exception.
      return new FragmentDialogChangepasswordBinding((RelativeLayout) rootView, btnRight,
          binding_dialogHeader, divider, binding_oldPasswordInputContainer,
          binding_passwordInputContainer, binding_repeatPasswordInputContainer, userEmail);
    }
    // Reached only through a break; the resource name of id fills the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
