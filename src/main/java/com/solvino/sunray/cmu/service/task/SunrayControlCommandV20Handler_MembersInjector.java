/*
 * Fills three injected fields of a SunrayControlCommandV20Handler. The output processor is set
 * through BaseCommandHandler_MembersInjector, since that field belongs to the base handler. The
 * input parser and task manager are assigned by this class's own static setters. injectMembers
 * fetches each value from its provider when it runs, processor first.
 */
package com.solvino.sunray.cmu.service.task;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"SameReturnValue","unused"})
public final class SunrayControlCommandV20Handler_MembersInjector implements MembersInjector<SunrayControlCommandV20Handler> {
  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider;

  private final Provider<InputCommandParser> mInputCommandParserProvider;

  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  public SunrayControlCommandV20Handler_MembersInjector(
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<InputCommandParser> mInputCommandParserProvider,
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider) {
    this.mOutputCommandProcessorProvider = mOutputCommandProcessorProvider;
    this.mInputCommandParserProvider = mInputCommandParserProvider;
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
  }

  // Parameter order is processor, parser, task manager, matching the constructor. This differs
  // from the SunrayControlCommandHandler injector's order.
  public static MembersInjector<SunrayControlCommandV20Handler> create(
      Provider<OutputCommandProcessor> outputCommandProcessorProvider,
      Provider<InputCommandParser> inputCommandParserProvider,
      Provider<SunrayTransferTaskManager> transferTaskManagerProvider) {
    return new SunrayControlCommandV20Handler_MembersInjector(outputCommandProcessorProvider, inputCommandParserProvider, transferTaskManagerProvider);
  }

  @Override
  public void injectMembers(SunrayControlCommandV20Handler instance) {
    // Passing the V20 handler where a BaseCommandHandler is expected relies on it extending that
    // class.
    BaseCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, mOutputCommandProcessorProvider.get());
    injectMInputCommandParser(instance, mInputCommandParserProvider.get());
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
  }

  // Direct assignment; the value is stored without any check and replaces any earlier one.
  public static void injectMInputCommandParser(SunrayControlCommandV20Handler instance,
      InputCommandParser mInputCommandParser) {
    instance.mInputCommandParser = mInputCommandParser;
  }

  public static void injectMTransferTaskManager(SunrayControlCommandV20Handler instance,
      SunrayTransferTaskManager mTransferTaskManager) {
    instance.mTransferTaskManager = mTransferTaskManager;
  }
}
