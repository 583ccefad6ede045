/*
 * Supplies ProfilesView with the signed-in user's data, keyed by the user id from AppSettings.
 * retrieveProfileInfo starts both count requests and a profile request. Counts reach the view on
 * every emission, while the profile is shown only when its stream completes, using the last user
 * emitted. As a follower and following listener on UserManager, the presenter refetches the
 * matching count after each add or remove event. Every subscription's Disposable goes into the
 * base presenter's compositeDisposable.
 */
package com.solvino.sunray.profiles.profile;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Presenter for ProfilesFragment.
 */
public class ProfilesPresenter extends BasePresenter<ProfilesView>
    implements UserManager.OnFollowingUserChangeListener, UserManager.OnFollowerUserChangeListener {

  @Inject
  AppSettings appSettings;
  @Inject
  UserManager userManager;

  /**
   * The fields are injected here, so appSettings and userManager can be used only after the
   * constructor returns.
   */
  ProfilesPresenter(Context context) {
    super(context);
    ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
  }

  public void startProfileFollowListener() {
    userManager.addFollowerListener(appSettings.getUserId(), this);
    // This must be paired with stopProfileFollowListener, using the same user id and the same
    // listener instance.
    userManager.addFollowingListener(appSettings.getUserId(), ProfilesPresenter.this);
  }

  public void stopProfileFollowListener() {
    userManager.removeFollowerListener(appSettings.getUserId(), this);
    userManager.removeFollowingListener(appSettings.getUserId(), ProfilesPresenter.this);
  }

  public void retrieveProfileInfo() {
    retrieveFollowersCount();
    retrieveFollowingCount();
    userManager.getUserInfo(appSettings.getUserId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<User>() {
          // The field starts as an empty User. If the stream completes without calling onNext, the
          // view is shown that empty user.
          User profileUser = new User();

          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onNext(User user) {
            profileUser = user;
          }

          // An error ends the stream without calling onComplete, so the view is not updated.
          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
            getView().showProfileInfo(profileUser);
          }
        });
  }

  public void retrieveFollowersCount() {
    userManager.getFollowersCount(appSettings.getUserId())
        .subscribe(new Observer<Integer>() {
          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onNext(Integer integer) {
            getView().updateFollowerCount(integer);
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
  }

  public void retrieveFollowingCount() {

    userManager.getFollowingCount(appSettings.getUserId())
        .subscribe(new Observer<Integer>() {
          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onNext(Integer integer) {
            getView().updateFollowingCount(integer);
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * The uid and createdAt are ignored; any change triggers a full refetch of the count.
   */
  @Override public void onFollowerUserAdded(String uid, long createdAt) {
    retrieveFollowersCount();
  }

  @Override public void onFollowerUserRemoved(String uid, long createdAt) {
    retrieveFollowersCount();
  }

  @Override public void onFollowingUserAdded(String uid, long createdAt) {
    retrieveFollowingCount();
  }

  @Override public void onFollowingUserRemoved(String uid, long createdAt) {
    retrieveFollowingCount();
  }
}
