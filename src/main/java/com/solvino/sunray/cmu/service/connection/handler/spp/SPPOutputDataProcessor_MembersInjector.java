/*
 * Fills the three @Inject processor fields of SPPOutputDataProcessor for Dagger. An instance holds
 * one Provider per field, and injectMembers asks each provider for a value, then writes it through
 * the matching static setter. The setters assign the package-private fields directly, which needs
 * this class in the same package. Each setter can also be called alone to set just one field.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp;

import com.solvino.sunray.cmu.service.connection.handler.spp.command.ControlCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.DataCommandProcessor;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.PacketSequenceProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SPPOutputDataProcessor_MembersInjector implements MembersInjector<SPPOutputDataProcessor> {
  private final Provider<DataCommandProcessor> mDataCommandProcessorProvider;
  private final Provider<ControlCommandProcessor> mControlCommandProcessorProvider;
  private final Provider<PacketSequenceProcessor> mPacketSequenceProcessorProvider;

  public SPPOutputDataProcessor_MembersInjector(
      Provider<DataCommandProcessor> mDataCommandProcessorProvider,
      Provider<ControlCommandProcessor> mControlCommandProcessorProvider,
      Provider<PacketSequenceProcessor> mPacketSequenceProcessorProvider) {
    this.mDataCommandProcessorProvider = mDataCommandProcessorProvider;
    this.mControlCommandProcessorProvider = mControlCommandProcessorProvider;
    this.mPacketSequenceProcessorProvider = mPacketSequenceProcessorProvider;
  }

  /**
   * Static factory equal to the constructor, returning the instance typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<SPPOutputDataProcessor> create(
      Provider<DataCommandProcessor> mDataCommandProcessorProvider,
      Provider<ControlCommandProcessor> mControlCommandProcessorProvider,
      Provider<PacketSequenceProcessor> mPacketSequenceProcessorProvider) {
    return new SPPOutputDataProcessor_MembersInjector(
        mDataCommandProcessorProvider, mControlCommandProcessorProvider, mPacketSequenceProcessorProvider);
  }

  @Override
  public void injectMembers(SPPOutputDataProcessor instance) {
    // Provider.get runs on every injection, so whether processors are shared between instances
    // depends on each provider's scope; the order of the three assignments does not affect the
    // result.
    injectMDataCommandProcessor(instance, mDataCommandProcessorProvider.get());
    injectMControlCommandProcessor(instance, mControlCommandProcessorProvider.get());
    injectMPacketSequenceProcessor(instance, mPacketSequenceProcessorProvider.get());
  }

  /**
   * Writes the given value as is, null included; nothing is checked here.
   */
  public static void injectMDataCommandProcessor(
      SPPOutputDataProcessor instance, DataCommandProcessor mDataCommandProcessor) {
    instance.mDataCommandProcessor = mDataCommandProcessor;
  }

  public static void injectMControlCommandProcessor(
      SPPOutputDataProcessor instance, ControlCommandProcessor mControlCommandProcessor) {
    instance.mControlCommandProcessor = mControlCommandProcessor;
  }

  public static void injectMPacketSequenceProcessor(
      SPPOutputDataProcessor instance, PacketSequenceProcessor mPacketSequenceProcessor) {
    instance.mPacketSequenceProcessor = mPacketSequenceProcessor;
  }
}
