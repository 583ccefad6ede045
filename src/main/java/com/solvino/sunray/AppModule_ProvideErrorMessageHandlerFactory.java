/*
 * Provides ErrorMessageHandler through Dagger's Factory interface by calling
 * AppModule.provideErrorMessageHandler on the stored module. Each get() runs that method again,
 * which builds a new handler on the application's base context.
 */
package com.solvino.sunray;

import com.solvino.sunray.utils.error.ErrorMessageHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideErrorMessageHandlerFactory implements Factory<ErrorMessageHandler> {
  private final AppModule module;

  public AppModule_ProvideErrorMessageHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ErrorMessageHandler get() {
    return provideErrorMessageHandler(module);
  }

  public static AppModule_ProvideErrorMessageHandlerFactory create(AppModule module) {
    return new AppModule_ProvideErrorMessageHandlerFactory(module);
  }

  /**
   * A null result from the module throws NullPointerException instead of being returned.
   */
  public static ErrorMessageHandler provideErrorMessageHandler(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorMessageHandler());
  }
}
