/*
 * Supplies a DistanceManager derived from a Ccu; get() resolves the Ccu through its provider, then
 * the static method calls CcuModule and rejects null.
 */
package com.solvino.sunray;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.distance.DistanceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CcuModule.providesCcuDistanceManager. Each get() reads the Ccu from its
 * provider and calls the module again; nothing is cached here.
 */
public final class CcuModule_ProvidesCcuDistanceManagerFactory implements Factory<DistanceManager> {
  private final CcuModule module;

  /**
   * Consulted anew on every get(), so the Ccu behind each DistanceManager is whatever this
   * provider returns at that call.
   */
  private final Provider<Ccu> ccuInstanceProvider;

  public CcuModule_ProvidesCcuDistanceManagerFactory(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    this.module = module;
    this.ccuInstanceProvider = ccuInstanceProvider;
  }

  @Override
  public DistanceManager get() {
    return providesCcuDistanceManager(module, ccuInstanceProvider.get());
  }

  public static CcuModule_ProvidesCcuDistanceManagerFactory create(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    return new CcuModule_ProvidesCcuDistanceManagerFactory(module, ccuInstanceProvider);
  }

  /**
   * A null from providesCcuDistanceManager turns into a NullPointerException here rather than
   * reaching the caller.
   */
  public static DistanceManager providesCcuDistanceManager(CcuModule instance, Ccu ccuInstance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCcuDistanceManager(ccuInstance));
  }
}
