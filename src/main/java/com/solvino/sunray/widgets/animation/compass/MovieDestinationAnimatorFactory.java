/*
 * Builds one Android AnimatorSet for a destination creation by turning each widget into an
 * animator and starting them all together; widgets with no animator are left out. The background
 * handler stores its image count in creationBackgroundImageSize. The distance, ETA and direction
 * ring handlers read that count to choose between a single run and up to seven 500 ms steps, so
 * the background widget must come before them in the widget list. Each frame wraps its change to a
 * widget in a command, runs it at once and, when a CommandGroups is given, also adds it there.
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
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.DirectionRingWidget;
import com.solvino.sunray.model.creation.discovery.DirectionTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceBackgroundWidget;
import com.solvino.sunray.model.creation.discovery.DistanceTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.EtaTextWidget;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;
import com.solvino.sunray.widgets.animation.utils.RotateAnimator;

import java.util.ArrayList;
import java.util.List;

public class MovieDestinationAnimatorFactory extends BaseAnimatorFactory {

    /**
     * Image count of the last background widget handled: the list size, or 1 when it has no image
     * list, and 0 until one is handled. It is instance state, so a later widget, or a later call
     * on the same factory, sees whatever value was stored last.
     */
    private int creationBackgroundImageSize;

    @Override
    public Animator getAnimator(SunrayCreation creation, CommandGroups drawingCommandCache) {
        List<SunrayWidget> widgets = creation.getWidgets();

        List<Animator> animators = new ArrayList<>();

        for (SunrayWidget widget : widgets) {
            // Null means the widget's type has no animation here, or it is a background widget
            // without images.
            final Animator widgetAnimator = getAnimator(widget, drawingCommandCache);

            if (widgetAnimator == null) {
                continue;
            }

            animators.add(widgetAnimator);
        }

        final AnimatorSet movieDestinationAnimator = new AnimatorSet();
        // All widget animators start at once; any staggering comes only from the start delays set
        // in prepareCenterWidget (100 ms) and prepareBottomAnimator (500 ms).
        movieDestinationAnimator.playTogether(animators);

        return movieDestinationAnimator;
    }

    /**
     * Chooses the handler by the string from getType(), not by the runtime class, and casts to
     * match, so a widget whose type string disagrees with its class throws ClassCastException.
     * Unknown types fall to the default branch and give null.
     */
    private Animator getAnimator(final SunrayWidget widget, CommandGroups drawingCommandCache) {

        Animator animator = null;

        switch (widget.getType()) {
            case "DistanceBackgroundWidget":
                return getAnimator((DistanceBackgroundWidget) widget, drawingCommandCache);
            case "DiscoveryBottomWidget":
                // If the inner widget yields no animator, null is returned and the caller leaves
                // it out. That happens for an unknown type or a background widget without images.
                return prepareBottomAnimator(getAnimator(((SunrayWidgetContainer) widget).getWidget(), drawingCommandCache));
            case "DistanceWidget":
                // The center widget's set starts 100 ms after the whole animation; its handler
                // never returns null, so the delay can be set without a check.
                return prepareCenterWidget(getAnimator((DistanceWidget) widget, drawingCommandCache));
            case "DistanceTextWidget":
                return getAnimator((DistanceTextWidget) widget, drawingCommandCache);
            case "EtaTextWidget":
                return getAnimator((EtaTextWidget) widget, drawingCommandCache);
            case "DirectionRingWidget":
                return getAnimator((DirectionRingWidget) widget, drawingCommandCache);
            case "DirectionTextWidget":
                return getAnimator((DirectionTextWidget) widget, drawingCommandCache);
            default:
                break;
        }
        return animator;
    }


    // Background //
    private Animator getAnimator(final DistanceBackgroundWidget widget, CommandGroups drawingCommandCache){
        // With no image list the stored count is 1, so the distance and ETA handlers take their
        // single-run path.
        if (widget.getImages()==null){
            creationBackgroundImageSize = 1;
            return null; // No animation without background images.
        }
        // An empty list stores 0, which the later handlers also treat as a single run; it still
        // yields a one-step animator below.
        creationBackgroundImageSize = widget.getImages().size();

        final List<Animator> animatorList = new ArrayList<>();
        final AnimatorSet distanceBackgroundAnimatorSet = new AnimatorSet();

        int position = 0;
        for (Image image:widget.getImages()){
            // The index is the image's position in the list, so repeated images keep their own
            // step.
            animatorList.add(getDistanceBackgroundAnimator( position++,widget, drawingCommandCache));
        }
        // A closing step shows the first image again, so n images give n + 1 steps of 500 ms: with
        // 3 images the index runs 0, 1, 2, 0 over 2000 ms.
        animatorList.add(getDistanceBackgroundAnimator( 0,widget, drawingCommandCache));

        // Sequential play makes each step hold its index for its whole 500 ms.
        distanceBackgroundAnimatorSet.playSequentially(animatorList);

        return distanceBackgroundAnimatorSet;
    }

    /**
     * The animated 0 to 1 value is never read; the animator only serves as a linear 500 ms timer,
     * and every frame sets imgIndex again, so each frame issues one command with the same index.
     */
    private Animator getDistanceBackgroundAnimator(final int imgIndex, final DistanceBackgroundWidget widget, CommandGroups drawingCommandCache){
        ValueAnimator animator = ValueAnimator.ofFloat(00.0f, 1.0f);

        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setCurrentImageIndex(imgIndex);
                }
            };

            command.execute();

            // The cache is optional: with null the change is still applied to the widget but not
            // recorded.
            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        return animator;
    }

    // Direction //
    private Animator getAnimator(final DirectionTextWidget widget, CommandGroups drawingCommandCache){
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    // Center //
    private Animator getAnimator(final DistanceWidget widget, CommandGroups drawingCommandCache){
        // Holds exactly one animator, chosen by the stored image count: a count of at most 1 gives
        // one 2000 ms sweep, and 2 or more gives the stepped version sized to the count.
        final AnimatorSet distanceAnimatorSet = new AnimatorSet();
        final List<Animator> animatorList = new ArrayList<>();

        if (creationBackgroundImageSize<=1){
            animatorList.add(getDistanceAnimator(widget, drawingCommandCache));
        }else {
            animatorList.add(getMultipleDistanceAnimator(widget, drawingCommandCache));
        }

        distanceAnimatorSet.playTogether(animatorList);
        return distanceAnimatorSet;
    }

    private Animator getDistanceAnimator(final DistanceWidget widget, CommandGroups drawingCommandCache){
        // No interpolator is set, so the ValueAnimator default, accelerate-decelerate, shapes the
        // 0 to 9.9 sweep over 2000 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 9.9f);

        animator.setDuration(2000);
        animator.addUpdateListener(animation -> {
            // getAnimatedValue returns Object; for ofFloat it holds a Float, which is unboxed
            // here.
            final float distance = (Float) animator.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    // The command sets the value of the frame that created it, not the
                    // animator's value when it executes.
                    widget.setDistance(distance);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        return animator;
    }


    /**
     * Seven 500 ms segments cover 0 to 9.9 in steps of about 1.4. Only the first n entries of the
     * list are played, where n is the image count capped at 7.
     */
    private Animator getMultipleDistanceAnimator(final DistanceWidget widget, CommandGroups drawingCommandCache){
        final List<Animator> animatorList = new ArrayList<>();

        // Each segment follows one pattern: a 500 ms ValueAnimator with the default interpolator
        // whose frames write its own current value to the widget.
        ValueAnimator animator1 = ValueAnimator.ofFloat(0.0f, 1.4f);
        animator1.setDuration(500);
        animator1.addUpdateListener(animation -> {
            final float distance = (float) animator1.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setDistance(distance);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator2 = ValueAnimator.ofFloat(1.5f, 2.9f);
        animator2.setDuration(500);
        animator2.addUpdateListener(animation -> {
            final float distance = (float) animator2.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setDistance(distance);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator3 = ValueAnimator.ofFloat(2.9f, 4.3f);
        animator3.setDuration(500);
        animator3.addUpdateListener(animation -> {
            final float distance = (float) animator3.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setDistance(distance);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator4 = ValueAnimator.ofFloat(4.3f, 5.7f);
        animator4.setDuration(500);
        animator4.addUpdateListener(animation -> {
            final float distance = (float) animator4.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setDistance(distance);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator5 = ValueAnimator.ofFloat(5.7f, 7.1f);
        animator5.setDuration(500);
        animator5.addUpdateListener(animation -> {
            final float distance = (float) animator5.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setDistance(distance);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator6 = ValueAnimator.ofFloat(7.1f, 8.5f);
        animator6.setDuration(500);
        animator6.addUpdateListener(animation -> {
            final float distance = (float) animator6.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setDistance(distance);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator7 = ValueAnimator.ofFloat(8.5f, 9.9f);
        animator7.setDuration(500);
        animator7.addUpdateListener(animation -> {
            final float distance = (float) animator7.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setDistance(distance);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        // Segments are listed from last to first, so the prefix played below comes from the top of
        // the range. With 3 images the set plays 8.5 to 9.9, then 7.1 to 8.5, then 5.7 to 7.1,
        // each rising within its own 500 ms, 1500 ms in all.
        animatorList.add(animator7);
        animatorList.add(animator6);
        animatorList.add(animator5);
        animatorList.add(animator4);
        animatorList.add(animator3);
        animatorList.add(animator2);
        animatorList.add(animator1);

        // The reset to 0 hangs on the first segment, which is the last list entry, so it only
        // fires when that segment is played, that is with 7 or more images. With fewer, the
        // distance stays at the end value of the last played segment.
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Command command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        // The reset is recorded as a command like the frame updates, so the cache
                        // also holds the return to 0.
                        widget.setDistance(0f);
                    }
                };

                command.execute();

                if(drawingCommandCache != null){
                    drawingCommandCache.addCommand(command);

                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Command command = new AnimationCommand() {
                    @Override
                    public void execute() {
                        widget.setDistance(0f);
                    }
                };

                command.execute();

                if(drawingCommandCache != null){
                    drawingCommandCache.addCommand(command);
                }
            }
        });

        final AnimatorSet movieDestinationAnimator = new AnimatorSet();
        // At most the seven segments are played. A larger image count plays all of them.
        movieDestinationAnimator.playSequentially(animatorList.subList(0, Math.min(creationBackgroundImageSize, animatorList.size())));

        return movieDestinationAnimator;
    }

    // Distance //
    private Animator getAnimator(final DistanceTextWidget widget, CommandGroups drawingCommandCache){
        return FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache);
    }

    // ETA //
    private Animator getAnimator(final EtaTextWidget widget, CommandGroups drawingCommandCache){
        // As for the distance widget, exactly one animator is chosen by the stored image count. At
        // most 1 gives a 300 ms countdown played with the fade-in and zoom-in; 2 or more gives the
        // stepped minutes, which have no fade-in.
        final AnimatorSet etaAnimatorSet = new AnimatorSet();
        final List<Animator> animatorList = new ArrayList<>();

        if (creationBackgroundImageSize<=1){
            animatorList.add(getETATextAnimator(widget, drawingCommandCache));
        }else {
            animatorList.add(getMultipleETATextAnimator(widget, drawingCommandCache));
        }

        etaAnimatorSet.playTogether(animatorList);
        return etaAnimatorSet;
    }

    @Override
    public Animator getAnimator(SunrayCreation creation) {
        return super.getAnimator(creation);
    }

    private Animator getETATextAnimator(EtaTextWidget widget, CommandGroups drawingCommandCache){
        final AnimatorSet etaAnimatorSet = new AnimatorSet();
        // ofInt gives whole minutes, so each frame sets one of 6 down to 0 within 300 ms.
        final ValueAnimator minuteAnimator = ValueAnimator.ofInt(6, 0);

        minuteAnimator.setDuration(300);
        minuteAnimator.addUpdateListener(animation -> {
            final int minute = (int) minuteAnimator.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setMinute(minute);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        etaAnimatorSet.playTogether(FadeInAndZoomInAnimator.getAnimator(widget, drawingCommandCache), minuteAnimator);

        // After the run or on cancel the minute goes back to 6 by a direct call, not a command, so
        // this reset is not added to the cache.
        etaAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                widget.setMinute(6);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                widget.setMinute(6);
            }
        });

        return etaAnimatorSet;
    }

    private Animator getMultipleETATextAnimator(EtaTextWidget widget, CommandGroups drawingCommandCache){
        final List<Animator> animatorList = new ArrayList<>();

        // Seven 500 ms integer segments; the minute mostly falls but has short climbs, 7 to 8 and
        // 4 to 5, and jumps from 3 to 2 between the sixth and seventh.
        ValueAnimator animator1 = ValueAnimator.ofInt(9, 7);
        animator1.setDuration(500);
        animator1.addUpdateListener(animation -> {
            final int minute = (int) animator1.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setMinute(minute);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator2 = ValueAnimator.ofInt(7, 8);
        animator2.setDuration(500);
        animator2.addUpdateListener(animation -> {
            final int minute = (int) animator2.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setMinute(minute);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator3 = ValueAnimator.ofInt(8, 6);
        animator3.setDuration(500);
        animator3.addUpdateListener(animation -> {
            final int minute = (int) animator3.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setMinute(minute);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator4 = ValueAnimator.ofInt(6, 4);
        animator4.setDuration(500);
        animator4.addUpdateListener(animation -> {
            final int minute = (int) animator4.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setMinute(minute);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator5 = ValueAnimator.ofInt(4, 5);
        animator5.setDuration(500);
        animator5.addUpdateListener(animation -> {
            final int minute = (int) animator5.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setMinute(minute);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator6 = ValueAnimator.ofInt(5, 3);
        animator6.setDuration(500);
        animator6.addUpdateListener(animation -> {
            final int minute = (int) animator6.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setMinute(minute);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        ValueAnimator animator7 = ValueAnimator.ofInt(2, 0);
        animator7.setDuration(500);
        animator7.addUpdateListener(animation -> {
            final int minute = (int) animator7.getAnimatedValue();
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    widget.setMinute(minute);
                }
            };

            command.execute();

            if (drawingCommandCache != null) {
                drawingCommandCache.addCommand(command);
            }
        });

        // Listed from last to first, as for the distance steps, so with 3 images the minute runs 2
        // to 0, then 5 to 3, then 4 to 5, 1500 ms in all.
        animatorList.add(animator7);
        animatorList.add(animator6);
        animatorList.add(animator5);
        animatorList.add(animator4);
        animatorList.add(animator3);
        animatorList.add(animator2);
        animatorList.add(animator1);

        final AnimatorSet etaAnimator = new AnimatorSet();
        // The same cap applies as for the distance steps: more than 7 images play all seven steps.
        etaAnimator.playSequentially(animatorList.subList(0, Math.min(creationBackgroundImageSize, animatorList.size())));

        // Unlike the distance reset, this listener is on the whole set, so the minute returns to 6
        // after any number of played steps. The call is direct, so it is not recorded in the
        // cache.
        etaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                widget.setMinute(6);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                widget.setMinute(6);
            }
        });

        return etaAnimator;
    }


    private Animator getAnimator(final DirectionRingWidget widget, CommandGroups drawingCommandCache) {
        // Passes the stored image count to the rotation helper, so the ring works from the same
        // count as the distance and ETA handlers.
        return RotateAnimator.getAnimator(widget, drawingCommandCache, creationBackgroundImageSize);
    }

    private Animator prepareCenterWidget(final Animator animator){
        animator.setStartDelay(100);
        return animator;
    }

    private Animator prepareBottomAnimator(final Animator animator){
        // Null passes through so the caller can skip a bottom container whose inner widget has no
        // animator; otherwise the animator starts 500 ms late.
        if (animator == null) {
            return null;
        }
        animator.setStartDelay(500);
        return animator;
    }
}
