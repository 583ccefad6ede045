/*
 * Supplies DeclinePrivacyPolicyUseCase instances from UseCaseModule, feeding it the
 * AccountManager; the factory holds only the module and the provider, and both get() and direct
 * callers go through the static provide method.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.usecase.register.DeclinePrivacyPolicyUseCase;
import com.solvino.sunray.model.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UseCaseModule.provideDeclinePrivacyPolicyUseCase. Each get() reads the
 * AccountManager from its provider and calls the module again; nothing is cached here.
 */
public final class UseCaseModule_ProvideDeclinePrivacyPolicyUseCaseFactory implements Factory<DeclinePrivacyPolicyUseCase> {
  private final UseCaseModule module;

  private final Provider<AccountManager> accountManagerProvider;

  public UseCaseModule_ProvideDeclinePrivacyPolicyUseCaseFactory(UseCaseModule module,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public DeclinePrivacyPolicyUseCase get() {
    // Each call fetches the AccountManager first, then builds; a provider that throws stops the
    // build before the module is reached.
    return provideDeclinePrivacyPolicyUseCase(module, accountManagerProvider.get());
  }

  public static UseCaseModule_ProvideDeclinePrivacyPolicyUseCaseFactory create(
      UseCaseModule module, Provider<AccountManager> accountManagerProvider) {
    return new UseCaseModule_ProvideDeclinePrivacyPolicyUseCaseFactory(module, accountManagerProvider);
  }

  public static DeclinePrivacyPolicyUseCase provideDeclinePrivacyPolicyUseCase(
      UseCaseModule instance, AccountManager accountManager) {
    // A null from the module ends in a NullPointerException here rather than in the code that
    // injects the use case.
    return Preconditions.checkNotNullFromProvides(instance.provideDeclinePrivacyPolicyUseCase(accountManager));
  }
}
