/*
 * Builds one combined animation for a speedometer creation by turning each of its widgets into its
 * own animator and starting them all at once. The public method walks the creation's widget list
 * and hands each widget to a dispatcher. The dispatcher picks a builder by the widget's type
 * string and returns null for widgets it does not animate, which are then dropped. Digit and bar
 * widgets count up, back down and up again through three chained value animators, while mark and
 * odometer widgets reuse the shared fade-and-zoom animator. Each frame change is applied to the
 * widget at once and, when a command cache is given, also appended to it.
 */
package com.solvino.sunray.widgets.animation.speed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * This class creates animations dedicated to digit speedometer.
 */
public class MovieDigitSpeedAnimatorFactory extends BaseAnimatorFactory {
    @Override
    public Animator getAnimator(SunrayCreation creation, final CommandGroups drawingCommandCache) {
        // Widgets come back in the creation's order, but all their animators are played together,
        // so that order does not change their timing.
        List<SunrayWidget> widgets = creation.getWidgets();

        List<Animator> animatorList = new ArrayList<>();

        for (SunrayWidget widget : widgets) {
            Animator animator = getAnimator(widget, drawingCommandCache);
            // Widgets of a type the dispatcher does not handle yield null and are skipped, so they
            // stay still while the rest animate.
            if (animator == null) {
                continue;
            }
            animatorList.add(animator);
        }

        // With no animated widgets the set gets no children and so changes nothing when started.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);

        return animatorSet;
    }

    /**
     * Chooses the builder from getType() alone and then casts, so the type string must agree with
     * the widget's actual class or the cast throws ClassCastException. Any other type string gives
     * null.
     */
    private Animator getAnimator(final SunrayWidget widget, final CommandGroups drawingCommandCache) {

        Animator animator;
        switch (widget.getType()) {
            case "SpeedDigitWidget":
                animator = getAnimator((SpeedDigitWidget) widget, drawingCommandCache);
                break;
            case "DigitalSpeedMarkWidget":
                animator = getAnimator((SpeedMarkWidget) widget, drawingCommandCache);
                break;
            case "SpeedBottomWidget":
                // The bottom container is not animated itself. Its inner widget goes back through
                // this dispatcher, so it gets null unless its own type is one of these cases.
                animator = getAnimator(((SunrayWidgetContainer) widget).getWidget(), drawingCommandCache);
                break;
            case "SpeedBarWidget":
                animator = getAnimator((SpeedBarWidget) widget, drawingCommandCache);
                break;
            case "OdometerWidget":
                animator = getAnimator((OdometerWidget) widget, drawingCommandCache);
                break;
            default:
                animator = null;
                break;
        }

        return animator;
    }

    /**
     * Chains three counters on the displayed digit: 10 up to 120, back down to 10, then 10 up to
     * 36. The first two keep the ValueAnimator default duration of 300 ms. The last runs 3000 ms
     * with an accelerating curve, so it starts slowly and lands on 36.
     */
    private Animator getAnimator(final SpeedDigitWidget widget, final CommandGroups drawingCommandCache) {
        AnimatorSet animatorSet = new AnimatorSet();

        ValueAnimator step1 = ValueAnimator.ofInt(10, 120);
        step1.addUpdateListener(animation -> {
            // The animated int is shown as text, so the value 36 becomes the digit string "36".
            final int value = (Integer) step1.getAnimatedValue();

            // Captures this frame's value in a command, applies it now and keeps it in the cache
            // when one is given; a null cache means the change is only applied live.
            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setCurrentDigit(String.valueOf(value));
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator step2 = ValueAnimator.ofInt(120, 10);
        step2.addUpdateListener(animation -> {
            final int value = (Integer) step2.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setCurrentDigit(String.valueOf(value));
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator step3 = ValueAnimator.ofInt(10, 36);
        step3.setDuration(3000);
        step3.setInterpolator(new AccelerateInterpolator());
        step3.addUpdateListener(animation -> {
            final int value = (Integer) step3.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setCurrentDigit(String.valueOf(value));
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        // Each step starts only after the one before it ends, and each begins where the previous
        // one stopped, so the digit never jumps between ranges.
        animatorSet.playSequentially(step1, step2, step3);

        return animatorSet;
    }

    /**
     * Same three-step count as the digit widget, 10→120→10→36, but written as a number through
     * setKm instead of as text.
     */
    private Animator getAnimator(final SpeedBarWidget widget, final CommandGroups drawingCommandCache) {
        AnimatorSet animatorSet = new AnimatorSet();

        ValueAnimator step1 = ValueAnimator.ofInt(10, 120);
        step1.addUpdateListener(animation -> {
            final int value = (Integer) step1.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setKm(value);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator step2 = ValueAnimator.ofInt(120, 10);
        step2.addUpdateListener(animation -> {
            final int value = (Integer) step2.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setKm(value);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator step3 = ValueAnimator.ofInt(10, 36);
        step3.setDuration(3000);
        step3.setInterpolator(new AccelerateInterpolator());
        step3.addUpdateListener(animation -> {
            final int value = (Integer) step3.getAnimatedValue();

            AnimationCommand command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setKm(value);
                }
            };
            command.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        // Played one after another, the whole count lasts the two default durations plus 3000 ms.
        animatorSet.playSequentially(step1, step2, step3);

        return animatorSet;
    }

    /**
     * Mark and odometer widgets do not count; they scale from 0.8 to 1 while their alpha rises
     * from 0 to 1 over 300 ms.
     */
    private Animator getAnimator(final SpeedMarkWidget widget, final CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    private Animator getAnimator(final OdometerWidget widget, final CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }


}
