/*
 * Adapts BTServiceModule's SunrayOqcCommandHandler provider method to Dagger's Factory interface,
 * combining the stored module with a BTServiceComponent fetched from a Provider on each request.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BTServiceModule_ProvideSunrayOqcCommandHandlerFactory implements Factory<SunrayOqcCommandHandler> {
    private final BTServiceModule module;
    private final Provider<BTServiceComponent> btServiceComponentProvider;

    public BTServiceModule_ProvideSunrayOqcCommandHandlerFactory(BTServiceModule module, Provider<BTServiceComponent> btServiceComponentProvider) {
        this.module = module;
        this.btServiceComponentProvider = btServiceComponentProvider;
    }

    @Override
    public SunrayOqcCommandHandler get() {
        // This factory keeps no instance between calls; repeated get() calls forward to the module
        // each time.
        return provideSunrayOqcCommandHandler(module, btServiceComponentProvider.get());
    }

    public static BTServiceModule_ProvideSunrayOqcCommandHandlerFactory create(BTServiceModule module, Provider<BTServiceComponent> btServiceComponentProvider) {
        return new BTServiceModule_ProvideSunrayOqcCommandHandlerFactory(module, btServiceComponentProvider);
    }

    public static SunrayOqcCommandHandler provideSunrayOqcCommandHandler(BTServiceModule instance, BTServiceComponent btServiceComponent) {
        // The module's return value passes through Dagger's null check, which raises an exception
        // for null.
        return Preconditions.checkNotNullFromProvides(instance.provideSunrayOqcCommandHandler(btServiceComponent));
    }
}
