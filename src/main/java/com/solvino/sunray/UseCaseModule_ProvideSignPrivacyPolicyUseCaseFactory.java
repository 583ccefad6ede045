/*
 * Provides SignPrivacyPolicyUseCase to Dagger by taking an AccountManager from its provider and
 * passing it to UseCaseModule.provideSignPrivacyPolicyUseCase.
 */
package com.solvino.sunray;

import com.solvino.sunray.data.usecase.register.SignPrivacyPolicyUseCase;
import com.solvino.sunray.model.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideSignPrivacyPolicyUseCaseFactory implements Factory<SignPrivacyPolicyUseCase> {
  private final UseCaseModule module;

  private final Provider<AccountManager> accountManagerProvider;

  public UseCaseModule_ProvideSignPrivacyPolicyUseCaseFactory(UseCaseModule module,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public SignPrivacyPolicyUseCase get() {
    // AccountManager is resolved afresh on each call; whether that is the same object every time
    // depends on how its provider is bound.
    return provideSignPrivacyPolicyUseCase(module, accountManagerProvider.get());
  }

  /**
   * Nothing is resolved at creation time, only when get() runs.
   */
  public static UseCaseModule_ProvideSignPrivacyPolicyUseCaseFactory create(UseCaseModule module,
      Provider<AccountManager> accountManagerProvider) {
    return new UseCaseModule_ProvideSignPrivacyPolicyUseCaseFactory(module, accountManagerProvider);
  }

  public static SignPrivacyPolicyUseCase provideSignPrivacyPolicyUseCase(UseCaseModule instance,
      AccountManager accountManager) {
    // A module method that returns null makes this throw NullPointerException, which keeps null
    // out of the object graph.
    return Preconditions.checkNotNullFromProvides(instance.provideSignPrivacyPolicyUseCase(accountManager));
  }
}
