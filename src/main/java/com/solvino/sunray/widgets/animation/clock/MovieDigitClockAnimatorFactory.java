/*
 * Builds the intro animation for a clock creation. Each widget is routed by its type string to an
 * animator, and all of the animators start together in one AnimatorSet. Start delays stagger the
 * clock digits, the top widget and the bottom widget. The hourly background fades its images in
 * one after another, and the clock digits run a fast hour-and-minute count. When the set starts,
 * the other widgets are made transparent. Every visual change is wrapped in an AnimationCommand
 * that runs at once and, when a command cache is given, is also added to that cache for later
 * replay.
 */
package com.solvino.sunray.widgets.animation.clock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;
import com.solvino.sunray.widgets.animation.utils.HourlyBackgroundFadeInAnimator;

import java.util.ArrayList;
import java.util.List;

public class MovieDigitClockAnimatorFactory extends BaseAnimatorFactory {
    /**
     * Length of one digit step; the digits get one step per image, so n images run for n × 500 ms.
     */
    private static final long DEFAULT_DURATION = 500;

    /**
     * Time the clock digit widget showed before animating. It is captured when the digit animator
     * is built and restored after each digit step. These fields belong to the whole factory, so
     * they hold the values of the digit widget prepared last.
     */
    private String originalHour = "";
    private String originalMinute = "";

    @Override
    public Animator getAnimator(
            final SunrayCreation sunrayCreation, CommandGroups drawingCommandCache) {
        final List<SunrayWidget> widgets = sunrayCreation.getWidgets();
        final List<Animator> animatorList = new ArrayList<>();
        Animator animator;

        // Widgets whose type has no animator yield null and are left out of the set.
        for (SunrayWidget widget : widgets) {
            if ((animator = getAnimator(widget, drawingCommandCache)) != null) {
                animatorList.add(animator);
            }
        }

        final AnimatorSet animatorSet = new AnimatorSet();
        // All animators start at once; any ordering between them comes only from the start delays
        // set by the prepare methods.
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Runs when the set starts and hides the remaining widgets; the background
                        // and digit widgets are skipped and keep their current values.
                        for (SunrayWidget widget : widgets) {
                            if (widget instanceof HourlyBackgroundWidget
                                    || widget instanceof ClockDigitWidget) {
                                continue;
                            }

                            setToTransparent(widget, drawingCommandCache);
                        }
                    }
                });

        return animatorSet;
    }

    private Animator getAnimator(SunrayWidget widget, CommandGroups drawingCommandCache) {
        // Dispatches on the widget's type string rather than its class. The top and bottom
        // containers recurse on their wrapped widget, so a container around a DateWidget gets that
        // widget's animator plus the container's delay. Unknown types return null, which
        // prepareTopAnimator and prepareBottomAnimator pass through unchanged.
        switch (widget.getType()) {
            case "DateWidget":
                return getAnimator((DateWidget) widget, drawingCommandCache);
            case "ClockBottomWidget":
                return prepareBottomAnimator(
                        getAnimator(
                                ((SunrayWidgetContainer) widget).getWidget(), drawingCommandCache));
            case "ClockDigitWidget":
                return prepareCenterWidget(
                        getAnimator((ClockDigitWidget) widget, drawingCommandCache));
            case "HourlyBackgroundWidget":
                return getAnimator((HourlyBackgroundWidget) widget, drawingCommandCache);
            case "ClockTopWidget":
                return prepareTopAnimator(
                        getAnimator(
                                ((SunrayWidgetContainer) widget).getWidget(), drawingCommandCache));
            default:
                return null;
        }
    }

    private Animator getAnimator(final HourlyBackgroundWidget widget,
                                 CommandGroups drawingCommandCache) {

        // Without images there is nothing to fade, so the background contributes no animator.
        if (widget.getImages() == null) {
            return null;
        }

        final List<Animator> animatorList = new ArrayList<>();

        AnimatorSet animatorSet = new AnimatorSet();

        // The index is the image's position in the list, so an image listed twice keeps its own
        // hour.
        int position = 0;
        for (Image image : widget.getImages()) {
            animatorList.add(
                    HourlyBackgroundFadeInAnimator.
                            getAnimator(widget, position++, image, drawingCommandCache));
        }

        // Images fade in one after another, each step starting when the previous one ends.
        animatorSet.playSequentially(animatorList);

        // Cancel and end apply the same final state: a fixed hour, scale 1 and every image fully
        // opaque. The background therefore ends up looking the same whether or not the sequence
        // finished.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                AnimationCommand animationCommand = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setHour(10);
                        widget.setScale(1);
                        for (Image image : widget.getImages()) {
                            image.setAlpha(1f);
                        }
                    }
                };

                // The change is applied directly even without a cache; the cache only records it
                // for replay.
                animationCommand.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(animationCommand);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimationCommand animationCommand = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setHour(10);
                        widget.setScale(1);
                        for (Image image : widget.getImages()) {
                            image.setAlpha(1f);
                        }
                    }
                };

                animationCommand.execute();
                if (drawingCommandCache != null) {
                    drawingCommandCache.addCommand(animationCommand);
                }
            }
        });

        return animatorSet;
    }

    private Animator getAnimator(final ClockDigitWidget widget,
                                 CommandGroups drawingCommandCache)
    {
        // Captured before any step runs, because each step overwrites the hour and minute and
        // resetClockDigit restores these values.
        originalHour = widget.getCurrentHour();
        originalMinute = widget.getCurrentMinute();

        final List<Animator> animatorList = new ArrayList<>(widget.getImages().size());

        AnimatorSet animatorSet = new AnimatorSet();

        int position = 0;
        // One step per image. Only the images' count and positions are used; the position becomes
        // the hour shown during that step.
        for (Image image : widget.getImages()) {
            animatorList.add(
                    getDigitAnimator(
                            position++, widget, drawingCommandCache));
        }
        animatorSet.playSequentially(animatorList);

        return animatorSet;
    }

    private Animator getDigitAnimator(
            final int index, final ClockDigitWidget widget, CommandGroups drawingCommandCache) {
        // Progress runs linearly from 0 to 1 over DEFAULT_DURATION, and each frame turns it into a
        // displayed time.
        ValueAnimator valueAnimator =
                ValueAnimator.ofFloat(0f, 1f);


        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(DEFAULT_DURATION);

        valueAnimator.addUpdateListener(
                animator -> {
                    final float animatedValue = (float) animator.getAnimatedValue();
                    AnimationCommand animationCommand = new AnimationCommand() {
                        @Override
                        public void execute() {
                            // The hour comes from the step index: 0 shows "12", 1 to 9 are
                            // zero-padded (3 gives "03"), and larger indexes are printed as they
                            // are (11 gives "11").
                            if (index == 0) {
                                widget.setCurrentHour("12");
                            } else if (index < 10) {
                                widget.setCurrentHour("0" + index);
                            } else {
                                widget.setCurrentHour(String.valueOf(index));
                            }

                            // Minutes sweep with progress and are truncated: 0.1 gives 6, shown as
                            // "06", and 0.5 gives 30.
                            int minutesInt = (int) (animatedValue*60);

                            if (minutesInt < 10) {
                                widget.setCurrentMinute("0" + minutesInt);
                            } else {
                                widget.setCurrentMinute(String.valueOf(minutesInt));
                            }

                            List<Image> images = widget.getImages();

                            // get(10) requires the widget to have at least eleven images. That
                            // image's alpha follows the progress, so it fades in again during
                            // every step.
                            Image image = images.get(10);
                            image.setAlpha(animatedValue);
                        }
                    };
                    // Applied immediately and, if a cache exists, recorded with its creation time
                    // so that a replay keeps the frame spacing.
                    animationCommand.execute();
                    if (drawingCommandCache != null) {
                        drawingCommandCache.addCommand(animationCommand);
                    }
                });

        // Both cancel and end restore the captured time. In the sequence, the next step then
        // overwrites it again, so the captured time is what remains after the last step.
        valueAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        resetClockDigit(widget, drawingCommandCache);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        resetClockDigit(widget, drawingCommandCache);
                    }
                });
        return valueAnimator;
    }

    private void resetClockDigit(ClockDigitWidget widget, CommandGroups drawingCommandCache) {
        AnimationCommand animationCommand = new AnimationCommand() {
            @Override
            public void execute() {
                widget.setCurrentHour(originalHour);
                widget.setCurrentMinute(originalMinute);
            }
        };

        animationCommand.execute();
        if (drawingCommandCache != null) {
            drawingCommandCache.addCommand(animationCommand);
        }
    }

    /**
     * Get the animator of DateWidget
     * @param widget the DateWidget in the creation.
     * @return Animator of the DateWidget.
     */
    private Animator getAnimator(final DateWidget widget, CommandGroups drawingCommandCache) {
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    /**
     * Start delays count from the start of the set played together: digits at 100 ms, top at 300
     * ms and bottom at 500 ms, which staggers their entrances.
     */
    private Animator prepareCenterWidget(final Animator animator) {
        animator.setStartDelay(100L);
        return animator;
    }

    private Animator prepareTopAnimator(final Animator animator) {
        if (animator != null) animator.setStartDelay(300L);
        return animator;
    }

    private Animator prepareBottomAnimator(final Animator animator) {
        if (animator != null) animator.setStartDelay(500L);
        return animator;
    }

    /**
     * Recurses through containers until it reaches a widget with an alpha property; widgets that
     * are neither are left untouched. A widget that is both is handled as a HasAnimationProperty.
     */
    private void setToTransparent(final SunrayWidget widget, CommandGroups drawingCommandCache) {
        if (widget instanceof HasAnimationProperty) {
            AnimationCommand animationCommand = new AnimationCommand() {
                @Override
                public void execute() {
                    ((HasAnimationProperty) widget).setAlpha(0f);
                }
            };

            animationCommand.execute();
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(animationCommand);
            }
        } else if (widget instanceof SunrayWidgetContainer) {
            final SunrayWidget wrappedWidget = ((SunrayWidgetContainer) widget).getWidget();
            setToTransparent(wrappedWidget, drawingCommandCache);
        }
    }
}
