/*
 * Wraps BTServiceModule's SunrayIonexCommandHandler provider method as a Dagger Factory: get()
 * pulls the current BTServiceComponent from its Provider and passes it, with the stored module, to
 * the static helper, which null-checks the result.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.task.SunrayIonexCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BTServiceModule_ProvideSunrayIonexCommandHandlerFactory implements Factory<SunrayIonexCommandHandler> {
    private final BTServiceModule module;
    private final Provider<BTServiceComponent> btServiceComponentProvider;

    public BTServiceModule_ProvideSunrayIonexCommandHandlerFactory(BTServiceModule module, Provider<BTServiceComponent> btServiceComponentProvider) {
        this.module = module;
        this.btServiceComponentProvider = btServiceComponentProvider;
    }

    @Override
    public SunrayIonexCommandHandler get() {
        return provideSunrayIonexCommandHandler(module, btServiceComponentProvider.get());
    }

    /**
     * Only stores both arguments; neither the module nor the provider is called until get().
     */
    public static BTServiceModule_ProvideSunrayIonexCommandHandlerFactory create(BTServiceModule module, Provider<BTServiceComponent> btServiceComponentProvider) {
        return new BTServiceModule_ProvideSunrayIonexCommandHandlerFactory(module, btServiceComponentProvider);
    }

    /**
     * Usable without a factory instance; a null return from the module fails immediately through
     * Dagger's provides-null check.
     */
    public static SunrayIonexCommandHandler provideSunrayIonexCommandHandler(BTServiceModule instance, BTServiceComponent btServiceComponent) {
        return Preconditions.checkNotNullFromProvides(instance.provideSunrayIonexCommandHandler(btServiceComponent));
    }
}
