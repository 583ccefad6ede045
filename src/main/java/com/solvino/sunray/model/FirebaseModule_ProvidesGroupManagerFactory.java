/*
 * Hands out the GroupManager from FirebaseModule, calling providesGroupManager afresh for every
 * get() rather than keeping an instance.
 */
package com.solvino.sunray.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesGroupManagerFactory implements Factory<GroupManager> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesGroupManagerFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public GroupManager get() {
    return providesGroupManager(module);
  }

  public static FirebaseModule_ProvidesGroupManagerFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesGroupManagerFactory(module);
  }

  /**
   * A null result from the module method causes an exception here, so get() never returns null.
   */
  public static GroupManager providesGroupManager(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesGroupManager());
  }
}
