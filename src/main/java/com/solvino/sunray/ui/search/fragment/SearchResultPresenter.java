/*
 * Runs searches for creations, users and groups against SunrayService and streams the enriched
 * results to SearchResultView one item at a time. Each type keeps its own last query string and a
 * count of items delivered so far, and that count is the offset for the next page of 30. A single
 * isFetchingPage flag, shared by all three types, keeps only one page request running at a time.
 * It is set when a fetch starts and cleared on completion or error. The presenter also opens
 * detail screens, changes follow state and builds the creation type and sort filters used by later
 * creation searches.
 */
package com.solvino.sunray.ui.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.home.DetailActivity;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.pojo.search.Item;
import com.solvino.sunray.service.pojo.search.Params;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.settings.group.info.GroupInfoActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class SearchResultPresenter extends BasePresenter<SearchResultView> {
    @Inject
    SunrayService sunrayService;

    @Inject
    CreationManager creationManager;

    @Inject
    EventManager eventManager;

    @Inject
    UserManager userManager;

    @Inject
    GroupManager groupManager;

    @Inject
    AppSettings appSettings;

    @Inject
    ActivityManager activityManager;

    /**
     * Shared by all three fetch methods, so a user page request is dropped while a creation page
     * is still loading, and the reverse.
     */
    private boolean isFetchingPage = false;

    /**
     * Count only the items that reached the view. They serve as the search offset for the next
     * page and are set back to 0 by the reset methods.
     */
    private int creationsFetched = 0;
    private int usersFetched = 0;
    private int groupsFetched = 0;

    /**
     * Remember the last query for each type, so fetchNextPage can repeat it for scroll paging
     * without the fragment passing it again.
     */
    private String creationQueryString = "";
    private String userQueryString = "";
    private String groupQueryString = "";

    /**
     * Rebuilt by setSearchFilter and sent only with creation searches; user and group searches
     * pass null here.
     */
    private List<Params.RequestCreationType> selectedCreationTypes = new ArrayList<>();

    /**
     * Sort value for creation searches. It starts as the Creation type string and setSearchFilter
     * switches it between that and the Popular type string.
     */
    private List<String> selectedSortedBy = Collections.singletonList(Params.RequestType.Creation.getTypeString());


    public SearchResultPresenter(Context context) {
        super(context);

        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void showGroupDetail(Group group) {
        // All three detail methods check connectivity first and show the no-internet dialog
        // instead of navigating when offline.
        if (eventManager.isNetworkConnected()) {
            Intent intent = new Intent(getContext(), GroupInfoActivity.class);
            intent.putExtra("group_id", group.getId());
            getContext().startActivity(intent);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void showCreationDetail(String creationId) {
        if (eventManager.isNetworkConnected()) {
            Intent intent = new Intent(getContext(), DetailActivity.class);
            intent.putExtra("creation_id", creationId);
            getContext().startActivity(intent);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void showUserDetail(String userId) {
        if (eventManager.isNetworkConnected()) {
            // Uses an implicit action string rather than a class, so the target activity is
            // resolved through its intent filter.
            Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
            intent.putExtra("user_id", userId);
            getContext().startActivity(intent);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void followUser(String toUser) {
        if (eventManager.isNetworkConnected()) {
            String fromUser = appSettings.getUserId();
            // The FOLLOW activity is recorded only when follow reports true; otherwise false is
            // passed on. The result only goes to the log.
            userManager.follow(fromUser, toUser)
                    .flatMap(result -> {
                        if (result) {
                            return activityManager.addActivity(fromUser, toUser, toUser, ActivityManager.ActivityType.FOLLOW.getActionString());
                        } else {
                            return Observable.just(false);
                        }
                    })
                    .subscribe(result -> Timber.d("Follow user %1$s %2$s", toUser, result ? "succeed" : "failed"), Timber::e);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void unFollowedUser(String toUser) {
        if (eventManager.isNetworkConnected()) {
            String fromUser = appSettings.getUserId();
            // The UNFOLLOW activity is recorded after unfollow finishes without error; an error
            // skips it and is logged by Timber::e.
            userManager.unfollow(fromUser, toUser)
                    .andThen(activityManager.addActivity(fromUser, toUser, toUser, ActivityManager.ActivityType.UNFOLLOW.getActionString()))
                    .subscribe(result -> Timber.d("Un-Follow user %1$s %2$s", toUser, result ? "succeed" : "failed"), Timber::e);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void updateUserFollowStatus(String targetUserId) {
        if (eventManager.isNetworkConnected()) {
            // The check runs on the io scheduler and the result comes back on the main thread,
            // because it updates the adapter.
            userManager.isFollowed(appSettings.getUserId(), targetUserId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isFollowed -> getView().updateUserFollowStatus(targetUserId, isFollowed), Timber::e);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * Saves the query, then asks for 30 results starting at creationsFetched with the current sort
     * and type filters. The listed items are flattened, each one is looked up for full creation
     * details, null or blocked creations are dropped, and the survivors are gathered into one
     * list. flatMap merges the lookups, so the list may not keep the search order.
     */
    private Observable<List<Creation>> observablesForCreations(String queryString) {
        creationQueryString = queryString;
        return sunrayService
                .search(
                        selectedSortedBy,
                        selectedCreationTypes,
                        creationQueryString,
                        creationsFetched,
                        30)
                .subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    // Any result string other than "OK" ends the stream with an error, which the
                    // fetch method shows as a dialog.
                    if (TextUtils.equals(result.getResult(), "OK")) {
                        List<Item> items = result.getItems();
                        return Observable.fromIterable(items).toList().toObservable();
                    } else {
                        return Observable.error(new Exception("Search request failed."));
                    }
                })
                .flatMapIterable(items -> items)
                .flatMap(item -> creationManager.getCreationDetailInfo(item.getId()))
                .filter(creation -> (creation != null && !creation.isBlocked()))
                .toList()
                .toObservable();
    }

    private Observable<List<User>> observablesForUsers(String queryString) {
        // With an empty query no request is made. The empty stream completes at once, so with
        // nothing fetched yet the view shows its "no user found" state. Groups behave the same
        // way.
        if (TextUtils.isEmpty(queryString)) {
            return Observable.empty();
        }

        userQueryString = queryString;
        return sunrayService
                .search(
                        Collections.singletonList(Params.RequestType.User.getTypeString()),
                        null,
                        userQueryString,
                        usersFetched,
                        30)
                .subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    if (TextUtils.equals(result.getResult(), "OK")) {
                        List<Item> items = result.getItems();
                        return Observable.fromIterable(items)
                                .toList()
                                .toObservable();
                    } else {
                        return Observable.error(new Exception("Search request failed."));
                    }
                })
                .flatMapIterable(items -> items)
                .flatMap(item -> Observable.zip(
                        userManager.getUserInfo(item.getId()),
                        userManager.isFollowed(appSettings.getUserId(), item.getId()),
                        (user, isFollowed) -> {
                            // Builds a new User from the profile and the follow check, keeping
                            // only the avatar's object id rather than the image object.
                            User result = new User();
                            result.setUid(user.getUid());
                            result.setAvatarImage(user.getAvatarImage().getObjectId());
                            result.setDisplayName(user.getDisplayName());
                            result.setFollowedByUser(isFollowed);
                            // Marks the row of the logged-in user by comparing the search hit's id
                            // with the stored user id.
                            result.setCurrentLoggedUser(appSettings.getUserId().equals(item.getId()));
                            return result;
                        }))
                .filter(user -> user != null)
                .toList()
                .toObservable();
    }

    /**
     * Same search flow as for users, except that each hit is combined with its member count and
     * only groups reporting isPublic are kept.
     */
    private Observable<List<Group>> observablesForGroups(String queryString) {
        if (TextUtils.isEmpty(queryString)) {
            return Observable.empty();
        }

        groupQueryString = queryString;
        return sunrayService
                .search(
                        Collections.singletonList(Params.RequestType.Group.getTypeString()),
                        null,
                        groupQueryString,
                        groupsFetched,
                        30)
                .subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    if (TextUtils.equals(result.getResult(), "OK")) {
                        List<Item> items = result.getItems();
                        return Observable.fromIterable(items)
                                .toList()
                                .toObservable();
                    } else {
                        return Observable.error(new Exception("Search request failed."));
                    }
                })
                .flatMapIterable(items -> items)
                .flatMap(item -> Observable.zip(
                        groupManager.getGroupById(item.getId()),
                        groupManager.fetchGroupMemberCount(item.getId()),
                        (group, count) -> {
                            // A missing group is replaced by a blank Group so the zip can still
                            // attach the count; the isPublic filter that follows decides whether
                            // it stays.
                            if (group == null)
                                group = new Group();
                            group.setMemberCount(count);
                            return group;
                        })
                        .onErrorResumeNext(e -> {
                            return Observable.error(e);
                        }))
                .filter(group -> group != null && group.isPublic())
                .toList()
                .toObservable();

    }

    /**
     * The check and the set happen under one lock, so two quick scroll events cannot both start a
     * fetch. A call made while any fetch is running simply returns.
     */
    public void fetchCreationNextPage(String queryString) {
        synchronized (this) {
            if (isFetchingPage) {
                return;
            }
            isFetchingPage = true;
        }
        // Unpacks the page list into single creations; from here on, items are counted and added
        // on the main thread.
        Observable totalCreationObservables = observablesForCreations(queryString);
        totalCreationObservables.flatMapIterable(items -> (List<Creation>) items)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Creation>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Creation creation) {
                        // Incremented before the item is added, so the count used as the next
                        // offset matches what the adapter holds.
                        synchronized (SearchResultPresenter.this) {
                            creationsFetched++;
                        }
                        getView().addCreation(creation);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the flag is cleared so later scrolls can retry, and the error
                        // message appears in a dialog.
                        isFetchingPage = false;
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getMessage());
                        getView().hideWaitingDialog();
                    }

                    @Override
                    public void onComplete() {
                        // The count covers the whole search since the last reset, not just this
                        // page. For example, 30 items on page one and 0 on page two leave
                        // creationsFetched at 30, so the list stays visible instead of the empty
                        // state.
                        if (creationsFetched == 0) {
                            getView().showNoCreationFound();
                        } else {
                            getView().showRecyclerView();
                            Timber.d("Creations fetched: %s", creationsFetched);
                        }
                        getView().hideWaitingDialog();

                        synchronized (SearchResultPresenter.this) {
                            isFetchingPage = false;
                        }
                    }
                });
    }

    /**
     * Same flow as the creation fetch, using usersFetched and the user adapter.
     */
    public void fetchUserNextPage(String queryString) {
        synchronized (this) {
            if (isFetchingPage) {
                return;
            }
            isFetchingPage = true;
        }
        // When the query is empty this stream is empty, so only the completion handler runs.
        Observable<List<User>> totalUserObservables = observablesForUsers(queryString);
        totalUserObservables.flatMapIterable(items -> (List<User>) items)
                .map(item -> ((User) item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    synchronized (SearchResultPresenter.this) {
                        usersFetched++;
                    }
                    getView().addUser(item);
                }, e -> {
                    isFetchingPage = false;
                    getView().showMessageDialog(getContext().getString(R.string.title_error), e.getMessage());
                    getView().hideWaitingDialog();
                }, () -> {
                    // As with creations, the empty state appears only when no user has been
                    // delivered since the last reset.
                    if (usersFetched == 0) {
                        getView().showNoUserFound();
                    } else {
                        getView().showRecyclerView();
                        Timber.d("Users fetched: " + usersFetched);
                    }
                    getView().hideWaitingDialog();

                    synchronized (SearchResultPresenter.this) {
                        isFetchingPage = false;
                    }
                });
    }

    /**
     * Same flow as the creation fetch, using groupsFetched and the group adapter.
     */
    public void fetchGroupNextPage(String queryString) {
        synchronized (this) {
            if (isFetchingPage) {
                return;
            }
            isFetchingPage = true;
        }

        Observable<List<Group>> totalGroupObservables = observablesForGroups(queryString);
        totalGroupObservables.flatMapIterable(items -> (List<Group>) items)
                .map(item -> ((Group) item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    synchronized (SearchResultPresenter.this) {
                        groupsFetched++;
                    }
                    getView().addGroup(item);
                }, e -> {
                    isFetchingPage = false;
                    getView().showMessageDialog(getContext().getString(R.string.title_error), e.getMessage());
                    getView().hideWaitingDialog();
                }, () -> {
                    // Zero means no public group has been delivered since the last reset.
                    if (groupsFetched == 0) {
                        getView().showNoGroupFound();
                    } else {
                        getView().showRecyclerView();
                        Timber.d("Groups fetched: %s", groupsFetched);
                    }
                    getView().hideWaitingDialog();

                    synchronized (SearchResultPresenter.this) {
                        isFetchingPage = false;
                    }
                });
    }

    /**
     * Called by the fragment's scroll listener with the enum name it holds, and repeats that
     * type's stored query at its current offset. Popular and any unknown name do nothing.
     */
    public void fetchNextPage(String queryType) {
        switch (Params.RequestType.valueOf(queryType)) {
            case Creation:
                fetchCreationNextPage(creationQueryString);

            case User:
                fetchUserNextPage(userQueryString);
                break;

            case Group:
                fetchGroupNextPage(groupQueryString);
                break;

            case Popular:
            default:
                break;
        }
    }

    /**
     * Clears the stored query and sets the offset back to 0. The reset methods do not touch
     * isFetchingPage, so a fetch that is still running finishes and keeps adding items.
     */
    public void resetCreationSearchParams() {
        creationQueryString = "";
        creationsFetched = 0;
    }

    public void resetUserSearchParams() {
        userQueryString = "";
        usersFetched = 0;
    }

    public void resetGroupSearchParams() {
        groupQueryString = "";
        groupsFetched = 0;
    }

    /**
     * Rebuilds the type list from keys 1 to 4. A key with a true value adds its mapped types, and
     * keys 1 and 3 each add two. Keys 5 and 6 only decide the sort below. Entries with false
     * values add nothing.
     */
    public void setSearchFilter(HashMap<Integer, Boolean> creationCategory) {
        selectedCreationTypes.clear();
        for (Map.Entry<Integer, Boolean> entry : creationCategory.entrySet()) {
            switch (entry.getKey()) {
                case 1:
                    if (entry.getValue()) {
                        selectedCreationTypes.add(Params.RequestCreationType.ClockAnalog);
                        selectedCreationTypes.add(Params.RequestCreationType.ClockDigital);
                    }
                    break;

                case 2:
                    if (entry.getValue()) {
                        selectedCreationTypes.add(Params.RequestCreationType.Weather);
                    }
                    break;

                case 3:
                    if (entry.getValue()) {
                        selectedCreationTypes.add(Params.RequestCreationType.SpeedMeterAnalog);
                        selectedCreationTypes.add(Params.RequestCreationType.SpeedMeterDigital);
                    }
                    break;

                case 4:
                    if (entry.getValue()) {
                        selectedCreationTypes.add(Params.RequestCreationType.AroundMe);
                    }
                    break;

                case 5:
                case 6:
                default:
                    break;
            }
        }

        // Creation sorting needs key 5 to be true and key 6 to be explicitly false. For example,
        // {5: true, 6: false} gives Creation, while {5: true} with key 6 missing gives Popular,
        // since get(6) returns null and FALSE.equals(null) is false.
        if (Boolean.TRUE.equals(creationCategory.get(5)) && Boolean.FALSE.equals(creationCategory.get(6))) {
            selectedSortedBy = Collections.singletonList(Params.RequestType.Creation.getTypeString());
        } else {
            selectedSortedBy = Collections.singletonList(Params.RequestType.Popular.getTypeString());
        }
    }
}
