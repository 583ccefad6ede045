/*
 * Adapts BTServiceModule.provideControlCommandProcessor to Dagger's Factory interface. Each get()
 * fetches the component from its provider and asks the module for a new ControlCommandProcessor.
 * The static provide method rejects a null result with Dagger's non-null check, which throws
 * NullPointerException.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.connection.handler.spp.command.ControlCommandProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class BTServiceModule_ProvideControlCommandProcessorFactory implements Factory<ControlCommandProcessor> {
  private final BTServiceModule module;

  // Read on every get() rather than once, so the component is resolved at call time.
  private final Provider<BTServiceComponent> btServiceComponentProvider;

  public BTServiceModule_ProvideControlCommandProcessorFactory(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    this.module = module;
    this.btServiceComponentProvider = btServiceComponentProvider;
  }

  @Override
  public ControlCommandProcessor get() {
    return provideControlCommandProcessor(module, btServiceComponentProvider.get());
  }

  public static BTServiceModule_ProvideControlCommandProcessorFactory create(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    return new BTServiceModule_ProvideControlCommandProcessorFactory(module, btServiceComponentProvider);
  }

  public static ControlCommandProcessor provideControlCommandProcessor(BTServiceModule instance,
      BTServiceComponent btServiceComponent) {
    // Throws if the module method returns null, so a null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideControlCommandProcessor(btServiceComponent));
  }
}
