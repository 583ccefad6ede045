/*
 * Creates a BatteryInfoManager for a Ccu: each get() takes a Ccu from the provider and asks
 * CcuModule to build the manager around it, checking that the result is not null.
 */
package com.solvino.sunray;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.battery.BatteryInfoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CcuModule.providesCcuBatteryInfoManager. Each get() reads the Ccu from its
 * provider and calls the module again; nothing is cached here.
 */
public final class CcuModule_ProvidesCcuBatteryInfoManagerFactory implements Factory<BatteryInfoManager> {
  private final CcuModule module;

  /**
   * Not read at construction; the Ccu is resolved only when get() runs, so building this factory
   * requests no Ccu.
   */
  private final Provider<Ccu> ccuInstanceProvider;

  public CcuModule_ProvidesCcuBatteryInfoManagerFactory(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    this.module = module;
    this.ccuInstanceProvider = ccuInstanceProvider;
  }

  @Override
  public BatteryInfoManager get() {
    return providesCcuBatteryInfoManager(module, ccuInstanceProvider.get());
  }

  public static CcuModule_ProvidesCcuBatteryInfoManagerFactory create(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    return new CcuModule_ProvidesCcuBatteryInfoManagerFactory(module, ccuInstanceProvider);
  }

  /**
   * Accepts any Ccu the caller holds; a null manager from the module raises a
   * NullPointerException.
   */
  public static BatteryInfoManager providesCcuBatteryInfoManager(CcuModule instance,
      Ccu ccuInstance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCcuBatteryInfoManager(ccuInstance));
  }
}
