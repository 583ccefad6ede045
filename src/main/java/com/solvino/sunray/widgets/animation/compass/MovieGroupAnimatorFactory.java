/*
 * Builds one AnimatorSet that plays an intro animation for all widgets of a creation at the same
 * time. Each widget is routed by its type string to its own animator. The position marker and the
 * proximity ring fade and zoom in after different start delays. The members widget slides and
 * ramps its alpha over 3000 ms. When the combined set starts, every widget that has alpha,
 * directly or through a container, is set to alpha 0. Each alpha change is wrapped in a command
 * that runs at once and is also added to the CommandGroups when one is passed.
 */
package com.solvino.sunray.widgets.animation.compass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.discovery.MembersWidget;
import com.solvino.sunray.model.creation.discovery.MyPositionWidget;
import com.solvino.sunray.model.creation.discovery.ProximityRingWidget;
import com.solvino.sunray.model.creation.property.HasAlphaProperty;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;
import com.solvino.sunray.widgets.animation.utils.TranslateAnimator;

import java.util.ArrayList;
import java.util.List;

public class MovieGroupAnimatorFactory extends BaseAnimatorFactory {

    @Override
    public Animator getAnimator(SunrayCreation sunrayCreation, CommandGroups withDrawableCache) {
        // Captured by the start listener below, which walks this same list again to hide the
        // widgets.
        final List<SunrayWidget> widgets = sunrayCreation.getWidgets();

        List<Animator> animators = new ArrayList<>();
        // A widget whose type has no case gets a null animator and is skipped, so the intro leaves
        // it untouched.
        for (SunrayWidget sunrayWidget : widgets) {
            Animator animator = getAnimator(sunrayWidget, withDrawableCache);
            if (animator != null) {
                animators.add(animator);
            }
        }

        // The children run in parallel, so only their own start delays stagger them. An empty list
        // gives a set with no children.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // Hides every alpha-capable widget as the set begins, before any child's start delay has
        // passed.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                for (SunrayWidget sunrayWidget : widgets) {
                    setToTransparent(sunrayWidget, withDrawableCache);
                }
            }
        });
        return set;
    }

    /**
     * Dispatches on the getType() string, not on the runtime class. Each cast depends on that
     * string matching the widget's class; a mismatch throws ClassCastException. Unknown types
     * return null.
     */
    private Animator getAnimator(SunrayWidget sunrayWidget, CommandGroups withDrawableCache) {
        switch (sunrayWidget.getType()) {
            case "MyPositionWidget":
                return getAnimator((MyPositionWidget) sunrayWidget, withDrawableCache);
            case "ProximityRingWidget":
                return getAnimator((ProximityRingWidget) sunrayWidget, withDrawableCache);
            case "MembersWidget":
                return getAnimator((MembersWidget) sunrayWidget, withDrawableCache);
        }
        return null;
    }

    /**
     * The 500 ms delay is longer than the proximity ring's 200 ms, so the ring's animation starts
     * 300 ms before the position marker's.
     */
    private Animator getAnimator(final MyPositionWidget widget, CommandGroups withDrawableCache) {
        Animator animator = FadeInAndZoomInAnimator.getAnimator(widget, withDrawableCache);
        animator.setStartDelay(500);
        return animator;
    }

    private Animator getAnimator(final ProximityRingWidget widget, CommandGroups withDrawableCache) {
        Animator animator = FadeInAndZoomInAnimator.getAnimator(widget, withDrawableCache);
        animator.setStartDelay(200);
        return animator;
    }

    /**
     * The slide and the alpha ramp are played together, so both start at the same moment.
     */
    private Animator getAnimator(final MembersWidget widget, CommandGroups withDrawableCache) {
        List<Animator> animators = new ArrayList<>();
        Animator translateAnimator = TranslateAnimator.getAnimator(widget, withDrawableCache, 0, 0, -150, 0, 3000);
        animators.add(translateAnimator);
        // The 0.8 to 1 range does not reach the widget. The listener reads getAnimatedFraction(),
        // which this linear interpolator moves from 0 to 1 over 3000 ms. Alpha therefore goes from
        // 0 to 1; at 1500 ms the fraction is 0.5 and alpha is 0.5.
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        fadeInAnimator.setInterpolator(new LinearInterpolator());
        fadeInAnimator.setDuration(3000);
        fadeInAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            // The command captures this frame's fraction, so replaying it from the cache gives the
            // same alpha.
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setAlpha(fraction);
                }
            };
            command.execute();
            if (withDrawableCache != null) {
                withDrawableCache.addCommand(command);
            }
        });
        // Forces full alpha when the fade ends or is cancelled, so a cut-short ramp does not leave
        // the widget partly transparent. These writes go straight to the widget and are not added
        // to the cache.
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                widget.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                widget.setAlpha(1f);
            }
        });
        animators.add(fadeInAnimator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * HasAlphaProperty is checked first, so a container that also has alpha is set directly and
     * not unwrapped. Other containers are unwrapped recursively to their inner widget. Widgets
     * that are neither are left unchanged.
     */
    private void setToTransparent(final SunrayWidget widget, CommandGroups withDrawableCache) {
        if (widget instanceof HasAlphaProperty) {
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    ((HasAlphaProperty) widget).setAlpha(0);
                }
            };
            // Runs at once so the widget is hidden now, then is recorded for replay if a cache was
            // given.
            command.execute();
            if (withDrawableCache != null) {
                withDrawableCache.addCommand(command);
            }
        } else if (widget instanceof SunrayWidgetContainer) {
            setToTransparent(((SunrayWidgetContainer) widget).getWidget(), withDrawableCache);
        }
    }

}
