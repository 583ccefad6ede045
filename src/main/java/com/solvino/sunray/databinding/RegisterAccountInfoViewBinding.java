/*
 * Binds the register_account_info_view layout to typed fields. The layout has a ConstraintLayout
 * root with inputs for display name, email and password, next and term buttons, a login text with
 * its layout, an action view, an image container and a version text. inflate builds the view tree
 * and passes its root to bind. bind looks up each of the ten children by id and returns a binding
 * only when every one is found. Otherwise it throws, naming the first id it could not find, so
 * each of these ids must stay present in the layout.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class RegisterAccountInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionView;

  @NonNull
  public final RelativeLayout blankImageContainer;

  @NonNull
  public final AppCompatEditText displayNameInput;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final TextView login;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final AppCompatButton termButton;

  @NonNull
  public final TextView versionTextView;

  private RegisterAccountInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionView, @NonNull RelativeLayout blankImageContainer,
      @NonNull AppCompatEditText displayNameInput, @NonNull AppCompatEditText emailInput,
      @NonNull TextView login, @NonNull LinearLayout loginLayout,
      @NonNull AppCompatButton nextButton, @NonNull AppCompatEditText passwordInput,
      @NonNull AppCompatButton termButton, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.blankImageContainer = blankImageContainer;
    this.displayNameInput = displayNameInput;
    this.emailInput = emailInput;
    this.login = login;
    this.loginLayout = loginLayout;
    this.nextButton = nextButton;
    this.passwordInput = passwordInput;
    this.termButton = termButton;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterAccountInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no parent to build layout params from. It is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterAccountInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching even when a parent is given. The explicit addView
    // below is the only attaching step, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.register_account_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterAccountInfoViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ten lookups run in a fixed order, from action_view through versionTextView. The first one
    // that returns null ends the block, and later views are not looked up.
    missingId: {
      id = R.id.action_view;
      LinearLayout actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.blank_image_container;
      RelativeLayout blankImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (blankImageContainer == null) {
        break missingId;
      }

      id = R.id.display_name_input;
      AppCompatEditText displayNameInput = ViewBindings.findChildViewById(rootView, id);
      if (displayNameInput == null) {
        break missingId;
      }

      id = R.id.email_input;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      // login and login_layout are separate ids, and each must exist on its own for the binding to
      // succeed.
      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.password_input;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // The id names differ in style: termButton and nextButton are camel case, while most others
      // use underscores. Each R.id constant must match the layout exactly as written.
      id = R.id.termButton;
      AppCompatButton termButton = ViewBindings.findChildViewById(rootView, id);
      if (termButton == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The constructor receives every view in the same order as its parameters. The root cast
      // throws ClassCastException if the layout's top view is not a ConstraintLayout, and this is
      // checked only after all ten children resolve.
      return new RegisterAccountInfoViewBinding((ConstraintLayout) rootView, actionView,
          blankImageContainer, displayNameInput, emailInput, login, loginLayout, nextButton,
          passwordInput, termButton, versionTextView);
    }
    // Worked case: the first six views are found and nextButton is not, so id is R.id.nextButton
    // and getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
