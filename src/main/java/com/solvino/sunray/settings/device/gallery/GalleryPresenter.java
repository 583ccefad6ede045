/*
 * Coordinates the gallery screen's six slots with DashboardManager, which installs, uninstalls and
 * reports the installed image path for each slot. Slots are loaded from it, and a newly chosen
 * image is sent to the view's crop screen. The cropped result is installed while
 * FileTransferringEventDispatcher shows a transfer dialog. Deleting copies the slot's stored image
 * to the public Pictures directory, uninstalls the slot, and may offer re-installation from that
 * copy. originalFile and copyToExternal are fields shared between createDuplicateImageFile and
 * deleteImage's handlers, so overlapping deletions all see the latest copy. attachView creates the
 * dispatcher that save and delete use, and detachView clears it.
 */
package com.solvino.sunray.settings.device.gallery;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.FileTransferringEventDispatcher;
import com.solvino.sunray.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class GalleryPresenter extends BasePresenter<GalleryView> {
    /**
     * Filled by the constructor's inject call through the application component, so both fields
     * are usable as soon as construction returns.
     */
    @Inject
    DashboardManager dashboardManager;

    @Inject
    AppSettings appSettings;

    private FileTransferringEventDispatcher eventDispatcher;
    private File originalFile;
    private File copyToExternal;

    GalleryPresenter(Context context) {
        super(context);
        ((SunrayApplication) (context.getApplicationContext())).getAppComponent().inject(this);
    }

    @Override
    public void attachView(GalleryView view) {
        super.attachView(view);
        // The dispatcher is created only once and kept across repeated attach calls.
        if (eventDispatcher == null) {
            eventDispatcher = new FileTransferringEventDispatcher(getContext());
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (eventDispatcher != null) {
            eventDispatcher = null;
        }
        super.detachView(retainInstance);
    }

    /**
     * The loop bound of 6 matches the adapter's slot count. Each path goes to the view, whose
     * adapter keeps it only if the file exists.
     */
    void retrieveGalleryFromPref() {
        for (int i = 0; i < 6; i++) {
            String filePath = dashboardManager.getInstalledGalleryImagePath(i);
            getView().setGalleryImage(i, filePath);
        }
    }

    void saveImageFromSelectedImage(Uri uriImage, final int currentImageIndex) {
        // The abort callback deletes the slot with fromAbort true. That removes a partly installed
        // image and its copy without offering re-installation.
        eventDispatcher.showFileTransferringDialog(getContext(), () -> { deleteImage(currentImageIndex, true); return null; });
        dashboardManager.installGalleryImage(currentImageIndex, uriImage)
                .subscribe(new Observer<File>() {
                    @Override
                    public void onComplete() {
                        // Posting to a main-looper Handler keeps the view call on the UI thread
                        // whichever thread emits completion. The view is then refreshed with the
                        // path the manager now reports for the slot.
                        new Handler(Looper.getMainLooper()).post(() -> getView()
                                .setGalleryImage(currentImageIndex, dashboardManager.getInstalledGalleryImagePath(currentImageIndex)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        new Handler(Looper.getMainLooper()).post(() -> getView()
                                .showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.fail_generate_resized_image)));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription in compositeDisposable lets the base
                        // presenter dispose of it with the others.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(File file) {

                    }
                });
    }

    public void manipulateSelectedImage(int imageIndex, Uri uriImage) {
        // A separator is appended when missing, so the crop screen receives a folder path ending
        // in one. The result comes back through the activity's onActivityResult.
        String strOutputFolder = DashboardManager.GALLERY_DIRECTORY.getAbsolutePath();
        if (!strOutputFolder.endsWith(File.separator)) {
            strOutputFolder += File.separator;
        }

        // Asks for a FULL mask with 480 passed as outputSize.
        getView().showCropView(uriImage, imageIndex, SunrayCropActivity.MaskType.FULL, 480, strOutputFolder);

    }

    /**
     * Copies the installed image to Pictures, then uninstalls it. Unless fromAbort, the transfer
     * dialog's callback can re-install the slot from that copy. The error handler deletes the
     * copy; the completion handler deletes it only when fromAbort.
     */
    void deleteImage(final int imageIndex, final boolean fromAbort) {
        createDuplicateImageFile(imageIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(uri -> {
                    if (!fromAbort) {
                        // The re-install callback installs from the copy's URI. That URI is
                        // Uri.EMPTY when createDuplicateImageFile found no copied file.
                        eventDispatcher.showFileTransferringDialog(getContext(), () -> {
                            Timber.d("Try to re-install from uri %1$s", uri.toString());
                            dashboardManager.installGalleryImage(imageIndex, uri).subscribe(new Observer<File>() {
                                @Override
                                public void onComplete() {
                                    new Handler(Looper.getMainLooper()).post(() -> ((GalleryView) getView())
                                            .setGalleryImage(imageIndex, dashboardManager.getInstalledGalleryImagePath(imageIndex)));

                                    // Once the slot has been re-installed, the copy is no longer
                                    // needed and is removed.
                                    if (copyToExternal != null && copyToExternal.exists() && FileUtils.exists(Uri.fromFile(copyToExternal))) {
                                        Timber.d("Image has been re-installed. Delete duplicated file at %1$s", copyToExternal.getAbsolutePath());
                                        copyToExternal.delete();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    new Handler(Looper.getMainLooper()).post(() -> getView()
                                            .showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.fail_generate_resized_image)));
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onNext(File file) {

                                }
                            });

                            return null;
                        });
                    }

                    // The uninstall Observable becomes the stream. The delay that follows holds
                    // its items and completion back by one second before they reach the
                    // subscriber.
                    return dashboardManager.uninstallGalleryImage(imageIndex);
                })
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribe(f -> {

                }, e -> {
                    if (copyToExternal != null && copyToExternal.exists() && FileUtils.exists(Uri.fromFile(copyToExternal))) {
                        Timber.d("onComplete duplicated file at %1$s", copyToExternal.getAbsolutePath());
                        copyToExternal.delete();
                    }
                    Timber.e("Failed to install image %1$s", e.toString());
                }, () -> {
                    // When fromAbort is false, the copy is kept so the dialog's re-install
                    // callback can still read it. That callback deletes the copy after a
                    // successful install.
                    if (fromAbort && copyToExternal != null && copyToExternal.exists() && FileUtils.exists(Uri.fromFile(copyToExternal))) {
                        Timber.d("onComplete Delete duplicated file at %1$s", copyToExternal.getAbsolutePath());
                        copyToExternal.delete();
                    }
                });
    }

    /**
     * Copies the slot's stored path from AppSettings to Pictures/<index>.jpg on the io scheduler;
     * slot 2, for example, gives 2.jpg. An IOException is only logged, so a failed copy yields
     * Uri.EMPTY rather than an error, unless a file of that name already exists.
     */
    private Observable<Uri> createDuplicateImageFile(final int imageIndex) {
        return Observable.just(imageIndex)
                .subscribeOn(Schedulers.io())
                .map(index -> {
                    // Create external storage file.
                    originalFile = new File(appSettings.getSettingsGalleryImagePath(index));
                    // Assigned to the shared field that deleteImage's handlers check later.
                    copyToExternal = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                            String.valueOf(index) + ".jpg");
                    try {
                        FileUtils.copy(originalFile, copyToExternal);
                    }
                    catch (IOException e) {
                        Timber.e("Failed to createDuplicateImageFile %1$s", e.toString());
                    }
                    return copyToExternal;
                })
                .map(file -> {
                    // The file must pass both File.exists and FileUtils.exists before its URI is
                    // emitted.
                    if (file.exists() && FileUtils.exists(Uri.fromFile(file))) {
                        return Uri.fromFile(file);
                    }
                    else {
                        return Uri.EMPTY;
                    }
                });
    }
}
