/*
 * Connects the activity cache, follow and unfollow calls and a firmware-update check to an
 * ActivityView. After a view attaches, the presenter registers as the cache listener through a
 * post to the main looper, and it unregisters on detach; each cache callback except the load
 * callback is reposted to the main looper before touching the view. When activities load, a
 * firmware check may add a SystemInfo record to the cache, and then the cache's SortedList goes to
 * the view for display. Rx subscriptions are collected in compositeDisposable from the base
 * presenter.
 */
package com.solvino.sunray.profiles.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.SortedList;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.ActivityCache;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Activity;
import com.solvino.sunray.model.data.SystemInfo;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.ota.OTAManager;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class ActivityPresenter extends BasePresenter<ActivityView> implements ActivityCache.ActivityCacheListener {
    /**
     * These fields are filled by the inject call in the constructor and are null before it.
     */
    @Inject
    CreationManager creationManager;
    @Inject
    ActivityCache activityCache;
    @Inject
    MapManager mapManager;
    @Inject
    UserManager userManager;
    /**
     * Created lazily by the first checkFwUpdate call.
     */
    private OTAManager otaManager;
    /**
     * Bound to the main looper so the attach work runs on the UI thread after the current message
     * finishes.
     */
    private final Handler attachHandler = new Handler(Looper.getMainLooper());
    private Runnable attachRunnable;

    ActivityPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(ActivityView view) {
        super.attachView(view);
        // Kept in a field so detachView can cancel it if it has not run yet; the cache listener is
        // added only once the view is fully attached.
        attachRunnable = () -> {
            getView().setRefreshingVisibility(View.VISIBLE);
            activityCache.addActivityCacheListener(this);
        };
        attachHandler.post(attachRunnable);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Removing the pending runnable first stops it from registering the listener after the
        // view has gone.
        if (attachRunnable != null) attachHandler.removeCallbacks(attachRunnable);
        activityCache.removeActivityCacheListener(this);
        super.detachView(retainInstance);
    }

    public void refresh() {
        getView().setRefreshingVisibility(View.VISIBLE);
        // Unregistered while the cache refreshes so this presenter hears nothing the cache reports
        // during refresh(), then registered again afterwards.
        activityCache.removeActivityCacheListener(this);
        checkFwUpdate();
        activityCache.refresh();
        activityCache.addActivityCacheListener(this);
    }

    private Observable<Boolean> checkFwUpdate() {
        if (otaManager == null) otaManager = new OTAManager();
        return otaManager.hasFWUpdate();
    }

    public void followUserByActivity(final Activity activity) {
        getView().setRefreshingVisibility(View.VISIBLE);
        // The network call runs on a new thread and results come back on the main thread, where
        // the view is touched.
        userManager.follow(activity.getToUser(), activity.getFromUser())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a true result marks the user followed; false leaves the flag as is
                        // and onComplete still hides the spinner.
                        if (aBoolean) {
                            activity.setFromUserIsFollowed(true);
                            // The row index is looked up in the cache's list when the result
                            // arrives, because positions may have shifted while the call ran.
                            getView().itemUpdatedAt(activityCache.getActivityList().indexOf(activity));
                            Timber.d("User #%s followed", activity.getToUser());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().setRefreshingVisibility(View.GONE);
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        getView().setRefreshingVisibility(View.GONE);
                    }
                });
    }

    public void unfollowUserByActivity(Activity activity) {
        getView().setRefreshingVisibility(View.VISIBLE);
        userManager.unfollow(activity.getToUser(), activity.getFromUser())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        // A Completable carries no value, so reaching completion is itself the
                        // success signal.
                        activity.setFromUserIsFollowed(false);
                        getView().itemUpdatedAt(activityCache.getActivityList().indexOf(activity));
                        Timber.d("User #%s un-followed", activity.getToUser());
                        getView().setRefreshingVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().setRefreshingVisibility(View.GONE);
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getMessage());
                    }
                });
    }

    @Override
    public void onActivitiesLoaded(boolean isSucceed) {
        // The lock only serializes setting up the work; the firmware check and loading finish
        // later on other threads.
        synchronized (this) {
            getView().setRefreshingVisibility(View.VISIBLE);
            checkFwUpdate()
                    .flatMap(hasFWUpdate -> {
                        if (hasFWUpdate) {
                            SystemInfo systemInfo = new SystemInfo();
                            systemInfo.setType(ActivityManager.ActivityType.SYSTEM_INFO.getActionString());
                            // The count is 2 when the map is also out of date and 1 otherwise; for
                            // example, a firmware update plus an outdated map gives a system
                            // record with count 2.
                            int count = mapManager != null && mapManager.hasMapOutOfDate() ? 2 : 1;
                            systemInfo.setCount(count);
                            activityCache.addSystemInfo(systemInfo);
                        }

                        // Emits the cache's list whether or not a system record was added; if the
                        // firmware check fails, onError hides the spinner without loading
                        // anything.
                        return Observable.just(activityCache.getActivityList());
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SortedList<Activity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(SortedList<Activity> activitySortedList) {
                            // The view decides between the empty view and the list from this
                            // list's size.
                            getView().load(activitySortedList);
                            getView().setRefreshingVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            getView().setRefreshingVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void onActivityAdded(int index) {
        synchronized (this) {
            // Posted to the main looper since the cache may call from another thread; if the list
            // is empty afterwards, the empty view is shown instead of an insertion.
            new Handler(Looper.getMainLooper()).post(() -> {
                getView().setRefreshingVisibility(View.VISIBLE);
                if (activityCache.getActivityList().size() == 0) {
                    getView().showEmptyView();
                } else {
                    getView().itemAddedAt(index);
                }

                getView().setRefreshingVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onActivityRemoved(int index) {
        synchronized (this) {
            new Handler(Looper.getMainLooper()).post(() -> {
                getView().setRefreshingVisibility(View.VISIBLE);
                // A removal that leaves no rows switches to the empty view rather than animating
                // the removal.
                if (activityCache.getActivityList().size() == 0) {
                    getView().showEmptyView();
                } else {
                    getView().itemRemovedAt(index);
                }
                getView().setRefreshingVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onFollowingUserRemoved(String userID) {
        synchronized (this) {
            new Handler(Looper.getMainLooper()).post(() -> getView().onFollowingUserRemoved(userID));
        }
    }

    @Override
    public void onFollowingUserAdded(String userID) {
        synchronized (this) {
            new Handler(Looper.getMainLooper()).post(() -> getView().onFollowingUserAdded(userID));
        }
    }

    @Override
    public void onActivityAssembled(int index) {
        synchronized (this) {
            // Rebinds the row so it shows the record's assembled data.
            new Handler(Looper.getMainLooper()).post(() -> getView().itemUpdatedAt(index));
        }
    }

    public void checkIfCreationPublished(String creationId) {
        // Only a found, public creation opens the detail view; a null or private result is ignored
        // and errors are only logged.
        compositeDisposable.add(creationManager.getCreationDetailInfo(creationId)
                .subscribe(creation -> {
                    if (creation != null) {
                        if (creation.isPublic()) {
                            getView().openDetailView(creation.getCreationId());
                        }
                    }
                }, Timber::e));
    }
}
