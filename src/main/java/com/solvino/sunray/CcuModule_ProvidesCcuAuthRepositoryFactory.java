/*
 * Produces a Ccu AuthRepository: get() fetches the Ccu from its provider and passes it with the
 * CcuModule to the static method, which calls the module and refuses a null result.
 */
package com.solvino.sunray;

import com.solvino.ccu.Ccu;
import com.solvino.ccu.data.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CcuModule.providesCcuAuthRepository. Each get() reads the Ccu from its
 * provider and calls the module again; nothing is cached here.
 */
public final class CcuModule_ProvidesCcuAuthRepositoryFactory implements Factory<AuthRepository> {
  private final CcuModule module;

  /**
   * Read on each get(), so whether successive repositories are built on one Ccu depends on this
   * provider, not on the factory.
   */
  private final Provider<Ccu> ccuInstanceProvider;

  public CcuModule_ProvidesCcuAuthRepositoryFactory(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    this.module = module;
    this.ccuInstanceProvider = ccuInstanceProvider;
  }

  @Override
  public AuthRepository get() {
    return providesCcuAuthRepository(module, ccuInstanceProvider.get());
  }

  public static CcuModule_ProvidesCcuAuthRepositoryFactory create(CcuModule module,
      Provider<Ccu> ccuInstanceProvider) {
    return new CcuModule_ProvidesCcuAuthRepositoryFactory(module, ccuInstanceProvider);
  }

  /**
   * Throws a NullPointerException for a null repository.
   */
  public static AuthRepository providesCcuAuthRepository(CcuModule instance, Ccu ccuInstance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCcuAuthRepository(ccuInstance));
  }
}
