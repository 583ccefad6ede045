/*
 * Moves a widget in a straight line from one x, y position to another over a given duration. One
 * value animator supplies the elapsed fraction, and each frame turns it into whole-pixel
 * translations. End or cancel sets the exact end position. Every change is applied as a command at
 * once and appended to the cache when one is given.
 */
package com.solvino.sunray.widgets.animation.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.solvino.sunray.model.creation.property.HasTranslateProperty;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.CommandGroups;

/**
 * This class returns a translation animator based on start x, y and end x, y.
 */
public class TranslateAnimator {

    private TranslateAnimator() {

    }

    public static Animator getAnimator(final HasTranslateProperty widget, final CommandGroups drawingCommandCache, final int startX, final int endX, final int startY, final int endY, final long duration) {
        // Only the animated fraction is read below, so the 0.8-to-1 range of this animator has no
        // effect on the positions.
        ValueAnimator animator = ValueAnimator.ofFloat(0.8f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);

        animator.addUpdateListener(animation -> {
            final float fraction = animation.getAnimatedFraction();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    // Interpolates in float and truncates to int: from x 0 to 100 at fraction
                    // 0.337 this gives 33.7, stored as 33. Casting to float before subtracting
                    // keeps the difference in float, so a large gap between coordinates cannot
                    // overflow int.
                    float tX = (float) startX + ((float) endX - startX) * fraction;
                    widget.setTranslateX((int) tX);

                    float tY = (float) startY + ((float) endY - startY) * fraction;
                    widget.setTranslateY((int) tY);
                }
            };
            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        // A cancel stops the frames midway, so both callbacks set the exact end coordinates and
        // record them, leaving the widget at the end position either way.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                AnimationCommand command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setTranslateX(endX);
                        widget.setTranslateY(endY);
                    }
                };
                command.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(command);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimationCommand command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setTranslateX(endX);
                        widget.setTranslateY(endY);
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
