/*
 * Binds the fragment_privacy_policy_agreement layout to typed fields: a ConstraintLayout root, a
 * checkbox, the app's own EulaWebView and two buttons. Callers either inflate, which creates the
 * views and then binds them, or call bind on a view they already have. bind checks four ids in
 * turn and throws NullPointerException for the first one it cannot find. Because of that, a
 * returned binding has every field set.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.landings.register.EulaWebView;
import com.solvino.sunray.R;

/**
 * Binds the privacy policy page: the agreement web view, the agree toggle, next and log out.
 */
public final class FragmentPrivacyPolicyAgreementBinding implements ViewBinding {
  /**
   * Exposed through getRoot; filled by casting the root view in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeToggle;

  @NonNull
  public final EulaWebView agreementContainer;

  @NonNull
  public final AppCompatButton logoutButton;

  @NonNull
  public final AppCompatButton nextButton;

  private FragmentPrivacyPolicyAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeToggle, @NonNull EulaWebView agreementContainer,
      @NonNull AppCompatButton logoutButton, @NonNull AppCompatButton nextButton) {
    this.rootView = rootView;
    this.agreeToggle = agreeToggle;
    this.agreementContainer = agreementContainer;
    this.logoutButton = logoutButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the root returned is the layout's own root rather than
    // the parent. It is added by hand only when attachToParent is true, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.fragment_privacy_policy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyAgreementBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it still holds the id that failed.
    // For example, a missing logout_button makes the message name R.id.logout_button, not
    // next_button.
    int id;
    missingId: {
      id = R.id.agree_toggle;
      CheckBox agreeToggle = ViewBindings.findChildViewById(rootView, id);
      if (agreeToggle == null) {
        break missingId;
      }

      // The lookup result is assigned to an EulaWebView, so a view of another class under this id
      // fails with ClassCastException instead of breaking out.
      id = R.id.agreement_container;
      EulaWebView agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = R.id.logout_button;
      AppCompatButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is of another
      // type.
      return new FragmentPrivacyPolicyAgreementBinding((ConstraintLayout) rootView, agreeToggle,
          agreementContainer, logoutButton, nextButton);
    }
    // The id is turned into its full resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
