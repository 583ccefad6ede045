/*
 * Plays the animation of a CreationView's creation and reports its progress to an OnPlayListener.
 * On the first start it picks an AnimatorFactory by category, wraps it with the AnimationRecorder
 * if one is set, and keeps the resulting Animator for later starts. While an animation plays, a
 * DrawingCallback on the view hands each drawn frame to the listener as a bitmap, with the
 * milliseconds since start. A recorder fills a command cache during play, and replay executes that
 * cache again as an Observable of commands, firing the same listener calls. setView is required,
 * and the other setters take effect only if called before the first startAnimation.
 */
package com.solvino.sunray.widgets.animation;

import android.animation.Animator;
import android.graphics.Bitmap;

import com.solvino.sunray.widgets.CreationView;
import com.solvino.sunray.widgets.FrameableView;
import com.solvino.sunray.widgets.animation.command.AnimationCommandGroup;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;

import io.reactivex.Observable;

import timber.log.Timber;

public class AnimationPlayer {
    public static final String CATEGORY_FLICK = "category_flick";
    public static final String CATEGORY_MOVIE = "category_movie";

    /**
     * Defaults to flick, so setCategory is only needed to get the movie factories.
     */
    private String category = CATEGORY_FLICK;
    private CreationView creationView;
    private OnPlayListener onPlayListener;
    /**
     * One listener instance is added on every start, so removeListener in onAnimationEnd detaches
     * the same object that was added.
     */
    private Animator.AnimatorListener animatorListener = new AnimatorListener();
    private Animator animator;
    /**
     * Wall-clock time of the latest start, set by both the animator path and the replay path;
     * frame times are measured from it.
     */
    private long startTime;
    private AnimationRecorder animationRecorder;

    public static AnimationPlayer init() {
        return new AnimationPlayer();
    }

    /**
     * Selects {@link AnimatorFactoryProvider} or {@link AnimatorFactoryProviderForMovie},
     * Provide different category for different purpose
     */
    public AnimationPlayer setCategory(final String category) {
        // Only the two constants pass, so startAnimation's own unknown-category branch cannot be
        // reached through this setter.
        if (!CATEGORY_FLICK.equals(category) && !CATEGORY_MOVIE.equals(category)) {
            throw new IllegalArgumentException("Unknown category " + category);
        }
        this.category = category;
        return this;
    }

    public AnimationPlayer setView(final CreationView creationView) {
        this.creationView = creationView;
        return this;
    }

    public AnimationPlayer setOnPlayListener(final OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
        return this;
    }

    /**
     * Provide this {@link AnimationRecorder} for saving the animation's drawing commands
     */
    public AnimationPlayer setAnimationRecorder(final AnimationRecorder animationRecorder) {
        this.animationRecorder = animationRecorder;
        return this;
    }

    public void startAnimation() {
        if (creationView == null) {
            throw new IllegalStateException("Please setView before start animation");
        }

        // The animator is built only once and later calls restart the same one, so changing the
        // category, view or recorder after the first build has no effect on it.
        if (animator == null) {
            AnimatorFactory animatorFactory;
            if (CATEGORY_FLICK.equals(category)) {
                animatorFactory = AnimatorFactoryProvider.getAnimatorFactory(creationView.getCreation());
            } else if (CATEGORY_MOVIE.equals(category)) {
                animatorFactory = AnimatorFactoryProviderForMovie.getAnimatorFactory(creationView.getCreation());
            } else {
                throw new IllegalStateException("Unknown category " + category);
            }

            // With a recorder, the factory is wrapped so the animator writes its commands into the
            // recorder's cache; each bind gives the recorder a new, empty cache.
            AnimatorFactory animatorFactoryDecorator = (animationRecorder != null)
                    ? animationRecorder.bindAnimatorFactory(animatorFactory)
                    : animatorFactory;
            animator = animatorFactoryDecorator.getAnimator(creationView.getCreation());
        }

        // The factory can return null, as DummyAnimatorFactory does when no widget type matches,
        // and then nothing plays.
        if (animator != null) {
            animator.addListener(animatorListener);
            // Drops commands from a previous run so the cache holds only this run's commands for
            // replay.
            if (animationRecorder != null) {
                animationRecorder.clearDrawingCommandCache();
            }
            animator.start();
        }
    }

    /**
     * Returns null when there is no recorder or the cache is not an AnimationCommandGroup;
     * otherwise an Observable that executes the cached commands each time it is subscribed.
     */
    public Observable<Command> replay() {
        if (animationRecorder == null) {
            Timber.e("Try to replay animation but no animation recorder found");
            return null;
        }

        CommandGroups commandGroups = animationRecorder.getDrawingCommandCache();
        if ((commandGroups != null) && (commandGroups instanceof AnimationCommandGroup)) {
            return Observable.create(emitter -> {
                AnimationCommandGroup animationCommandGroup = (AnimationCommandGroup) commandGroups;
                // Mirrors AnimatorListener: start installs the frame callback and resets
                // startTime, each executed command is emitted, and end detaches the callback and
                // completes the stream.
                animationCommandGroup.setOnExecuteListener(new AnimationCommandGroup.OnExecuteListener() {
                    @Override
                    public void onStart() {
                        if (creationView != null) {
                            DrawingCallback drawingCallback = new DrawingCallback();
                            creationView.setCallback(drawingCallback);
                        }
                        startTime = System.currentTimeMillis();
                        if (onPlayListener != null) {
                            onPlayListener.onStart();
                        }
                    }

                    @Override
                    public void onExecute(final Command command) {
                        emitter.onNext(command);
                    }

                    @Override
                    public void onEnd() {
                        if (onPlayListener != null) {
                            onPlayListener.onEnd();
                        }
                        creationView.setCallback(null);
                        emitter.onComplete();
                    }
                });
                // Execution drives the listener set just above, so the listener has to be in place
                // before this call.
                commandGroups.execute();
            });
        }
        return null;
    }

    public interface OnPlayListener {
        void onStart();

        void onCancel();

        void onRepeat();

        void onEnd();

        void onFrame(final Bitmap bitmap, final long time);
    }

    /**
     * Turns each draw of the view into an onFrame call while an animation or replay is running.
     */
    private class DrawingCallback implements FrameableView.Callback {
        @Override
        public void onDraw() {
            if (onPlayListener != null) {
                // The view has no callback only while the frame is copied; reattaching this
                // instance keeps later draws reported.
                creationView.setCallback(null);
                Bitmap bitmap = Bitmap.createBitmap(creationView.getDrawingCache());
                // Example: a frame drawn 1500 ms after startTime is reported with time 1500.
                onPlayListener.onFrame(bitmap, System.currentTimeMillis() - startTime);
                creationView.setCallback(this);
            }
        }
    }

    private class AnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            if (creationView != null) {
                DrawingCallback drawingCallback = new DrawingCallback();
                creationView.setCallback(drawingCallback);
            }
            startTime = System.currentTimeMillis();
            if (onPlayListener != null) {
                onPlayListener.onStart();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (onPlayListener != null) {
                onPlayListener.onEnd();
            }
            creationView.setCallback(null);
            // Removing the listener here keeps the next startAnimation, which adds it again, from
            // registering it twice.
            animation.removeListener(this);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Cancel only notifies the listener; detaching the frame callback is left to
            // onAnimationEnd.
            if (onPlayListener != null) {
                onPlayListener.onCancel();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (onPlayListener != null) {
                onPlayListener.onRepeat();
            }
        }
    }
}
