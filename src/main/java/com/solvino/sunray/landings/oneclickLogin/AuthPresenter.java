/*
 * Presenter for AuthView that asks the application component to inject its settings and
 * initializer fields when it is built.
 */
package com.solvino.sunray.landings.oneclickLogin;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.main.AppInitializer;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;

import javax.inject.Inject;

public class AuthPresenter extends BasePresenter<AuthView> {
  @Inject
  AppSettings appSettings;

  @Inject
  AppInitializer appInitializer;

  private static final String CREATION_ID = "creation_id";

  /**
   * The context's application context must be a SunrayApplication, or the cast throws
   * ClassCastException; the injected fields are still null while super(context) runs.
   */
  public AuthPresenter(Context context) {
    super(context);
    ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
  }

}
