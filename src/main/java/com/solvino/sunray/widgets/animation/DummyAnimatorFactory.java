/*
 * Used when no widget type matches: both getAnimator forms return null, and
 * AnimationPlayer.startAnimation then starts no animator and records nothing.
 */
package com.solvino.sunray.widgets.animation;

import android.animation.Animator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.widgets.animation.command.CommandGroups;

public class DummyAnimatorFactory implements AnimatorFactory {
    @Override
    public Animator getAnimator(final SunrayCreation sunrayCreation) {
        return null;
    }

    @Override
    public Animator getAnimator(SunrayCreation creation, CommandGroups drawingCommandCache) {
        return null;
    }
}
