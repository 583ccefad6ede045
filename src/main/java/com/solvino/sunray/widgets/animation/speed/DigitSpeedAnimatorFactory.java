/*
 * Builds the intro for a digital speed display. The numeric readout and the speed bar both count
 * 10 → 120 → 10 → 36. The marks and the odometer fade and zoom in, and all widgets animate
 * together in one AnimatorSet. Each counting step writes its integer straight to the widget.
 */
package com.solvino.sunray.widgets.animation.speed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;

import java.util.ArrayList;
import java.util.List;

public class DigitSpeedAnimatorFactory extends BaseAnimatorFactory {
    @Override
    public Animator getAnimator(SunrayCreation sunrayCreation, CommandGroups withDrawableCache) {
        List<SunrayWidget> sunrayWidgets = sunrayCreation.getWidgets();

        List<Animator> animators = new ArrayList<>();
        for (SunrayWidget sunrayWidget : sunrayWidgets) {
            Animator animator = getAnimator(sunrayWidget);
            if (animator != null) {
                animators.add(animator);
            }
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);

        return set;
    }

    /**
     * Dispatches on the type string. The "DigitalSpeedMarkWidget" type is cast to SpeedMarkWidget.
     * A SpeedBottomWidget is unwrapped and dispatched again by its inner widget's type. Unmatched
     * types return null and are skipped.
     */
    private Animator getAnimator(final SunrayWidget widget) {
        switch (widget.getType()) {
            case "SpeedDigitWidget":
                return getAnimator((SpeedDigitWidget) widget);
            case "SpeedBarWidget":
                return getAnimator((SpeedBarWidget) widget);
            case "OdometerWidget":
                return getAnimator((OdometerWidget) widget);
            case "SpeedBottomWidget":
                return getAnimator(((SunrayWidgetContainer) widget).getWidget());
            case "DigitalSpeedMarkWidget":
                return getAnimator((SpeedMarkWidget) widget);
        }
        return null;
    }

    /**
     * Three ValueAnimators play in order, each with the default ValueAnimator duration and
     * interpolator. The readout climbs to 120, drops to 10, then stops at "36".
     */
    private Animator getAnimator(final SpeedDigitWidget widget) {
        AnimatorSet set = new AnimatorSet();
        ValueAnimator forwardLeftToRight = ValueAnimator.ofInt(10, 120);
        forwardLeftToRight.addUpdateListener(animation -> {
            // Reads the value from the captured animator, which is the same object passed to the
            // callback. Each frame's integer becomes the displayed string.
            int value = (int) forwardLeftToRight.getAnimatedValue();
            String digit = String.valueOf(value);
            widget.setCurrentDigit(digit);
        });
        ValueAnimator reverseLeftToRight = ValueAnimator.ofInt(120, 10);
        reverseLeftToRight.addUpdateListener(animation -> {
            int value = (int) reverseLeftToRight.getAnimatedValue();
            String digit = String.valueOf(value);
            widget.setCurrentDigit(digit);
        });

        ValueAnimator forwardToOriginalPosition = ValueAnimator.ofInt(10, 36);
        forwardToOriginalPosition.addUpdateListener(animation -> {
            int value = (int) forwardToOriginalPosition.getAnimatedValue();
            String digit = String.valueOf(value);
            widget.setCurrentDigit(digit);
        });
        set.playSequentially(forwardLeftToRight, reverseLeftToRight, forwardToOriginalPosition);
        return set;
    }

    /**
     * Uses the same ranges and default timing as the readout. Run together, the bar's km value and
     * the digits stay in step.
     */
    private Animator getAnimator(final SpeedBarWidget widget) {
        AnimatorSet set = new AnimatorSet();
        ValueAnimator forwardLeftToRight = ValueAnimator.ofInt(10, 120);
        forwardLeftToRight.addUpdateListener(animation -> {
            int value = (int) forwardLeftToRight.getAnimatedValue();
            widget.setKm(value);
        });
        ValueAnimator reverseLeftToRight = ValueAnimator.ofInt(120, 10);
        reverseLeftToRight.addUpdateListener(animation -> {
            int value = (int) reverseLeftToRight.getAnimatedValue();
            widget.setKm(value);
        });

        ValueAnimator forwardToOriginalPosition = ValueAnimator.ofInt(10, 36);
        forwardToOriginalPosition.addUpdateListener(animation -> {
            int value = (int) forwardToOriginalPosition.getAnimatedValue();
            widget.setKm(value);
        });
        set.playSequentially(forwardLeftToRight, reverseLeftToRight, forwardToOriginalPosition);
        return set;
    }

    /**
     * The fade-and-zoom overload without a command cache, matching the rest of this class.
     */
    private Animator getAnimator(final SpeedMarkWidget widget) {
        return FadeInAndZoomInAnimator.getAnimator(widget);
    }

    private Animator getAnimator(final OdometerWidget widget) {
        return FadeInAndZoomInAnimator.getAnimator(widget);
    }

}
