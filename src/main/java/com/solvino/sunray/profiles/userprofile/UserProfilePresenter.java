/*
 * Loads a profile's info, follow status and follower and following counts from UserManager as
 * RxJava streams and pushes each result to UserProfileView, and follows or unfollows for the
 * logged-in user, recording each as an activity. fetchProfileInfo stores the profile id that every
 * other method uses, so it must run before the listener and follow methods. Follower and following
 * change callbacks refetch the counts, while the creation count is kept locally from creation
 * callbacks. The profile, status and count queries add their Disposable to compositeDisposable.
 */
package com.solvino.sunray.profiles.userprofile;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.profiles.usercreation.UserCreationsFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public class UserProfilePresenter extends BasePresenter<UserProfileView>
    implements UserManager.OnFollowingUserChangeListener,
    UserManager.OnFollowerUserChangeListener,
    UserCreationsFragment.CreationTransactionListener {

  @Inject
  UserManager userManager;

  @Inject
  AppSettings appSettings;

  @Inject
  ActivityManager activityManager;

  private String userId;
  /**
   * Fixed id compared against userId to build the official-account flag passed to the view; the
   * fragment checks the same literal.
   */
  private String kymcoAccountId = "tu6873PK1kRLr7SCmty61UVPGM22";

  /**
   * False while the follow-status query runs and true once it completes or fails.
   */
  private boolean isFetchingFollowingStatusCompleted = false;

  /**
   * Starts at 0 and moves only through the creation callbacks: two adds then one remove gives 1,
   * shown with the singular label.
   */
  private int creationCount;

  UserProfilePresenter(Context context) {
    super(context);

    ((SunrayApplication) context.getApplicationContext())
        .getAppComponent()
        .inject(this);
  }

  /**
   * Registers under the stored userId, so fetchProfileInfo must have run;
   * stopProfileFollowListener removes with that same id.
   */
  public void startProfileFollowListener() {
    userManager.addFollowerListener(userId, this);
    userManager.addFollowingListener(userId, this);
  }

  void stopProfileFollowListener() {
    userManager.removeFollowerListener(userId, this);
    userManager.removeFollowingListener(userId, this);
  }

  public String getUserId() {
    return userId;
  }

  /**
   * Stores the id first because each of the four queries reads the field; each query reports to
   * the view on its own.
   */
  public void fetchProfileInfo(String userId) {
    this.userId = userId;

    fetchFollowingStatus();

    retrieveProfileInfo();
    retrieveFollowingCount();
    retrieveFollowersCount();
  }

  private void retrieveProfileInfo() {
    userManager.getUserInfo(userId)
        .subscribe(new Observer<User>() {

          // Starts as an empty User, is replaced by each emitted user, and is pushed in
          // onComplete; if the stream fails nothing reaches the view.
          User profileUser = new User();

          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onNext(User user) {
            profileUser = user;
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
            getView().retrieveUserData(profileUser);
          }
        });
  }

  private void fetchFollowingStatus() {
    isFetchingFollowingStatusCompleted = false;
    userManager.isFollowed(appSettings.getUserId(), userId)
        .subscribe(new Observer<Boolean>() {
          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onNext(Boolean isFollowing) {
            // The profile is the logged-in user's own when the two ids match, which the view uses
            // to hide the toggle.
            if (appSettings.getUserId().equals(userId)) {
              getView().updateFollowState(isFollowing, true,
                  userId.equals(kymcoAccountId));
            }
            else {
              getView().updateFollowState(isFollowing, false,
                  userId.equals(kymcoAccountId));
            }

          }

          @Override
          public void onError(Throwable e) {
            isFetchingFollowingStatusCompleted = true;
          }

          @Override
          public void onComplete() {
            isFetchingFollowingStatusCompleted = true;
          }
        });
  }

  public boolean isFetchingFollowingStatusCompleted() {
    return isFetchingFollowingStatusCompleted;
  }

  private void retrieveFollowersCount() {
    userManager.getFollowersCount(userId)
        .subscribe(new Observer<Integer>() {

          // Keeps the last emitted value; on error the view still gets a count, 0 if nothing
          // arrived first.
          int count = 0;

          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onNext(Integer integer) {
            count = integer;
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e.getLocalizedMessage());
            getView().updateFollowerCount(count, userId.equals(kymcoAccountId));

          }

          @Override
          public void onComplete() {
            getView().updateFollowerCount(count, userId.equals(kymcoAccountId));
          }
        });
  }

  private void retrieveFollowingCount() {
    userManager.getFollowingCount(userId)
        .subscribe(new Observer<Integer>() {

          int count = 0;

          @Override
          public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
          }

          @Override
          public void onNext(Integer integer) {
            count = integer;
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e.getLocalizedMessage());
            getView().updateFollowingCount(count, userId.equals(kymcoAccountId));

          }

          @Override
          public void onComplete() {
            getView().updateFollowingCount(count, userId.equals(kymcoAccountId));
          }
        });
  }

  /**
   * follow emits whether the follow took effect; only when true is a FOLLOW activity added, with
   * the logged-in user as actor and the profile id as both target arguments. The result is ignored
   * and errors are logged.
   */
  public void followUser() {
    String currentUserId = appSettings.getUserId();
    userManager.follow(currentUserId, userId)
        .flatMap(isFollowed -> {
          if (isFollowed) {
            return activityManager.addActivity(currentUserId, userId, userId,
                ActivityManager.ActivityType.FOLLOW.getActionString());
          }
          else {
            return Observable.just(false);
          }
        })
        .subscribe(result -> {
        }, e -> Timber.e(e.getLocalizedMessage()));
  }

  public void unFollowedUser() {
    String currentUserId = appSettings.getUserId();
    // andThen subscribes to the UNFOLLOW activity only after unfollow completes, so an unfollow
    // error skips the activity record.
    userManager.unfollow(currentUserId, userId)
        .andThen(activityManager.addActivity(currentUserId, userId, userId,
            ActivityManager.ActivityType.UNFOLLOW.getActionString()))
        .subscribe(result -> {
        }, e -> Timber.e(e.getLocalizedMessage()));
  }

  /**
   * Any follower change refetches the whole count rather than adjusting it; the callback's own
   * userId and date are not used.
   */
  @Override
  public void onFollowerUserAdded(String userId, long date) {
    retrieveFollowersCount();
  }

  @Override
  public void onFollowerUserRemoved(String userId, long date) {
    retrieveFollowersCount();
  }

  /**
   * Following changes refetch the following count in the same way.
   */
  @Override
  public void onFollowingUserAdded(String userId, long date) {
    retrieveFollowingCount();
  }

  @Override
  public void onFollowingUserRemoved(String userId, long date) {
    retrieveFollowingCount();
  }

  /**
   * Adjusts the local creation count by one and pushes it to the view.
   */
  @Override
  public void onCreationAdded(String creationId) {
    creationCount++;
    getView().updateCreationCount(creationCount);
  }

  @Override
  public void onCreationRemoved(String creationId) {
    creationCount--;
    getView().updateCreationCount(creationCount);
  }
}
