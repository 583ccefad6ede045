/*
 * Dagger factory that yields a VehicleRepository by passing a Ccu from its provider to
 * CcuModule.providesCcuVehicleRepository. Each get() fetches a fresh Ccu from the provider and
 * calls the module method again, so this factory caches nothing. The static methods build the
 * factory or run the module method without an instance.
 */
package com.solvino.sunray;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.data.repository.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CcuModule_ProvidesCcuVehicleRepositoryFactory implements Factory<VehicleRepository> {
  private final CcuModule module;

  private final Provider<Ccu> ccuInstanceProvider;

  public CcuModule_ProvidesCcuVehicleRepositoryFactory(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    this.module = module;
    this.ccuInstanceProvider = ccuInstanceProvider;
  }

  @Override
  public VehicleRepository get() {
    return providesCcuVehicleRepository(module, ccuInstanceProvider.get());
  }

  public static CcuModule_ProvidesCcuVehicleRepositoryFactory create(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    return new CcuModule_ProvidesCcuVehicleRepositoryFactory(module, ccuInstanceProvider);
  }

  public static VehicleRepository providesCcuVehicleRepository(CcuModule instance,
      Ccu ccuInstance) {
    // If the module method returns null, this throws NullPointerException, so no null repository
    // is injected.
    return Preconditions.checkNotNullFromProvides(instance.providesCcuVehicleRepository(ccuInstance));
  }
}
