/*
 * Builds the entrance animation for a weather frame. Each widget type is mapped to a rotate or a
 * fade-in-and-zoom-in animator, and wrapper containers are unwrapped so that their inner widget is
 * animated. The per-widget animators run in one AnimatorSet with staggered start delays. When the
 * set starts, every non-background widget is first set to alpha 0, and each alpha change is also
 * added as a command to the drawing command cache when one is given.
 */
package com.solvino.sunray.widgets.animation.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.property.HasAlphaProperty;
import com.solvino.sunray.model.creation.weather.AirQualityWidget;
import com.solvino.sunray.model.creation.weather.ConditionTextWidget;
import com.solvino.sunray.model.creation.weather.ForecastWidget;
import com.solvino.sunray.model.creation.weather.LocationWidget;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;
import com.solvino.sunray.model.creation.weather.WeatherEffectsWidget;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;
import com.solvino.sunray.widgets.animation.utils.RotateAnimator;

import java.util.ArrayList;
import java.util.List;

public class WeatherAnimatorFactory extends BaseAnimatorFactory {
    /**
     * Start and end angles for the condition widget's rotation, which turns it 135 degrees from
     * -135 to 0.
     */
    private static final int ORIGINAL_ANGLE = -135;
    private static final int END_ANGLE = 0;

    @Override
    public Animator getAnimator(SunrayCreation frame, final CommandGroups drawingCommandCache) {
        final List<SunrayWidget> widgets = frame.getWidgets();
        // Sized to the widget count as an upper bound; widgets with no animator are skipped, so
        // the set may hold fewer.
        List<Animator> animators = new ArrayList<>(widgets.size());
        for (SunrayWidget widget : widgets) {
            // This call resolves to the private SunrayWidget overload, not back into this public
            // frame method.
            Animator animator = getAnimator(widget, drawingCommandCache);
            if (animator != null) {
                animators.add(animator);
            }
        }

        // When the animation starts, every widget except the background is made transparent.
        AnimatorSet animator = new AnimatorSet();
        // Transparency is applied in onAnimationStart rather than here, so widgets keep their
        // current alpha until the set is actually started.
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                for (SunrayWidget widget : widgets) {
                    // The background keeps its current alpha, so it stays visible from the first
                    // frame.
                    if (!(widget instanceof WeatherBackgroundWidget)) {
                        setToTransparent(widget, drawingCommandCache);
                    }
                }
            }
        });
        // playTogether starts all children at once, so the order comes only from their start
        // delays: plain widgets at 0 ms, condition 100, effects 200, top 300 and bottom 500.
        animator.playTogether(animators);
        return animator;
    }

    private Animator getAnimator(SunrayWidget widget, CommandGroups drawingCommandCache) {
        // Dispatches on the widget's type string, and a type not listed returns null and gets no
        // animator. Each cast makes the compiler pick the matching private overload below.
        switch (widget.getType()) {
            case "DateWidget":
                return getAnimator((DateWidget) widget, drawingCommandCache);
            case "WeatherBottomWidget":
                // Top and bottom containers animate only their single inner widget, which is
                // resolved through this same switch and then delayed.
                return prepareBottomAnimator(getAnimator(((SunrayWidgetContainer) widget).getWidget(), drawingCommandCache));
            case "AirQualityWidget":
                return getAnimator((AirQualityWidget) widget, drawingCommandCache);
            case "WeatherConditionWidget":
                return prepareCenterWidget(getAnimator((WeatherConditionWidget) widget, drawingCommandCache));
            case "TemperatureWidget":
                return getAnimator((TemperatureWidget) widget, drawingCommandCache);
            case "LocationWidget":
                return getAnimator((LocationWidget) widget, drawingCommandCache);
            case "WeatherTopWidget":
                return prepareTopAnimator(getAnimator(((SunrayWidgetContainer) widget).getWidget(), drawingCommandCache));
            case "ConditionTextWidget":
                return getAnimator((ConditionTextWidget) widget, drawingCommandCache);
            case "ForecastWidget":
                return getAnimator((ForecastWidget) widget, drawingCommandCache);
            case "WeatherEffectsWidget":
                return prepareEffectAnimator(getAnimator((WeatherEffectsWidget) widget, drawingCommandCache));
        }
        return null;
    }

    //=================================================================================
    // From now on below we will implement methods for each individual widget type.
    //=================================================================================
    private Animator getAnimator(final WeatherConditionWidget widget, CommandGroups drawingCommandCache){
        return RotateAnimator.getAnimator(widget, ORIGINAL_ANGLE, END_ANGLE, drawingCommandCache);
    }

    private Animator getAnimator(final ConditionTextWidget widget, CommandGroups drawingCommandCache){
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    private Animator getAnimator(final AirQualityWidget widget, CommandGroups drawingCommandCache){
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    private Animator getAnimator(final ForecastWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    private Animator getAnimator(final LocationWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    private Animator getAnimator(final TemperatureWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    private Animator getAnimator(final WeatherEffectsWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    private Animator getAnimator(final DateWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    /**
     * Adds a start delay so the widget groups animate one after another.
     */
    private Animator prepareCenterWidget(final Animator animator) {
        // Delays count from the set's start, e.g. the center widget begins 100 ms in, 400 ms
        // before a bottom container.
        animator.setStartDelay(100);
        return animator;
    }

    private Animator prepareTopAnimator(final Animator animator) {
        animator.setStartDelay(300);
        return animator;
    }

    private Animator prepareBottomAnimator(final Animator animator) {
        animator.setStartDelay(500);
        return animator;
    }

    private Animator prepareEffectAnimator(final Animator animator) {
        animator.setStartDelay(200);
        return animator;
    }

    /**
     * Alpha-capable widgets are set to 0 at once, containers are followed through getWidget down
     * to the first alpha-capable widget, and anything else is left unchanged.
     */
    private void setToTransparent(final SunrayWidget widget, CommandGroups drawingCommandCache) {
        if (widget instanceof HasAlphaProperty) {
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    ((HasAlphaProperty)widget).setAlpha(0);
                }
            };

            // The command runs immediately and is also kept in the cache when one exists, so the
            // cache holds the same alpha change that was just applied.
            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }

        } else if (widget instanceof SunrayWidgetContainer) {
            this.setToTransparent(((SunrayWidgetContainer)widget).getWidget(), drawingCommandCache);
        }
    }
}
