/*
 * Exposes BTServiceModule.providePacketSequenceProcessor as a Dagger Factory. Every get() fetches
 * the component from its provider and calls the module, which builds a new
 * PacketSequenceProcessor. The static provide method applies Dagger's non-null check, which throws
 * NullPointerException if the module returns null.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class BTServiceModule_ProvidePacketSequenceProcessorFactory implements Factory<PacketSequenceProcessor> {
  private final BTServiceModule module;

  // Asked for the component on each get() instead of storing one.
  private final Provider<BTServiceComponent> btServiceComponentProvider;

  public BTServiceModule_ProvidePacketSequenceProcessorFactory(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    this.module = module;
    this.btServiceComponentProvider = btServiceComponentProvider;
  }

  @Override
  public PacketSequenceProcessor get() {
    return providePacketSequenceProcessor(module, btServiceComponentProvider.get());
  }

  public static BTServiceModule_ProvidePacketSequenceProcessorFactory create(BTServiceModule module,
      Provider<BTServiceComponent> btServiceComponentProvider) {
    return new BTServiceModule_ProvidePacketSequenceProcessorFactory(module, btServiceComponentProvider);
  }

  public static PacketSequenceProcessor providePacketSequenceProcessor(BTServiceModule instance,
      BTServiceComponent btServiceComponent) {
    // A null from the module is turned into an exception here, so no consumer is handed null.
    return Preconditions.checkNotNullFromProvides(instance.providePacketSequenceProcessor(btServiceComponent));
  }
}
