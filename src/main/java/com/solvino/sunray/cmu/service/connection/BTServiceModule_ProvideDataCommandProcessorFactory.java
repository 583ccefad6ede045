/*
 * Wraps BTServiceModule.provideDataCommandProcessor as a Dagger Factory. A get() call pulls the
 * current component from the stored provider and asks the module for a new DataCommandProcessor.
 * The static provide method passes the result through Dagger's non-null check, which throws
 * NullPointerException on null.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.connection.handler.spp.command.DataCommandProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class BTServiceModule_ProvideDataCommandProcessorFactory implements Factory<DataCommandProcessor> {
  private final BTServiceModule module;

  // Queried anew on each get(), not cached by this factory.
  private final Provider<BTServiceComponent> btServiceComponentProvider;

  public BTServiceModule_ProvideDataCommandProcessorFactory(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    this.module = module;
    this.btServiceComponentProvider = btServiceComponentProvider;
  }

  @Override
  public DataCommandProcessor get() {
    return provideDataCommandProcessor(module, btServiceComponentProvider.get());
  }

  public static BTServiceModule_ProvideDataCommandProcessorFactory create(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    return new BTServiceModule_ProvideDataCommandProcessorFactory(module, btServiceComponentProvider);
  }

  public static DataCommandProcessor provideDataCommandProcessor(BTServiceModule instance,
      BTServiceComponent btServiceComponent) {
    // A null from the module stops here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDataCommandProcessor(btServiceComponent));
  }
}
