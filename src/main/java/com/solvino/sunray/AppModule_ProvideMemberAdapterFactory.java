/*
 * Supplies MemberAdapter to Dagger by asking AppModule on each get(), without keeping the result.
 */
package com.solvino.sunray;

import com.solvino.sunray.service.adapter.member.MemberAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the MemberAdapter binding. get() and the static provideMemberAdapter both call
 * AppModule.provideMemberAdapter.
 */
public final class AppModule_ProvideMemberAdapterFactory implements Factory<MemberAdapter> {
  private final AppModule module;

  public AppModule_ProvideMemberAdapterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MemberAdapter get() {
    return provideMemberAdapter(module);
  }

  public static AppModule_ProvideMemberAdapterFactory create(AppModule module) {
    return new AppModule_ProvideMemberAdapterFactory(module);
  }

  /**
   * create and the constructor are equivalent; neither calls the module.
   */
  public static MemberAdapter provideMemberAdapter(AppModule instance) {
    // Throws NullPointerException if provideMemberAdapter returns null, so null is never injected.
    return Preconditions.checkNotNullFromProvides(instance.provideMemberAdapter());
  }
}
