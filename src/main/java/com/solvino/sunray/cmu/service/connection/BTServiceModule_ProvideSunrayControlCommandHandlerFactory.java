/*
 * Exposes BTServiceModule.provideSunrayControlCommandHandler as a Dagger Factory. Each get() pulls
 * the component from its provider and has the module construct a new SunrayControlCommandHandler.
 * The static provide method applies Dagger's non-null check, which throws NullPointerException
 * when the module yields null.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class BTServiceModule_ProvideSunrayControlCommandHandlerFactory implements Factory<SunrayControlCommandHandler> {
  private final BTServiceModule module;

  // Queried on every get(), so the component in use is whatever the provider returns at that
  // moment.
  private final Provider<BTServiceComponent> btServiceComponentProvider;

  public BTServiceModule_ProvideSunrayControlCommandHandlerFactory(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    this.module = module;
    this.btServiceComponentProvider = btServiceComponentProvider;
  }

  @Override
  public SunrayControlCommandHandler get() {
    return provideSunrayControlCommandHandler(module, btServiceComponentProvider.get());
  }

  public static BTServiceModule_ProvideSunrayControlCommandHandlerFactory create(
      BTServiceModule module, Provider<BTServiceComponent> btServiceComponentProvider) {
    return new BTServiceModule_ProvideSunrayControlCommandHandlerFactory(module, btServiceComponentProvider);
  }

  public static SunrayControlCommandHandler provideSunrayControlCommandHandler(
      BTServiceModule instance, BTServiceComponent btServiceComponent) {
    // A null from the module fails fast here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSunrayControlCommandHandler(btServiceComponent));
  }
}
