/*
 * Builds one combined animator for an analog clock that also cycles hourly background images.
 * First, the background's image count fixes how long the forward hand sweep lasts; then each
 * widget is mapped by its type string to an animator, and all of them run together. Watch hands
 * swing back and return to a resting time, pause, and then sweep forward over twelve hours for a
 * time tied to the background's image count. Background images fade in one after another, and time
 * marks and dates fade in and zoom, with top and bottom containers delayed. Every state change is
 * a command that runs at once and is appended to the cache when one is given.
 */
package com.solvino.sunray.widgets.animation.clock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.clock.TimeMarkWidget;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;
import com.solvino.sunray.widgets.animation.utils.HourlyBackgroundFadeInAnimator;

import java.util.ArrayList;
import java.util.List;

public class MovieAnalogClockAnimatorFactory extends BaseAnimatorFactory {

    /**
     * Forward sweep time per background cycle, in ms; it is also the fallback sweep duration.
     */
    private static final long DEFAULT_DURATION = 500;
    /**
     * Resting hand and background values that the end and cancel listeners restore.
     */
    private static final transient int DEFAULT_HOUR = 10;
    private static final transient int DEFAULT_MINUTE = 9;
    private static final transient int DEFAULT_SECOND = 18;

    /**
     * Both fields are set from the hourly background at the start of each creation and then read by
     * the forward hand sweep. Without a background with images, the sweep uses 500 ms.
     */
    private long totalDuration = DEFAULT_DURATION;
    private int cycleCount = 0;

    @Override
    public Animator getAnimator(final SunrayCreation creation, final com.solvino.sunray.widgets.animation.command.CommandGroups drawingCommandCache) {
        List<SunrayWidget> widgets = creation.getWidgets();
        // Reset for each creation so that a previous creation's image count does not carry over
        // into this one.
        totalDuration = DEFAULT_DURATION;
        cycleCount = 0;
        for (final SunrayWidget widget : widgets) {
            // Only top-level widgets are scanned. With 11 images, cycleCount = 12 and
            // totalDuration = 500 × 12 = 6000 ms. If several backgrounds have images, the last one
            // in the list wins; a background without images leaves the 500 ms default.
            if (widget instanceof HourlyBackgroundWidget && ((HourlyBackgroundWidget) widget).getImages() != null) {
                cycleCount = ((HourlyBackgroundWidget) widget).getImages().size() + 1;
                totalDuration = DEFAULT_DURATION * cycleCount;
            }
        }
        List<Animator> animators = new ArrayList<>();
        Animator animator;
        for (final SunrayWidget widget : widgets) {
            animator = getAnimator(widget, drawingCommandCache);
            if (animator != null) animators.add(animator);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Unlike in the other clock factories, the hourly background is not skipped here,
                // so it is also set to alpha 0 if it has an animation property.
                for (SunrayWidget widget: widgets) {
                    setToTransparent(widget, drawingCommandCache);
                }
            }
        });

        return animatorSet;
    }

    /**
     * Same dispatch as the plain analog clock, plus the hourly background. totalDuration is set
     * before dispatch, so widget order does not matter.
     */
    private Animator getAnimator(final SunrayWidget widget, CommandGroups drawingCommandCache) {
        switch (widget.getType()) {
            case "WatchHandWidget":
                return getAnimator((WatchHandWidget) widget, drawingCommandCache);
            // A background reached only through a top or bottom container is not seen by the first
            // scan. Its own animator sets the duration fields during dispatch instead, so hands
            // dispatched before it keep the earlier value.
            case "HourlyBackgroundWidget":
                return getAnimator((HourlyBackgroundWidget) widget, drawingCommandCache);
            case "TimeMarkWidget":
                return getAnimator((TimeMarkWidget) widget, drawingCommandCache);
            case "DateWidget":
                return getAnimator((DateWidget)widget, drawingCommandCache);
            case "ClockTopWidget":
                return prepareTopAnimator(getAnimator(((SunrayWidgetContainer)widget).getWidget(), drawingCommandCache));
            case "ClockBottomWidget":
                return prepareBottomAnimator(getAnimator(((SunrayWidgetContainer)widget).getWidget(), drawingCommandCache));
        }

        return null;
    }

    private Animator getAnimator(final HourlyBackgroundWidget widget, CommandGroups drawingCommandCache) {
        // No images means no animator; the caller drops the null, and the hand sweep keeps
        // whatever duration was already set.
        if(widget.getImages() == null) return null;

        // Recomputed here with the same formula as the first scan, so it agrees with that scan for
        // top-level backgrounds.
        cycleCount = widget.getImages().size() + 1;
        totalDuration = DEFAULT_DURATION * cycleCount;
        List<Animator> animators = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();

        Animator animator;
        int position = 0;
        for (Image image : widget.getImages()) {
            // The index is the image's position in the list, so duplicate images keep their own
            // hour.
            animator = HourlyBackgroundFadeInAnimator.getAnimator(widget, position++, image, drawingCommandCache);
            animators.add(animator);
        }

        // Images fade in one after another in list order, so the set's length is the sum of the
        // durations of their animators.
        animatorSet.playSequentially(animators);

        // End and cancel both restore hour 10, scale 1 and alpha 1 on every image, whatever state
        // the sequence reached.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Command d = new AnimationCommand() {
                    @Override public void execute() {
                        widget.setHour(DEFAULT_HOUR);
                        widget.setScale(1);

                        for (Image image : widget.getImages()) {
                            image.setAlpha(1);
                        }
                    }
                };

                d.execute();

                if(drawingCommandCache != null) {
                    drawingCommandCache.addCommand(d);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Command d = new AnimationCommand() {
                    @Override public void execute() {
                        widget.setHour(DEFAULT_HOUR);
                        widget.setScale(1);

                        for (Image image : widget.getImages()) {
                            image.setAlpha(1);
                        }
                    }
                };

                d.execute();

                if(drawingCommandCache != null) {
                    drawingCommandCache.addCommand(d);
                }
            }
        });

        return animatorSet;
    }

    /**
     * The backward swing runs first, and only when it ends does the forward sweep begin, after its
     * own 500 ms start delay.
     */
    private Animator getAnimator(final WatchHandWidget widget, CommandGroups drawingCommandCache) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(getBackwardAnimator(widget, drawingCommandCache), getWatchHandAnimator(widget, drawingCommandCache));

        return animatorSet;
    }

    /**
     * Same swing as the plain analog clock, except that the hours part eases in and out. It lasts
     * 700 ms overall, set by the 700 ms seconds animator, and ends by restoring hours 10 and
     * minutes 9, where the forward sweep starts.
     */
    private Animator getBackwardAnimator(final WatchHandWidget widget, CommandGroups drawingCommandCache) {
        ValueAnimator hoursAnimator = ValueAnimator.ofFloat(0, 1);
        hoursAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hoursAnimator.setDuration(600);

        hoursAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            // At value 0.5, hours = 16 and minutes = -21; at 1.0, hours = 22 and minutes = -51.
            final float hour = 12.0f * animatedValue;
            final float minutes = 60.0f * animatedValue;

            Command d = new AnimationCommand() {
                @Override public void execute() {
                    widget.setHours(DEFAULT_HOUR + hour);
                    widget.setMinutes(DEFAULT_MINUTE - minutes);
                }
            };

            d.execute();

            if(drawingCommandCache != null) {
                drawingCommandCache.addCommand(d);
            }
        });

        hoursAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                Command d = new AnimationCommand() {
                    @Override public void execute() {
                        widget.setHours(DEFAULT_HOUR);
                        widget.setMinutes(DEFAULT_MINUTE);
                    }
                };

                d.execute();

                if(drawingCommandCache != null) {
                    drawingCommandCache.addCommand(d);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Command d = new AnimationCommand() {
                    @Override public void execute() {
                        widget.setHours(DEFAULT_HOUR);
                        widget.setMinutes(DEFAULT_MINUTE);
                    }
                };

                d.execute();

                if(drawingCommandCache != null) {
                    drawingCommandCache.addCommand(d);
                }
            }
        });

        ValueAnimator minutesAnimator = ValueAnimator.ofFloat(0, 1);
        minutesAnimator.setInterpolator(new DecelerateInterpolator());
        minutesAnimator.setDuration(700);

        minutesAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            // Seconds go from 18 to 78, and end or cancel puts them back at 18.
            final float seconds = 60.0f * animatedValue;

            Command d = new AnimationCommand() {
                @Override public void execute() {
                    widget.setSeconds(DEFAULT_SECOND + seconds);
                }
            };

            d.execute();

            if(drawingCommandCache != null) {
                drawingCommandCache.addCommand(d);
            }
        });

        minutesAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                Command d = new AnimationCommand() {
                    @Override public void execute() {
                        widget.setSeconds(DEFAULT_SECOND);
                    }
                };

                d.execute();

                if(drawingCommandCache != null) {
                    drawingCommandCache.addCommand(d);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Command d = new AnimationCommand() {
                    @Override public void execute() {
                        widget.setSeconds(DEFAULT_SECOND);
                    }
                };

                d.execute();

                if(drawingCommandCache != null) {
                    drawingCommandCache.addCommand(d);
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(hoursAnimator, minutesAnimator);
        return animatorSet;
    }

    /**
     * The duration is read from totalDuration when this method is called, so the fields must
     * already be set for this creation; with the default, the sweep lasts 500 ms.
     */
    private ValueAnimator getWatchHandAnimator(final WatchHandWidget widget, CommandGroups drawingCommandCache) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(totalDuration);
        // Inside the sequential set, this delay counts from the end of the backward swing. With a
        // 6000 ms sweep, the forward motion runs from 1200 ms to 7200 ms after the hand set
        // starts.
        valueAnimator.setStartDelay(500);

        valueAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            final float hour = 12.0f * animatedValue;
            // Trace at value 1.0: hours = 10 + 12 = 22, minutes = 9 + 720 = 729 and seconds = 18 +
            // 6 = 24. Minutes gain 720, which is 60 for each of the 12 hours added, so the linear
            // sweep keeps the two hands in step.
            final float minutes = 60.0f * 12 * animatedValue;
            final float seconds = 6.0f * animatedValue;

            Command d = new AnimationCommand() {
                @Override public void execute() {
                    widget.setHours(DEFAULT_HOUR + hour);
                    widget.setMinutes(DEFAULT_MINUTE + minutes);
                    widget.setSeconds(DEFAULT_SECOND + seconds);
                }
            };

            d.execute();

            if(drawingCommandCache != null) {
                drawingCommandCache.addCommand(d);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The start resets all three values, so the sweep begins from the resting time
                // even if the backward swing was cut short.
                Command d = new AnimationCommand() {
                    @Override public void execute() {
                        widget.setHours(DEFAULT_HOUR);
                        widget.setMinutes(DEFAULT_MINUTE);
                        widget.setSeconds(DEFAULT_SECOND);
                    }
                };

                d.execute();

                if(drawingCommandCache != null) {
                    drawingCommandCache.addCommand(d);
                }
            }

            // Cancel and end restore hours and minutes but not seconds, so after a full run the
            // seconds value stays at 24.
            @Override
            public void onAnimationCancel(Animator animation) {
                Command d = new AnimationCommand() {
                    @Override public void execute() {
                        widget.setHours(DEFAULT_HOUR);
                        widget.setMinutes(DEFAULT_MINUTE);
                    }
                };

                d.execute();

                if(drawingCommandCache != null) {
                    drawingCommandCache.addCommand(d);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Command d = new AnimationCommand() {
                    @Override public void execute() {
                        widget.setHours(DEFAULT_HOUR);
                        widget.setMinutes(DEFAULT_MINUTE);
                    }
                };

                d.execute();

                if(drawingCommandCache != null) {
                    drawingCommandCache.addCommand(d);
                }
            }
        });

        return valueAnimator;
    }

    /**
     * Time marks and dates use the shared fade-in-and-zoom animator, with no delay of their own.
     */
    private Animator getAnimator(final TimeMarkWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    private Animator getAnimator(final DateWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    /**
     * 300 ms for top content and 500 ms for bottom content. Null passes through for skipped
     * widgets, and the new delay replaces any earlier one.
     */
    private Animator prepareTopAnimator(Animator animator) {
        if (animator != null) animator.setStartDelay(300);

        return animator;
    }

    private Animator prepareBottomAnimator(Animator animator) {
        if (animator != null) animator.setStartDelay(500);

        return animator;
    }

    /**
     * Same recursion as in the other clock factories: containers are unwrapped to the first widget
     * with an animation property, which gets alpha 0 through a command that runs now and is cached
     * when a cache exists.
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
