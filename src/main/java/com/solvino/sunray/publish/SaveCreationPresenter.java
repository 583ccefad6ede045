/*
 * Drives saving a creation. resolveLaunchOptions reads the launch intent and cancels the activity
 * when the creation URI is absent or the preview or thumbnail file does not exist. Otherwise it
 * stores the optional extras and then either uploads at once for the edit action, using the
 * supplied name, or asks the view for a name. uploadCreation resolves object ids for the zip, the
 * preview and the thumbnail in turn through the creation manager, keeping each one in a field.
 * Once all three are non-empty it either updates the target creation when editing or builds and
 * adds a new one. Subscriptions are collected in the base presenter's compositeDisposable.
 */
package com.solvino.sunray.publish;

import static com.solvino.sunray.publish.Contract.ACTION_PUBLISH_EDIT;
import static com.solvino.sunray.publish.Contract.EXTRA_CREATION;
import static com.solvino.sunray.publish.Contract.EXTRA_CREATION_NAME;
import static com.solvino.sunray.publish.Contract.EXTRA_CREATION_TYPE;
import static com.solvino.sunray.publish.Contract.EXTRA_EDIT_URI;
import static com.solvino.sunray.publish.Contract.EXTRA_ORIGIN_CREATION_ID;
import static com.solvino.sunray.publish.Contract.EXTRA_ORIGIN_USER_ID;
import static com.solvino.sunray.publish.Contract.EXTRA_PREVIEW_THUMBNAIL_URI;
import static com.solvino.sunray.publish.Contract.EXTRA_PREVIEW_URI;
import static com.solvino.sunray.publish.Contract.EXTRA_REMIX_URI;
import static com.solvino.sunray.publish.Contract.EXTRA_TARGET_CREATION_ID;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * Handle publishing request
 */

public class SaveCreationPresenter extends BasePresenter<SaveCreationView> {

	/**
	 * These are filled by the members injector during the constructor's inject call, so they are
	 * ready before any other method runs.
	 */
	@Inject
	CreationManager creationManager;
	@Inject
	AppSettings appSettings;

	/**
	 * These are set by resolveLaunchOptions; uploadCreation reads them, so that method must run
	 * first.
	 */
	private Uri uriCreation;
	private Uri uriPreview;
	private Uri uriThumbnail;
	private Creation.Extra creationExtra;
	private String targetCreationId;	// existing creationId when editing the project
	private String intentAction;
	/**
	 * True only for ACTION_PUBLISH_EDIT; a remix or any other action goes down the
	 * add-new-creation path.
	 */
	private boolean isEdit;
	private String creationName;
	private String creationType;
	private String originCreationId;
	private String originUserId;

	/**
	 * These are filled one by one during the upload chain and checked together by
	 * checkIfObjectIdValid.
	 */
	private String creationZipObjId;
	private String creationPreviewObjId;
	private String creationThumbnailObjId;

	/**
	 * Type strings passed to getCreationObjectId: the first for the archive, the second for both
	 * images.
	 */
	private static final String FIREFILE_TYPE_ZIP = "zip";
	private static final String FIREFILE_TYPE_IMAGE = "jpg";

	public SaveCreationPresenter(@NonNull Context context) {
		super(context);

		// Casts the application context to SunrayApplication and injects the two @Inject fields
		// before the constructor returns.
		SunrayApplication app = (SunrayApplication) context.getApplicationContext();
		app.getAppComponent().inject(this);
	}

	/**
	 * Resolve launching options
	 *
	 * @param receivingIntent
	 *          the intent to start the activity
	 */
	public void resolveLaunchOptions(Intent receivingIntent) {
		// The creation URI is taken from the remix extra first, then the edit extra, then the
		// intent data. If both extras are present, the remix one wins.
		if (receivingIntent.hasExtra(EXTRA_REMIX_URI)) {
			uriCreation = Uri.parse(receivingIntent.getStringExtra(EXTRA_REMIX_URI));
		} else {
			if (receivingIntent.hasExtra(EXTRA_EDIT_URI)) {
				uriCreation = Uri.parse(receivingIntent.getStringExtra(EXTRA_EDIT_URI));
			} else {
				uriCreation = receivingIntent.getData();
			}
		}
		// The creation URI is only checked for null, while the preview and thumbnail below must
		// also exist as files.
		if (uriCreation == null) {
			getView().setResultAndFinish(Activity.RESULT_CANCELED, "Zip file NOT exist." + receivingIntent.getAction(), null);
			return;
		}
		String previewUri = receivingIntent.getStringExtra(EXTRA_PREVIEW_URI);
		uriPreview = previewUri == null ? null : Uri.parse(previewUri);
		// A missing extra and a missing file both cancel the activity with the same message.
		if (uriPreview == null || !FileUtils.exists(uriPreview)) {
			getView().setResultAndFinish(Activity.RESULT_CANCELED, "Preview file NOT exist." + receivingIntent.getAction(), null);
			return;
		}
		String thumbnailUri = receivingIntent.getStringExtra(EXTRA_PREVIEW_THUMBNAIL_URI);
		uriThumbnail = thumbnailUri == null ? null : Uri.parse(thumbnailUri);
		if (uriThumbnail == null || !FileUtils.exists(uriThumbnail)) {
			getView().setResultAndFinish(Activity.RESULT_CANCELED, "Thumbnail file NOT exist." + receivingIntent.getAction(), null);
			return;
		}

		// Optional extras are assigned only when present. creationExtra is read by both the update
		// path and buildCreation, so without one an empty extra is used.
		if (receivingIntent.hasExtra(EXTRA_CREATION)) {
			Parcelable parcelable = receivingIntent.getParcelableExtra(EXTRA_CREATION);
			// The extra arrives wrapped by Parceler and is unwrapped back to Creation.Extra.
			creationExtra = (Creation.Extra) Parcels.unwrap(parcelable);
		}
		if (creationExtra == null) {
			creationExtra = new Creation.Extra();
		}
		if (receivingIntent.hasExtra(EXTRA_CREATION_TYPE)) {
			creationType = receivingIntent.getStringExtra(EXTRA_CREATION_TYPE);
		}
		if (receivingIntent.hasExtra(EXTRA_ORIGIN_CREATION_ID)) {
			originCreationId = receivingIntent.getStringExtra(EXTRA_ORIGIN_CREATION_ID);
		}
		if (receivingIntent.hasExtra(EXTRA_ORIGIN_USER_ID)) {
			originUserId = receivingIntent.getStringExtra(EXTRA_ORIGIN_USER_ID);
		}

		intentAction = receivingIntent.getAction();
		isEdit = ACTION_PUBLISH_EDIT.equals(intentAction);
		// In edit mode this id names the creation to update; on the add path it only chooses
		// between the "published" and "remixed" result messages.
		if ((receivingIntent.hasExtra(EXTRA_TARGET_CREATION_ID))) {
			targetCreationId = receivingIntent.getStringExtra(EXTRA_TARGET_CREATION_ID);
		}

		// For Edit published creation, does not require user to input again
		if (isEdit) {
			// This local shadows the field; uploadCreation stores it into the field. It is null if
			// the intent carries no name.
			String creationName = receivingIntent.getStringExtra(EXTRA_CREATION_NAME);
			uploadCreation(creationName);
		} else {
			if (receivingIntent.hasExtra(EXTRA_CREATION_NAME)) {
				this.creationName = receivingIntent.getStringExtra(EXTRA_CREATION_NAME);
			}
			// Passes the field as the dialog's default name hint, which is null when the intent
			// supplied none.
			getView().showSaveConfirmation(creationName);
		}
	}

	public void uploadCreation(String creationName) {
		// The waiting dialog is shown before any upload work starts.
		getView().showWaitingDialog();
		this.creationName = creationName;

		// The flatMaps run in sequence: each step waits for the previous id, so the zip, preview
		// and thumbnail are resolved in that order. This chain sets no subscribeOn or observeOn,
		// unlike addCreation.
		Observable.just(uriCreation)
				.flatMap(uri -> creationManager.getCreationObjectId(uriCreation, FIREFILE_TYPE_ZIP))
				.flatMap(creationZipObjId -> {
					// Each id is kept in a field because the next flatMap ignores its input and
					// reads only the URI fields.
					this.creationZipObjId = creationZipObjId;
					return Observable.just(creationZipObjId);
				})
				.flatMap(s -> creationManager.getCreationObjectId(uriPreview, FIREFILE_TYPE_IMAGE))
				.flatMap(creationPreviewObjId -> {
					this.creationPreviewObjId = creationPreviewObjId;
					return Observable.just(creationPreviewObjId);
				})
				.flatMap(s -> creationManager.getCreationObjectId(uriThumbnail, FIREFILE_TYPE_IMAGE))
				.flatMap(creationThumbnailObjId -> {
					this.creationThumbnailObjId = creationThumbnailObjId;
					return Observable.just(creationThumbnailObjId);
				})
				.subscribe(new Observer<Object>() {
					@Override
					public void onSubscribe(Disposable d) {
						compositeDisposable.add(d);
					}

					@Override
					public void onNext(Object s) {
						// If any id is empty, the user sees an error dialog while the activity
						// stays open.
						if (checkIfObjectIdValid()) {
							if (isEdit) {
								// When editing, update the existing creation instead of adding a new one
								creationManager.updateCreation(
										targetCreationId,
										null,
										null,
										creationZipObjId,
										creationPreviewObjId,
										creationThumbnailObjId,
										creationExtra.groupId,
										creationExtra.interestedLocations,
										creationExtra.aroundMe,
										creationExtra.customPOIs,
										creationExtra.waypoints,
										creationExtra.waypointMaps)
										.subscribe(new Observer<Boolean>() {
											@Override
											public void onSubscribe(Disposable d) {
												compositeDisposable.add(d);
											}

											@Override
											public void onNext(Boolean success) {
											}

											@Override
											public void onError(Throwable e) {
												getView().hideWaitingDialog();
												getView().setResultAndFinish(Activity.RESULT_CANCELED, e.getMessage(), null);

											}

											@Override
											public void onComplete() {
												// The update's outcome is read only from onComplete
												// or onError; its Boolean emission is not inspected.
												getView().hideWaitingDialog();
												 getView().setResultAndFinish(Activity.RESULT_OK, "", null);
											}
										});
							} else {
								Creation creation = buildCreation();
								addCreation(creation);
							}
						} else {
							getView().hideWaitingDialog();
							getView().showMessageDialog(getContext().getString(R.string.title_error), "Fail to upload creation.");
						}
					}

					@Override
					public void onError(Throwable e) {
						// Any failure while resolving the ids cancels the activity with the
						// error's message.
						getView().setResultAndFinish(Activity.RESULT_CANCELED, e.getMessage(), null);
					}

					@Override
					public void onComplete() {
					}
				});
	}

	/**
	 * TextUtils.isEmpty treats null as empty, so this returns true only when all three ids are
	 * non-null and non-empty.
	 */
	private boolean checkIfObjectIdValid() {
		if (!TextUtils.isEmpty(creationZipObjId)
				&& !TextUtils.isEmpty(creationPreviewObjId)
				&& !TextUtils.isEmpty(creationThumbnailObjId)) {
			return true;
		}
		return false;
	}


	public void addCreation(Creation creation) {
		// A null creation cancels the activity with a fixed message instead of calling the
		// manager.
		if (creation == null) {
			getView().setResultAndFinish(Activity.RESULT_CANCELED, "Add new creation fail.", null);
			return;
		}

		// The add runs on a new thread, and results come back on the main thread, where the view
		// is updated.
		creationManager.addNewCreation(creation)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onSubscribe(Disposable d) {
						compositeDisposable.add(d);
					}

					@Override
					public void onNext(String creationId) {
						Intent intent = new Intent();
						// The caller reads the new creation's id from the result intent under
						// SaveCreationView.EXTRA_CREATION_ID.
						intent.putExtra(SaveCreationView.EXTRA_CREATION_ID, creationId);

						// Both branches return RESULT_OK; the only difference is the message,
						// "published" when there is no target id and "remixed" otherwise.
						if (TextUtils.isEmpty(targetCreationId)) {
							// Publish new creation
							getView().setResultAndFinish(Activity.RESULT_OK, "creation published", intent);
						} else {
							// Publish remix creation
							getView().setResultAndFinish(Activity.RESULT_OK, "creation remixed", intent);
						}
					}

					@Override
					public void onError(Throwable e) {
						getView().setResultAndFinish(Activity.RESULT_CANCELED, e.getMessage(), null);
					}

					@Override
					public void onComplete() {
					}
				});
	}

	/**
	 * The new creation is authored by the current user, starts with zero counts, is not public,
	 * and points at the three uploaded object ids.
	 */
	private Creation buildCreation() {
		Creation creation = new Creation();

		creation.setAuthor(appSettings.getUserId());
		creation.setDisplayName(creationName);
		creation.setLikeCount(0);
		creation.setCommentCount(0);
		creation.setCollectCount(0);
		creation.setPublic(false);
		creation.setAppData(creationZipObjId);
		creation.setPreviewImage(creationPreviewObjId);
		creation.setPreviewThumbnail(creationThumbnailObjId);

		// Set creation extra
		creation.setGroupId(creationExtra.groupId);
		creation.setInterestedLocations(creationExtra.interestedLocations);
		creation.setAroundMe(creationExtra.aroundMe);
		creation.setCustomPOIs(creationExtra.customPOIs);
		creation.setWaypoints(creationExtra.waypoints);
		creation.setWaypointMaps(creationExtra.waypointMaps);

		// Optional fields are set only when non-empty, so a missing or empty intent extra leaves
		// the Creation's own default in place.
		if (!TextUtils.isEmpty(creationType)) {
			creation.setCreationType(creationType);
		}
		if (!TextUtils.isEmpty(originCreationId)) {
			creation.setOriginCreation(originCreationId);
		}
		if (!TextUtils.isEmpty(originUserId)) {
			creation.setOriginAuthor(originUserId);
		}

		return creation;
	}
}
