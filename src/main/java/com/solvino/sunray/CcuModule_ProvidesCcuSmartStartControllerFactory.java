/*
 * Supplies a SmartLockController through a module method named providesCcuSmartStartController;
 * get() takes a Ccu from its provider and passes it on, and nothing is stored between calls.
 */
package com.solvino.sunray;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.smartlock.SmartLockController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CcuModule.providesCcuSmartStartController. Each get() reads the Ccu from its
 * provider and calls the module again; nothing is cached here.
 */
public final class CcuModule_ProvidesCcuSmartStartControllerFactory implements Factory<SmartLockController> {
  private final CcuModule module;

  /**
   * Looked up on each get(), so the Ccu given to the module can differ between calls if the
   * provider hands out new instances.
   */
  private final Provider<Ccu> ccuInstanceProvider;

  public CcuModule_ProvidesCcuSmartStartControllerFactory(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    this.module = module;
    this.ccuInstanceProvider = ccuInstanceProvider;
  }

  @Override
  public SmartLockController get() {
    return providesCcuSmartStartController(module, ccuInstanceProvider.get());
  }

  public static CcuModule_ProvidesCcuSmartStartControllerFactory create(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    return new CcuModule_ProvidesCcuSmartStartControllerFactory(module, ccuInstanceProvider);
  }

  /**
   * A null SmartLockController from the module raises a NullPointerException here.
   */
  public static SmartLockController providesCcuSmartStartController(CcuModule instance,
      Ccu ccuInstance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCcuSmartStartController(ccuInstance));
  }
}
