/*
 * Adds to the base view the callback the presenter uses after a successful reset.
 */
package com.solvino.sunray.landings.password;

import com.solvino.sunray.mvp.BaseView;

public interface ForgetPasswordView extends BaseView{

	void showResetSuccess();

}
