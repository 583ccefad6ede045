/*
 * Fills the two injected fields of a BaseCommandProcessor from providers. injectMembers takes one
 * value from each provider per call and passes it to a static setter. The setters assign the
 * package-private fields directly, which works because this class shares the processor's package.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp.command;

import com.solvino.sunray.cmu.service.connection.SunrayBTService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCommandProcessor_MembersInjector implements MembersInjector<BaseCommandProcessor> {
  private final Provider<SunrayBTService> mSunrayBTServiceProvider;
  private final Provider<PacketSequenceProcessor> mPacketSequenceProcessorProvider;

  public BaseCommandProcessor_MembersInjector(Provider<SunrayBTService> mSunrayBTServiceProvider, Provider<PacketSequenceProcessor> mPacketSequenceProcessorProvider) {  
    this.mSunrayBTServiceProvider = mSunrayBTServiceProvider;  
    this.mPacketSequenceProcessorProvider = mPacketSequenceProcessorProvider;  
  }

  public static MembersInjector<BaseCommandProcessor> create(Provider<SunrayBTService> mSunrayBTServiceProvider, Provider<PacketSequenceProcessor> mPacketSequenceProcessorProvider) {  
      return new BaseCommandProcessor_MembersInjector(mSunrayBTServiceProvider, mPacketSequenceProcessorProvider);
  }

  @Override
  public void injectMembers(BaseCommandProcessor instance) {
    injectMSunrayBTService(instance, mSunrayBTServiceProvider.get());
    injectMPacketSequenceProcessor(instance, mPacketSequenceProcessorProvider.get());
  }

  public static void injectMSunrayBTService(BaseCommandProcessor instance, SunrayBTService mSunrayBTService) {
    instance.mSunrayBTService = mSunrayBTService;
  }

  public static void injectMPacketSequenceProcessor(BaseCommandProcessor instance, PacketSequenceProcessor mPacketSequenceProcessor) {
    instance.mPacketSequenceProcessor = mPacketSequenceProcessor;
  }
}
