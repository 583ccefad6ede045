/*
 * Supplies a CommentsManager by asking the stored FirebaseModule on every get(); the module
 * reference is fixed at construction.
 */
package com.solvino.sunray.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesCommentsManagerFactory implements Factory<CommentsManager> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesCommentsManagerFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public CommentsManager get() {
    return providesCommentsManager(module);
  }

  public static FirebaseModule_ProvidesCommentsManagerFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesCommentsManagerFactory(module);
  }

  /**
   * Wraps the module call in a not-null check, so a null implementation raises an exception here.
   */
  public static CommentsManager providesCommentsManager(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCommentsManager());
  }
}
