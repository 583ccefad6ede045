/*
 * Fades in one hourly background image while, for the image at index 0 only, zooming the widget
 * from 80% to full size. On start it sets the hour that the image's index stands for. Each frame
 * then sets the image alpha from the elapsed fraction. End or cancel pins the widget scale and the
 * image alpha to 1. Every change is wrapped in a command, applied at once and, when a cache is
 * given, appended to it in the same order.
 */
package com.solvino.sunray.widgets.animation.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.CommandGroups;

/**
 * This class returns an animator, which fades in a hourly background image.
 */
public class HourlyBackgroundFadeInAnimator {

    /**
     * Length in milliseconds of one image fade.
     */
    private final static long DEFAULT_DURATION = 500;

    // Utility class, not allow creating instance.
    private HourlyBackgroundFadeInAnimator(){

    }

    /**
     * Convenience form with no command cache, so changes are only applied live.
     */
    public static Animator getAnimator(final HourlyBackgroundWidget widget, final int index, final Image image) {
        return getAnimator(widget, index, image, null);
    }

    /**
     * The index is both the image's slot and the source of the hour. When several images are
     * animated, only the one at index 0 changes the widget scale on each frame.
     */
    public static Animator getAnimator(final HourlyBackgroundWidget widget, final int index, final Image image, final CommandGroups drawingCommandCache) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.8f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(DEFAULT_DURATION);

        animator.addUpdateListener(animation -> {
            final float scale = (Float) animation.getAnimatedValue();
            // Alpha follows the fraction from 0 to 1 while scale follows the value from 0.8 to 1;
            // at 250 ms, for example, alpha is 0.5 and scale 0.9.
            final float fraction = animation.getAnimatedFraction();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    if (index == 0) {
                        widget.setScale(scale);
                    }
                    image.setAlpha(fraction);
                }
            };
            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // The hour is set as the run starts, so it is in place before any alpha change for
            // this image is applied or recorded.
            @Override
            public void onAnimationStart(Animator animation) {
                AnimationCommand command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        // Index 0 maps to hour 12 and any other index is used as the hour
                        // unchanged, so index 3 sets hour 3.
                        int hour = index == 0 ? 12 : index;
                        widget.setHour(hour);
                    }
                };
                command.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(command);
                }
            }

            // End and cancel both leave the widget at full scale and the image fully opaque; the
            // scale reset here happens for every index, not only index 0.
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimationCommand command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setScale(1.f);
                        image.setAlpha(1.f);
                    }
                };
                command.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(command);
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                AnimationCommand command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setScale(1.f);
                        image.setAlpha(1.f);
                    }
                };
                command.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(command);
                }
            }
        });
        return animator;
    }
}
