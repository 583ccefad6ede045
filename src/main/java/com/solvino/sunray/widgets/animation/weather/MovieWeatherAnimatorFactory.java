/*
 * Builds one Android animator that plays a demo cycle of weather visuals across every widget of a
 * creation. The public getAnimator reads each widget's type string and sends it to a matching
 * builder, then plays the results together, with staggered start delays by role. Condition,
 * condition-text and effects widgets step through nine condition types or texts for 500 ms each,
 * one after another. The background steps once per image, and the remaining widgets use the shared
 * fade-and-zoom animator. Each state change is wrapped in an AnimationCommand, executed at once,
 * and also recorded in the CommandGroups when one is given.
 */
package com.solvino.sunray.widgets.animation.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAlphaProperty;
import com.solvino.sunray.model.creation.weather.AirQualityWidget;
import com.solvino.sunray.model.creation.weather.ConditionTextWidget;
import com.solvino.sunray.model.creation.weather.ForecastWidget;
import com.solvino.sunray.model.creation.weather.LocationWidget;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionType;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;
import com.solvino.sunray.model.creation.weather.WeatherEffectsWidget;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the loaded text array, so one instance can build animators for any number of
 * creations.
 */
public class MovieWeatherAnimatorFactory extends BaseAnimatorFactory {
    /**
     * Length in milliseconds of a single step. A nine-step sequence lasts 9 × 500 = 4500 ms, so
     * the condition widget, with its 100 ms delay, finishes at 4600 ms.
     */
    private static final long DEFAULT_DURATION = 500L;
    /**
     * Read once at construction. Condition-text step i shows entry i for i from 0 to 8, and end or
     * cancel fall back to entry 0, so the array needs at least nine entries or the lookup throws.
     */
    private final String[] resourceStrings;

    /**
     * Reads resources through the static application context, so the application must already be
     * created before this factory is built.
     */
    public MovieWeatherAnimatorFactory() {
        resourceStrings = SunrayApplication.getAppContext().getResources().getStringArray(R.array.weather_image_idx);
    }

    /**
     * Returns an AnimatorSet of every non-null per-widget animator. A widget whose type matches no
     * case gives null and is left out, so an empty creation yields an empty set.
     */
    @Override
    public Animator getAnimator(SunrayCreation creation, CommandGroups drawingCommandCache) {
        final List<SunrayWidget> widgets = creation.getWidgets();
        // Sized to the widget count, since there is at most one animator per widget.
        final List<Animator> animators = new ArrayList<>(widgets.size());
        for (SunrayWidget w : widgets) {
            final Animator animator = getAnimator(w, drawingCommandCache);
            if (animator != null) {
                animators.add(animator);
            }
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // When the set starts, every widget except the three kinds named below is set to alpha 0,
        // including the children of containers. Their own animators are expected to raise alpha
        // again; the background does this itself, from 0 to 1 on each step.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                for (SunrayWidget w : widgets) {
                    // These three kinds are left at their current alpha. Condition and effects
                    // animators only change the condition type, and the text animator sets its own
                    // alpha on every frame.
                    if (!(w instanceof WeatherConditionWidget) && !(w instanceof ConditionTextWidget) && !(w instanceof WeatherEffectsWidget)) {
                        setToTransparent(w, drawingCommandCache);
                    }
                }
            }
        });

        // All children start together, so the only ordering comes from the delays set by the
        // prepare methods: background at 0 ms, center at 100, effects at 200, top at 300 and
        // bottom at 500.
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * Dispatch uses getType() rather than instanceof, so the cast in each case only holds if the
     * type string matches the real class. Top and bottom containers unwrap their single child and
     * call this same method, so the child is dispatched by its own type before the container's
     * delay is applied. Any unlisted type returns null.
     */
    private Animator getAnimator(SunrayWidget widget, CommandGroups drawingCommandCache) {
        Animator animator = null;
        switch (widget.getType()) {
            case "WeatherBackgroundWidget":
                animator = getAnimator((WeatherBackgroundWidget) widget, drawingCommandCache);
                break;

            case "WeatherConditionWidget":
                final WeatherConditionWidget weatherConditionWidget = (WeatherConditionWidget) widget;
                // The condition animator is always a non-null set, so the 100 ms delay can be
                // applied directly.
                animator = prepareCenterWidget(getAnimator(weatherConditionWidget, drawingCommandCache));
                break;

            case "ConditionTextWidget":
                animator = getAnimator((ConditionTextWidget) widget, drawingCommandCache);
                break;

            case "WeatherTopWidget":
                SunrayWidgetContainer topWidget = (SunrayWidgetContainer) widget;
                // Whatever animator the wrapped child produces gets the 300 ms top delay. The
                // bottom case below works the same way with 500 ms.
                animator = prepareTopAnimator(getAnimator(topWidget.getWidget(), drawingCommandCache));
                break;

            case "WeatherEffectsWidget":
                final WeatherEffectsWidget weatherEffectsWidget = (WeatherEffectsWidget) widget;
                // The effects cycle starts 200 ms in, between the center widget and the top row.
                animator = prepareEffectAnimator(getAnimator(weatherEffectsWidget, drawingCommandCache));
                break;

            case "WeatherBottomWidget":
                SunrayWidgetContainer bottomWidget = (SunrayWidgetContainer) widget;
                animator = prepareBottomAnimator(getAnimator(bottomWidget.getWidget(), drawingCommandCache));
                break;

            case "TemperatureWidget":
                TemperatureWidget temperatureWidget = (TemperatureWidget) widget;
                animator = getAnimator(temperatureWidget, drawingCommandCache);
                break;

            case "DateWidget":
                DateWidget dateWidget = (DateWidget) widget;
                animator = getAnimator(dateWidget, drawingCommandCache);
                break;

            case "ForecastWidget":
                ForecastWidget forecastWidget = (ForecastWidget) widget;
                animator = getAnimator(forecastWidget, drawingCommandCache);
                break;

            case "LocationWidget":
                LocationWidget locationWidget = (LocationWidget) widget;
                animator = getAnimator(locationWidget, drawingCommandCache);
                break;

            case "AirQualityWidget":
                AirQualityWidget airQualityWidget = (AirQualityWidget) widget;
                animator = getAnimator(airQualityWidget, drawingCommandCache);
                break;
        }
        return animator;
    }

    /**
     * Returns null for a null or empty image list, and the caller then skips the widget. Otherwise
     * it builds one 500 ms step per image; for example, three images give steps 0, 1 and 2 for a
     * total of 1500 ms.
     */
    private AnimatorSet getAnimator(final WeatherBackgroundWidget widget, CommandGroups drawingCommandCache) {
        List<Animator> animators = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        if (widget.getImages() == null || widget.getImages().isEmpty()) {
            return null;
        }

        int position = 0;
        for (Image image : widget.getImages()) {
            // The index is the image's position in the list, so duplicate images still get their
            // own step and condition type.
            final int index = position++;
            final ValueAnimator imageAnimation = getBackgroundAnimator(index, widget, drawingCommandCache);
            animators.add(imageAnimation);
        }

        // Played in sequence, so each step begins only after the previous one has ended and reset
        // the type.
        animatorSet.playSequentially(animators);
        return animatorSet;
    }

    /**
     * On each frame, alpha rises linearly from 0 to 1 and the condition type is set from the step
     * index. Indexes 0 to 8 map to nine types, while index 9 or more matches no case, so only
     * alpha changes. For example, 250 ms into step 2 the widget has alpha 0.5 and type CLOUDY.
     */
    private ValueAnimator getBackgroundAnimator(final int index, final WeatherBackgroundWidget widget, final CommandGroups drawingCommandCache) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(DEFAULT_DURATION);
        // A new command is made on every frame so that it captures that frame's alpha, and the
        // recorded command repeats exactly the same value.
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            final float alphaValue = (float) valueAnimator1.getAnimatedValue();
            final Command alphaCommand = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setAlpha(alphaValue);
                    switch (index) {
                        case 0:
                            widget.setCurrentConditionType(WeatherConditionType.CLEAR_SKY);
                            break;

                        case 1:
                            widget.setCurrentConditionType(WeatherConditionType.FEW_CLOUDS);
                            break;

                        case 2:
                            widget.setCurrentConditionType(WeatherConditionType.CLOUDY);
                            break;

                        case 3:
                            widget.setCurrentConditionType(WeatherConditionType.LIGHT_RAIN);
                            break;

                        case 4:
                            widget.setCurrentConditionType(WeatherConditionType.RAIN);
                            break;

                        case 5:
                            widget.setCurrentConditionType(WeatherConditionType.MOSTLY_CLOUDY);
                            break;

                        case 6:
                            widget.setCurrentConditionType(WeatherConditionType.THUNDERSTORM);
                            break;

                        case 7:
                            widget.setCurrentConditionType(WeatherConditionType.FOG);
                            break;

                        case 8:
                            widget.setCurrentConditionType(WeatherConditionType.SNOW);
                            break;
                    }
                }
            };
            // Running the command here changes the live widget. Adding it to the cache records the
            // same change, and with a null cache the change is only applied.
            alphaCommand.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(alphaCommand);
            }
        });
        // Both end and cancel set the type back to CLEAR_SKY. In a sequence, the next step's first
        // frame then sets its own type, and after the last step the widget stays at CLEAR_SKY.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Command alphaCommand = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setCurrentConditionType(WeatherConditionType.CLEAR_SKY);
                    }
                };
                alphaCommand.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(alphaCommand);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Command alphaCommand = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setCurrentConditionType(WeatherConditionType.CLEAR_SKY);
                    }
                };
                alphaCommand.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(alphaCommand);
                }
            }
        });
        return valueAnimator;
    }

    /**
     * Always exactly nine steps, one for each mapped condition type, played one after another.
     */
    private Animator getAnimator(final WeatherConditionWidget widget, CommandGroups drawingCommandCache) {
        List<Animator> animators = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = 0; i < 9; i++) {
            final Animator animator = getConditionAnimator(i, widget, drawingCommandCache);
            animators.add(animator);
        }
        animatorSet.playSequentially(animators);
        return animatorSet;
    }

    /**
     * The animated value is never read, so every frame of a step sets the same type. The widget
     * therefore holds each type for the full 500 ms, and its alpha is never changed here.
     */
    private ValueAnimator getConditionAnimator(final int index, final WeatherConditionWidget widget, final CommandGroups drawingCommandCache) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(DEFAULT_DURATION);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            Command alphaCommand = new AnimationCommand() {
                @Override
                public void execute() {
                    switch (index) {
                        case 0:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.CLEAR_SKY);
                            break;

                        case 1:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.FEW_CLOUDS);
                            break;

                        case 2:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.CLOUDY);
                            break;

                        case 3:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.LIGHT_RAIN);
                            break;

                        case 4:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.RAIN);
                            break;

                        case 5:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.MOSTLY_CLOUDY);
                            break;

                        case 6:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.THUNDERSTORM);
                            break;

                        case 7:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.FOG);
                            break;

                        case 8:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.SNOW);
                            break;
                    }
                }
            };
            // Applied at once and recorded like the background commands, so the cache sees one
            // command per frame.
            alphaCommand.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(alphaCommand);
            }
        });
        // After step 8 ends, this listener leaves the widget at CLEAR_SKY, and cancelling mid-step
        // does the same.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Command alphaCommand = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setCurrentWeatherConditionType(WeatherConditionType.CLEAR_SKY);
                    }
                };
                alphaCommand.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(alphaCommand);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                Command alphaCommand = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setCurrentWeatherConditionType(WeatherConditionType.CLEAR_SKY);
                    }
                };
                alphaCommand.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(alphaCommand);
                }
            }
        });
        return valueAnimator;
    }

    /**
     * Nine text steps in sequence; this animator gets no start delay from the dispatcher.
     */
    private Animator getAnimator(final ConditionTextWidget widget, CommandGroups drawingCommandCache) {
        List<Animator> animators = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = 0; i < 9; i++) {
            ValueAnimator animator = getConditionTextAnimator(i, widget, drawingCommandCache);
            animators.add(animator);
        }
        animatorSet.playSequentially(animators);
        return animatorSet;
    }

    /**
     * Each step fades its text in: alpha goes from 0 to 1 while the text shows entry index. For
     * example, 100 ms into step 4 the alpha is 0.2 and the text is entry 4.
     */
    private ValueAnimator getConditionTextAnimator(final int index, final ConditionTextWidget widget, final CommandGroups drawingCommandCache) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(DEFAULT_DURATION);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            final float alphaFactor = (float) valueAnimator1.getAnimatedValue();
            final Command alphaCommand = new AnimationCommand() {
                @Override
                public void execute() {
                    // Alpha and text are set together in one command, so replaying the command
                    // restores both.
                    widget.setAlpha(alphaFactor);
                    widget.setCurrentConditionText(resourceStrings[index]);
                }
            };
            alphaCommand.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(alphaCommand);
            }
        });
        // End and cancel set the text back to entry 0 but do not touch alpha. After a normal end,
        // alpha stays at the last frame's value of 1.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Command alphaCommand = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setCurrentConditionText(resourceStrings[0]);
                    }
                };
                alphaCommand.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(alphaCommand);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                Command alphaCommand = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setCurrentConditionText(resourceStrings[0]);
                    }
                };
                alphaCommand.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(alphaCommand);
                }
            }
        });
        return valueAnimator;
    }

    /**
     * These widget kinds get the shared fade-and-zoom animator unchanged. No delay is added here,
     * so any timing comes from that helper.
     */
    private Animator getAnimator(final AirQualityWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    /**
     * Same delegation as above, for forecasts.
     */
    private Animator getAnimator(final ForecastWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    /**
     * Same delegation as above, for the location.
     */
    private Animator getAnimator(final LocationWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    /**
     * Same delegation as above, for the temperature.
     */
    private Animator getAnimator(final TemperatureWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    /**
     * Nine steps mirroring the condition widget. Dispatch delays the whole set by 200 ms, so it
     * ends at 200 + 4500 = 4700 ms.
     */
    private Animator getAnimator(final WeatherEffectsWidget widget, CommandGroups drawingCommandCache) {
        List<Animator> animators = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = 0; i < 9; i++) {
            final ValueAnimator animator = getEffectAnimator(i, widget, drawingCommandCache);
            animators.add(animator);
        }
        animatorSet.playSequentially(animators);
        return animatorSet;
    }

    /**
     * Uses the same index-to-type mapping as the condition widget and ignores the animated value.
     * On end or cancel it sets CLEAR_SKY, which is the state the widget is left in after the last
     * step.
     */
    private ValueAnimator getEffectAnimator(final int index, final WeatherEffectsWidget widget, final CommandGroups drawingCommandCache) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(DEFAULT_DURATION);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            Command alphaCommand = new AnimationCommand() {
                @Override
                public void execute() {
                    switch (index) {
                        case 0:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.CLEAR_SKY);
                            break;

                        case 1:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.FEW_CLOUDS);
                            break;

                        case 2:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.CLOUDY);
                            break;

                        case 3:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.LIGHT_RAIN);
                            break;

                        case 4:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.RAIN);
                            break;

                        case 5:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.MOSTLY_CLOUDY);
                            break;

                        case 6:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.THUNDERSTORM);
                            break;

                        case 7:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.FOG);
                            break;

                        case 8:
                            widget.setCurrentWeatherConditionType(WeatherConditionType.SNOW);
                            break;
                    }
                }
            };
            alphaCommand.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(alphaCommand);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Command alphaCommand = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setCurrentWeatherConditionType(WeatherConditionType.CLEAR_SKY);
                    }
                };
                alphaCommand.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(alphaCommand);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                Command alphaCommand = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setCurrentWeatherConditionType(WeatherConditionType.CLEAR_SKY);
                    }
                };
                alphaCommand.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(alphaCommand);
                }
            }
        });
        return valueAnimator;
    }

    /**
     * Dates use the shared fade-and-zoom animator with no delay added here.
     */
    private Animator getAnimator(final DateWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    /**
     * Each prepare method sets a start delay on the animator it is given and returns that same
     * animator, so it can be chained around a builder call.
     */
    private Animator prepareCenterWidget(final Animator animator) {
        animator.setStartDelay(100);
        return animator;
    }

    /**
     * With a 300 ms delay, the top row starts after the center and effects widgets.
     */
    private Animator prepareTopAnimator(final Animator animator) {
        animator.setStartDelay(300);
        return animator;
    }

    /**
     * With a 500 ms delay, the bottom row starts last, at the moment the first condition step ends
     * for a widget that starts at 0 ms.
     */
    private Animator prepareBottomAnimator(final Animator animator) {
        animator.setStartDelay(500);
        return animator;
    }

    /**
     * The effects cycle starts 100 ms after the center widget.
     */
    private Animator prepareEffectAnimator(final Animator animator) {
        animator.setStartDelay(200);
        return animator;
    }

    /**
     * Walks down through containers until it reaches a widget with an alpha property, then sets
     * and records alpha 0. A widget that is neither a container nor alpha-capable is left as it
     * is.
     */
    private void setToTransparent(final SunrayWidget widget, CommandGroups drawingCommandCache) {
        if (widget instanceof HasAlphaProperty) {
            final Command transparentCommand = new AnimationCommand() {
                @Override
                public void execute() {
                    ((HasAlphaProperty) widget).setAlpha(0f);
                }
            };
            transparentCommand.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(transparentCommand);
            }
        } else if (widget instanceof SunrayWidgetContainer) {
            // Recurses into the single wrapped child, so nested containers are handled at any
            // depth.
            setToTransparent(((SunrayWidgetContainer) widget).getWidget(), drawingCommandCache);
        }
    }
}
