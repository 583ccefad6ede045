/*
 * Lets subclasses implement only the two-argument getAnimator; the one-argument form passes a null
 * command cache.
 */
package com.solvino.sunray.widgets.animation;

import android.animation.Animator;

import com.solvino.sunray.model.creation.SunrayCreation;

public abstract class BaseAnimatorFactory implements AnimatorFactory {
    @Override
    public Animator getAnimator(SunrayCreation creation) {
        return getAnimator(creation, null);
    }
}
