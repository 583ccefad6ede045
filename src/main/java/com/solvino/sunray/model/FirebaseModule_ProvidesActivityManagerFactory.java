/*
 * Yields an ActivityManager by calling FirebaseModule.providesActivityManager each time get()
 * runs; any reuse comes from scoping outside this class.
 */
package com.solvino.sunray.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesActivityManagerFactory implements Factory<ActivityManager> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesActivityManagerFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public ActivityManager get() {
    return providesActivityManager(module);
  }

  public static FirebaseModule_ProvidesActivityManagerFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesActivityManagerFactory(module);
  }

  /**
   * Static, so callers can invoke the module method directly. A null result throws rather than
   * being returned.
   */
  public static ActivityManager providesActivityManager(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesActivityManager());
  }
}
