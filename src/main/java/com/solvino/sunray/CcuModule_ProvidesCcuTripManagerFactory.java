/*
 * Gives the graph a TripManager for a Ccu, reading the Ccu from its provider on every get() and
 * letting CcuModule build the manager.
 */
package com.solvino.sunray;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.trip.TripManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CcuModule.providesCcuTripManager. Each get() reads the Ccu from its provider
 * and calls the module again; nothing is cached here.
 */
public final class CcuModule_ProvidesCcuTripManagerFactory implements Factory<TripManager> {
  private final CcuModule module;

  /**
   * Because this is read per call, two TripManagers from this factory share a Ccu only if the
   * provider returns the same one.
   */
  private final Provider<Ccu> ccuInstanceProvider;

  public CcuModule_ProvidesCcuTripManagerFactory(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    this.module = module;
    this.ccuInstanceProvider = ccuInstanceProvider;
  }

  @Override
  public TripManager get() {
    return providesCcuTripManager(module, ccuInstanceProvider.get());
  }

  public static CcuModule_ProvidesCcuTripManagerFactory create(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    return new CcuModule_ProvidesCcuTripManagerFactory(module, ccuInstanceProvider);
  }

  /**
   * checkNotNullFromProvides turns a null TripManager into a NullPointerException.
   */
  public static TripManager providesCcuTripManager(CcuModule instance, Ccu ccuInstance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCcuTripManager(ccuInstance));
  }
}
