/*
 * Provides a CcuSettingsController bound to a Ccu; get() resolves the Ccu, passes it to CcuModule
 * through the static method, and receives a non-null controller or an exception.
 */
package com.solvino.sunray;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.settings.CcuSettingsController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CcuModule.providesCcuSettingsController. Each get() reads the Ccu from its
 * provider and calls the module again; nothing is cached here.
 */
public final class CcuModule_ProvidesCcuSettingsControllerFactory implements Factory<CcuSettingsController> {
  private final CcuModule module;

  /**
   * Kept as a Provider rather than a Ccu so no Ccu is requested until the first get().
   */
  private final Provider<Ccu> ccuInstanceProvider;

  public CcuModule_ProvidesCcuSettingsControllerFactory(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    this.module = module;
    this.ccuInstanceProvider = ccuInstanceProvider;
  }

  @Override
  public CcuSettingsController get() {
    return providesCcuSettingsController(module, ccuInstanceProvider.get());
  }

  public static CcuModule_ProvidesCcuSettingsControllerFactory create(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    return new CcuModule_ProvidesCcuSettingsControllerFactory(module, ccuInstanceProvider);
  }

  /**
   * Throws a NullPointerException if providesCcuSettingsController returns null; otherwise returns
   * the module's result unchanged.
   */
  public static CcuSettingsController providesCcuSettingsController(CcuModule instance,
      Ccu ccuInstance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCcuSettingsController(ccuInstance));
  }
}
