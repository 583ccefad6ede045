/*
 * Builds the entrance animation for a destination creation. Each child widget is mapped by its
 * type string to an animator, types with no case get none, and the rest start together in one
 * AnimatorSet. When the set starts, every widget is first hidden. Then FadeInAndZoomInAnimator,
 * RotateAnimator and two count-down animators run, with the distance set delayed 100 ms and the
 * wrapped bottom widget delayed 500 ms. The hiding step and the count-downs wrap each change in an
 * AnimationCommand, which is executed at once and, when a CommandGroups cache is given, appended
 * to it in the order applied.
 */
package com.solvino.sunray.widgets.animation.compass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.SunrayWidgetContainer;
import com.solvino.sunray.model.creation.discovery.DirectionRingWidget;
import com.solvino.sunray.model.creation.discovery.DirectionTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.EtaTextWidget;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.widgets.animation.BaseAnimatorFactory;
import com.solvino.sunray.widgets.animation.command.AnimationCommand;
import com.solvino.sunray.widgets.animation.command.Command;
import com.solvino.sunray.widgets.animation.command.CommandGroups;
import com.solvino.sunray.widgets.animation.utils.FadeInAndZoomInAnimator;
import com.solvino.sunray.widgets.animation.utils.RotateAnimator;

import java.util.ArrayList;
import java.util.List;

public class DestinationAnimatorFactory extends BaseAnimatorFactory {
    @Override
    public Animator getAnimator(SunrayCreation discoveryWidget, CommandGroups drawingCommandCache) {
        // Widgets with no matching case give null and are left out, so an empty list, or one
        // holding only unknown types, yields an AnimatorSet with no children.
        List<SunrayWidget> widgets = discoveryWidget.getWidgets();
        List<Animator> animators = new ArrayList<>();
        for(SunrayWidget sunrayWidget : widgets){
            Animator animator = getAnimator(sunrayWidget, drawingCommandCache);
            if(animator != null){
                animators.add(animator);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // All children start at the same moment; the only offsets between them are the start
        // delays set on individual animators.
        animatorSet.playTogether(animators);
        // Runs once when the whole set starts, not when each delayed child begins.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                //在动画开始前，对所有SunrayWidget进行隐藏
                for(SunrayWidget sunrayWidget : widgets){
                    setToTransparent(sunrayWidget, drawingCommandCache);
                }
            }
        });
        return animatorSet;
    }

    /*
     * Chain animator for every widget
     */
    private Animator getAnimator(SunrayWidget sunrayWidget, CommandGroups drawingCommandCache){
        // Matching is on the exact type string, and each case casts without checking, so a
        // widget's getType() must name its own class; a null type throws NullPointerException from
        // the String switch.
        switch (sunrayWidget.getType()){
            case "DistanceWidget":
                return prepareCenterWidget(getAnimator((DistanceWidget)sunrayWidget, drawingCommandCache));
            case "DirectionRingWidget":
                return getAnimator((DirectionRingWidget)sunrayWidget, drawingCommandCache);
            case "DirectionTextWidget":
                return getAnimator((DirectionTextWidget)sunrayWidget, drawingCommandCache);
            case "DistanceTextWidget":
                return getAnimator((DistanceTextWidget)sunrayWidget, drawingCommandCache);
            case "EtaTextWidget":
                return getAnimator((EtaTextWidget)sunrayWidget, drawingCommandCache);
            case "DiscoveryBottomWidget":
                // The container is unwrapped and its inner widget goes back through this switch,
                // so the inner widget's type picks the animator; for an inner EtaTextWidget this
                // yields the eta set, which is then given a 500 ms start delay.
                return prepareBottomAnimator(getAnimator(((SunrayWidgetContainer)sunrayWidget).getWidget(), drawingCommandCache));
        }
        return null;
    }

    /*
     * Direction text animator
     */
    private Animator getAnimator(final DirectionTextWidget directionTextWidget,
                                 CommandGroups drawingCommandCache){
        return FadeInAndZoomInAnimator.getAnimator(directionTextWidget, drawingCommandCache);
    }

    /*
     * Distance text animator
     */
    private Animator getAnimator(final DistanceTextWidget distanceTextWidget,
                                 CommandGroups drawingCommandCache){
        return FadeInAndZoomInAnimator.getAnimator(distanceTextWidget, drawingCommandCache);
    }

    /*
     * Eta text animator
     */
    private Animator getAnimator(final EtaTextWidget etaTextWidget,
                                 CommandGroups drawingCommandCache){
        // A 300 ms integer count from 6 down to 0 plays beside the helper animator, so the minute
        // shown drops to 0 while the widget enters.
        AnimatorSet animatorSet = new AnimatorSet();
        // Kept as a float but cast to int at each use, giving 6.
        float maxMinutes = 6;
        ValueAnimator animator = ValueAnimator.ofInt((int)maxMinutes, 0);
        animator.setDuration(300);
        // A new command is made and recorded on every frame, so the cache gains one command per
        // update.
        animator.addUpdateListener((animation) -> {
            //此类动画，需要在update的时候，将cmd记入cache
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    // The value is read from the animator when execute() runs, not captured at the
                    // frame that made the command.
                    etaTextWidget.setMinute((int)animator.getAnimatedValue());
                }
            };
            command.execute();
            if(drawingCommandCache != null) drawingCommandCache.addCommand(command);
        });


        animatorSet.playTogether(FadeInAndZoomInAnimator.getAnimator(etaTextWidget, drawingCommandCache), animator);

        // Both end and cancel put the minute back to 6 by calling the widget directly, so these
        // resets are not added to the cache; on cancel Android calls onAnimationEnd after
        // onAnimationCancel, so the reset happens twice.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //结束的时候，一定要这只eta到最初状态
                etaTextWidget.setMinute((int)maxMinutes);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                etaTextWidget.setMinute((int)maxMinutes);
            }
        });

        return animatorSet;
    }

    /*
     * Animator for direction ring - rotate
     */
    private Animator getAnimator(final DirectionRingWidget directionRingWidget,
                                 CommandGroups drawingCommandCache){
        return RotateAnimator.getAnimator(directionRingWidget, drawingCommandCache, 0f, 500);
    }

    /*
     * Animation for center widget
     */
    private Animator prepareCenterWidget(final Animator animator){
        // Changes the given animator in place and returns it; its only caller passes the non-null
        // distance set.
        animator.setStartDelay(100);
        return animator;
    }

    /*
     * Animation for bottom part
     */
    private Animator prepareBottomAnimator(final Animator animator){
        // The same instance is returned with only its delay changed; a wrapped widget without an
        // animator gives null, which the caller skips.
        if (animator == null) {
            return null;
        }
        // setStartDelay replaces any delay set before, so a wrapped DistanceWidget ends with 500
        // ms, not 100 plus 500.
        animator.setStartDelay(500);
        return animator;
    }

    /*
     * Animation for distance
     */
    private Animator getAnimator(final DistanceWidget distanceWidget,
                                 CommandGroups drawingCommandCache){
        // Same shape as the eta set, but the count is a float from 5.2 down to 0 over 300 ms, read
        // back as a boxed Float, and the widget is reset to 5.2 on end or cancel.
        AnimatorSet animatorSet = new AnimatorSet();
        final float maxDistance = 5.2f;
        ValueAnimator animator = ValueAnimator.ofFloat(maxDistance, 0f);
        animator.setDuration(300);
        animator.addUpdateListener((animation) -> {
            //此类动画，需要在update的时候，将cmd记入cache
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    distanceWidget.setDistance((Float) animator.getAnimatedValue());
                }
            };
            command.execute();
            if(drawingCommandCache != null) drawingCommandCache.addCommand(command);
        });


        animatorSet.playTogether(FadeInAndZoomInAnimator.getAnimator(distanceWidget, drawingCommandCache), animator);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //结束的时候，一定要这只distance到最初状态
                distanceWidget.setDistance(maxDistance);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                distanceWidget.setDistance(maxDistance);
            }
        });

        return animatorSet;
    }

    /*
     * Set widget to transparent before playing the animations
     */
    private void setToTransparent(final SunrayWidget sunrayWidget, CommandGroups drawingCommandCache){
        // Direct widget
        if(sunrayWidget instanceof HasAnimationProperty){
            // HasAnimationProperty is checked first, so a container that also has that property
            // gets only its own alpha cleared and its inner widget is not visited; a widget of
            // neither kind is left as it is.
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    ((HasAnimationProperty) sunrayWidget).setAlpha(0f);
                }
            };
            command.execute();
            if(drawingCommandCache != null) drawingCommandCache.addCommand(command);
        } else if (sunrayWidget instanceof SunrayWidgetContainer){
            // Recurses through nested containers until it reaches a widget with the property or
            // one of neither kind.
            setToTransparent(((SunrayWidgetContainer)sunrayWidget).getWidget(), drawingCommandCache);
        }
    }

}
