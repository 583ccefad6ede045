/*
 * Dagger members injector for PacketSequenceProcessor. It holds a SunrayBTService provider, and
 * injectMembers fetches one instance and writes it into the package-visible mSunrayBTService
 * field. The processor's constructor reads that field right after calling inject, so injection
 * must complete first.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp.command;

import com.solvino.sunray.cmu.service.connection.SunrayBTService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PacketSequenceProcessor_MembersInjector implements MembersInjector<PacketSequenceProcessor> {
  private final Provider<SunrayBTService> mSunrayBTServiceProvider;

  public PacketSequenceProcessor_MembersInjector(Provider<SunrayBTService> mSunrayBTServiceProvider) {  
    this.mSunrayBTServiceProvider = mSunrayBTServiceProvider;
  }

  public static MembersInjector<PacketSequenceProcessor> create(Provider<SunrayBTService> mSunrayBTServiceProvider) {  
      return new PacketSequenceProcessor_MembersInjector(mSunrayBTServiceProvider);
  }

  @Override
  public void injectMembers(PacketSequenceProcessor instance) {  
    injectMSunrayBTService(instance, mSunrayBTServiceProvider.get());
  }

  public static void injectMSunrayBTService(PacketSequenceProcessor instance, SunrayBTService mSunrayBTService) {  
    instance.mSunrayBTService = mSunrayBTService;
  }
}
