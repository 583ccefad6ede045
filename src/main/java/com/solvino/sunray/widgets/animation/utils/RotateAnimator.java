/*
 * Builds rotation animations for widgets that expose a rotation angle. The first form sweeps from
 * a start angle to an end angle while fading the widget in. The second makes one 0-to-360 turn and
 * settles on a chosen degree. The third swings through a fixed chain of angles, cut to a given
 * number of steps. Each frame is applied as a command at once and, when a cache is given, appended
 * to it. The first two forms share resetWidget, which on end or cancel fixes the widget at its
 * final angle and records that too.
 */
package com.solvino.sunray.widgets.animation.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.solvino.sunray.model.creation.property.HasAlphaProperty;
import com.solvino.sunray.model.creation.property.HasRotationProperty;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.CommandGroups;

import java.util.ArrayList;
import java.util.List;

/**
 * This class returns rotate animator by angle changing.
 */
public class RotateAnimator {

    /**
     * Length in milliseconds of the start-to-end sweep.
     */
    private final static long DEFAULT_DURATION = 300;


    // Utility class, not allow creating instance.
    private RotateAnimator() {

    }

    /**
     * This method assumes animation between start angle and end angle only rotate clockwise.
     *
     * @param widget                A rendering widget
     * @param startAngle            Start angle
     * @param endAngle              End angle
     * @param drawingCommandCache   Rendering command cache
     *
     * @return  {@link Animator}
     */
    public static Animator getAnimator(final HasRotationProperty widget, final int startAngle, final int endAngle, final CommandGroups drawingCommandCache) {
        // Angle covered by the sweep: for start 30 and end 120 it is 90, so at fraction 0.5 the
        // widget sits at 75. An end below the start gives a negative difference, so the angle
        // decreases.
        final int rotateDegree = endAngle - startAngle;
        ValueAnimator rotateIn = ValueAnimator.ofFloat(0f, 1f);
        rotateIn.setInterpolator(new LinearInterpolator());
        rotateIn.setDuration(DEFAULT_DURATION);
        rotateIn.addUpdateListener(animation -> {
            final float fraction = animation.getAnimatedFraction();

            // The widget must also implement HasAlphaProperty or the cast throws
            // ClassCastException on the first frame. Alpha rises from 0 to 1 with the same
            // fraction that moves the angle.
            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    ((HasAlphaProperty) widget).setAlpha(fraction);
                    widget.setRotation(startAngle + rotateDegree * fraction);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        rotateIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Sets the end angle directly when the run starts, without a command, so this call
                // is not kept in the cache. The first update then replaces it with an angle near
                // the start.
                widget.setRotation(endAngle);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel and end both leave the widget at exactly the end angle, so a canceled
                // sweep still finishes there.
                resetWidget(widget, drawingCommandCache, endAngle);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetWidget(widget, drawingCommandCache, endAngle);
            }
        });

        return rotateIn;
    }

    /**
     * Rotate widget to a degree.
     *
     * @param widget                Rendering widget
     * @param drawingCommandCache   Rendering command cache
     * @param endDegree             End degree
     * @param duration              Rotation duration

     * @return {@link Animator}
     */
    public static Animator getAnimator(final HasRotationProperty widget, final CommandGroups drawingCommandCache, final float endDegree, final long duration) {
        // Frames always sweep a full turn from 0 to 360 degrees whatever endDegree is. endDegree
        // is used only by the end and cancel reset, so with endDegree 90 the widget turns through
        // 360 and is then set to 90.
        ValueAnimator rotate = ValueAnimator.ofFloat(0f, 1f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(duration);
        rotate.addUpdateListener(animation -> {
            // With a 0-to-1 value and a linear curve the animated value equals the fraction, so at
            // half the duration the angle is 180.
            final float fraction = (Float) animation.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setRotation(360 * fraction);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        rotate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                resetWidget(widget, drawingCommandCache, endDegree);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetWidget(widget, drawingCommandCache, endDegree);
            }
        });

        return rotate;
    }

    /**
     * Number 1 gives the single full turn over 500 ms reset to 0, the same orientation as 360.
     * Larger numbers build the swing below. Zero gives an empty set with no steps, and a negative
     * number makes subList throw IndexOutOfBoundsException.
     */
    public static Animator getAnimator(final HasRotationProperty widget, final CommandGroups drawingCommandCache, final int number) {
        if (number == 1) {
            return getAnimator(widget, drawingCommandCache, 0, 500L);
        }

        List<Animator> animatorList = new ArrayList<>();
        // Each step runs 500 ms with an ease-in-out curve and starts where the previous one ended,
        // so the angles chain 0→195→225→20→355→270→145→0.
        ValueAnimator step1 = ValueAnimator.ofFloat(0,195);
        step1.setInterpolator(new AccelerateDecelerateInterpolator());
        step1.setDuration(500);
        step1.addUpdateListener(animation -> {
            final float degree = (float) animation.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setRotation(degree);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        animatorList.add(step1);

        ValueAnimator step2 = ValueAnimator.ofFloat(195,225);
        step2.setInterpolator(new AccelerateDecelerateInterpolator());
        step2.setDuration(500);
        step2.addUpdateListener(animation -> {
            final float degree = (float) animation.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setRotation(degree);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        animatorList.add(step2);

        ValueAnimator step3 = ValueAnimator.ofFloat(225,20);
        step3.setInterpolator(new AccelerateDecelerateInterpolator());
        step3.setDuration(500);
        step3.addUpdateListener(animation -> {
            final float degree = (float) animation.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setRotation(degree);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        animatorList.add(step3);

        ValueAnimator step4 = ValueAnimator.ofFloat(20,355);
        step4.setInterpolator(new AccelerateDecelerateInterpolator());
        step4.setDuration(500);
        step4.addUpdateListener(animation -> {
            final float degree = (float) animation.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setRotation(degree);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        animatorList.add(step4);

        ValueAnimator step5 = ValueAnimator.ofFloat(355,270);
        step5.setInterpolator(new AccelerateDecelerateInterpolator());
        step5.setDuration(500);
        step5.addUpdateListener(animation -> {
            final float degree = (float) animation.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setRotation(degree);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        animatorList.add(step5);

        ValueAnimator step6 = ValueAnimator.ofFloat(270,145);
        step6.setInterpolator(new AccelerateDecelerateInterpolator());
        step6.setDuration(500);
        step6.addUpdateListener(animation -> {
            final float degree = (float) animation.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setRotation(degree);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        animatorList.add(step6);

        ValueAnimator step7 = ValueAnimator.ofFloat(145, 0);
        step7.setInterpolator(new AccelerateDecelerateInterpolator());
        step7.setDuration(500);
        step7.addUpdateListener(animation -> {
            final float degree = (float) animation.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setRotation(degree);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });
        animatorList.add(step7);

        // At most the seven steps are played. For example, number 3 plays 0→195→225→20 over 1.5 s
        // and leaves the widget at 20, since these steps have no reset.
        List<Animator> useAnimations = animatorList.subList(0, Math.min(number, animatorList.size()));

        // Steps play one after another; with all seven the swing lasts 3.5 s and ends back at 0.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(useAnimations);

        return animatorSet;
    }

    /**
     * Applies the final angle as a command and records it when a cache is given, so the cached
     * sequence ends on the same angle as the live widget.
     */
    private static void resetWidget(final HasRotationProperty widget, final CommandGroups drawingCommandCache, final float endDegree) {
        AnimationCommand command = new AnimationCommand() {
            @Override
            public void execute() {
                widget.setRotation(endDegree);
            }
        };
        command.execute();
        if (drawingCommandCache != null) {
            drawingCommandCache.addCommand(command);
        }
    }
}
