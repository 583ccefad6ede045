/*
 * Yields a CommandOperatorInterface for a Ccu: get() pulls the Ccu from its provider and hands it
 * to CcuModule.providesCcuOperator via the static method, which checks for null.
 */
package com.solvino.sunray;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.control.service.CommandOperatorInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CcuModule.providesCcuOperator. Each get() reads the Ccu from its provider and
 * calls the module again; nothing is cached here.
 */
public final class CcuModule_ProvidesCcuOperatorFactory implements Factory<CommandOperatorInterface> {
  private final CcuModule module;

  /**
   * Read per get(), so operators built at different times may be tied to different Ccu objects if
   * the provider returns new ones.
   */
  private final Provider<Ccu> ccuInstanceProvider;

  public CcuModule_ProvidesCcuOperatorFactory(CcuModule module, Provider<Ccu> ccuInstanceProvider) {
    this.module = module;
    this.ccuInstanceProvider = ccuInstanceProvider;
  }

  @Override
  public CommandOperatorInterface get() {
    return providesCcuOperator(module, ccuInstanceProvider.get());
  }

  public static CcuModule_ProvidesCcuOperatorFactory create(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    return new CcuModule_ProvidesCcuOperatorFactory(module, ccuInstanceProvider);
  }

  /**
   * A null operator from the module is rejected with a NullPointerException.
   */
  public static CommandOperatorInterface providesCcuOperator(CcuModule instance, Ccu ccuInstance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCcuOperator(ccuInstance));
  }
}
