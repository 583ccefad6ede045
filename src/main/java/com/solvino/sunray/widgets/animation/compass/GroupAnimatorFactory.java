/*
 * Builds the entrance animation for a group creation. MyPositionWidget, MembersWidget and
 * ProximityRingWidget children get animators chosen by exact type string, others get none, and all
 * start together, with the ring delayed 200 ms and my position 500 ms. When the set starts, every
 * widget that implements HasAlphaProperty, directly or as the inner widget of a container, is set
 * to alpha 0. That is done through an AnimationCommand that is executed and added to the
 * CommandGroups cache when one is given. The members move via TranslateAnimator while their alpha
 * ramps over 300 ms.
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

public class GroupAnimatorFactory extends BaseAnimatorFactory {
    @Override
    public Animator getAnimator(SunrayCreation groupWidget, CommandGroups drawingCommandCache) {
        // Types with no case give null and are dropped, so only the three handled widget types are
        // animated; any others are at most hidden.
        List<SunrayWidget> widgets = groupWidget.getWidgets();
        List<Animator> animators = new ArrayList<>();
        for(SunrayWidget sunrayWidget : widgets){
            Animator animator = getAnimator(sunrayWidget, drawingCommandCache);
            if(animator != null){
                animators.add(animator);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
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
        switch (sunrayWidget.getType()){
            case "MyPositionWidget":
                return getAnimator((MyPositionWidget)sunrayWidget, drawingCommandCache);
            case "MembersWidget":
                return getAnimator((MembersWidget)sunrayWidget, drawingCommandCache);
            case "ProximityRingWidget":
                return getAnimator((ProximityRingWidget)sunrayWidget, drawingCommandCache);
        }
        return null;
    }

    /*
     * Animator for my position - fading animation
     */
    private Animator getAnimator(MyPositionWidget myPositionWidget, CommandGroups drawingCommandCache){
        Animator animator = FadeInAndZoomInAnimator.getAnimator(myPositionWidget, drawingCommandCache);
        // A 500 ms start delay makes my position begin after the members' and the ring's animators
        // have started; setStartDelay replaces any delay already on the animator.
        animator.setStartDelay(500);
        return animator;
    }


    /*
     * Animator for proximity ring - scale zoom in
     */
    private Animator getAnimator(ProximityRingWidget proximityRingWidget, CommandGroups drawingCommandCache){
        Animator animator = FadeInAndZoomInAnimator.getAnimator(proximityRingWidget, drawingCommandCache);
        // Starts 200 ms after the set, between the members at 0 and my position at 500.
        animator.setStartDelay(200);
        return animator;
    }

    /*
     * Animator for members - translate and fading animation
     */
    private Animator getAnimator(final MembersWidget membersWidget,
                                 CommandGroups drawingCommandCache){
        // Sized for its two children, the translate and the alpha animator, which start together.
        List<Animator> animators = new ArrayList<>(2);
        // First: translate animators
        animators.add(TranslateAnimator.getAnimator(membersWidget, drawingCommandCache,
                0, 0, -150, 0, 500));
        // Second : alpha animators
        ValueAnimator alphaValueAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        alphaValueAnimator.setInterpolator(new LinearInterpolator());
        alphaValueAnimator.setDuration(300);
        alphaValueAnimator.addUpdateListener((animation) -> {
            // The fraction is used, so alpha runs from 0 to 1 over 300 ms, for example 0.5 at 150
            // ms; unlike the hiding step, these frames go straight to the widget and are not added
            // to the cache.
            membersWidget.setAlpha(animation.getAnimatedFraction());
        });

        // End and cancel both set alpha to 1 directly; a cancel also triggers onAnimationEnd, so 1
        // is set twice.
        alphaValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //结束的时候，一定要这只alpha到最初状态
                membersWidget.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                membersWidget.setAlpha(1f);
            }
        });

        animators.add(alphaValueAnimator); //Alpha animator
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /*
     * Set widget to transparent before playing the animations
     */
    private void setToTransparent(final SunrayWidget sunrayWidget, CommandGroups drawingCommandCache){
        // Direct widget
        if(sunrayWidget instanceof HasAlphaProperty){
            // This class checks HasAlphaProperty, where the other compass factories check
            // HasAnimationProperty; a container that has it is cleared itself and its inner widget
            // is skipped.
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    ((HasAlphaProperty) sunrayWidget).setAlpha(0f);
                }
            };
            command.execute();
            if(drawingCommandCache != null) drawingCommandCache.addCommand(command);
        } else if (sunrayWidget instanceof SunrayWidgetContainer){
            // Recurses through nested containers; a widget of neither kind stays unchanged.
            setToTransparent(((SunrayWidgetContainer)sunrayWidget).getWidget(), drawingCommandCache);
        }
    }
}
