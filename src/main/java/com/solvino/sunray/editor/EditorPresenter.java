/*
 * Drives the creation editor screen: it checks the launch intent, unarchives the creation the
 * intent points to, keeps the view in step with that creation, and archives it back on save.
 * resolveLaunchOptions has to run first, because it picks edit or remix mode, fills the save
 * targets and loads the creation that later calls use. Property changes on the loaded creation
 * reach the view through one shared callback. Saving waits on the animation player: save() either
 * archives right away or sets a flag that onEnd or onCancel acts on. A successful archive finishes
 * the view with a result intent built from the saved state.
 */
package com.solvino.sunray.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.archive.AppContextWrapper;
import com.solvino.sunray.archive.ExtraWrapper;
import com.solvino.sunray.archive.ZipArchiver;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.editor.controls.OnExpertStateChangedListener;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.creation.discovery.MembersWidget;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Location;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.widgets.animation.AnimationPlayer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

public class EditorPresenter extends BasePresenter<EditorView> implements ControlPresenterBinder, OnExpertStateChangedListener,
        AnimationPlayer.OnPlayListener {
    /**
     * Filled by the application component in the constructor; save() uses it for the network
     * check.
     */
    @Inject
    EventManager eventManager;

    private ZipArchiver archiver;
    private SunrayCreation creation;

    /**
     * Where the view dumps the preview and thumbnail images during save; either can stay null when
     * the intent lacks the matching extra.
     */
    private Uri uriPreview, uriThumbnail;
    /**
     * Archiving uses only the target that matches isRemix; the result intent echoes back whichever
     * of the two are set.
     */
    private Uri remixSaveTo, editSaveTo;
    private boolean isRemix;
    /**
     * Created on first use and keyed by request tag; a repeated tag replaces the earlier bundle.
     */
    private Map<String, Bundle> activityResults;
    /**
     * One callback instance is kept so setCreation can detach it from the old creation before
     * attaching it to the new one.
     */
    private Observable.OnPropertyChangedCallback onPropertyChangedCallback;
    /**
     * True while no animation is playing; it starts true and becomes false once a creation is
     * loaded or playback starts.
     */
    private boolean animationStopped;
    /**
     * Set when save() arrives during playback, so the end or cancel callback performs the deferred
     * save once.
     */
    private boolean shouldSaveCreation;

    EditorPresenter(Context context) {
        super(context);
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);

        onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only the id -9999 rebuilds the controls and re-shows the creation; every change,
                // that one included, then invalidates the creation view.
                if (-9999 == propertyId) {
                    getView().showControls(inflateControls(creation));
                    getView().showCreation(creation);
                }

                getView().invalidateCreationView();
            }
        };

        archiver = new ZipArchiver();
        animationStopped = true;
        shouldSaveCreation = false;
    }

    /**
     * The checks run in order and the first failure finishes the view as cancelled: null intent,
     * unknown action, missing save target, missing data, unsupported scheme, then an empty query
     * result. The creation is unarchived only after all of them pass.
     */
    public void resolveLaunchOptions(Intent intent) {
        if (null == intent) {
            Timber.e("Editor can not get launch intent");
            getView().setResultAndFinish(Activity.RESULT_CANCELED, "Resolve launch intent failed", null);
            return;
        }

        if (!"com.solvino.sunray.intent.action.EDIT".equals(intent.getAction())
                && !"com.solvino.sunray.intent.action.REMIX".equals(intent.getAction())) {
            Timber.e("Unsupported intent action %s", intent.getAction());
            getView().setResultAndFinish(Activity.RESULT_CANCELED, "Unsupported intent action " + intent.getAction(), null);
            return;
        }

        if ("com.solvino.sunray.intent.action.REMIX".equals(intent.getAction())) {
            setupActionRemix(intent);
        } else if ("com.solvino.sunray.intent.action.EDIT".equals(intent.getAction())) {
            setupACctionEdit(intent);
        }
        // When their save-to extra is empty, the setup helpers have already finished the view, so
        // processing stops here.
        if (null == (isRemix ? remixSaveTo : editSaveTo)) {
            return;
        }

        if (intent.hasExtra("extra_preview_save_to")) {
            uriPreview = Uri.parse(intent.getStringExtra("extra_preview_save_to"));
        }
        if (intent.hasExtra("extra_thumbnail_save_to")) {
            uriThumbnail = Uri.parse(intent.getStringExtra("extra_thumbnail_save_to"));
        }

        if (null == intent.getData()) {
            Timber.e("Unable to get data from intent");
            getView().setResultAndFinish(Activity.RESULT_CANCELED, "Unable to get data from intent", null);
            return;
        }

        Uri uri = intent.getData();
        if (null == uri.getScheme() || (!uri.getScheme().equals("file") && !uri.getScheme().equals("content"))) {
            Timber.e("Unsupported data scheme");
            getView().setResultAndFinish(Activity.RESULT_CANCELED, "Unsupported data scheme", null);
            return;
        }

        // The query only confirms that the uri resolves to at least one row; its content is never
        // read, and the cursor is closed on both paths.
        Cursor cursor = this.getContext().getContentResolver().query(uri, null,
                null, null, null);

        if (null == cursor || !cursor.moveToFirst()) {
            Timber.e("File not exists");
            if (null != cursor) {
                cursor.close();
            }
            getView().showCreationErrorThenFinish();
            return;
        }
        cursor.close();

        // Static field shared by every widget, assigned before unarchive runs.
        SunrayWidget.rootPath = this.getContext().getFilesDir().getAbsolutePath();
        Creation.Extra launchExtra = null;
        if (intent.hasExtra("creation_extra_info")) {
            launchExtra = Parcels.unwrap(intent.getParcelableExtra("creation_extra_info"));
        }

        // The archiver is wrapped with the launch extra, which may be null, and with the
        // application context before unarchiving.
        this.setCreation(new AppContextWrapper(new ExtraWrapper(archiver, launchExtra),
                    this.getContext().getApplicationContext()).unarchive(uri));
        // From here a save is deferred until the player reports onEnd or onCancel.
        animationStopped = false;
    }

    /**
     * Builds a fresh Creation.Extra from the widgets and stores it under creation_extra_info; if
     * several widgets are of the same kind, the last one wins. Nothing is written when data, the
     * creation or the widget list is null or empty.
     */
    private void writeExtraInfoToActivityResults(Intent data, SunrayCreation creation) {
        if (null == data || null == creation) {
            return;
        }

        List<SunrayWidget> widgets = creation.getWidgets();
        if (null == widgets || widgets.isEmpty()) {
            return;
        }

        Creation.Extra extra = new Creation.Extra();
        for (SunrayWidget widget : widgets) {
            if (widget instanceof LocationsWidget) {
                LocationsWidget w = (LocationsWidget)widget;
                List<LocationsWidget.PoiType> enabledPoiTypes = w.getEnabledPoiTypes();
                // aroundMe stays unset when no POI types are enabled, but customPOIs is copied in
                // either case.
                if (null != enabledPoiTypes && !enabledPoiTypes.isEmpty()) {
                    List<String> poiTypeList = new ArrayList<>();
                    for (LocationsWidget.PoiType type : enabledPoiTypes) {
                        poiTypeList.add(type.toString());
                    }
                    extra.aroundMe = poiTypeList;
                }

                extra.customPOIs = w.getLocations();
            } else if (widget instanceof DistanceWidget) {
                extra.interestedLocations = genInterestedLocations(widget);
            } else if (widget instanceof MembersWidget) {
                extra.groupId = ((MembersWidget) widget).getGroupId();
            }
        }

        data.putExtra("creation_extra_info", Parcels.wrap(extra));
    }

    public void cancel() {
        getView().setResultAndFinish(Activity.RESULT_CANCELED, "User cancel editing", null);
    }

    /**
     * With no network connection a dialog is shown and nothing is saved or deferred. Otherwise the
     * waiting dialog stays up until saveCreation completes or fails.
     */
    public void save() {
        if (!eventManager.isNetworkConnected()) {
            getView().showNoInternetConnectionDialog();
            return;
        }

        Timber.d("save %s", animationStopped);
        getView().showWaitingDialog(this.getContext());
        if (animationStopped) {
            saveCreation();
        } else {
            shouldSaveCreation = true;
        }
    }

    /**
     * subscribeOn applies to the first two maps, so turning the focus ring off and dumping the
     * preview run on the main thread. Archiving runs on a new thread, and re-enabling the focus
     * ring plus the observer callbacks return to the main thread.
     */
    private void saveCreation() {
        Timber.d("saveCreation");
        io.reactivex.Observable.just(creation)
                .map(creation -> {
                    getView().setFocusRingEnabled(false);
                    return creation;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(creation -> {
                    getView().dumpCreationPreviewAndThumbnail(uriPreview, uriThumbnail);
                    return creation;
                })
                .observeOn(Schedulers.newThread())
                .map(creation -> {
                    // Archives to remixSaveTo in remix mode and to editSaveTo otherwise.
                    archiver.archive(creation, isRemix ? remixSaveTo : editSaveTo);
                    return creation;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(o -> {
                    getView().setFocusRingEnabled(true);
                    return o;
                })
                .subscribe(new Observer<Object>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   // Tracked with the presenter's other subscriptions.
                                   EditorPresenter.this.compositeDisposable.add(d);
                               }

                               @Override
                               public void onNext(Object o) {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // An exception thrown in any map step ends here, and its
                                   // message is shown in an error dialog.
                                   getView().hideWaitingDialog();
                                   getView().showMessageDialog(getContext().getString(R.string.title_error), e.getMessage());
                               }

                               @Override
                               public void onComplete() {
                                   // The result intent is built only after archiving succeeded, so
                                   // it points at a file that was written.
                                   getView().setResultAndFinish(Activity.RESULT_OK, "Creation saved", getIntentData());
                                   getView().hideWaitingDialog();
                               }
                           }
                );
    }

    /**
     * Stores a bundle that getIntentData later merges into the result intent.
     */
    public void putActivityResult(String requestTag, Bundle result) {
        if (null == activityResults) {
            activityResults = new HashMap<>();
        }

        activityResults.put(requestTag, result);
    }

    public Bundle getActivityResult(String requestTag) {
        if (null != activityResults) {
            return activityResults.get(requestTag);
        }

        return null;
    }

    /**
     * Moves the shared callback from the previous creation to the new one, then rebuilds the
     * controls and shows the creation even when it is null.
     */
    private void setCreation(SunrayCreation creation) {
        if (null != this.creation) {
            this.creation.removeOnPropertyChangedCallback(onPropertyChangedCallback);
        }

        this.creation = creation;
        if (null != this.creation) {
            this.creation.addOnPropertyChangedCallback(onPropertyChangedCallback);
        }

        getView().showControls(inflateControls(this.creation));
        getView().showCreation(this.creation);
    }
    
    private List<Control> inflateControls(SunrayCreation creation) {
        return ControlFactory.getControls(getContext(), creation, null);
    }

    /**
     * Always returns two entries, latitude then longitude: a widget at lat 1.5, lng 2.5 gives
     * [1.5, 2.5], and a widget with no location gives [null, null]. Because of the cast, the
     * caller must pass a DistanceWidget.
     */
    private List<Double> genInterestedLocations(SunrayWidget widget) {
        Location location = ((DistanceWidget)widget).getLocation();

        List<Double> latlng = new ArrayList<>();
        latlng.add(null == location ? null : location.getLat());
        latlng.add(null == location ? null : location.getLng());

        return latlng;
    }

    /**
     * On an empty extra the view is finished as cancelled and remixSaveTo stays unset, which
     * resolveLaunchOptions then detects.
     */
    private void setupActionRemix(Intent intent) {
        isRemix = true;
        String strRemixSaveTo = intent.getStringExtra("extra_remix_save_to");
        if (TextUtils.isEmpty(strRemixSaveTo)) {
            Timber.e("No EXTRA_REMIX_SAVE_TO assigned in the remix intent");
            getView().setResultAndFinish(Activity.RESULT_CANCELED, "No EXTRA_REMIX_SAVE_TO assigned in the remix intent", null);
            return;
        }

        remixSaveTo = Uri.parse(strRemixSaveTo);
    }

    /**
     * Mirrors the remix setup but for editSaveTo; isRemix is cleared first so that later saves use
     * the edit target.
     */
    private void setupACctionEdit(Intent intent) {
        isRemix = false;
        String strEditSaveTo = intent.getStringExtra("extra_edit_save_to");
        if (TextUtils.isEmpty(strEditSaveTo)) {
            Timber.e("No EXTRA_EDIT_SAVE_TO assigned in the edit intent");
            getView().setResultAndFinish(Activity.RESULT_CANCELED, "No EXTRA_EDIT_SAVE_TO assigned in the edit intent", null);
            return;
        }

        editSaveTo = Uri.parse(strEditSaveTo);
    }
    
    /**
     * Needs the active save target and the creation to be non-null. The data uri comes from
     * FileUtils for the active target's path; the save-to, preview and thumbnail uris are echoed
     * back, then the stored activity results and the creation extra are added.
     */
    private Intent getIntentData() {
        Intent intent = new Intent();
        intent.setDataAndType(FileUtils.getUriFromFile(getContext(), (new File((isRemix ? remixSaveTo : editSaveTo).getPath()))), "application/vnd.solvino.creation");

        if (null != remixSaveTo) {
            intent.putExtra("extra_remix_save_to", remixSaveTo.toString());
        }

        if (null != editSaveTo) {
            intent.putExtra("extra_edit_save_to", editSaveTo.toString());
        }

        if (null != uriPreview) {
            intent.putExtra("extra_preview_save_to", uriPreview.toString());
        }
        if (null != uriThumbnail) {
            intent.putExtra("extra_thumbnail_save_to", uriThumbnail.toString());
        }

        if (null != activityResults && !activityResults.isEmpty()) {
            for (Map.Entry<String, Bundle> entry : activityResults.entrySet()) {
                // All bundles are merged into one set of extras; a key found in several bundles
                // keeps the value from the one merged last, and HashMap iteration order is not
                // defined.
                intent.putExtras(entry.getValue());
            }
        }

        // Runs after the activity results, so its creation_extra_info entry replaces any entry
        // with the same key from them.
        writeExtraInfoToActivityResults(intent, creation);
        intent.putExtra("creation_type", creation.getCreationType());
        // Together with the next flag, this lets the receiving activity read and write the
        // returned uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        return intent;
    }

    @Override
    public void bind(ControlPresenter controlPresenter, Control control) {
        // Points each control's presenter at the current creation and at the control's widget id.
        controlPresenter.bindTarget(creation, control.widgetId);
    }

    @Override
    public void onExpertStateChanged(boolean active) {
        getView().setExpertState(active);
    }

    @Override
    public void onStart() {
        Timber.d("animation onStart %s", shouldSaveCreation);
        // Any save requested from now until onEnd or onCancel is deferred.
        animationStopped = false;
    }

    @Override
    public void onEnd() {
        Timber.d("animation onEnd %s", shouldSaveCreation);
        // Ends the deferral: a pending save runs now, and the flag is cleared so that it runs only
        // once.
        animationStopped = true;
        if (shouldSaveCreation) {
            saveCreation();
            shouldSaveCreation = false;
        }
    }

    @Override
    public void onCancel() {
        Timber.d("animation onCancel %s", shouldSaveCreation);
        // Handled the same as a normal end, including running a pending save.
        animationStopped = true;
        if (shouldSaveCreation) {
            saveCreation();
            shouldSaveCreation = false;
        }
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onFrame(Bitmap frame, long timePoint) {
    }
}
