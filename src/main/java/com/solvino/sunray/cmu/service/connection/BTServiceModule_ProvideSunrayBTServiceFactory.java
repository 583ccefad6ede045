/*
 * Adapts BTServiceModule.provideSunrayBTService to Dagger's Factory interface. No component
 * provider is needed because the module method takes no arguments, so get() returns the module's
 * stored service every time.
 */
package com.solvino.sunray.cmu.service.connection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class BTServiceModule_ProvideSunrayBTServiceFactory implements Factory<SunrayBTService> {
  private final BTServiceModule module;

  public BTServiceModule_ProvideSunrayBTServiceFactory(BTServiceModule module) {
    this.module = module;
  }

  @Override
  public SunrayBTService get() {
    return provideSunrayBTService(module);
  }

  public static BTServiceModule_ProvideSunrayBTServiceFactory create(BTServiceModule module) {
    return new BTServiceModule_ProvideSunrayBTServiceFactory(module);
  }

  public static SunrayBTService provideSunrayBTService(BTServiceModule instance) {
    // Throws NullPointerException if the module was constructed with a null service.
    return Preconditions.checkNotNullFromProvides(instance.provideSunrayBTService());
  }
}
