/*
 * Builds the intro for an analog speed gauge. The needle sweeps through three 300 ms stages
 * between the fixed angles below, while the marks and the odometer fade and zoom in. All
 * per-widget animators start together in one AnimatorSet. Each needle frame turns the animator's
 * interpolated fraction into whole degrees. It wraps that in a command that runs at once and is
 * recorded in the CommandGroups when one is passed.
 */
package com.solvino.sunray.widgets.animation.speed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;

import java.util.ArrayList;
import java.util.List;

public class AnalogSpeedAnimatorFactory extends BaseAnimatorFactory {

    /**
     * The needle's rest angle, where the sweep starts and where the end listener puts it back. The
     * two constants below are the sweep's extremes.
     */
    private static final int ORIGINAL_ANGLE = -55;
    private static final int LEFT_MOST_ANGLE = -140;
    private static final int RIGHT_MOST_ANGLE = 130;

    @Override
    public Animator getAnimator(SunrayCreation sunrayCreation, CommandGroups withDrawableCache) {
        List<SunrayWidget> sunrayWidgets = sunrayCreation.getWidgets();

        List<Animator> animators = new ArrayList<>();
        for (SunrayWidget sunrayWidget : sunrayWidgets) {
            Animator animator = getAnimator(sunrayWidget, withDrawableCache);
            if (animator != null) {
                animators.add(animator);
            }
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);

        return set;
    }

    /**
     * Dispatches on the type string. A SpeedBottomWidget is unwrapped and dispatched again by its
     * inner widget's type, which returns null if that type has no case.
     */
    private Animator getAnimator(final SunrayWidget widget, final CommandGroups withDrawableCache) {
        switch (widget.getType()) {
            case "SpeedNeedleWidget":
                return getAnimator((SpeedNeedleWidget) widget, withDrawableCache);
            case "OdometerWidget":
                return getAnimator((OdometerWidget) widget, withDrawableCache);
            case "SpeedBottomWidget":
                return getAnimator(((SunrayWidgetContainer) widget).getWidget(), withDrawableCache);
            case "SpeedMarkWidget":
                return getAnimator((SpeedMarkWidget) widget, withDrawableCache);
        }
        return null;
    }

    /**
     * The three stages play one after another, about 900 ms in total, inside a set of their own.
     * Each stage reads its own interpolated fraction.
     */
    private Animator getAnimator(final SpeedNeedleWidget widget, CommandGroups withDrawableCache) {
        AnimatorSet set = new AnimatorSet();
        ValueAnimator forwardLeftToRight = ValueAnimator.ofFloat(0, 1);
        forwardLeftToRight.setInterpolator(new DecelerateInterpolator());
        forwardLeftToRight.setDuration(300);
        forwardLeftToRight.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    // Stage one runs from -55 to 130, a span of 185. At a fraction of 0.5 the
                    // value is 185 × 0.5 − 55 = 37.5, and the int cast truncates it to 37.
                    int betweenAngle = RIGHT_MOST_ANGLE - ORIGINAL_ANGLE;
                    int rotateDegrees = (int) ((float) betweenAngle * fraction + ORIGINAL_ANGLE);
                    widget.setRotateDegrees(rotateDegrees);
                }
            };
            command.execute();
            if (withDrawableCache != null) {
                withDrawableCache.addCommand(command);
            }
        });

        // Stage two spans 140 + 130 = 270 degrees going down. The angle is 130 − 270 × fraction,
        // which reaches -140 at a fraction of 1.
        int startToEndBetweenAngle = Math.abs(LEFT_MOST_ANGLE) + RIGHT_MOST_ANGLE;
        ValueAnimator forwardRightToLeftAnimator = ValueAnimator.ofFloat(0, 1);
        forwardRightToLeftAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        forwardRightToLeftAnimator.setDuration(300);
        forwardRightToLeftAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    int rotateDegrees = (int) (RIGHT_MOST_ANGLE - ((float) startToEndBetweenAngle * fraction));
                    widget.setRotateDegrees(rotateDegrees);
                }
            };
            command.execute();
            if (withDrawableCache != null) {
                withDrawableCache.addCommand(command);
            }
        });

        // Stage three spans 140 − 55 = 85 degrees, from -140 back to -55. The
        // OvershootInterpolator pushes the fraction past 1 for a while, so the needle swings
        // beyond -55 before it settles.
        int repositionBetweenAngle = Math.abs(LEFT_MOST_ANGLE) + ORIGINAL_ANGLE;
        ValueAnimator forwardRightToOriginalPositionAnimator = ValueAnimator.ofFloat(0, 1);
        forwardRightToOriginalPositionAnimator.setInterpolator(new OvershootInterpolator());
        forwardRightToOriginalPositionAnimator.setDuration(300);
        forwardRightToOriginalPositionAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    int rotateDegrees = (int) (LEFT_MOST_ANGLE + (float) repositionBetweenAngle * fraction);
                    widget.setRotateDegrees(rotateDegrees);
                }
            };
            command.execute();
            if (withDrawableCache != null) {
                withDrawableCache.addCommand(command);
            }
        });
        // On end or cancel, the needle is set exactly to the rest angle. This removes any
        // truncation error and covers a sweep that stops partway. The command is cached like the
        // per-frame ones.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Command command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setRotateDegrees(ORIGINAL_ANGLE);
                    }
                };
                command.execute();
                if (withDrawableCache != null) {
                    withDrawableCache.addCommand(command);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                Command command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setRotateDegrees(ORIGINAL_ANGLE);
                    }
                };
                command.execute();
                if (withDrawableCache != null) {
                    withDrawableCache.addCommand(command);
                }
            }
        });
        // The order matters: each stage's formula starts at the angle where the previous stage
        // ended.
        set.playSequentially(forwardLeftToRight, forwardRightToLeftAnimator, forwardRightToOriginalPositionAnimator);
        return set;
    }

    /**
     * The marks and the odometer use the shared fade-and-zoom with no extra delay, so they start
     * together with the needle sweep.
     */
    private Animator getAnimator(final SpeedMarkWidget widget, CommandGroups withDrawableCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, withDrawableCache);
    }

    private Animator getAnimator(final OdometerWidget widget, CommandGroups withDrawableCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, withDrawableCache);
    }
}
