/*
 * Factory over AppModule.provideDashboardManager: it keeps only the module reference and forwards
 * each get() to the module method.
 */
package com.solvino.sunray;

import com.solvino.sunray.model.DashboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDashboardManagerFactory implements Factory<DashboardManager> {
  private final AppModule module;

  public AppModule_ProvideDashboardManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DashboardManager get() {
    return provideDashboardManager(module);
  }

  public static AppModule_ProvideDashboardManagerFactory create(AppModule module) {
    return new AppModule_ProvideDashboardManagerFactory(module);
  }

  /**
   * Returns the module's DashboardManager.getInstance() result, so all calls share one manager; a
   * null result throws NullPointerException.
   */
  public static DashboardManager provideDashboardManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardManager());
  }
}
