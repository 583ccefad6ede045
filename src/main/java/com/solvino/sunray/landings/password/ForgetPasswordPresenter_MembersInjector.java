/*
 * Dagger members injector for ForgetPasswordPresenter. It keeps one Provider for each injected
 * field. injectMembers asks each provider for a value and writes it straight into the presenter,
 * in the order user manager, error handler, repository. The static inject methods let a single
 * field be set alone, for example from a component or a test. They assign the field directly, so
 * it must be visible within this package.
 */
package com.solvino.sunray.landings.password;

import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.utils.error.ErrorMessageHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordPresenter_MembersInjector implements MembersInjector<ForgetPasswordPresenter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<ErrorMessageHandler> errorMessageHandlerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public ForgetPasswordPresenter_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<ErrorMessageHandler> errorMessageHandlerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.userManagerProvider = userManagerProvider;
    this.errorMessageHandlerProvider = errorMessageHandlerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<ForgetPasswordPresenter> create(
      Provider<UserManager> userManagerProvider,
      Provider<ErrorMessageHandler> errorMessageHandlerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    // Arguments are forwarded in the constructor's order. Each has a distinct type argument, so a
    // swapped pair would not compile.
    return new ForgetPasswordPresenter_MembersInjector(userManagerProvider, errorMessageHandlerProvider, authRepositoryProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordPresenter instance) {
    // get() is called once per field on every injection. Whether repeated injections share an
    // instance depends on the provider behind it.
    injectUserManager(instance, userManagerProvider.get());
    injectErrorMessageHandler(instance, errorMessageHandlerProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  /**
   * A plain field write with no null check; a null from the provider is stored as is.
   */
  public static void injectUserManager(ForgetPasswordPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectErrorMessageHandler(ForgetPasswordPresenter instance,
      ErrorMessageHandler errorMessageHandler) {
    instance.errorMessageHandler = errorMessageHandler;
  }

  public static void injectAuthRepository(ForgetPasswordPresenter instance,
      AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
