/*
 * Builds one combined Android animator for an analog clock creation: each widget is mapped by its
 * type string to an animator, and all of the animators run together. Watch hands sweep away from a
 * resting time and snap back to it. Time marks and dates use the shared fade-in-and-zoom animator,
 * and top and bottom containers animate their wrapped widget after a delay. Every change to a
 * widget is wrapped in an AnimationCommand, which runs at once and is also appended to the command
 * cache when one is given. When the combined set starts, every widget except the hourly background
 * is set to alpha 0.
 */
package com.solvino.sunray.widgets.animation.clock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.clock.TimeMarkWidget;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;

import java.util.ArrayList;
import java.util.List;

public class AnalogClockAnimatorFactory extends BaseAnimatorFactory {

    /**
     * Resting hand values. The hand animators add their offsets to these and write them back on
     * end or cancel, so the hands settle on hours 10, minutes 9 and seconds 18.
     */
    private static final transient int DEFAULT_HOUR = 10;
    private static final transient int DEFAULT_MINUTE = 9;
    private static final transient int DEFAULT_SECOND = 18;

    @Override
    public Animator getAnimator(final SunrayCreation creation, final com.solvino.sunray.widgets.animation.command.CommandGroups drawingCommandCache) {
        // Widgets whose type has no animator return null and are left out, so the set can hold
        // fewer children than the creation has widgets.
        List<SunrayWidget> widgets = creation.getWidgets();
        List<Animator> animators = new ArrayList<>();
        Animator animator;
        for (final SunrayWidget widget : widgets) {
            animator = getAnimator(widget, drawingCommandCache);
            if (animator != null) animators.add(animator);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts every child at once; only the 300 ms and 500 ms start delays set on
        // container children stagger them.
        animatorSet.playTogether(animators);

        // Hourly backgrounds are skipped, so they keep their alpha; every other widget, including
        // those inside containers, is set to alpha 0 through setToTransparent.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                for (SunrayWidget widget: widgets) {
                    if(widget instanceof HourlyBackgroundWidget) continue;

                    setToTransparent(widget, drawingCommandCache);
                }
            }
        });

        return animatorSet;
    }

    /**
     * Dispatch goes by the type string, not the Java class. Top and bottom entries are containers:
     * the wrapped widget is animated and its animator is then delayed. A wrapped widget without an
     * animator yields null, which the caller skips.
     */
    private Animator getAnimator(final SunrayWidget widget, com.solvino.sunray.widgets.animation.command.CommandGroups drawingCommandCache) {
        switch (widget.getType()) {
            case "WatchHandWidget":
                return getAnimator((WatchHandWidget) widget, drawingCommandCache);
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

    /**
     * Two value animators run in parallel on the same hand widget, so the combined set lasts 700
     * ms, the longer of the two.
     */
    private Animator getAnimator(final WatchHandWidget widget, CommandGroups drawingCommandCache) {
        ValueAnimator hoursAnimator = ValueAnimator.ofFloat(0, 1);
        hoursAnimator.setInterpolator(new DecelerateInterpolator());
        hoursAnimator.setDuration(600);

        hoursAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            // Trace at value 0.5: hours = 10 + 6 = 16 and minutes = 9 - 30 = -21; at 1.0, hours
            // reach 22 and minutes reach -51. Hours run forward while minutes run backward.
            final float hour = 12.0f * animatedValue;
            final float minutes = 60.0f * animatedValue;

            // A new command is made for each frame. Executing it moves the hand now, and caching
            // it keeps that frame in the cache in the order it was produced.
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

        // Both end and cancel restore hours 10 and minutes 9, so the hand does not stay at the
        // last frame's 22 and -51.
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

        // This animator drives only the seconds value, 18 + 60 × value: 48 at 0.5 and 78 at 1.0.
        ValueAnimator minutesAnimator = ValueAnimator.ofFloat(0, 1);
        minutesAnimator.setInterpolator(new DecelerateInterpolator());
        minutesAnimator.setDuration(700);

        minutesAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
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

        // Seconds are reset to 18 on end or cancel; the other animator's listener handles hours
        // and minutes, so each animator restores only what it changed.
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
     * Time marks and dates share the same fade-in-and-zoom animator and get no extra delay unless
     * they are wrapped in a top or bottom container.
     */
    private Animator getAnimator(final TimeMarkWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    private Animator getAnimator(final DateWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    /**
     * A null animator passes through unchanged, so the caller can still skip it. Otherwise the 300
     * ms delay replaces any start delay the wrapped animator already had.
     */
    private Animator prepareTopAnimator(Animator animator) {
        if (animator != null) animator.setStartDelay(300);

        return animator;
    }

    /**
     * Bottom content starts 500 ms in, 200 ms after top content.
     */
    private Animator prepareBottomAnimator(Animator animator) {
        if (animator != null) animator.setStartDelay(500);

        return animator;
    }

    /**
     * Widgets with an animation property get alpha 0 through a command that is executed now and
     * cached when a cache exists. Containers are unwrapped recursively until such a widget is
     * found, and anything else is left unchanged.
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
