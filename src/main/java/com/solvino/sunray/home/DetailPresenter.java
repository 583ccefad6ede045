/*
 * Runs the detail screen for one creation. It loads the creation by the id in the launching
 * intent's extras, adds the author, like state and collection state to it, and then drives the
 * attached view's buttons, counters and preview. Work runs in RxJava chains that mostly do I/O on
 * the io scheduler and deliver on the main thread, and many subscriptions are registered with
 * compositeDisposable. The creation, isMyCreation and isCollected fields are shared by every
 * action, and many public actions return early or show a warning until
 * retrieveCreationInfo(Intent) has set creation. User actions (like, collect, publish, install,
 * remix, edit) call the injected managers and then refresh the view, and onActivityResult routes
 * the results of screens the view launched.
 */
package com.solvino.sunray.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.archive.AppContextWrapper;
import com.solvino.sunray.archive.ExtraWrapper;
import com.solvino.sunray.archive.ZipArchiver;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CollectionManager;
import com.solvino.sunray.model.CommentsManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.LikeManager;
import com.solvino.sunray.model.LocalCreationManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.creation.CreationType;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Report;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.socialnetwork.BranchIO;
import com.solvino.sunray.utils.FileTransferringEventDispatcher;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ShareUtils;
import com.solvino.sunray.utils.TimeUtils;
import com.solvino.sunray.utils.network.NetworkStateManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Also listens for network changes: when connectivity is lost, the waiting dialog is dismissed and
 * the screen offers only to finish.
 */
public class DetailPresenter extends BasePresenter<DetailView> implements
        NetworkStateManager.NetworkStateChangedListener {

    /**
     * URI scheme used by getUriFromPath, so local paths handed to the unarchiver and the editor
     * become file-scheme URIs.
     */
    private static final String FILE = "file";

    @Inject
    ActivityManager activityManager;

    @Inject
    AppSettings appSettings;

    @Inject
    CollectionManager collectionManager;

    @Inject
    CommentsManager commentsManager;

    @Inject
    DashboardManager dashboardManager;

    @Inject
    GroupManager groupManager;

    @Inject
    LikeManager likeManager;

    @Inject
    CreationCache creationCache;

    @Inject
    CreationManager creationManager;

    @Inject
    LocalCreationManager localCreationManager;

    @Inject
    MapManager mapManager;

    @Inject
    NetworkStateManager networkStateManager;

    /**
     * initialize() is called right before each read of a creation's app data, in
     * updateCreationView, copyCreationAndGetIntent, moveFile and onPoiToggleCheckedChanged.
     */
    @Inject
    S3Provider s3Provider;

    @Inject
    UserManager userManager;

    /**
     * Kept so the no-argument retrieveCreationInfo can reload the creation later, for example
     * after request code 1001 purges the cache.
     */
    private Bundle receivedExtras;
    /**
     * The creation currently shown. It is null until the first successful fetch and is replaced by
     * the re-fetched copy after publishCreation; most actions read it.
     */
    private Creation creation;
    /**
     * True only when the creation's author equals the stored user id. It chooses the button set,
     * the more menu, whether the collected status is shown and the share message variant.
     */
    private boolean isMyCreation;
    /**
     * Mirrors the server's collection state for this user. handleCollect uses it to choose between
     * collecting and uncollecting, and it is updated after each of those succeeds.
     */
    private boolean isCollected;

    /**
     * Created in attachView and cleared in detachView. showFileTransferringDialog depends on it,
     * so installs must start while a view is attached.
     */
    private FileTransferringEventDispatcher eventDispatcher;

    /**
     * The application context must be the app's application class, because the cast reaches its
     * component to inject the managers.
     */
    public DetailPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(DetailView view) {
        // The base class attaches first, so getView() works before any dispatcher use.
        super.attachView(view);
        // Because detachView clears the field, every attach that follows a detach builds a new
        // dispatcher bound to the current context.
        if (eventDispatcher == null) {
            eventDispatcher = new FileTransferringEventDispatcher(getContext());
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Dropping the reference on detach keeps the dispatcher, which holds a context, from
        // outliving the view.
        if (eventDispatcher != null) {
            eventDispatcher = null;
        }
        super.detachView(retainInstance);
    }

    public void retrieveCreationInfo(final Intent intent) {

        // An intent with no extras leaves the presenter untouched: no dialog and no fetch.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            receivedExtras = extras;
            retrieveCreationInfo();
        }
    }

    private void retrieveCreationInfo() {
        if (receivedExtras != null) {
            // A missing "creation_id" key yields null, which is passed to fetchCreation as is.
            String creationId = receivedExtras.getString("creation_id");

            // The waiting dialog shown here is dismissed in onError or at the end of onComplete.
            getView().showWaitingDialog(getContext());
            // fetchCreation emits the enriched creation, and flatMap then switches to the
            // collected flag, so the observer only ever sees Booleans.
            fetchCreation(creationId)
                    .flatMap(creation -> {
                        // A null creation is turned into an error so that it reaches the same
                        // failure dialog as a network error.
                        if (creation == null) {
                            return Observable.error(new Throwable("Creation is null"));
                        } else {
                            // The locally stored around-me list is applied before the creation is
                            // stored in the field, so later unpacking sees the user's POI choice.
                            creation.setAroundMe(appSettings.getAroundMeConfig());
                            DetailPresenter.this.creation = creation;
                            // Ownership needs a non-null author equal to the current user id. A
                            // null author counts as someone else's creation.
                            isMyCreation = creation.getAuthor() != null
                                    && creation.getAuthor().equals(appSettings.getUserId());
                            return fetchIfCreationCollected(creation);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Registering the disposable with compositeDisposable ties this fetch
                            // to the presenter's disposal.
                            compositeDisposable.add(disposable);
                        }

                        @Override
                        public void onNext(Boolean isCollected) {
                            // Runs before onComplete, so onComplete's deleted check already sees
                            // the fresh collected flag.
                            DetailPresenter.this.isCollected = isCollected;
                            getView().updateCollectionText(getContext().
                                    getString(isCollected ? R.string.collected : R.string.collect));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure in the fetch, enrichment or collected lookup lands here.
                            // The dialog's callback closes the screen.
                            getView().hideWaitingDialog();
                            Timber.e(e);
                            getView().showMessageDialog(getContext().getString(R.string.warning),
                                    getContext().getString(R.string.fail_to_retrieve_creation),
                                    () -> getView().finish());
                        }

                        @Override
                        public void onComplete() {
                            // A deleted creation is still shown to users who have collected it.
                            // For example, isDeleted true with isCollected false shows the deleted
                            // warning and finishes, while isDeleted true with isCollected true
                            // shows the creation.
                            if (creation.isDeleted && !isCollected) {
                                getView().showMessageDialog(getContext().getString(R.string.warning),
                                        getContext().getString(R.string.text_creation_is_deleted),
                                        () -> getView().finish());
                            } else {
                                // Counters and statuses are requested first, then the buttons and
                                // preview are drawn, then the creator name is resolved. Each step
                                // reads the creation field set in the flatMap above.
                                updateCreationInfo();
                                updateCreationView();
                                updateCreatorName();
                                // For non-trip creations the waiting dialog is also hidden again
                                // when the archive unpacking started by updateCreationView ends.
                                getView().hideWaitingDialog();
                            }
                        }
                    });

        }
    }

    public void fetchBasicCreationInfo() {
        if (creation != null) {
            // Hands the preview image URL, display name and id to the view's share dialog. With no
            // creation loaded, the warning closes the screen instead.
            getView().launchShareDialog(creation.getPreviewImage().getUrl(), creation.getDisplayName(),
                    creation.getCreationId());
        } else {
            getView().showMessageDialog(getContext().getString(R.string.warning),
                    getContext().getString(R.string.fail_to_retrieve_creation),
                    () -> getView().finish());
        }
    }

    /**
     * Remixed creations carry an origin author. For them the original author's display name is
     * shown instead of the remixer's.
     */
    private void updateCreatorName() {
        if (creation == null) return;

        final String originAuthor = creation.getOriginAuthor();
        if (originAuthor == null) {
            // Without an origin author the name already set by fetchCreation from the author
            // lookup is used directly.
            getView().updateCreatorName(creation.getCreatorName());
        } else {
            userManager.getUserById(originAuthor)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<User>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            compositeDisposable.add(disposable);
                        }

                        @Override
                        public void onNext(User originCreator) {
                            // A missing user or a failed lookup is only logged, and the creator
                            // name shown on screen stays as it was.
                            if (originCreator != null) {
                                getView().updateCreatorName(originCreator.getDisplayName());
                            } else {
                                Timber.e("[updateCreatorName] Cannot find the origin author with id: %s", originAuthor);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "[updateCreatorName] Error occurred");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Draws the whole detail screen from the creation field. It returns silently when nothing is
     * loaded and is called again after install and after restoring an earlier install.
     */
    private void updateCreationView() {
        if (creation == null) return;

        int dashboardType = DashboardManager.dashboardTypeFromCreation(creation);
        boolean isInstalled = dashboardManager.isCreationInstalled(creation.getCreationId());
        // The map counts as ready only when all four checks pass: initialized, not invalid, user
        // registered, and a licensed map installed.
        boolean isMapReady = mapManager.isInitialized() && !mapManager.isInvalid()
                && mapManager.isUserRegistered() && mapManager.hasLicensedAndInstalledMap();

        // Button sets are chosen in priority order: preset creations first, then the user's own
        // creations (which also need the public flag), then everyone else's.
        if (CreationManager.isPresetCreation(creation.getCreationId())) {
            getView().showPresetCreationButtons(dashboardType, isInstalled, isMapReady);
        } else if (isMyCreation) {
            getView().showMyCreationButtons(dashboardType, creation.isPublic(), isInstalled, isMapReady);
        } else {
            getView().showUserCreationButtons(dashboardType, isInstalled, isMapReady);
        }

        getView().updateTime(TimeUtils.convertTimeFormat(getContext(), creation.fetchPublishedAt()));
        getView().updateTitle(creation.getDisplayName());
        getView().updateRemixCount(creation.getRemixedCount());
        getView().updateCreatedDate(TimeUtils.convertServerTimetoLocal(creation.fetchCreatedAt()));
        getView().updateLike(creation.isLiked());
        getView().updateAvatar(Uri.parse(creation.getProfileImage().getUrl()));

        // Only creations of type "aroundMe" get the stored POI configuration pushed to the view.
        if ("aroundMe".equals(creation.getCreationType())) {
            getView().updateAroundMe(appSettings.getAroundMeConfig());
        }
        // Trip creations are shown straight from the Creation model. Every other type needs its
        // app data archive copied and unpacked into a SunrayCreation off the main thread.
        if ("trip".equals(creation.getCreationType())) {
            getView().updateDescription(creation.getDescription());
            getView().updateSpots(null);
            getView().updateCreationView(creation);
        } else {
            getView().updateDescription(null);
            getView().updateSpots(null);

            Observable.just(creation)
                    .map(creation -> {
                        // The local target is the remix folder, then the creation id, then the app
                        // data object id, passed through FileUtils.removePrefixUUID. The same path
                        // is then turned into a file URI for unpacking.
                        final String uuidStrippedObjectId = FileUtils.removePrefixUUID(
                                FileUtils.getRemixFolderPath(getContext()) + File.separator
                                        + creation.getCreationId() + File.separator +
                                        creation.getAppData().getObjectId());

                        try {
                            s3Provider.initialize();
                            Timber.e("creation1:"+creation.getAppData());
                            // Copies the app data stream to the local path. It must finish before
                            // unarchive reads that file.
                            FileUtils.moveFile(creation.getAppData().getDataStream(), uuidStrippedObjectId);
                            Timber.e("creation222222:"+creation.getAppData());
                            // The zip archiver is wrapped with the creation's extra and the
                            // application context, and unarchive turns the local file into a
                            // SunrayCreation. this.creation is the same object that
                            // Observable.just emitted.
                            return new AppContextWrapper(
                                    new ExtraWrapper(new ZipArchiver(),
                                            this.creation.getExtra()),
                                    getContext().getApplicationContext())
                                    .unarchive(getUriFromPath(uuidStrippedObjectId));

                        } catch (Exception e) {
                            // Any failure in initialize, the copy or the unpacking is rethrown as
                            // a RuntimeException carrying the creation id, which reaches onError
                            // below.
                            e.printStackTrace();
                            throw new RuntimeException("retrieve creation file fail " + creation.creationId);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SunrayCreation>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(SunrayCreation sunrayCreation) {
                            // A null unpack result leaves the preview as it was, and onComplete
                            // still hides the dialog.
                            if (sunrayCreation != null) {
                                getView().updateCreationView(sunrayCreation);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An unpack failure only hides the waiting dialog, and the rest of the
                            // screen stays as already drawn.
                            getView().hideWaitingDialog();
                        }

                        @Override
                        public void onComplete() {
                            getView().hideWaitingDialog();
                        }
                    });
        }

        // Runs after the buttons are set, so that disabling the controls of deprecated creations
        // overrides the choices made above.
        if (CreationType.isDeprecatedCreation(creation)) {
            getView().disableControls();
        }

        // Inside this branch the argument is always false, so blocked creations get their common
        // buttons disabled.
        if (creation.isBlocked()) {
            getView().isCommonButtonsEnable(!creation.isBlocked());
        }
    }


    private Uri getUriFromFile(final File file) {
        // Used for the editor intents' data, while getUriFromPath is used for the save-to targets
        // and unpacking.
        return FileUtils.getUriFromFile(getContext(), file);
    }

    private Uri getUriFromPath(String path) {
        // The path is set as given with path(), with no authority, and the scheme is the FILE
        // constant.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(FILE).path(path);
        return builder.build();
    }

    /**
     * Picks the source by id: local creations come from localCreationManager and all others from
     * creationManager. The creation is then filled in with author, like and download state.
     */
    private Observable<Creation> fetchCreation(final String creationId) {

        Observable<Creation> getCreation = LocalCreationManager.isLocalCreation(creationId)
                ? localCreationManager.fetchCreation(creationId)
                : creationManager.getCreationDetailInfo(creationId);

        return getCreation.flatMap(creation -> {
            final String userId = appSettings.getUserId();
            // The author lookup runs for local and remote creations alike. Its display name and
            // avatar become the creator name and profile image.
            Observable<User> getAuthor = userManager.getUserById(creation.author);
            Observable<Boolean> isLiked = LocalCreationManager.isLocalCreation(creation.getCreationId())
                    ? Observable.just(false)
                    : likeManager.isLikedCreation(userId, creation.creationId).toObservable();

            // For local creation ids the download flag is fixed at false, and collectionManager is
            // never asked.
            boolean shouldCheckIfCreationDownloaded = LocalCreationManager.isLocalCreation(creation.getCreationId());
            Observable<Boolean> isDownloaded = shouldCheckIfCreationDownloaded
                    ? Observable.just(false)
                    : collectionManager.isCreationCollected(userId, creation.creationId).toObservable();

            // zip waits until the author, liked and downloaded sources have each emitted, then
            // fills in the same creation object and re-emits it. If any source fails, the whole
            // fetch fails.
            return Observable.zip(getAuthor, isLiked, isDownloaded,
                    (author, liked, downloaded) -> {
                        creation.setCreatorName(author.getDisplayName());
                        creation.setProfileImage(author.getAvatarImage());
                        creation.setLiked(liked);
                        creation.setDownloaded(downloaded);

                        return creation;
                    });
        });
    }

    private Observable<Boolean> fetchIfCreationCollected(final Creation creation) {

        // A null creation or a local creation is reported as not collected without any lookup.
        if (creation == null) return Observable.just(false);

        return LocalCreationManager.isLocalCreation(creation)
                ? Observable.just(false)
                : Observable.just(creation).flatMap(curCreation -> {
            String userId = appSettings.getUserId();
            return collectionManager.isCreationCollected(userId, curCreation.getCreationId()).toObservable();
        });
    }

    /**
     * Reinstalls only when all three guards pass: the creation maps to the compass dashboard, it
     * is already installed, and the map is ready. Any failed guard returns without feedback.
     */
    public void prepareToInstallAroundMe() {

        if (creation == null) return;

        int dashboardType = DashboardManager.dashboardTypeFromCreation(creation);
        if (dashboardType != DashboardManager.Dashboard.TYPE_COMPASS) return;

        boolean isInstalled = dashboardManager.isCreationInstalled(creation.getCreationId());
        if (!isInstalled) return;

        boolean isMapReady = mapManager.isInitialized() && !mapManager.isInvalid()
                && mapManager.isUserRegistered() && mapManager.hasLicensedAndInstalledMap();
        if (!isMapReady) return;

        prepareToInstall();
    }

    public void prepareToInstall() {
        if (creation == null) return;

        // Navigation-type creations need a usable map. An invalid map asks for a restart and a
        // missing license asks the user to get a map, and both stop the install.
        int dashboardType = DashboardManager.dashboardTypeFromCreation(creation);
        if (dashboardType == DashboardManager.Dashboard.TYPE_NAVIGATION) {
            if (mapManager.isInvalid()) {
                getView().showRestartDialog(getContext().
                        getString(R.string.text_your_app_needs_to_restart_in_order_to_use_this_function));
                return;
            }

            if (!mapManager.hasLicensedAndInstalledMap()) {
                getView().showMessageDialog(getContext().getString(R.string.warning),
                        getContext().getString(R.string.text_please_get_a_map_first));
                return;
            }
        }

        // find source ID
        String lastCreationId = null;
        // Takes the source id of the first dashboard entry with the same type. It is what
        // currently occupies that slot and is what gets restored if the install is cancelled, and
        // it stays null when no entry matches.
        List<DashboardManager.Dashboard> dashboardList = dashboardManager.getDashboard();
        for (int i = 0; i < dashboardList.size(); i++) {
            DashboardManager.Dashboard tempDashboard = dashboardList.get(i);
            if (dashboardType != tempDashboard.getType()) continue;

            lastCreationId = tempDashboard.getSourceId();
            break;
        }
        final String sourceId = lastCreationId;

        // doOnSubscribe is placed after observeOn, so the transfer dialog opens on the subscribing
        // thread as soon as the install starts. Completion redraws the buttons to show the
        // installed state, while errors are only logged.
        dashboardManager.installCreation(creation.getCreationId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showFileTransferringDialog(sourceId))
                .subscribe(new Observer<Creation>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Creation creation) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e("Failed to install creation: %s", e);
                    }

                    @Override
                    public void onComplete() {
                        updateCreationView();
                    }
                });
    }

    public void prepareToPreview() {
        // Only creations whose dashboard type is 1 get a preview. They open the navigation
        // activity with mode 2, and every other type does nothing.
        if (creation != null && DashboardManager.dashboardTypeFromCreation(creation)
                == 1) {
            getView().showNavigationActivity(2,
                    creation.getDisplayName(), creation.getCreationId());
        }
    }

    public void prepareToRemix() {
        if (creation == null) return;

        // Dashboard type 1 goes to the navigation activity with mode 3. Other types copy the app
        // data and open the editor with a remix intent.
        if (DashboardManager.dashboardTypeFromCreation(creation)
                == 1) {

            getView().showNavigationActivity(3,
                    creation.getDisplayName(), creation.getCreationId());
        } else {
            getView().showWaitingDialog(getContext());
            // A null intent from getRemixIntent is turned into an error, so the user sees the
            // remix failure message instead of an editor launched with nothing.
            copyCreationAndGetIntent(false)
                    .concatMap(intent -> intent != null
                            ? Observable.just(intent)
                            : Observable.error(new Throwable("Intent is null")))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Intent>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            compositeDisposable.add(disposable);
                        }

                        @Override
                        public void onNext(Intent intentRemix) {
                            getView().launchEditorViewToRemix(intentRemix);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().hideWaitingDialog();
                            Timber.e(e);
                            // Remix failures show a fixed message, while edit failures show the
                            // exception text.
                            getView().showMessageDialog(getContext().getString(R.string.title_error),
                                    getContext().getString(R.string.fail_to_remix_creation));
                        }

                        @Override
                        public void onComplete() {
                            getView().hideWaitingDialog();
                        }
                    });
        }
    }

    /**
     * Builds the editor intent for remixing. Its data is the local app data copy, its type is the
     * creation MIME type, and it carries three save-to URIs plus the wrapped extra.
     */
    private Intent getRemixIntent(Creation creation, String appDataLocation) {
        if (creation == null)
            return null;

        Intent remixIntent = new Intent();
        remixIntent.setAction("com.solvino.sunray.intent.action.REMIX");
        remixIntent.setDataAndType(getUriFromFile(new File(appDataLocation)), "application/vnd.solvino.creation");

        // Each remix gets a fresh random folder, so repeated remixes of the same creation never
        // write over each other's output.
        final String tmpDestination = FileUtils.getRemixFolderPath(SunrayApplication.getAppContext())
                + File.separator
                + UUID.randomUUID();
        FileUtils.createDirIfNotExist(tmpDestination);
        Uri remixSaveTo = getUriFromPath(tmpDestination + File.separator + "AppData.zip");
        Uri previewSaveTo = getUriFromPath(tmpDestination + File.separator + "preview.png");
        Uri thumbnailSaveTo = getUriFromPath(tmpDestination + File.separator + "thumbnail.png");

        Creation.Extra remixExtra = creation.getExtra();
        // A group id is kept only when the current user belongs to that group, so a remix cannot
        // be tied to a group its author is not in. An empty group id skips the membership lookup.
        if (!TextUtils.isEmpty(remixExtra.groupId)
                && !groupManager.isUserInGroup(appSettings.getUserId(), remixExtra.groupId)) {
            remixExtra.groupId = null;
        }
        // Interested locations are always cleared for remixes. These changes are made to the
        // object returned by creation.getExtra() before it is wrapped with Parcels.
        remixExtra.interestedLocations = null;

        remixIntent.putExtra("extra_remix_save_to", remixSaveTo.toString());
        remixIntent.putExtra("extra_preview_save_to", previewSaveTo.toString());
        remixIntent.putExtra("extra_thumbnail_save_to", thumbnailSaveTo.toString());
        remixIntent.putExtra("creation_extra_info", Parcels.wrap(remixExtra));
        return remixIntent;
    }

    public void prepareToEdit() {

        if (creation == null) return;

        // Mirrors prepareToRemix: dashboard type 1 opens the navigation activity with mode 3, and
        // other types copy the app data and launch the editor in edit mode.
        if (DashboardManager.dashboardTypeFromCreation(creation)
                == 1) {
            getView().showNavigationActivity(3,
                    creation.getDisplayName(), creation.getCreationId());
        } else {
            getView().showWaitingDialog(getContext());
            copyCreationAndGetIntent(true)
                    .concatMap(intent -> intent != null
                            ? Observable.just(intent)
                            : Observable.error(new Throwable("Intent is null")))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Intent>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            compositeDisposable.add(disposable);
                        }

                        @Override
                        public void onNext(Intent editIntent) {
                            getView().launchEditorViewToEdit(editIntent);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().hideWaitingDialog();
                            Timber.d(e);
                            getView().showMessageDialog(getContext().getString(R.string.title_error),
                                    e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                            getView().hideWaitingDialog();
                        }
                    });
        }
    }

    /**
     * Builds the editor intent for editing. Unlike remix, the output folder is keyed by creation
     * id, so edits of the same creation reuse one folder, and the extra is passed without changes.
     */
    private Intent getEditIntent(Creation creation, String appDataLocation) {
        if (creation == null)
            return null;

        Intent editIntent = new Intent();
        editIntent.setAction("com.solvino.sunray.intent.action.EDIT");
        editIntent.setDataAndType(getUriFromFile(new File(appDataLocation)),
                "application/vnd.solvino.creation");

        final String editFolderPath = FileUtils.getRemixFolderPath(SunrayApplication.getAppContext())
                + File.separator + creation.getCreationId();
        FileUtils.createDirIfNotExist(editFolderPath);
        Uri editSaveTo = getUriFromPath(editFolderPath + File.separator
                + "AppData.zip");
        Uri previewSaveTo = getUriFromPath(editFolderPath + File.separator
                + "sunray_preview.png");
        Uri thumbnailSaveTo = getUriFromPath(editFolderPath + File.separator
                + "sunray_thumbnail.png");

        Creation.Extra extra = creation.getExtra();

        editIntent.putExtra("extra_edit_save_to", editSaveTo.toString());
        editIntent.putExtra("extra_preview_save_to", previewSaveTo.toString());
        editIntent.putExtra("extra_thumbnail_save_to", thumbnailSaveTo.toString());
        editIntent.putExtra("creation_extra_info", Parcels.wrap(extra));
        return editIntent;
    }

    private Observable<Intent> copyCreationAndGetIntent(boolean isEdit) {
        // Observable.just rejects null, so callers must have a loaded creation. The field is read
        // when this method is called, not when the chain runs.
        return Observable.just(creation)
                .map(creation -> {
                    final String uuidStrippedObjectId = FileUtils.removePrefixUUID(
                            FileUtils.getRemixFolderPath(getContext()) + File.separator
                                    + creation.getCreationId() + File.separator +
                                    creation.getAppData().getObjectId());

                    try {
                        s3Provider.initialize();
                        // The copy must finish before the intent is built, since the intent's data
                        // URI points at the copied file.
                        FileUtils.moveFile(creation.getAppData().getDataStream(), uuidStrippedObjectId);
                    } catch (Exception e) {
                        Timber.e("Failed to move file:  %s", e.getMessage());
                        throw new RuntimeException("retrieve creation file fail " + creation.creationId);
                    }

                    // Both builders run on the io thread. The chain then switches to the main
                    // thread for the caller's observer.
                    return isEdit ?
                            getEditIntent(creation, uuidStrippedObjectId) :
                            getRemixIntent(creation, uuidStrippedObjectId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void onLikeImageClicked(boolean isLiked) {
        // isLiked is the state the user asks for. The stored count is read before it is updated,
        // so a count of 5 shows 6 on like and 4 on unlike, and the model is then updated to match.
        if (isLiked) {
            compositeDisposable.add(likeCreation(creation.getCreationId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        getView().updateLikeCount(creation.getLikeCount() + 1);
                        creation.setLikeCount(creation.getLikeCount() + 1);
                        creation.setLiked(true);
                    }, e -> {
                        Timber.e(e);
                        getView().updateLikedStatus(creation.isLiked());
                        getView().showMessageDialog(getContext().getString(R.string.title_error),
                                e.getLocalizedMessage());
                    }));
        } else {
            compositeDisposable.add(unLikeCreation(creation.getCreationId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        getView().updateLikeCount(creation.getLikeCount() - 1);
                        creation.setLikeCount(creation.getLikeCount() - 1);
                        creation.setLiked(false);
                    }, e -> {
                        Timber.e(e);
                        getView().updateLikedStatus(creation.isLiked());
                        getView().showMessageDialog(getContext().getString(R.string.title_error),
                                e.getLocalizedMessage());
                    }));
        }
    }

    private void collectCreation() {
        getView().showWaitingDialog(getContext());
        // Steps run strictly in order: record the collection, download the app data into the
        // collected folder, log a collect activity for the creation's author, then increment the
        // collection count. An error at any step skips the later steps and shows the message.
        collectionManager.collectCreation(creation.getCreationId(), appSettings.getUserId())
                .andThen(moveFile(creation).subscribeOn(Schedulers.io()))
                .flatMap(creationObject -> activityManager.addActivity(appSettings.getUserId(),
                        creationObject.getAuthor(),
                        creationObject.getCreationId(), ActivityManager.ActivityType.CREATION_COLLECT.getActionString())
                        .subscribeOn(Schedulers.io()))
                .flatMapCompletable(activityResult -> creationManager.addCollectionCount(creation.getCreationId())
                        .subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The count is re-read from the server rather than incremented locally, so it
                    // reflects other users' collections too.
                    retrieveCollectionCount();
                    isCollected = true;
                    getView().updateCollectionText(getContext().getString(R.string.collected));
                    getView().hideWaitingDialog();
                }, e -> {
                    getView().hideWaitingDialog();
                    Timber.e(e);
                    getView().showMessageDialog(getContext().getString(R.string.title_error),
                            e.getLocalizedMessage());
                });
    }

    private Observable<Creation> moveFile(final Creation creation) {
        // Wraps the callback-based download in an Observable that emits the creation once and
        // completes after the file has been copied.
        return Observable.create(emitter -> {
            final String collectedFolderPath = FileUtils.getCollectedFolderPath(getContext(), creation.getCreationId());
            // The creation's path is set to the collected folder before the download begins, so
            // the emitted creation already points at its local copy.
            creation.setCreationPath(collectedFolderPath);
            s3Provider.initialize();

            creation.getAppData()
                    .getFileInBackground((file, e) -> {
                        // A download error goes straight to onError. A copy failure is logged and
                        // then also reported through onError.
                        if (e == null) {
                            try {
                                FileUtils.moveFile(new FileInputStream(file), collectedFolderPath);
                                emitter.onNext(creation);
                                emitter.onComplete();
                            } catch (Exception e1) {
                                Timber.e(e1);
                                emitter.onError(e1);
                            }
                        } else {
                            emitter.onError(e);
                        }
                    });
        });
    }

    private void unCollectCreation() {
        getView().showWaitingDialog(getContext());
        // Removes the collection record first, then decrements the server-side count, and the
        // label switches back only when both succeed.
        collectionManager.unCollectCreation(creation.getCreationId(), appSettings.getUserId())
                .andThen(creationManager.reduceCollectionCount(creation.getCreationId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    retrieveCollectionCount();
                    isCollected = false;
                    getView().updateCollectionText(getContext().getString(R.string.collect));
                    getView().hideWaitingDialog();
                }, e -> {
                    getView().hideWaitingDialog();
                    Timber.e(e);
                    getView().showMessageDialog(getContext().getString(R.string.title_error),
                            e.getLocalizedMessage());
                });
    }

    private Observable<Boolean> likeCreation(String creationId) {
        // Increments the like count, records the like for the user, re-fetches the creation to
        // learn its author, then logs a like activity. Only the activity result is emitted to the
        // caller.
        return creationManager.addLikeCount(creationId)
                .andThen(likeManager.addLikeCreation(creationId, appSettings.getUserId()))
                .andThen(creationManager.getCreationDetailInfo(creationId))
                .flatMap(targetCreation -> activityManager.addActivity(appSettings.getUserId(),
                        targetCreation.getAuthor(), creationId,
                        ActivityManager.ActivityType.CREATION_LIKE.getActionString()));
    }

    private Completable unLikeCreation(String creationId) {
        // Decrements the count and then removes the like record. No activity is logged for
        // unliking.
        return creationManager.reduceLikeCount(creationId)
                .andThen(likeManager.removeLikeCreation(creationId, appSettings.getUserId()));
    }

    public void prepareToLaunchProfileView() {
        if (creation != null) {
            // Passes the author's user id, not the origin author of a remix.
            getView().launchUserProfileView(creation.getAuthor());
        }
    }

    public void onPoiToggleCheckedChanged(List<String> poiList) {
        // Shows the waiting dialog before the null check, so the null branch must hide it again.
        getView().showWaitingDialog(getContext());

        if (creation == null) {
            getView().hideWaitingDialog();
            getView().showMessageDialog(getContext().getString(R.string.warning),
                    getContext().getString(R.string.fail_to_retrieve_creation),
                    () -> getView().finish());
            return;
        }

        // The POI list is saved in the settings, which later loads read through getAroundMeConfig,
        // and in the current creation, so the re-unpacked preview reflects it.
        appSettings.setAroundMeConfig(poiList);
        creation.setAroundMe(poiList);
        Timber.e("aroundMe:%s",  poiList);

        // Copies and unpacks the app data again, just as updateCreationView does, reading the
        // creation field on the io thread. In the subscriber, creation is the unpacked
        // SunrayCreation, not the field.
        Observable.fromCallable(() -> {
            final String uuidStrippedObjectId = FileUtils.removePrefixUUID(
                    FileUtils.getRemixFolderPath(getContext()) + File.separator
                            + creation.getCreationId() + File.separator +
                            creation.getAppData().getObjectId());
            try {
                s3Provider.initialize();

                FileUtils.moveFile(creation.getAppData().getDataStream(),
                        uuidStrippedObjectId);

                return new AppContextWrapper(
                        new ExtraWrapper(new ZipArchiver(), creation.getExtra()),
                        getContext().getApplicationContext())
                        .unarchive(getUriFromPath(uuidStrippedObjectId));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("retrieve creation file fail " + creation.creationId);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getView().showWaitingDialog(getContext()))
                .subscribe(creation -> getView().updateCreationView(creation),
                e -> {
                    getView().hideWaitingDialog();
                    Timber.e(e);
                    getView().showMessageDialog(getContext().getString(R.string.title_error),
                            e.getLocalizedMessage());
                }, () -> getView().hideWaitingDialog());

    }

    public void publishCreation() {
        if (creation == null) {
            getView().showMessageDialog(getContext().getString(R.string.warning),
                    getContext().getString(R.string.fail_to_retrieve_creation),
                    () -> getView().finish());
            return;
        }

        getView().showWaitingDialog(getContext());
        // Marks the creation public first. Completable.defer decides on the remix bookkeeping only
        // after that update has completed.
        creationManager.updateCreationToPublic(creation, appSettings.getUserId())
                .andThen(Completable.defer(() -> {
                    // For remixes of another creation, the origin's remix count is incremented and
                    // a remix activity for the origin author is logged at the same time. zip waits
                    // for both, and ignoreElements keeps only completion or error.
                    if (shouldAddRemixCount(creation)) {
                        return Observable.zip(
                                creationManager.addRemixCount(creation.getOriginCreation()).toObservable(),
                                activityManager.addActivity(appSettings.getUserId(),
                                        creation.getOriginAuthor(), creation.getCreationId(),
                                        ActivityManager.ActivityType.REMIX.getActionString()),
                                (remixCount, activity) -> Boolean.TRUE)
                                .ignoreElements();
                    } else {
                        return Completable.complete();
                    }
                }))
                .andThen(fetchCreation(creation.getCreationId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Creation>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Creation resultCreation) {
                        // The around-me list is reapplied because the re-fetched creation comes
                        // without it.
                        resultCreation.setAroundMe(appSettings.getAroundMeConfig());
                        creation = resultCreation;
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideWaitingDialog();
                        Timber.e(e);

                        // On failure the creation is marked as not public again and the buttons of
                        // the user's own creation are reset, whichever step failed.
                        creation.setPublic(false);
                        int dashboardType = DashboardManager.dashboardTypeFromCreation(creation);
                        boolean isInstalled = dashboardManager.isCreationInstalled(creation.getCreationId());
                        boolean isCanvasPhotoAroundMeReady = mapManager.isInitialized() && !mapManager.isInvalid()
                                && mapManager.isUserRegistered() && mapManager.hasLicensedAndInstalledMap();

                        getView().resetMyCreationAsDefault(dashboardType, isInstalled, isCanvasPhotoAroundMeReady);
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        int dashboardType = DashboardManager.dashboardTypeFromCreation(creation);
                        boolean isInstalled = dashboardManager.isCreationInstalled(creation.getCreationId());
                        boolean isMapReady = mapManager.isInitialized() && !mapManager.isInvalid()
                                && mapManager.isUserRegistered() && mapManager.hasLicensedAndInstalledMap();

                        getView().setMyCreationAsPublished(dashboardType, isInstalled, isMapReady);

                        // The button state is switched to published before the public flag is set
                        // on the creation field, which onNext has already replaced.
                        creation.setPublic(true);
                        getView().hideWaitingDialog();
                    }
                });
    }

    public void publishCreationWithKMDCTitle(String campaignHashTag) {
        // Builds the campaign title from the current name before it is overwritten. The view title
        // updates right away, while publishCreation runs on.
        String latestUntokenizedTitle = getKMDCDisplayName(campaignHashTag);
        creation.setDisplayName(latestUntokenizedTitle);

        creation.campaignList = Collections.singletonList(campaignHashTag);
        publishCreation();

        getView().updateTitle(latestUntokenizedTitle);
    }

    /**
     * Joins the hashtag, display name and creator name with hyphens. For example, tag "#spring",
     * name "Walk" and creator "user1" give "#spring-Walk-user1".
     */
    public String getKMDCDisplayName(String campaignHashTag) {
        return String.format("%1$s-%2$s-%3$s",
                campaignHashTag,
                creation.getDisplayName(),
                creation.getCreatorName());
    }

    /**
     * True only for a remix of some other creation. An empty origin returns false, and an origin
     * equal to the creation's own id also returns false.
     */
    private boolean shouldAddRemixCount(Creation creation) {
        return !TextUtils.isEmpty(creation.getOriginCreation())
                && !creation.getCreationId().equals(creation.getOriginCreation());

    }

    private void updateCreationInfo() {
        // With no creation loaded, this reloads from the saved extras instead of refreshing the
        // counters.
        if (creation == null) {
            retrieveCreationInfo();
        } else {
            // The five queries are independent, and each updates its own part of the model and the
            // view when it returns.
            retrieveLikeCount();
            retrieveLikeStatus(appSettings.getUserId());
            retrieveCollectionStatus(appSettings.getUserId());
            retrieveCollectionCount();
            retrieveCommentsCount();
        }
    }

    /**
     * Stores the server's like count in the model before showing it, so onLikeImageClicked's plus
     * or minus one starts from this value.
     */
    private void retrieveLikeCount() {
        likeManager.getLikeCount(creation.getCreationId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Integer>() {
                    int count = 0;

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Integer aLong) {
                        count = aLong;

                        if (creation != null) {
                            creation.setLikeCount(count);
                        }
                        getView().updateLikeCount(count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }
                });
    }

    private void retrieveCollectionCount() {
        // Also called after collect and uncollect, so the count shown always comes from the
        // server.
        collectionManager.getCollectionCount(creation.getCreationId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Integer>() {
                    int count = 0;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(Integer aLong) {
                        count = aLong;
                        if (creation != null) {
                            creation.setCollectCount(count);
                        }
                        getView().updateCollectionCount(count);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }
                });
    }

    private void retrieveCommentsCount() {
        // The observer keeps the last emitted count and applies it only on completion. A stream
        // that completes without items shows 0.
        commentsManager.getCommentsCount(creation.getCreationId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    int count = 0;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Integer commentsCount) {
                        count = commentsCount;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {
                        if (creation != null) {
                            creation.setCommentCount(count);
                        }
                        getView().updateCommentsCount(count);
                    }
                });
    }

    private void retrieveLikeStatus(String userId) {
        // Refreshes the liked flag in the model and the heart in the view. Errors are only logged.
        likeManager.isLikedCreation(userId, creation.getCreationId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(Boolean isLiked) {
                        if (creation != null) {
                            creation.setLiked(isLiked);
                        }
                        getView().updateLikedStatus(isLiked);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }
                });
    }

    private void retrieveCollectionStatus(String userId) {
        // isCollected is always updated, but the collected badge is shown only for other users'
        // creations. An error leaves the flag as it was, with nothing logged.
        collectionManager.isCreationCollected(userId, creation.getCreationId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(Boolean isCollected) {
                        DetailPresenter.this.isCollected = isCollected;
                        if (creation != null) {
                            creation.setDownloaded(isCollected);

                            if (!isMyCreation) {
                                getView().updateCollectedStatus(isCollected);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void prepareToLaunchCommentsView() {
        if (creation != null) {
            // Each launcher needs a loaded creation. Without one the same warning dialog closes
            // the screen.
            getView().launchCommentsView(creation.getCreationId());
        } else {
            getView().showMessageDialog(getContext().getString(R.string.warning),
                    getContext().getString(R.string.fail_to_retrieve_creation),
                    () -> getView().finish());
        }
    }

    public void prepareToLaunchLikeUsersView() {

        if (creation != null) {
            getView().launchLikeUsersView(creation.getCreationId());
        } else {
            getView().showMessageDialog(getContext().getString(R.string.warning),
                    getContext().getString(R.string.fail_to_retrieve_creation),
                    () -> getView().finish());
        }
    }

    public void prepareToLaunchDownloadUsersView() {
        if (creation != null) {
            getView().launchDownloadUsersView(creation.getCreationId());
        } else {
            getView().showMessageDialog(getContext().getString(R.string.warning),
                    getContext().getString(R.string.fail_to_retrieve_creation),
                    () -> getView().finish());
        }
    }

    public void prepareMoreMenuView() {
        if (creation != null) {
            // The owner and other users get different more-menus for the same creation id.
            if (isMyCreation) {
                getView().launchMyMoreMenuView(creation.getCreationId());
            } else {
                getView().launchUserMoreMenuView(creation.getCreationId());
            }
        } else {
            getView().showMessageDialog(getContext().getString(R.string.warning),
                    getContext().getString(R.string.fail_to_retrieve_creation),
                    () -> getView().finish());
        }
    }

    public void handleCollect() {
        // Toggles collection by the cached isCollected flag, which retrieveCollectionStatus and
        // the collect flows keep in step with the server.
        if (creation != null) {
            if (isCollected) {
                unCollectCreation();
            } else {
                collectCreation();
            }
        } else {
            getView().showMessageDialog(getContext().getString(R.string.warning),
                    getContext().getString(R.string.fail_to_retrieve_creation),
                    () -> getView().finish());
        }
    }

    /**
     * Forwards the editor's result intent with the current creation to the save screen. A missing
     * result or creation closes the screen with a warning.
     */
    private void prepareLaunchPublishViewForRemix(final Intent backIntent) {
        if (creation != null && backIntent != null) {
            getView().launchSaveViewFromRemix(creation, backIntent);
        } else {
            getView().showMessageDialog(getContext().getString(R.string.warning),
                    getContext().getString(R.string.fail_to_retrieve_creation),
                    () -> getView().finish());
        }
    }

    private void prepareLaunchPublishViewForEdit(final Intent backIntent) {
        if (creation != null && backIntent != null) {
            getView().launchSaveViewFromEdit(creation, backIntent);
        } else {
            getView().showMessageDialog(getContext().getString(R.string.warning),
                    getContext().getString(R.string.fail_to_retrieve_creation),
                    () -> getView().finish());
        }
    }

    public Observable<Report> reportCreation(String creationId, String reportType) {
        // Returns the request unsubscribed, so the caller chooses the schedulers and handles the
        // result.
        return userManager.reportCreation(creationId, reportType);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 2000:
            case 3000:
            case 4000:
                // Request codes 2000, 3000 and 4000 only refresh the likes, collection and comment
                // counters and statuses.
                updateCreationInfo();
                break;
            case 9999:
                prepareLaunchPublishViewForRemix(data);
                break;
            case 9998:
                prepareLaunchPublishViewForEdit(data);
                break;
            case 1001:
                // Code 1001 drops the cached copy before reloading, so the fetch cannot return
                // stale data. It expects a loaded creation.
                creationCache.purge(creation.getCreationId());
                retrieveCreationInfo();
                break;
            case 1000:
                // Code 1000 shows the published label and disables the collect button without
                // reloading.
                getView().updateCollectionText(getContext().getString(R.string.published));
                getView().updateCollectionEnabledState(false);
                break;
            case 1002: {
                String creationId = null;
                Bundle extras = data != null ? data.getExtras() : null;
                if (extras != null) {
                    // Code 1002 reads the "CREATION_ID" extra. With an id the screen is replaced
                    // by that creation's detail, and without one it just finishes.
                    creationId = extras.getString("CREATION_ID");
                }

                if (creationId != null) {
                    getView().finishAndShowDetailActivity(creationId);
                } else {
                    getView().finish();
                }
                break;
            }
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isAvailable) {
        // Only loss of connectivity is acted on. Regaining it does nothing.
        if (!isAvailable) {
            getView().hideWaitingDialog();
            getView().showNoInternetConnectionDialog(() -> getView().finish());
        }
    }

    public void registerAsNetworkStateListener() {
        // Must be paired with unregisterAsNetworkStateListener, since the manager keeps a
        // reference to this presenter.
        networkStateManager.registerNetworkStateChangedListener(this);
    }

    public void unregisterAsNetworkStateListener() {
        networkStateManager.unregisterNetworkStateChangedListener(this);
    }

    public void deleteCreation(String creationId) {
        // Deletes by the id passed in, not necessarily the loaded creation, and closes the screen
        // on success.
        creationManager.deleteUserCreation(creationId, appSettings.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getView().finish(), e -> {
                    Timber.e(e);
                    getView().showMessageDialog(getContext().getString(R.string.title_error),
                            e.getLocalizedMessage());
                });
    }

    public void shareViaURL(String imageUrl, String title, String creationId) {
        BranchIO branchIO = new BranchIO(getContext());
        // BranchIO builds the link and message through a callback, and only then is the system
        // chooser started from the view's activity. isMyCreation selects the owner or visitor
        // variant.
        branchIO.createShareMessage(isMyCreation, creationId, title, imageUrl,
                (shareUrl, shareMessage) -> getView().getActivity().startActivity(
                        ShareUtils.Companion.getChooserIntent(getView().getActivity(),
                                title, shareUrl, shareMessage)));
    }

    /**
     * Only isCreationAvailable tolerates a missing creation, and the accessors below read the
     * field directly.
     */
    public Boolean isCreationAvailable() {
        return creation != null;
    }
    public Boolean isPublished() {
        return creation.isPublic();
    }
    public Boolean isLiked() {
        return creation.isLiked();
    }
    public int getLikeCount() {
        return creation.getLikeCount();
    }
    /**
     * These setters change only the local model. Nothing is sent to the server.
     */
    public void setLiked(boolean liked) {
        creation.setLiked(liked);
    }
    public void setLikeCount(int likeCount) {
        creation.setLikeCount(likeCount);
    }

    /**
     * Registers a callback with the transfer dialog. When it runs, it stops the install in
     * TransmissionService, then restores the dashboard slot to the creation that held it before,
     * or uninstalls this creation when the slot was empty.
     */
    private void showFileTransferringDialog(final String lastCreationId) {
        eventDispatcher.showFileTransferringDialog(getContext(), () -> {
            // The anonymous Runnable is run at once, so its body executes synchronously inside the
            // dialog callback.
            new Runnable() {
                @Override
                public void run() {
                    final Intent stopTransmissionService =
                            new Intent(SunrayApplication.getAppContext(), TransmissionService.class);
                    stopTransmissionService.setAction("com.solvino.sunray.intent.action.ACTION_STOP_INSTALL_TASK");
                    stopTransmissionService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The stop request is sent through the application context, so it does not
                    // depend on the current activity.
                    SunrayApplication.getAppContext().startService(stopTransmissionService);

                    (lastCreationId != null
                            ? dashboardManager.installCreationWithoutSync(lastCreationId)
                            .map(creation -> creation.creationId)
                            : dashboardManager.uninstallCreationWithoutSync(creation.getCreationId()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onNext(String sourceId) {
                                    Timber.d("recover to original source %s", sourceId);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Timber.e(throwable);
                                }

                                @Override
                                public void onComplete() {
                                    // After the restore completes, the buttons are redrawn to
                                    // match what is now installed.
                                    updateCreationView();
                                }
                            });
                }
            }.run();


            // The callback's declared return type requires a value, and null is returned since
            // nothing is produced.
            return null;
        });
    }
}
