/*
 * Fills the three injected fields of SunrayOqcCommandHandler from Providers given to the
 * constructor or to create. injectMembers takes one value from each Provider per call and assigns
 * it directly. This relies on the injector sharing a package with that class and on those fields
 * not being private.
 */
package com.solvino.sunray.cmu.service.task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SunrayOqcCommandHandler_MembersInjector implements MembersInjector<SunrayOqcCommandHandler> {
  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider;

  private final Provider<InputCommandParser> mInputCommandParserProvider;

  public SunrayOqcCommandHandler_MembersInjector(
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<InputCommandParser> mInputCommandParserProvider) {
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
    this.mOutputCommandProcessorProvider = mOutputCommandProcessorProvider;
    this.mInputCommandParserProvider = mInputCommandParserProvider;
  }

  public static MembersInjector<SunrayOqcCommandHandler> create(
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<InputCommandParser> mInputCommandParserProvider) {
    return new SunrayOqcCommandHandler_MembersInjector(mTransferTaskManagerProvider, mOutputCommandProcessorProvider, mInputCommandParserProvider);
  }

  /**
   * Sets the fields in the order the transfer task manager, the output processor, then the input
   * parser. Each Provider.get() is called once per injected instance; whether it returns a shared
   * object depends on the binding's scope.
   */
  @Override
  public void injectMembers(SunrayOqcCommandHandler instance) {
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
    injectMOutputCommandProcessor(instance, mOutputCommandProcessorProvider.get());
    injectMInputCommandParser(instance, mInputCommandParserProvider.get());
  }

  /**
   * Each static setter writes one field with a value supplied by the caller, bypassing the
   * Provider; injectMembers calls all three.
   */
  public static void injectMTransferTaskManager(SunrayOqcCommandHandler instance, SunrayTransferTaskManager mTransferTaskManager) {
    instance.mTransferTaskManager = mTransferTaskManager;
  }

  public static void injectMOutputCommandProcessor(SunrayOqcCommandHandler instance, OutputCommandProcessor mOutputCommandProcessor) {
    instance.mOutputCommandProcessor = mOutputCommandProcessor;
  }

  public static void injectMInputCommandParser(SunrayOqcCommandHandler instance, InputCommandParser mInputCommandParser) {
    instance.mInputCommandParser = mInputCommandParser;
  }
}
