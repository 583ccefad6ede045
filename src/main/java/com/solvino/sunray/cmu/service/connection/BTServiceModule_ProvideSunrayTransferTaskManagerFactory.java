/*
 * Supplies SunrayTransferTaskManager to Dagger: get() resolves the BTServiceComponent through its
 * Provider, then the static provide method asks BTServiceModule to build the manager and rejects a
 * null result. create() and the constructor only store the module and provider, so nothing is
 * built until get().
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BTServiceModule_ProvideSunrayTransferTaskManagerFactory implements Factory<SunrayTransferTaskManager> {
    private final BTServiceModule module;
    private final Provider<BTServiceComponent> btServiceComponentProvider;

    public BTServiceModule_ProvideSunrayTransferTaskManagerFactory(BTServiceModule module, Provider<BTServiceComponent> btServiceComponentProvider) {
        this.module = module;
        this.btServiceComponentProvider = btServiceComponentProvider;
    }

    @Override
    public SunrayTransferTaskManager get() {
        // Runs the whole chain on every call; the factory stores no manager, so whether one
        // instance is shared is decided outside this class.
        return provideSunrayTransferTaskManager(module, btServiceComponentProvider.get());
    }

    public static BTServiceModule_ProvideSunrayTransferTaskManagerFactory create(BTServiceModule module,
                                                                                 Provider<BTServiceComponent> btServiceComponentProvider) {
        return new BTServiceModule_ProvideSunrayTransferTaskManagerFactory(module, btServiceComponentProvider);
    }

    public static SunrayTransferTaskManager provideSunrayTransferTaskManager(BTServiceModule instance,
                                                                             BTServiceComponent btServiceComponent) {
        return Preconditions.checkNotNullFromProvides(instance.provideSunrayTransferTaskManager(btServiceComponent));
    }
}
