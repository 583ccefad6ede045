/*
 * Builds a longer intro for an analog speed gauge. The needle runs the same three 300 ms sweep
 * stages and then a 3000 ms drift from the rest angle to a final angle. The marks and the odometer
 * fade and zoom in, and all widgets start together in one AnimatorSet. Each needle frame becomes a
 * command that runs at once and is recorded in the CommandGroups when one is given.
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

public class MovieAnalogSpeedAnimatorFactory extends BaseAnimatorFactory {

    private static final int ORIGINAL_ANGLE = -55;
    private static final int LEFT_MOST_ANGLE = -140;
    private static final int RIGHT_MOST_ANGLE = 130;
    /**
     * The angle the needle ends on after the whole sequence. The end and cancel listener targets
     * this angle, not the rest angle.
     */
    private static final int END_ANGLE = -45;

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
     * inner widget's type; any unmatched type gives null.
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
     * Four stages play in order, 300 + 300 + 300 + 3000 = 3900 ms in total.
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
                    // Stage one spans 185 degrees from -55. At a fraction of 1 it gives 185 +
                    // (-55) = 130.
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

        // Stage two goes from 130 down to -140. At a fraction of 0.25 it gives 130 − 67.5 = 62.5,
        // which truncates to 62.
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

        // Stage three runs from -140 back to -55. The overshoot interpolator takes the fraction
        // past 1, so the needle passes -55 before settling.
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

        // A span of 55 − 45 = 10 degrees. Using absolute values gives this positive span only
        // while both angles are negative and END_ANGLE is the smaller in magnitude.
        int holdBetweenAngle = Math.abs(ORIGINAL_ANGLE) - Math.abs(END_ANGLE);
        ValueAnimator forwardHoldAnimator = ValueAnimator.ofFloat(0, 1);
        forwardHoldAnimator.setInterpolator(new DecelerateInterpolator());
        forwardHoldAnimator.setDuration(3000);
        forwardHoldAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    // With the default DecelerateInterpolator, the fraction at 1500 ms is 1 − 0.5²
                    // = 0.75. That gives −55 + 7.5 = −47.5, and the cast truncates toward zero to
                    // −47.
                    int rotateDegrees = (int) (ORIGINAL_ANGLE + (float) holdBetweenAngle * fraction);
                    widget.setRotateDegrees(rotateDegrees);
                }
            };
            command.execute();
            if (withDrawableCache != null) {
                withDrawableCache.addCommand(command);
            }
        });
        // On end or cancel, the needle is set exactly to END_ANGLE, even when the set stops early.
        // The command is cached like the frame commands.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Command command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setRotateDegrees(END_ANGLE);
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
                        widget.setRotateDegrees(END_ANGLE);
                    }
                };
                command.execute();
                if (withDrawableCache != null) {
                    withDrawableCache.addCommand(command);
                }
            }
        });
        // The stage order must stay as written, because each formula starts where the previous
        // stage ended.
        set.playSequentially(forwardLeftToRight, forwardRightToLeftAnimator, forwardRightToOriginalPositionAnimator, forwardHoldAnimator);
        return set;
    }

    /**
     * The marks and the odometer use the shared fade-and-zoom without a delay, so they start
     * together with the needle.
     */
    private Animator getAnimator(final SpeedMarkWidget widget, CommandGroups withDrawableCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, withDrawableCache);
    }

    private Animator getAnimator(final OdometerWidget widget, CommandGroups withDrawableCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, withDrawableCache);
    }

}
