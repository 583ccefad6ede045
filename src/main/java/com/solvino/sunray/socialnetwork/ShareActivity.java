/*
 * Dialog-sized screen that previews a creation and lets the user share it, driven by
 * SharePresenter through the ShareView interface. onCreate binds the views, sizes the window to
 * its content and hands the launch intent to the presenter. Two CreationViews show the same
 * creation; only the back player has a recorder and a presenter play listener. Pressing share
 * either sends an existing video or replays the back animation to turn frames into bitmaps for the
 * presenter. Leaving through back or destroy asks the presenter to release references and files.
 */
package com.solvino.sunray.socialnetwork;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.widgets.CreationView;
import com.solvino.sunray.widgets.animation.AnimationPlayer;
import com.solvino.sunray.widgets.animation.AnimationRecorder;
import com.solvino.sunray.widgets.animation.command.Timestampable;

import io.reactivex.Observable;

import timber.log.Timber;

public class ShareActivity extends BaseMvpActivity<ShareView, SharePresenter> implements ShareView {

    @Override
    public SharePresenter createPresenter() {
        return new SharePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_share;
    }

    protected TextView creationTitle;
    protected ImageButton close;
    TextView shareButton;
    View previewContainer;
    protected CreationView frontCreationView;
    protected CreationView backCreationView;

    private AnimationPlayer backAnimationPlayer;
    private AnimationPlayer frontAnimationPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        // Wrapping content makes the activity take the layout's own size instead of filling the
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setupDialog and setupCreationView use the fields bound in setupView, so the views must
        // be bound before the presenter gets the intent.
        getPresenter().resolveLaunchOptions(getIntent());
    }

    private void setupView() {
        Timber.d("ShareActivity, setupView");
        creationTitle = findViewById(R.id.title);
        close = findViewById(R.id.close);
        previewContainer = findViewById(R.id.preview_container);
        shareButton = findViewById(R.id.share);
        frontCreationView = findViewById(R.id.front_creation_view);
        backCreationView = findViewById(R.id.back_creation_view);
    }


    @Override
    protected void onDestroy() {
        getPresenter().releaseReferencesAndFiles();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Presenter cleanup runs here as well as in onDestroy; the close button also goes through
        // this method.
        getPresenter().releaseReferencesAndFiles();
        this.finish();
        super.onBackPressed();
    }


    @Override
    public void setupDialog(String creationTitle, String path) {
        // Set up the view
        this.close.setOnClickListener((v) -> {
            this.onBackPressed();
        });

        this.creationTitle.setText(creationTitle);


        shareButton.setOnClickListener((v) -> {
            // An existing video is shared at once; otherwise frames are rendered first and handed
            // to the presenter via subscribeOnBitmapGeneratedObservable.
            if (getPresenter().checkIfVideoExist()) {
                getPresenter().sendShareIntent();
            } else {
                startRenderingImages();
            }
        });

    }

    @Override
    public void setupCreationView(SunrayCreation sunrayCreation) {
        frontCreationView.setCreation(sunrayCreation);
        backCreationView.setCreation(sunrayCreation);
        // The front player only displays the creation: it has no recorder, and this class
        // registers no play listener on it.
        frontAnimationPlayer = new AnimationPlayer()
                .init()
                .setCategory("category_movie")
                .setView(frontCreationView);
        backAnimationPlayer = new AnimationPlayer()
                .init()
                .setCategory("category_movie")
                .setAnimationRecorder(new AnimationRecorder())
                .setView(backCreationView);

        // Both starts are posted to their views, so they run later from the UI thread's message
        // queue, not inside this call.
        startBackAnimation();
        startFrontAnimation();
    }

    private void registerBackPlayListener() {
        getPresenter().subscribeBackPlayListener(backAnimationPlayer);
    }

    @Override
    public void invalidateCreationView() {
        frontCreationView.invalidate();
        backCreationView.invalidate();
    }

    @Override
    public void setShareButtonEnabled(boolean enabled) {
        shareButton.setEnabled(enabled);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void startFrontAnimation() {
        frontCreationView.post(() -> {

            PowerManager powermanger = (PowerManager) getSystemService(POWER_SERVICE);
            // In power save mode the animation is not started at all.
            if (powermanger.isPowerSaveMode()) {
                return;
            }
            if (frontAnimationPlayer != null) {
                frontAnimationPlayer.startAnimation();
            }
        });

    }

    // There are two CreationViews: the front one is for display and the back one,
    // with its own AnimationPlayer and recorder, renders the images to share.
    public void startBackAnimation() {
        backCreationView.post(() -> {

            PowerManager powermanger = (PowerManager) getSystemService(POWER_SERVICE);
            if (powermanger.isPowerSaveMode()) {
                return;
            }

            if (backAnimationPlayer != null) {
                // The presenter's listener is attached before startAnimation, so it is in place
                // for the first play events.
                registerBackPlayListener();
                backAnimationPlayer.startAnimation();
            }
        });

    }

    public void startRenderingImages() {
        // A delay of 0 still posts the work to the message queue, so it runs after the click
        // handler returns.
        backCreationView.postDelayed(() -> {
            if (backAnimationPlayer != null) {
                // Each command from replay() maps to an Observable that installs a play listener,
                // and flatMap merges them into one stream of bitmap and timestamp pairs.
                Observable<Pair<Bitmap, Long>> renderingImage = backAnimationPlayer.replay()
                        .flatMap(command -> {
                            return Observable.create(emitter -> {
                                // Each inner Observable emits at most one pair: the first frame
                                // emits and completes, onEnd completes it empty, and onCancel
                                // fails it.
                                backAnimationPlayer.setOnPlayListener(new AnimationPlayer.OnPlayListener() {
                                    @Override
                                    public void onRepeat() {

                                    }

                                    @Override
                                    public void onFrame(Bitmap bitmap, long timeElapsed) {
                                        // A Timestampable command supplies its own time; for
                                        // example, a command with timestamp 500 pairs its frame
                                        // with 500 whatever timeElapsed is.
                                        if (command instanceof Timestampable) {

                                            emitter.onNext(new Pair<>(bitmap, ((Timestampable) command).getTimestamp()));
                                        } else {
                                            emitter.onNext(new Pair<>(bitmap, timeElapsed));
                                        }
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onEnd() {
                                        Timber.d("onEnd");
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onCancel() {
                                        // flatMap passes this error on, which ends the whole
                                        // merged stream.
                                        emitter.onError(new Throwable("Cancelled"));
                                    }
                                });
                            });
                        });

                // Observable.create runs its body per subscription, so no listener is installed
                // until the presenter subscribes.
                getPresenter().subscribeOnBitmapGeneratedObservable(renderingImage);
            }
        }, 0);
    }
}
