/*
 * Produces SunrayNotificationCommandHandler instances for Dagger from BTServiceModule, taking the
 * BTServiceComponent it needs from a Provider at each get(). Construction, whether direct or
 * through create(), only records the two collaborators.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.task.SunrayNotificationCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BTServiceModule_ProvideSunrayNotificationCommandHandlerFactory implements Factory<SunrayNotificationCommandHandler> {
    private final BTServiceModule module;
    /**
     * Held as a Provider instead of a component so the lookup is deferred until a handler is
     * actually requested.
     */
    private final Provider<BTServiceComponent> btServiceComponentProvider;

    public BTServiceModule_ProvideSunrayNotificationCommandHandlerFactory(BTServiceModule module, Provider<BTServiceComponent> btServiceComponentProvider) {
        this.module = module;
        this.btServiceComponentProvider = btServiceComponentProvider;
    }

    @Override
    public SunrayNotificationCommandHandler get() {
        return provideSunrayNotificationCommandHandler(module, btServiceComponentProvider.get());
    }

    public static BTServiceModule_ProvideSunrayNotificationCommandHandlerFactory create(BTServiceModule module, Provider<BTServiceComponent> btServiceComponentProvider) {
        return new BTServiceModule_ProvideSunrayNotificationCommandHandlerFactory(module, btServiceComponentProvider);
    }

    public static SunrayNotificationCommandHandler provideSunrayNotificationCommandHandler(BTServiceModule instance, BTServiceComponent btServiceComponent) {
        // Delegates creation to the module and throws if the module returns null, so callers of
        // get() never receive null.
        return Preconditions.checkNotNullFromProvides(instance.provideSunrayNotificationCommandHandler(btServiceComponent));
    }
}
