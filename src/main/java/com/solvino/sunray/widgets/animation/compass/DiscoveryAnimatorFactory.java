/*
 * Builds the entrance animation for a discovery creation. RadarWidget, LocationsWidget and
 * ProximityRingWidget children each get an animator chosen by type string, other types get none,
 * and all start together with no start delay set in this class. On start every widget except
 * LocationsWidget is hidden. The locations instead move via TranslateAnimator while their alpha
 * ramps linearly over 300 ms. Hiding and alpha frames are wrapped in AnimationCommand objects,
 * executed at once and appended to the CommandGroups cache when one is given.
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

public class DiscoveryAnimatorFactory extends BaseAnimatorFactory {
    @Override
    public Animator getAnimator(SunrayCreation discoveryWidget, CommandGroups drawingCommandCache) {
        // Unknown types, including containers, give null and are dropped; a container can still be
        // hidden below through its inner widget but is never animated here.
        List<SunrayWidget> widgets = discoveryWidget.getWidgets();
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
                    // LocationsWidget is not hidden first because its alpha animator sets its
                    // alpha on each frame.
                    if(sunrayWidget instanceof LocationsWidget) continue;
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
        // Matching is on the exact type string with an unchecked cast, so a widget's getType()
        // must name its own class.
        switch (sunrayWidget.getType()){
            case "RadarWidget":
                return getAnimator((RadarWidget)sunrayWidget, drawingCommandCache);
            case "LocationsWidget":
                return getAnimator((LocationsWidget)sunrayWidget, drawingCommandCache);
            case "ProximityRingWidget":
                return getAnimator((ProximityRingWidget)sunrayWidget, drawingCommandCache);
        }
        return null;
    }

    /*
     * Animator for proximity ring - scale zoom in
     */
    private Animator getAnimator(ProximityRingWidget proximityRingWidget,
                                               CommandGroups drawingCommandCache){
        return FadeInAndZoomInAnimator.getAnimator(proximityRingWidget, drawingCommandCache);
    }

    /*
     * Animator for radar - rotate
     */
    private Animator getAnimator(RadarWidget radarWidget,
                                               CommandGroups drawingCommandCache){

        return RotateAnimator.getAnimator(radarWidget, drawingCommandCache, 45f, 500);
    }

    /*
     * Animator for locations - translate and fading animation
     */
    private Animator getAnimator(final LocationsWidget locationsWidget,
                                               CommandGroups drawingCommandCache){
        List<Animator> animators = new ArrayList<>();
        // First : translate animators
        animators.add(TranslateAnimator.getAnimator(locationsWidget, drawingCommandCache, 0, 0, -150, 0, 500));
        // Alpha animator
        ValueAnimator alphaValueAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        // Linear timing makes the fraction, and so the alpha, grow evenly with time.
        alphaValueAnimator.setInterpolator(new LinearInterpolator());
        alphaValueAnimator.setDuration(300);
        alphaValueAnimator.addUpdateListener((animation) -> {
            // The fraction, not the animated value, is used, so alpha runs from 0 to 1 rather than
            // from 0.8 to 1; at 150 ms of the 300 it is 0.5. It is copied into a final local so
            // each recorded command replays the alpha of the frame that made it.
            final float alpha = animation.getAnimatedFraction();
            //此类动画，需要在update的时候，将cmd记入cache
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    locationsWidget.setAlpha(alpha);
                }
            };
            command.execute();
            if(drawingCommandCache != null) drawingCommandCache.addCommand(command);
        });

        // End and cancel both leave alpha at 1 through a direct call that is not recorded in the
        // cache; a cancel reaches onAnimationEnd too, so 1 is set twice.
        alphaValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //结束的时候，一定要这只alpha到最初状态
                locationsWidget.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                locationsWidget.setAlpha(1f);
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
        if(sunrayWidget instanceof HasAnimationProperty){
            // The interface is tested before the container case, so a container that has the
            // property is cleared itself and its inner widget is skipped.
            Command command = new AnimationCommand() {
                @Override
                public void execute() {
                    ((HasAnimationProperty) sunrayWidget).setAlpha(0f);
                }
            };
            command.execute();
            if(drawingCommandCache != null) drawingCommandCache.addCommand(command);
        } else if (sunrayWidget instanceof SunrayWidgetContainer){
            // Walks nested containers until a widget with the property, or one of neither kind, is
            // reached; a widget of neither kind stays unchanged.
            setToTransparent(((SunrayWidgetContainer)sunrayWidget).getWidget(), drawingCommandCache);
        }
    }
}
