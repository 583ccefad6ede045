/*
 * View contract for the auth screen; the implementer moves to the main view on request.
 */
package com.solvino.sunray.landings.oneclickLogin;

import com.solvino.sunray.mvp.BaseView;

public interface AuthView extends BaseView{
  void goToMainView();
}
