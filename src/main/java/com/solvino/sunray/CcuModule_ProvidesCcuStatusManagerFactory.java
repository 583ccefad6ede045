/*
 * Creates a StatusManager from a Ccu: get() asks the provider for the Ccu, then the static method
 * has CcuModule build the manager and throws if it is null.
 */
package com.solvino.sunray;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.status.StatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CcuModule.providesCcuStatusManager. Each get() reads the Ccu from its provider
 * and calls the module again; nothing is cached here.
 */
public final class CcuModule_ProvidesCcuStatusManagerFactory implements Factory<StatusManager> {
  private final CcuModule module;

  /**
   * Never read in the constructor; the Ccu is fetched at the time of each get().
   */
  private final Provider<Ccu> ccuInstanceProvider;

  public CcuModule_ProvidesCcuStatusManagerFactory(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    this.module = module;
    this.ccuInstanceProvider = ccuInstanceProvider;
  }

  @Override
  public StatusManager get() {
    return providesCcuStatusManager(module, ccuInstanceProvider.get());
  }

  public static CcuModule_ProvidesCcuStatusManagerFactory create(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    return new CcuModule_ProvidesCcuStatusManagerFactory(module, ccuInstanceProvider);
  }

  /**
   * Callers with a Ccu in hand can use this directly; a null result raises a NullPointerException.
   */
  public static StatusManager providesCcuStatusManager(CcuModule instance, Ccu ccuInstance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCcuStatusManager(ccuInstance));
  }
}
