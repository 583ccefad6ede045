/*
 * Returns a CreationManager, which FirebaseModule builds as a CreationManagerImpl, by calling the
 * module method on each get() without storing the result.
 */
package com.solvino.sunray.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesCreationManagerFactory implements Factory<CreationManager> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesCreationManagerFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public CreationManager get() {
    return providesCreationManager(module);
  }

  public static FirebaseModule_ProvidesCreationManagerFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesCreationManagerFactory(module);
  }

  /**
   * Throws instead of returning when the module method yields null, so callers of get() never
   * receive null.
   */
  public static CreationManager providesCreationManager(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCreationManager());
  }
}
