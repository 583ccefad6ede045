/*
 * Delivers a UserManager through the Factory interface by forwarding every get() to the module's
 * providesUserManager, caching nothing.
 */
package com.solvino.sunray.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesUserManagerFactory implements Factory<UserManager> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesUserManagerFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public UserManager get() {
    return providesUserManager(module);
  }

  public static FirebaseModule_ProvidesUserManagerFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesUserManagerFactory(module);
  }

  /**
   * A null result from the module fails fast with an exception, so callers never get null back.
   */
  public static UserManager providesUserManager(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesUserManager());
  }
}
