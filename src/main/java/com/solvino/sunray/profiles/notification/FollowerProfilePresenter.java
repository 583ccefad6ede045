/*
 * Presenter for the follower profile screen; construction only asks the application's component to
 * inject it.
 */
package com.solvino.sunray.profiles.notification;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.mvp.BasePresenter;

public class FollowerProfilePresenter extends BasePresenter<FollowerProfileView> {

  public FollowerProfilePresenter(Context context) {
    super(context);
    ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
  }
}
