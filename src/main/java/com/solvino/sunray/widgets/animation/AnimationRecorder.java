/*
 * Records the drawing commands of an animation by wrapping an AnimatorFactory so it writes into a
 * cache the recorder holds. AnimationPlayer binds a factory, clears the cache before each start
 * and later reads it back for replay.
 */
package com.solvino.sunray.widgets.animation;

import android.animation.Animator;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.widgets.animation.command.AnimationCommandGroup;
import com.solvino.sunray.widgets.animation.command.CommandGroups;

public class AnimationRecorder {
    private CommandGroups drawingCommandCache;

    /**
     * The cache always belongs to the most recently bound factory.
     */
    public AnimatorFactory bindAnimatorFactory(final AnimatorFactory animatorFactory) {
        drawingCommandCache = new AnimationCommandGroup();
        return new AnimatorFactoryWrapper(animatorFactory, drawingCommandCache);
    }

    public CommandGroups getDrawingCommandCache() {
        return drawingCommandCache;
    }

    public void clearDrawingCommandCache() {
        drawingCommandCache.clear();
    }

    private static class AnimatorFactoryWrapper implements AnimatorFactory {
        private AnimatorFactory factory;
        private CommandGroups drawingCommandCache;

        public AnimatorFactoryWrapper(final AnimatorFactory factory,
                                      final CommandGroups drawingCommandCache) {
            this.factory = factory;
            this.drawingCommandCache = drawingCommandCache;
        }

        @Override
        public Animator getAnimator(SunrayCreation creation) {
            // The one-argument call is routed to the two-argument form with the recorder's cache,
            // so the wrapped factory fills it.
            return factory.getAnimator(creation, drawingCommandCache);
        }

        @Override
        public Animator getAnimator(SunrayCreation creation, CommandGroups drawingCommandCache) {
            return factory.getAnimator(creation, drawingCommandCache);
        }
    }
}
