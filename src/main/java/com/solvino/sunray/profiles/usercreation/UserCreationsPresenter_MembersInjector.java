/*
 * Sets the two @Inject fields of UserCreationsPresenter from Dagger providers. Each injectMembers
 * call takes one instance from each provider and assigns it through the static helpers. Those
 * helpers write the package-private fields directly, so this class must be in the presenter's
 * package.
 */
package com.solvino.sunray.profiles.usercreation;

import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCreationsPresenter_MembersInjector implements MembersInjector<UserCreationsPresenter> {
  private final Provider<CreationManager> creationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public UserCreationsPresenter_MembersInjector(Provider<CreationManager> creationManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.creationManagerProvider = creationManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<UserCreationsPresenter> create(
      Provider<CreationManager> creationManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new UserCreationsPresenter_MembersInjector(creationManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(UserCreationsPresenter instance) {
    // Values are fetched from the providers on every call; whether instances are shared depends on
    // how the providers are scoped.
    injectCreationManager(instance, creationManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  public static void injectCreationManager(UserCreationsPresenter instance,
      CreationManager creationManager) {
    instance.creationManager = creationManager;
  }

  public static void injectUserManager(UserCreationsPresenter instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
