/*
 * Builds a short animation that grows a widget from 80% to full size while fading it in from
 * transparent to opaque. One value animator drives both properties on each frame. A listener pins
 * both to 1 on end or cancel, so the widget is left fully visible however the run stops. Each
 * change is wrapped in a command, applied immediately and, when a cache is passed, appended to it.
 */
package com.solvino.sunray.widgets.animation.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.CommandGroups;

/**
 * This class returns an animator, which fades in and zooms in all animable properties of a rendering widget.
 */
public class FadeInAndZoomInAnimator {

    /**
     * Length in milliseconds of every fade-and-zoom run.
     */
    private final static long DEFAULT_DURATION = 300;

    // Utility class, not allow creating instance.
    private FadeInAndZoomInAnimator(){

    }

    /**
     * Convenience form with no command cache, so changes are only applied live.
     */
    public static Animator getAnimator(final HasAnimationProperty widget) {
        return getAnimator(widget, null);
    }

    public static Animator getAnimator(final HasAnimationProperty widget, final CommandGroups drawingCommandCache) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.8f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(DEFAULT_DURATION);

        animator.addUpdateListener(animation -> {
            // Scale comes from the animated value and alpha from the elapsed fraction; with the
            // linear curve they move together, so halfway through the 300 ms the scale is 0.9 and
            // the alpha 0.5.
            final float scale = (Float) animation.getAnimatedValue();
            final float fraction = animation.getAnimatedFraction();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setScale(scale);
                    widget.setAlpha(fraction);
                }
            };
            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        // A canceled run would otherwise leave the widget partly shrunk and transparent. Both
        // callbacks force scale and alpha to 1 and record that final state as well.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AnimationCommand command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setScale(1.f);
                        widget.setAlpha(1.f);
                    }
                };
                command.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(command);
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                AnimationCommand command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setScale(1.f);
                        widget.setAlpha(1.f);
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
