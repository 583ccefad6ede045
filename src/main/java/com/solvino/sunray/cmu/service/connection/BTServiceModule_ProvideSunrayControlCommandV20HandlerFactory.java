/*
 * Supplies a SunrayControlCommandV20Handler to Dagger by calling the module's provider method with
 * a BTServiceComponent taken from the injected Provider. The factory holds no cache, so each get()
 * fetches the component and calls the module again.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.task.SunrayControlCommandV20Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BTServiceModule_ProvideSunrayControlCommandV20HandlerFactory implements Factory<SunrayControlCommandV20Handler> {
    private final BTServiceModule module;
    private final Provider<BTServiceComponent> btServiceComponentProvider;

    public BTServiceModule_ProvideSunrayControlCommandV20HandlerFactory(BTServiceModule module, Provider<BTServiceComponent> btServiceComponentProvider) {
        this.module = module;
        this.btServiceComponentProvider = btServiceComponentProvider;
    }

    @Override
    public SunrayControlCommandV20Handler get() {
        // The component provider is read on every call rather than at construction, so the
        // component is resolved only when a handler is requested.
        return provideSunrayControlCommandV20Handler(module, btServiceComponentProvider.get());
    }

    public static BTServiceModule_ProvideSunrayControlCommandV20HandlerFactory create(BTServiceModule module, Provider<BTServiceComponent> btServiceComponentProvider) {
        return new BTServiceModule_ProvideSunrayControlCommandV20HandlerFactory(module, btServiceComponentProvider);
    }

    public static SunrayControlCommandV20Handler provideSunrayControlCommandV20Handler(BTServiceModule instance, BTServiceComponent btServiceComponent) {
        // A null result from the module method is rejected with an exception here instead of
        // reaching the injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideSunrayControlCommandV20Handler(btServiceComponent));
    }
}
