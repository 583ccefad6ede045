/*
 * Bridges BTServiceModule.provideOutputCommandProcessor to Dagger's Factory interface. Each get()
 * resolves the component through its provider and asks the module for a new
 * OutputCommandProcessor. The static provide method rejects a null with Dagger's non-null check,
 * which throws NullPointerException.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.task.OutputCommandProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class BTServiceModule_ProvideOutputCommandProcessorFactory implements Factory<OutputCommandProcessor> {
  private final BTServiceModule module;

  // Consulted on each get(), so the component is fetched at call time.
  private final Provider<BTServiceComponent> btServiceComponentProvider;

  public BTServiceModule_ProvideOutputCommandProcessorFactory(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    this.module = module;
    this.btServiceComponentProvider = btServiceComponentProvider;
  }

  @Override
  public OutputCommandProcessor get() {
    return provideOutputCommandProcessor(module, btServiceComponentProvider.get());
  }

  public static BTServiceModule_ProvideOutputCommandProcessorFactory create(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    return new BTServiceModule_ProvideOutputCommandProcessorFactory(module, btServiceComponentProvider);
  }

  public static OutputCommandProcessor provideOutputCommandProcessor(BTServiceModule instance,
      BTServiceComponent btServiceComponent) {
    // A null returned by the module ends in an exception here rather than an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideOutputCommandProcessor(btServiceComponent));
  }
}
