/*
 * Dagger members injector that fills the transfer task manager, output processor and input parser
 * fields of a SunrayIonexCommandHandler from three providers. injectMembers sets them in that
 * order, calling each provider once per injection. The handler constructor reads the manager and
 * the parser right after its inject call, so both must be set before the constructor continues.
 */
package com.solvino.sunray.cmu.service.task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SunrayIonexCommandHandler_MembersInjector
    implements MembersInjector<SunrayIonexCommandHandler> {
  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider;

  private final Provider<InputCommandParser> mInputCommandParserProvider;

  public SunrayIonexCommandHandler_MembersInjector(
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<InputCommandParser> mInputCommandParserProvider) {
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
    this.mOutputCommandProcessorProvider = mOutputCommandProcessorProvider;
    this.mInputCommandParserProvider = mInputCommandParserProvider;
  }

  public static MembersInjector<SunrayIonexCommandHandler> create(
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<InputCommandParser> mInputCommandParserProvider) {
    return new SunrayIonexCommandHandler_MembersInjector(
        mTransferTaskManagerProvider,
        mOutputCommandProcessorProvider,
        mInputCommandParserProvider);
  }

  /**
   * Every field is written before the instance is used further, since the constructor dereferences
   * the manager and the parser immediately after injection.
   */
  @Override
  public void injectMembers(SunrayIonexCommandHandler instance) {
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
    injectMOutputCommandProcessor(instance, mOutputCommandProcessorProvider.get());
    injectMInputCommandParser(instance, mInputCommandParserProvider.get());
  }

  /**
   * Public static setters let a component set one field directly without creating an injector
   * instance.
   */
  public static void injectMTransferTaskManager(
      SunrayIonexCommandHandler instance, SunrayTransferTaskManager mTransferTaskManager) {
    instance.mTransferTaskManager = mTransferTaskManager;
  }

  public static void injectMOutputCommandProcessor(
      SunrayIonexCommandHandler instance, OutputCommandProcessor mOutputCommandProcessor) {
    instance.mOutputCommandProcessor = mOutputCommandProcessor;
  }

  public static void injectMInputCommandParser(
      SunrayIonexCommandHandler instance, InputCommandParser mInputCommandParser) {
    instance.mInputCommandParser = mInputCommandParser;
  }
}
