/*
 * Builds the Ccu itself from the Android Application: get() reads the Application from its
 * provider and passes it to CcuModule, then checks the returned Ccu for null.
 */
package com.solvino.sunray;

import android.app.Application;

import com.solvino.ccu.Ccu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CcuModule.providesCcuInstance. Each get() reads the Application from its
 * provider and calls the module again; nothing is cached here.
 */
public final class CcuModule_ProvidesCcuInstanceFactory implements Factory<Ccu> {
  private final CcuModule module;

  /**
   * Resolved inside get() only, so constructing this factory requests no Application and calls no
   * module method.
   */
  private final Provider<Application> applicationProvider;

  public CcuModule_ProvidesCcuInstanceFactory(CcuModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Ccu get() {
    return providesCcuInstance(module, applicationProvider.get());
  }

  public static CcuModule_ProvidesCcuInstanceFactory create(CcuModule module,
      Provider<Application> applicationProvider) {
    return new CcuModule_ProvidesCcuInstanceFactory(module, applicationProvider);
  }

  /**
   * No caching here: each call asks the module for a Ccu, and a null one throws a
   * NullPointerException.
   */
  public static Ccu providesCcuInstance(CcuModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providesCcuInstance(application));
  }
}
