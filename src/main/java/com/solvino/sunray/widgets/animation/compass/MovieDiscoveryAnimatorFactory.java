/*
 * Builds one Android AnimatorSet for a discovery creation that starts the animators of the
 * locations, radar and proximity ring widgets together; other widget types get none. When that set
 * starts, every other top-level widget is set to alpha 0, looking through containers to their
 * inner widget. Each such change, like each frame update, is wrapped in a command, run at once and
 * added to the CommandGroups when one is given.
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
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.creation.discovery.ProximityRingWidget;
import com.solvino.sunray.model.creation.discovery.RadarWidget;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;
import com.solvino.sunray.widgets.animation.utils.RotateAnimator;
import com.solvino.sunray.widgets.animation.utils.TranslateAnimator;

import java.util.ArrayList;
import java.util.List;

public class MovieDiscoveryAnimatorFactory extends BaseAnimatorFactory {

    @Override
    public Animator getAnimator(SunrayCreation creation, CommandGroups drawingCommandCache) {
        final List<SunrayWidget> widgets = creation.getWidgets();

        final List<Animator> animators = new ArrayList<>();

        for (SunrayWidget widget : widgets) {
            final Animator widgetAnimator = getAnimator(widget, drawingCommandCache);

            if (widgetAnimator == null) {
                continue;
            }

            animators.add(widgetAnimator);
        }

        final AnimatorSet movieDiscoveryAnimator = new AnimatorSet();
        movieDiscoveryAnimator.playTogether(animators);

        // The alpha 0 is applied when the set starts, not when it is built, so it runs again each
        // time the set is started.
        movieDiscoveryAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // At start, every widget except the locations widget is made transparent.
                for (SunrayWidget widget: widgets) {
                    // The check sees only the top-level widget; a LocationsWidget inside a
                    // container still reaches setToTransparent through the container.
                    if (widget instanceof LocationsWidget) {
                        continue;
                    }

                    setToTransparent(widget, drawingCommandCache);
                }
            }
        });

        return movieDiscoveryAnimator;
    }

    /**
     * Dispatches by the type string with matching casts; other types give null, which the caller
     * skips.
     */
    private Animator getAnimator(final SunrayWidget widget, CommandGroups drawingCommandCache) {
        Animator animator = null;

        switch (widget.getType()) {
            case "LocationsWidget":
                return getAnimator((LocationsWidget) widget, drawingCommandCache);
            case "RadarWidget":
                return getAnimator((RadarWidget) widget, drawingCommandCache);
            case "ProximityRingWidget":
                return getAnimator((ProximityRingWidget) widget, drawingCommandCache);
            default:
                break;
        }

        return animator;
    }

    private Animator getAnimator(ProximityRingWidget proximityRingWidget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(proximityRingWidget, drawingCommandCache);
    }

    private Animator getAnimator(RadarWidget radarWidget, CommandGroups drawingCommandCache) {
        return RotateAnimator.getAnimator(radarWidget, drawingCommandCache, 45.0f, 3000L);
    }

    private Animator getAnimator(LocationsWidget locationsWidget, CommandGroups drawingCommandCache) {
        // Capacity 2 fits the translate and alpha animators added below, which play together for
        // 3000 ms.
        List<Animator> animatorList = new ArrayList<>(2);
        animatorList.add(TranslateAnimator.getAnimator(locationsWidget, drawingCommandCache, 0, 0, -150, 0, 3000L));

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(3000);

        alphaAnimator.addUpdateListener(animation -> {
            // Alpha comes from the animated fraction, not the animated value, so it goes from 0 to
            // 1 rather than 0.8 to 1. At 1500 ms the fraction is 0.5 while the value would be 0.9;
            // with the linear interpolator the fraction equals the elapsed share of 3000 ms.
            final float alpha = animation.getAnimatedFraction();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    locationsWidget.setAlpha(alpha);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        // End and cancel both set alpha 1 directly, without a command, so this final value is not
        // recorded in the cache.
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                locationsWidget.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                locationsWidget.setAlpha(1.0f);
            }
        });

        animatorList.add(alphaAnimator);

        final AnimatorSet locationsAnimatorSet = new AnimatorSet();
        locationsAnimatorSet.playTogether(animatorList);

        return locationsAnimatorSet;
    }

    /**
     * Only a widget with HasAnimationProperty is changed. A container is unwrapped one level per
     * call and recursed into, so nested containers are followed; any other widget is left as it
     * is.
     */
    private void setToTransparent(final SunrayWidget widget, CommandGroups drawingCommandCache) {
        if (widget instanceof HasAnimationProperty) {
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    ((HasAnimationProperty) widget).setAlpha(0.0f);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        } else if (widget instanceof SunrayWidgetContainer) {
            setToTransparent(((SunrayWidgetContainer) widget).getWidget(), drawingCommandCache);
        }
    }
}
