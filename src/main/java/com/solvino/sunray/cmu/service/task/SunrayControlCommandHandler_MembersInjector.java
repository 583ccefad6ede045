/*
 * Fills three fields of a SunrayControlCommandHandler: the output command processor, the transfer
 * task manager and the input command parser. injectMembers draws one value from each stored
 * provider in that order and hands it to the matching static setter. Unlike the
 * DeviceStatusManager and V20 handler injectors, this one sets the output processor field through
 * its own setter rather than the BaseCommandHandler one.
 */
package com.solvino.sunray.cmu.service.task;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"SameReturnValue","unused"})
public final class SunrayControlCommandHandler_MembersInjector implements MembersInjector<SunrayControlCommandHandler> {
  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider;

  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  private final Provider<InputCommandParser> mInputCommandParserProvider;

  public SunrayControlCommandHandler_MembersInjector(
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<InputCommandParser> mInputCommandParserProvider) {
    this.mOutputCommandProcessorProvider = mOutputCommandProcessorProvider;
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
    this.mInputCommandParserProvider = mInputCommandParserProvider;
  }

  // Same result as the constructor. The provider order here is processor, task manager, parser,
  // which differs from the V20 handler injector, so the arguments must be matched by position.
  public static MembersInjector<SunrayControlCommandHandler> create(
      Provider<OutputCommandProcessor> outputCommandProcessorProvider,
      Provider<SunrayTransferTaskManager> transferTaskManagerProvider,
      Provider<InputCommandParser> inputCommandParserProvider) {
    return new SunrayControlCommandHandler_MembersInjector(outputCommandProcessorProvider, transferTaskManagerProvider, inputCommandParserProvider);
  }

  // Each provider's get runs on every call, so injecting two handlers asks each provider twice.
  @Override
  public void injectMembers(SunrayControlCommandHandler instance) {
    injectMOutputCommandProcessor(instance, mOutputCommandProcessorProvider.get());
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
    injectMInputCommandParser(instance, mInputCommandParserProvider.get());
  }

  // Writes the field directly on the handler; the value is not checked for null.
  public static void injectMOutputCommandProcessor(SunrayControlCommandHandler instance,
      OutputCommandProcessor mOutputCommandProcessor) {
    instance.mOutputCommandProcessor = mOutputCommandProcessor;
  }

  public static void injectMTransferTaskManager(SunrayControlCommandHandler instance,
      SunrayTransferTaskManager mTransferTaskManager) {
    instance.mTransferTaskManager = mTransferTaskManager;
  }

  public static void injectMInputCommandParser(SunrayControlCommandHandler instance,
      InputCommandParser mInputCommandParser) {
    instance.mInputCommandParser = mInputCommandParser;
  }
}
