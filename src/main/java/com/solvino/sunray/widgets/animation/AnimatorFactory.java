package com.solvino.sunray.widgets.animation;

import android.animation.Animator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.widgets.animation.command.CommandGroups;

/**
 * Builds the animator for a creation; it may return null when there is nothing to animate.
 */
public interface AnimatorFactory {
    Animator getAnimator(final SunrayCreation creation);

    // drawingCommandCache: Commands are created by subclass; Normally used together with {@link AnimationRecorder}
    Animator getAnimator(final SunrayCreation creation, CommandGroups drawingCommandCache);
}
