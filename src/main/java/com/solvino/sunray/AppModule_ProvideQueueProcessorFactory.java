/*
 * Binds one AppModule to the QueueProcessor type for the graph. Nothing is memoized, so repeated
 * get() calls reach the module method each time.
 */
package com.solvino.sunray;

import com.solvino.navigation.generator.QueueProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the QueueProcessor binding. get() and the static provideQueueProcessor both
 * call AppModule.provideQueueProcessor.
 */
public final class AppModule_ProvideQueueProcessorFactory implements Factory<QueueProcessor> {
  private final AppModule module;

  public AppModule_ProvideQueueProcessorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public QueueProcessor get() {
    return provideQueueProcessor(module);
  }

  public static AppModule_ProvideQueueProcessorFactory create(AppModule module) {
    return new AppModule_ProvideQueueProcessorFactory(module);
  }

  /**
   * Works without constructing the factory. checkNotNullFromProvides passes a non-null result
   * through unchanged and throws NullPointerException on null.
   */
  public static QueueProcessor provideQueueProcessor(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideQueueProcessor());
  }
}
