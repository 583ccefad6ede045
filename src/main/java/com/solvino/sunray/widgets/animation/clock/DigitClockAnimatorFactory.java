/*
 * Builds one combined animator for a digital clock creation: each widget is mapped by its type
 * string to a fade-in-and-zoom animator, and all of them run together. Clock digits start after
 * 100 ms, content in top containers after 300 ms and content in bottom containers after 500 ms,
 * while a bare date widget starts at once. When the set starts, every widget except the hourly
 * background is set to alpha 0. Each of these changes runs at once and is appended to the command
 * cache when one is given.
 */
package com.solvino.sunray.widgets.animation.clock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;

import java.util.ArrayList;
import java.util.List;

public class DigitClockAnimatorFactory extends BaseAnimatorFactory {

    @Override
    public Animator getAnimator(final SunrayCreation creation, final com.solvino.sunray.widgets.animation.command.CommandGroups drawingCommandCache) {
        List<SunrayWidget> widgets = creation.getWidgets();
        List<Animator> animators = new ArrayList<>();
        Animator animator;
        for (final SunrayWidget widget : widgets) {
            // Null animators from unknown types are dropped, so the number of children in the set
            // can be smaller than the number of widgets.
            animator = getAnimator(widget, drawingCommandCache);
            if (animator != null) animators.add(animator);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                for (SunrayWidget widget: widgets) {
                    // Hourly backgrounds keep their alpha; everything else, containers included,
                    // goes to 0.
                    if(widget instanceof HourlyBackgroundWidget) continue;

                    setToTransparent(widget, drawingCommandCache);
                }
            }
        });

        return animatorSet;
    }

    /**
     * Unknown types return null and are skipped by the caller, also when wrapped in a top or
     * bottom container.
     */
    private Animator getAnimator(final SunrayWidget widget, com.solvino.sunray.widgets.animation.command.CommandGroups drawingCommandCache) {
        switch (widget.getType()) {
            case "ClockDigitWidget":
                // Digits are wrapped in the 100 ms delay directly, without a container.
                return prepareCenterWidget(getAnimator((ClockDigitWidget) widget, drawingCommandCache));
            case "DateWidget":
                return getAnimator((DateWidget) widget, drawingCommandCache);
            case "ClockTopWidget":
                return prepareTopAnimator(getAnimator(((SunrayWidgetContainer) widget).getWidget(), drawingCommandCache));
            case "ClockBottomWidget":
                return prepareBottomAnimator(getAnimator(((SunrayWidgetContainer) widget).getWidget(), drawingCommandCache));
        }

        return null;
    }

    private Animator getAnimator(final ClockDigitWidget widget, com.solvino.sunray.widgets.animation.command.CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    private Animator getAnimator(final DateWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    /**
     * Digits lead the stagger at 100 ms, followed by top content at 300 ms and bottom content at
     * 500 ms.
     */
    private Animator prepareCenterWidget(Animator animator) {
        animator.setStartDelay(100);

        return animator;
    }

    /**
     * Null passes through, so a wrapped widget of unknown type is still skipped; otherwise the 300
     * ms delay replaces any existing one.
     */
    private Animator prepareTopAnimator(Animator animator) {
        if (animator != null) animator.setStartDelay(300);

        return animator;
    }

    /**
     * Bottom content comes last, at 500 ms.
     */
    private Animator prepareBottomAnimator(Animator animator) {
        if (animator != null) animator.setStartDelay(500);

        return animator;
    }

    /**
     * Recurses through containers to the first widget with an animation property and sets its
     * alpha to 0. It does this through a command that is executed now and cached when a cache
     * exists; other widgets are left untouched.
     */
    private void setToTransparent(final SunrayWidget widget, final CommandGroups drawingCommandCache) {
        if(widget instanceof HasAnimationProperty) {
            Command d = new AnimationCommand() {
                @Override public void execute() {
                    ((HasAnimationProperty)widget).setAlpha(0.0f);
                }
            };

            d.execute();

            if(drawingCommandCache != null) {
                drawingCommandCache.addCommand(d);
            }
        } else if(widget instanceof SunrayWidgetContainer) {
            setToTransparent((((SunrayWidgetContainer)widget).getWidget()), drawingCommandCache);
        }
    }
}
