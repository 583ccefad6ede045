/*
 * Stand-in for the additive_animations library (at.wirecube), which no registry serves: the
 * members the app calls, handed on to the platform's ViewPropertyAnimator.
 */
package at.wirecube.additiveanimations.additive_animator;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Hands calls to the view's ViewPropertyAnimator, which replaces a property's running animation
 * rather than adding to it as this library does.
 */
public class AdditiveAnimator {
    private final ViewPropertyAnimator animator;

    private AdditiveAnimator(View view) {
        animator = view.animate();
    }

    public static AdditiveAnimator animate(View view) {
        return new AdditiveAnimator(view);
    }

    public AdditiveAnimator translationX(float value) {
        animator.translationX(value);
        return this;
    }

    public AdditiveAnimator translationY(float value) {
        animator.translationY(value);
        return this;
    }

    public AdditiveAnimator translationXBy(float value) {
        animator.translationXBy(value);
        return this;
    }

    public AdditiveAnimator translationYBy(float value) {
        animator.translationYBy(value);
        return this;
    }

    public AdditiveAnimator scaleX(float value) {
        animator.scaleX(value);
        return this;
    }

    public AdditiveAnimator scaleY(float value) {
        animator.scaleY(value);
        return this;
    }

    public AdditiveAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void start() {
        animator.start();
    }
}
