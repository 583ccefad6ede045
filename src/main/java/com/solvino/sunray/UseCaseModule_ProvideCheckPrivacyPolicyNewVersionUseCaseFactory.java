/*
 * Builds a CheckPrivacyPolicyNewVersionUseCase on demand by handing an AccountManager to
 * UseCaseModule. create() or the constructor wires the module and provider once, and every get()
 * then runs the static provide method, which direct callers can also use with a ready
 * AccountManager.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.usecase.register.CheckPrivacyPolicyNewVersionUseCase;
import com.solvino.sunray.model.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UseCaseModule.provideCheckPrivacyPolicyNewVersionUseCase. Each get() reads the
 * AccountManager from its provider and calls the module again; nothing is cached here.
 */
public final class UseCaseModule_ProvideCheckPrivacyPolicyNewVersionUseCaseFactory implements Factory<CheckPrivacyPolicyNewVersionUseCase> {
  private final UseCaseModule module;

  private final Provider<AccountManager> accountManagerProvider;

  public UseCaseModule_ProvideCheckPrivacyPolicyNewVersionUseCaseFactory(UseCaseModule module,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public CheckPrivacyPolicyNewVersionUseCase get() {
    // The provider is asked anew on each call, so whether the AccountManager is shared is decided
    // by that provider's own scoping, not here.
    return provideCheckPrivacyPolicyNewVersionUseCase(module, accountManagerProvider.get());
  }

  public static UseCaseModule_ProvideCheckPrivacyPolicyNewVersionUseCaseFactory create(
      UseCaseModule module, Provider<AccountManager> accountManagerProvider) {
    return new UseCaseModule_ProvideCheckPrivacyPolicyNewVersionUseCaseFactory(module, accountManagerProvider);
  }

  public static CheckPrivacyPolicyNewVersionUseCase provideCheckPrivacyPolicyNewVersionUseCase(
      UseCaseModule instance, AccountManager accountManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null use case.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckPrivacyPolicyNewVersionUseCase(accountManager));
  }
}
