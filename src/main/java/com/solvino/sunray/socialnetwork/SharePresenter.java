/*
 * Turns a saved creation into a shareable MP4 and passes it to the system share sheet.
 * resolveLaunchOptions reads the creation id and title from the launch intent, fixes the target
 * video path, and loads and unarchives the creation for display.
 * subscribeOnBitmapGeneratedObservable saves each rendered frame as a JPG in a working folder
 * under the app files directory. initVideoGeneration then adds a logo image, writes an ffconcat
 * list, runs a bundled ffmpeg binary on it, deletes the intermediates and copies the result into
 * share_temp_data. sendShareIntent registers that file with MediaStore and opens a chooser, and
 * releaseReferencesAndFiles deletes both folders and cancels pending work. State flows between
 * these steps through fields, so the later steps expect resolveLaunchOptions to have run first.
 */
package com.solvino.sunray.socialnetwork;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Pair;

import androidx.core.app.ShareCompat;
import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.archive.AppContextWrapper;
import com.solvino.sunray.archive.ExtraWrapper;
import com.solvino.sunray.archive.ZipArchiver;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.utils.AssetsUtils;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ImageUtils;
import com.solvino.sunray.widgets.animation.AnimationPlayer;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Presenter behind ShareView. Each instance tracks one creation's share state, but VIDEO_FILE_NAME
 * is static and so is shared by all instances.
 */
public class SharePresenter extends BasePresenter<ShareView> {

    private String creationTitle;
    private String uploadMessage;
    private String creationId;
    /**
     * Frame-saving subscription; it is disposed when a new bitmap observable arrives and in
     * releaseReferencesAndFiles.
     */
    private Disposable disposable;
    /**
     * Subscription for the logo, ffconcat, ffmpeg and cleanup chain; it is disposed only in
     * releaseReferencesAndFiles.
     */
    private Disposable videoGenerationDisposable;
    /**
     * Absolute frame paths in the order frames were handed to the save step; generateConcatFile
     * reads them, so the list must be filled before initVideoGeneration runs.
     */
    private List<String> outputImages;

    private static final String SHARE_TEMP_DATA_PATH = "share_temp_data";
    /**
     * Name the copied ffmpeg binary gets inside the working folder.
     */
    private static final String FFMPEG = "ffmpeg";
    /**
     * chmod mode: read, write and execute for the owner; read and execute for everyone else.
     */
    private static final String EXECUTABLE_PERMISSION = "755";
    /**
     * Set in resolveLaunchOptions to the share_temp_data copy of the video; until then it is null
     * and checkIfVideoExist would throw.
     */
    private String videoFullPath;
    /**
     * Timestamps used only to log how long frame saving and video generation took.
     */
    private long fileSaveStartTime, fileSaveEndTime, videoGenerateStartTime, videoGenerateEndTime;
    private Observable.OnPropertyChangedCallback onPropertyChangedCallback;
    /**
     * Creation id without its first character. It names both the ffmpeg output file and the file
     * at videoFullPath; the two match because the whole working folder is copied into
     * share_temp_data after generation.
     */
    private static String VIDEO_FILE_NAME;
    private static final String VIDEO_FILE_EXT = ".mp4";
    /**
     * Written by createLogoFrames and listed twice at the end of the ffconcat file.
     */
    private static final String LOGO_IMAGE = "logo.png";

    private void checkAndCreateFoldersForShareData()
    {
        Timber.d("SharePresenter, checkAndCreateFoldersForShareData");
        // mkdirs also creates missing parent folders; its result is not checked.
        File shareData = new File(getShareDataDirectory());
        if(!shareData.exists())
            shareData.mkdirs();
    }

    private String getAppDirectory()
    {
        Timber.d("SharePresenter, getAppDirectory");
        // Internal files directory with a trailing separator; the working folder for frames and
        // ffmpeg lives under it.
        return getContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    private String getShareDataDirectory()
    {
        Timber.d("SharePresenter, getShareDataDirectory");
        return getContext().getFilesDir().getAbsolutePath() + File.separator
                + SHARE_TEMP_DATA_PATH + File.separator;
    }

    @Inject
    CreationManager creationManager;

    @Inject
    S3Provider s3Provider;

    /**
     * Injection must happen before any method touches creationManager or s3Provider. The callback
     * is created once, so the same instance is attached to every loaded creation.
     */
    public SharePresenter(Context context) {
        super(context);
        ((SunrayApplication)context.getApplicationContext()).getAppComponent().inject(this);

        onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any property change on the loaded creation makes the view redraw it.
                getView().invalidateCreationView();
            }
        };
    }

    private String getOutputDirectory()
    {
        Timber.d("SharePresenter, getOutputDirectory");
        // Lowercased app name with spaces turned into underscores, plus a separator; an app named
        // "My App" gives "my_app/". It is used both under the files directory and under
        // share_temp_data.
        return  getContext().getString(R.string.app_name).replace(" ", "_").toLowerCase()
                + File.separator;
    }

    private Intent getShareIntent(Uri videoUri)
    {
        Timber.d("SharePresenter, getShareIntent, %s", videoUri);
        // Subject and text come from creationTitle and uploadMessage, which resolveLaunchOptions
        // sets.
        return new ShareCompat.IntentBuilder(getContext())
                        .setType("video/*")
                        .setStream(videoUri)
                        .setChooserTitle(getContext().getString(R.string.share_creation_via))
                        .setSubject(creationTitle)
                        .setText(uploadMessage)
                        .getIntent();
    }

    private String[] getPermissions()
    {
        Timber.d("getPermissions");
        // From API 30 only the read permission is requested; below that, write is requested too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        else
        {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    public void sendShareIntent() {
        Timber.d("sendShareIntent");
        // The subscriber gets one combined result for all requested permissions.
        RxPermissions.getInstance(getContext()).request(getPermissions()).subscribe(granted -> {
            // A denial matters only before scoped storage (Q): from Android 13 on the read
            // permission is never granted, and the MediaStore calls below do not need it.
            if((!granted && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) || !checkIfVideoExist())
            {
                getView().showMessageDialog(getContext().getString(R.string.title_error)
                        , getContext().getString(R.string.fail_to_share_video));
                Timber.d(getContext().getString(R.string.fail_to_share_video));
            }
            else
            {
                // The chooser needs a content Uri rather than a file path, so the file is looked
                // up or registered in MediaStore.
                Uri videoSharedUri = getVideoContentUri(videoFullPath);
                if (videoSharedUri == null) {
                    // video don't exist.
                    getView().showMessageDialog(getContext().getString(R.string.title_error)
                            , getContext().getString(R.string.fail_to_share_video));
                    return;
                }
                getContext().startActivity(Intent.createChooser(getShareIntent(videoSharedUri)
                        , getContext().getString(R.string.share_creation_via)));
            }
        });
    }

    /**
     * @param videoFilePath the full path of the video file
     * @return content Uri of the video
     */
    private Uri getVideoContentUri(String videoFilePath) {
        File videoFile = new File(videoFilePath);
        // Looks up an existing MediaStore video row whose DATA column equals the exact path.
        Cursor cursor = getContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?",
                new String[]{videoFilePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else if (videoFile.exists()) {
            if (cursor != null) cursor.close();
            // With no row but the file on disk, a new row holding only the path is inserted and
            // its Uri returned.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, videoFilePath);
            return getContext().getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            // With neither a row nor a file, the caller shows the share error.
            if (cursor != null) cursor.close();
            return null;
        }
    }

    private void setupBundleData(Bundle bundle) {
        // Both extras are read without null checks; a missing id makes the substring below throw.
        creationId = bundle.getString("extra_creation_id");
        creationTitle = bundle.getString("extra_creation_title");
        // An empty id also throws here, since substring(1) needs at least one character.
        VIDEO_FILE_NAME = creationId.substring(1); // Strip leading character
    }

    public void resolveLaunchOptions(Intent intent) {
        Timber.d("SharePresenter, resolveLaunchOptions");
        // A null intent shows the error dialog, then the check below returns; non-null intents
        // without extras return silently.
        if (intent == null)
        {
            Timber.e(getContext().getString(R.string.string_invalid_intent_for_share_dialog));
            getView().showMessageDialog(getContext().getString(R.string.title_error)
                    , getContext().getString(R.string.string_invalid_intent_for_share_dialog));
        }
        if (intent == null || intent.getExtras() == null) return;
        setupBundleData(intent.getExtras());
        // Only share_temp_data is created here; the working folder is recreated when frames are
        // saved.
        checkAndCreateFoldersForShareData();
        // With id "x123" and app folder "my_app/" this is
        // <filesDir>/share_temp_data/my_app/123.mp4.
        videoFullPath = getShareDataDirectory()
                + getOutputDirectory()
                + VIDEO_FILE_NAME
                + VIDEO_FILE_EXT;
        uploadMessage = getContext().getString(R.string.share_creation_facebook_message, creationTitle);
        getView().setupDialog(creationTitle, uploadMessage);
        // Loading and unarchiving run on a new thread; view updates come back on the main thread.
        getCreation(creationId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SunrayCreation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the base presenter's composite so the load can be cancelled
                        // with it.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(SunrayCreation sunrayCreation) {
                        sunrayCreation.addOnPropertyChangedCallback(onPropertyChangedCallback);
                        getView().setupCreationView(sunrayCreation);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable);
                        getView().showMessageDialog(getContext().getString(R.string.title_error)
                                , getContext().getString(R.string.fail_to_share_video));
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Emits one unarchived creation: detail info is fetched, its app-data file is downloaded in
     * the background, then unpacked through AppContextWrapper using the creation's extra.
     */
    private io.reactivex.Observable<SunrayCreation> getCreation(final String creationId) {
        return creationManager.getCreationDetailInfo(creationId)
                .flatMap(creation -> io.reactivex.Observable.create(emitter -> {
                    // The storage provider is initialized before the app-data file is fetched.
                    s3Provider.initialize();
                    creation.getAppData().getFileInBackground((file, e) -> {
                        // A download error goes to onError; on success exactly one item is
                        // emitted, then completion.
                        if (e == null) {
                            ZipArchiver archiver = new ZipArchiver();
                            File unzipFile = file;
                            AppContextWrapper appContextWrapper = new AppContextWrapper(
                                    new ExtraWrapper(archiver, creation.getExtra()),
                                    getContext().getApplicationContext());
                            SunrayCreation sunrayCreation = appContextWrapper.unarchive(
                                    Uri.fromFile(unzipFile));
                            emitter.onNext(sunrayCreation);
                            emitter.onComplete();
                        } else {
                            emitter.onError(e);
                        }
                    });
                }));
    }

    public boolean checkIfVideoExist()
    {
        // Throws if called before resolveLaunchOptions has set videoFullPath.
        return new File(videoFullPath).exists();
    }

    /**
     * Writes the share background drawable as the logo frame in the working folder and emits the
     * saved file.
     */
    private io.reactivex.Observable<File> createLogoFrames() {
        Bitmap logoBitmap = BitmapFactory.decodeResource(getContext().getResources()
                , R.drawable.share_bg_480);
        File appDir = new File(getAppDirectory(), getOutputDirectory());
        if (!appDir.exists())
            appDir.mkdirs();
        // The file is JPEG-encoded at quality 90 but named logo.png, so the ".png" cleanup pass
        // removes it.
        return ImageUtils.saveBitmapAsJPGFile(getAppDirectory() + getOutputDirectory() + LOGO_IMAGE
                , logoBitmap, 90);
    }

    public void subscribeOnBitmapGeneratedObservable(io.reactivex.Observable<Pair<Bitmap, Long>> bitmapObservable) {
        // A new frame stream replaces any save still in progress.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // remove the related folder for video snapshots
        File contentDir = new File(getAppDirectory(), getOutputDirectory());
        // The folder is wiped so frames, logo or ffconcat files from an earlier run cannot leak
        // into this video.
        if (contentDir.exists()) {
            FileUtils.deleteFolder(contentDir.getAbsolutePath());
        }
        contentDir.mkdirs();
        // A null observable leaves an empty working folder and starts nothing.
        if (bitmapObservable != null) {
            getView().showWaitingDialog(getContext());

            outputImages = new ArrayList<>();

            // Pool of cores plus one threads, shut down by doFinally when the stream ends or
            // fails.
            ExecutorService executorService =
                    Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
            fileSaveStartTime = System.currentTimeMillis();
            // Save the observable as jpg files
            disposable = bitmapObservable
                    .flatMap(io.reactivex.Observable::just)
                    .subscribeOn(Schedulers.from(executorService))
                    .map(data -> {
                        // The pair's Long is the frame timestamp and becomes its file name, e.g.
                        // 1200 gives frame_1200.jpg; extractTimestamp later parses it back.
                        File file = new File(contentDir,  "frame_" + data.second + ".jpg");
                        return new Pair<>(data.first,
                                file.getAbsolutePath());
                    })
                    .flatMap(data -> {
                        // The path is recorded before the save, so list order is the order frames
                        // reached this step.
                        outputImages.add(data.second);
                        return ImageUtils.saveBitmapAsJPGFile(data.second, data.first, 90);
                    })
                    .doFinally(executorService::shutdown)
                    .subscribe(file -> Timber.d("Saving frame " + file.getAbsolutePath() + "...done")
                            , e -> {
                                Timber.e(e, "Saving frames failed");
                                getView().showMessageDialog(getContext().getString(R.string.title_error)
                                        , getContext().getString(R.string.fail_to_share_video));
                                getView().hideWaitingDialog();
                            }, () -> {
                                Timber.d("onCompleted");
                                // Video generation starts only after every frame has been saved.
                                initVideoGeneration();
                            });
        }
    }

    public void initVideoGeneration() {
        // stop counting and get the file creation time
        fileSaveEndTime = System.currentTimeMillis();
        Timber.d("Preparing generating video...");
        videoGenerateStartTime = System.currentTimeMillis();

        ExecutorService executorService =
                Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        // After the logo is saved, the flatMap runs copy, chmod, ffconcat and ffmpeg synchronously
        // on a pool thread, and the empty result completes the chain.
        videoGenerationDisposable = createLogoFrames()
                .subscribeOn(Schedulers.from(executorService))
                .flatMap(data -> {
                   // ffmpeg is copied next to the frames because generateVideo runs it with that
                   // folder as working directory.
                   AssetsUtils.copyFfmpegExecutable(getContext(), getAppDirectory() + getOutputDirectory());
                   try {
                       changeFilePermission(EXECUTABLE_PERMISSION
                               , getAppDirectory() + getOutputDirectory() + FFMPEG);
                   } catch (IOException | InterruptedException exception) {
                       // A chmod failure shows the error dialog, but the steps below still run.
                       getView().hideWaitingDialog();
                       Timber.e("Failed to change ffmpeg exec permission: %s"
                               , exception.getMessage());
                       getView().showMessageDialog(getContext().getString(R.string.title_error)
                               , getContext().getString(R.string.fail_to_share_video));
                   }
                   generateConcatFile(outputImages);
                   // generateVideo rethrows failures as RuntimeException, which reaches the error
                   // handler below.
                   generateVideo(getAppDirectory() + getOutputDirectory() + FFMPEG, VIDEO_FILE_NAME);
                   return io.reactivex.Observable.empty();
                })
                .doFinally(executorService::shutdown)
                .subscribe(o -> {},
                        throwable -> {
                            Timber.e(throwable);
                            getView().hideWaitingDialog();
                            getView().showMessageDialog(getContext().getString(R.string.title_error)
                                    , getContext().getString(R.string.fail_to_share_video));
                        },
                        () -> {
                videoGenerateEndTime = System.currentTimeMillis();
                Timber.d("|||||||||| ==> Video generation took "
                        + ((double) (videoGenerateEndTime-videoGenerateStartTime) / 1000)
                        + " seconds.");
                Timber.d("|||||||||| ==> Saving " + outputImages.size() + " snapshot files took "
                        + ((double) (fileSaveEndTime - fileSaveStartTime) / 1000) + " seconds.");
                // Only the .mp4 is left in the working folder after these deletions, and the copy
                // puts it at videoFullPath.
                try {
                    // Remove unnecessary files after video generation is completed.
                    FileUtils.deleteFile(getAppDirectory() + getOutputDirectory()
                            + "img" + ".ffconcat");
                    FileUtils.deleteFileByExtension(getAppDirectory()
                            + getOutputDirectory(), ".jpg");
                    FileUtils.deleteFileByExtension(getAppDirectory()
                            + getOutputDirectory(), ".png");
                    FileUtils.deleteFile(getAppDirectory()
                            + getOutputDirectory() + FFMPEG);
                    FileUtils.copyFolder(new File(getAppDirectory() + getOutputDirectory())
                            , new File(getShareDataDirectory() + getOutputDirectory()));
                } catch (IOException e) {
                    Timber.e(e);
                    getView().hideWaitingDialog();
                    getView().showMessageDialog(getContext().getString(R.string.title_error)
                            , getContext().getString(R.string.fail_to_share_video));
                }
                // sendShareIntent checks again that the video exists before sharing.
                getView().hideWaitingDialog();
                sendShareIntent();
            });
    }

    /**
     * Writes img.ffconcat in the working folder: each frame shows until the next frame's
     * timestamp, the last for 1.5 s, then the logo twice for 1.5 s each.
     */
    private void generateConcatFile(final List<String> images) {

        File imgConcatFile = new File(getAppDirectory() + getOutputDirectory()
                + "img" + ".ffconcat");
        FileOutputStream fos = null;
        BufferedWriter out = null;
        try {
            fos = new FileOutputStream(imgConcatFile);
            out = new BufferedWriter(new OutputStreamWriter(fos));
            int i;
            out.write("ffconcat version 1.0");
            out.newLine();
            for (i = 0; i < images.size(); i++) {
                // Bare file names are enough, because ffmpeg resolves them against the working
                // folder.
                String lastTimestamp = getFileNameFromPath(images.get(i));
                out.write("file " + lastTimestamp);
                out.newLine();
                // The last frame has no successor to measure against, so it gets a fixed 1.5
                // seconds.
                if (i == images.size() - 1) out.write("duration 1.5");
                else out.write("duration " + extractDuration(
                        lastTimestamp, getFileNameFromPath(images.get(i + 1))));
                out.newLine();
            }
            i = 0;
            // Two logo entries of 1.5 s keep the logo on screen for 3 seconds at the end.
            while (i < 2) {
                out.write("file " + LOGO_IMAGE);
                out.newLine();
                out.write("duration 1.5");
                out.newLine();
                i++;
            }
            // set execution permission
            changeFilePermission(EXECUTABLE_PERMISSION,
                    imgConcatFile.getAbsolutePath());
        } catch (IOException | InterruptedException exception) {
            // A failed write or chmod shows the error dialog; generation still goes on with
            // whatever was written.
            getView().hideWaitingDialog();
            Timber.e("Failed to generate concat file: %s", exception.getMessage());
            getView().showMessageDialog(getContext().getString(R.string.title_error)
                    , getContext().getString(R.string.fail_to_share_video));
        } finally {
            try {
                // The writer is closed first so buffered lines are flushed into the file.
                if (out != null) {
                    out.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Timber.e(e);
            }
        }
        Timber.d("Generate ffconcat file success");
    }

    private String getFileNameFromPath(String s) {
        // Text after the last "/", or the whole string if there is none.
        return s.substring(s.lastIndexOf("/") + 1);
    }

    /**
     * Seconds between two frame names; frame_1000.jpg and frame_1600.jpg give "0.6".
     */
    private String extractDuration(String out, String in) {
        float durationOut = Float.parseFloat(extractTimestamp(out));
        float durationIn = Float.parseFloat(extractTimestamp(in));
        return String.valueOf((durationIn - durationOut) / 1000f);
    }

    private String extractTimestamp(String s) {
        // Text between the first "_" and the first "."; a name lacking either one makes substring
        // throw.
        return s.substring(s.indexOf("_") + 1, s.indexOf("."));
    }

    /**
     * Encodes the ffconcat list at output rate 30 fps and quality level 3 into <sunrayFile>.mp4 in
     * the working folder.
     */
    private void generateVideo(final String ffmpegExecPath, final String sunrayFile) {
        List<String> commands = new ArrayList<>();
        commands.add(ffmpegExecPath);
        commands.add("-i");
        commands.add("img.ffconcat");
        commands.add("-q:v");
        commands.add("3");
        commands.add("-r");
        commands.add("30");
        commands.add(String.format("%s.mp4", sunrayFile));
        try {
            executeCommandsUntilFinished(getAppDirectory() + getOutputDirectory(), commands);
        } catch (IOException | InterruptedException exception) {
            Timber.e("Failed to generate video: %s", exception.getMessage());
            throw new RuntimeException(exception);
        }
    }

    /**
     * Runs the system chmod binary on one path and returns after it exits.
     */
    private static void changeFilePermission(final String props, final String execFilePath)
            throws IOException, InterruptedException {
        String[] cmds = {"/system/bin/chmod", props, execFilePath};
        Process process = new ProcessBuilder(cmds).start();
        process.waitFor();
        process.destroy();
    }

    /**
     * Starts the command in the given directory with stderr merged into stdout, then blocks until
     * the process exits.
     */
    private static void executeCommandsUntilFinished(final String dir, final List<String> commands)
            throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder(commands);
        pb.directory(new File(dir));
        pb.redirectErrorStream(true);
        Process process = pb.start();
        process.waitFor();
        process.destroy();
    }

    /**
     * Share is enabled only once the back animation has finished playing.
     */
    public void subscribeBackPlayListener(AnimationPlayer backAnimationPlayer) {
        backAnimationPlayer.setOnPlayListener(new AnimationPlayer.OnPlayListener() {
            @Override
            public void onFrame(Bitmap bmp, long countDown) {
            }

            @Override
            public void onStart() {
                Timber.d("Start back animation");
            }

            @Override
            public void onEnd() {
                Timber.d("Back animation ended. Ready for replaying animation commands...");
                getView().setShareButtonEnabled(true);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRepeat() {
            }
        });
    }

    /**
     * Deletes the share copy and the working folder, then cancels frame saving and video
     * generation.
     */
    public void releaseReferencesAndFiles() {
        Timber.d("SharePresenter, releaseReferencesAndFiles");
        // remove the shared data and content directories
        FileUtils.deleteFileOrDirectory(new File(getShareDataDirectory() + getOutputDirectory()));
        FileUtils.deleteFileOrDirectory(new File(getAppDirectory() + getOutputDirectory()));
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (videoGenerationDisposable != null && !videoGenerationDisposable.isDisposed()) {
            videoGenerationDisposable.dispose();
        }
    }

    /**
     * Thread that logs each line of a stream at info level, then logs "Finish" and closes the
     * stream.
     */
    static class StreamGrabber extends Thread {
        final InputStream is;

        StreamGrabber(final InputStream is) {
            this.is = is;
        }

        @Override
        public void run() {
            InputStreamReader isr = null;
            try {
                isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) Timber.i(line);
                Timber.i("Finish");
            } catch (IOException e) {
                Timber.e(e);
            } finally {
                try {
                    if (isr != null) {
                        isr.close();
                    }
                    // The source stream is closed as well, even when no reader was created.
                    is.close();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }
}
