/*
 * Dagger MembersInjector for SunrayNavTaskHandler. It sets the superclass's parser and output
 * processor through the superclass injector, then sets the subclass's own output processor and
 * Bluetooth service fields. Each value comes from its own Provider and is read once per
 * injectMembers call.
 */
package com.solvino.sunray.cmu.service.task;

import com.solvino.sunray.cmu.service.connection.SunrayBTService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SunrayNavTaskHandler_MembersInjector implements MembersInjector<SunrayNavTaskHandler> {
  private final Provider<InputCommandParser> mInputCommandParserProvider;

  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider;

  /**
   * A second processor provider, used only for the processor field declared in
   * SunrayNavTaskHandler, which is a separate field from the superclass's.
   */
  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider2;

  private final Provider<SunrayBTService> mSunrayBTServiceProvider;

  public SunrayNavTaskHandler_MembersInjector(
      Provider<InputCommandParser> mInputCommandParserProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider2,
      Provider<SunrayBTService> mSunrayBTServiceProvider) {
    this.mInputCommandParserProvider = mInputCommandParserProvider;
    this.mOutputCommandProcessorProvider = mOutputCommandProcessorProvider;
    this.mOutputCommandProcessorProvider2 = mOutputCommandProcessorProvider2;
    this.mSunrayBTServiceProvider = mSunrayBTServiceProvider;
  }

  public static MembersInjector<SunrayNavTaskHandler> create(
      Provider<InputCommandParser> mInputCommandParserProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider2,
      Provider<SunrayBTService> mSunrayBTServiceProvider) {
        return new SunrayNavTaskHandler_MembersInjector(mInputCommandParserProvider, mOutputCommandProcessorProvider, mOutputCommandProcessorProvider2, mSunrayBTServiceProvider);
  }

  @Override
  public void injectMembers(SunrayNavTaskHandler instance) {
    // The superclass fields are set first, through its injector's static helpers, and only then
    // are this class's own fields set.
    SunrayTransferFileTaskHandler_MembersInjector.injectMInputCommandParser(instance, mInputCommandParserProvider.get());
    SunrayTransferFileTaskHandler_MembersInjector.injectMOutputCommandProcessor(instance, mOutputCommandProcessorProvider.get());
    // Sets the subclass field directly. It needs package access, so it only works because the
    // injector sits in the same package.
    instance.mOutputCommandProcessor = mOutputCommandProcessorProvider2.get();
    instance.mSunrayBTService = mSunrayBTServiceProvider.get();
  }

  /**
   * Static helpers that set a single field without building the injector, for example from a
   * component that supplies the value itself.
   */
  public static void injectMOutputCommandProcessor(
      SunrayNavTaskHandler instance, OutputCommandProcessor mOutputCommandProcessor) {
    instance.mOutputCommandProcessor = mOutputCommandProcessor;
  }

  public static void injectMSunrayBTService(
      SunrayNavTaskHandler instance, SunrayBTService mSunrayBTService) {
    instance.mSunrayBTService = mSunrayBTService;
  }
}
