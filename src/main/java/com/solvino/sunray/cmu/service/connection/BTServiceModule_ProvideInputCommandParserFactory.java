/*
 * Bridges BTServiceModule.provideInputCommandParser to Dagger's Factory interface. Each get()
 * obtains the component from its provider and has the module construct a new InputCommandParser.
 * The static provide method enforces Dagger's non-null check, which throws NullPointerException
 * when the module returns null.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.task.InputCommandParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class BTServiceModule_ProvideInputCommandParserFactory implements Factory<InputCommandParser> {
  private final BTServiceModule module;

  // Resolved on every get() call rather than captured once.
  private final Provider<BTServiceComponent> btServiceComponentProvider;

  public BTServiceModule_ProvideInputCommandParserFactory(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    this.module = module;
    this.btServiceComponentProvider = btServiceComponentProvider;
  }

  @Override
  public InputCommandParser get() {
    return provideInputCommandParser(module, btServiceComponentProvider.get());
  }

  public static BTServiceModule_ProvideInputCommandParserFactory create(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    return new BTServiceModule_ProvideInputCommandParserFactory(module, btServiceComponentProvider);
  }

  public static InputCommandParser provideInputCommandParser(BTServiceModule instance,
      BTServiceComponent btServiceComponent) {
    // Throws on a null module result, so consumers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideInputCommandParser(btServiceComponent));
  }
}
