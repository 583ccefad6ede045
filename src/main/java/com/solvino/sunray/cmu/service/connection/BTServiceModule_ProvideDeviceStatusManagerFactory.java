/*
 * Wraps BTServiceModule.provideDeviceStatusManager as a Dagger Factory. Every get() resolves the
 * component through its provider and lets the module build a new DeviceStatusManager. The static
 * provide method runs Dagger's non-null check, which throws NullPointerException on a null result.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.device.DeviceStatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class BTServiceModule_ProvideDeviceStatusManagerFactory implements Factory<DeviceStatusManager> {
  private final BTServiceModule module;

  // Looked up on each get(), so no component is held between calls.
  private final Provider<BTServiceComponent> btServiceComponentProvider;

  public BTServiceModule_ProvideDeviceStatusManagerFactory(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    this.module = module;
    this.btServiceComponentProvider = btServiceComponentProvider;
  }

  @Override
  public DeviceStatusManager get() {
    return provideDeviceStatusManager(module, btServiceComponentProvider.get());
  }

  public static BTServiceModule_ProvideDeviceStatusManagerFactory create(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    return new BTServiceModule_ProvideDeviceStatusManagerFactory(module, btServiceComponentProvider);
  }

  public static DeviceStatusManager provideDeviceStatusManager(BTServiceModule instance,
      BTServiceComponent btServiceComponent) {
    // A null from the module fails here instead of reaching a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceStatusManager(btServiceComponent));
  }
}
