/*
 * Binds the views of the activity_forget_password layout to typed fields: an email input, a title,
 * a reset button and a toolbar, under a RelativeLayout root. The inflate overloads inflate the
 * layout and delegate to bind. bind checks each required view in turn and returns an instance only
 * when all are found. Otherwise it throws an exception that carries the resource name of the first
 * view it could not find.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field for the email text entry. Like every public field here, it is set once in the
   * constructor and is never null after bind returns.
   */
  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView forgotPwdTitle;

  @NonNull
  public final AppCompatButton resetPassword;

  @NonNull
  public final Toolbar toolbar;

  private ActivityForgetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText emailInput, @NonNull TextView forgotPwdTitle,
      @NonNull AppCompatButton resetPassword, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.forgotPwdTitle = forgotPwdTitle;
    this.resetPassword = resetPassword;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and does not attach, leaving the caller to place
   * getRoot().
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false. Attaching is handled below, so bind always receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // The email field is checked first. If it and later views are all missing, the error names
      // email_input alone.
      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_title;
      TextView forgotPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdTitle == null) {
        break missingId;
      }

      id = R.id.reset_password;
      AppCompatButton resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only after all four lookups have returned views, which is what lets every
      // field be marked NonNull.
      return new ActivityForgetPasswordBinding((RelativeLayout) rootView, emailInput,
          forgotPwdTitle, resetPassword, toolbar);
    }
    // When resetPassword is the first view not found, id is R.id.reset_password here, and the
    // message ends in id/reset_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
