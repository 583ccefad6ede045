/*
 * Callbacks that LoginPresenter uses to show form hints and to leave the screen for the main view
 * or the policy view.
 */
package com.solvino.sunray.landings.login;

import com.solvino.sunray.mvp.BaseView;
import com.solvino.sunray.service.pojo.account.PrivacyPolicyStatus;

public interface LoginView extends BaseView {
  void showEmailEmptyHint();
  void showEmailFormatWrongHint();
  void showPasswordEmptyHint();
  void showPasswordTooShortHint();
  void goToMainView();
  void showPrivacyPolicyView(PrivacyPolicyStatus versionStatus);
}
