/*
 * Provides a LikeManager by forwarding each get() to FirebaseModule.providesLikeManager; the
 * factory keeps only the module.
 */
package com.solvino.sunray.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesLikeManagerFactory implements Factory<LikeManager> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesLikeManagerFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public LikeManager get() {
    return providesLikeManager(module);
  }

  public static FirebaseModule_ProvidesLikeManagerFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesLikeManagerFactory(module);
  }

  /**
   * Can be called without a factory instance, and it rejects a null from the module with an
   * exception.
   */
  public static LikeManager providesLikeManager(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLikeManager());
  }
}
