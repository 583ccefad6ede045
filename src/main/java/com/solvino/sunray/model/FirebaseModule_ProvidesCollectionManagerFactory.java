/*
 * Connects FirebaseModule's collection manager method to the Factory interface: create wraps a
 * module, and each get() calls the module again.
 */
package com.solvino.sunray.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesCollectionManagerFactory implements Factory<CollectionManager> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesCollectionManagerFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public CollectionManager get() {
    return providesCollectionManager(module);
  }

  public static FirebaseModule_ProvidesCollectionManagerFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesCollectionManagerFactory(module);
  }

  /**
   * The null check on the module's result turns a null into an immediate exception at the moment
   * the dependency is supplied.
   */
  public static CollectionManager providesCollectionManager(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCollectionManager());
  }
}
