/*
 * Produces the AWSManager by calling FirebaseModule.provideAWSManager on every get(); the factory
 * itself does no caching.
 */
package com.solvino.sunray.model;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideAWSManagerFactory implements Factory<AWSManager> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideAWSManagerFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public AWSManager get() {
    return provideAWSManager(module);
  }

  public static FirebaseModule_ProvideAWSManagerFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideAWSManagerFactory(module);
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null, so a null binding fails at
   * lookup instead of later.
   */
  public static AWSManager provideAWSManager(FirebaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAWSManager());
  }
}
