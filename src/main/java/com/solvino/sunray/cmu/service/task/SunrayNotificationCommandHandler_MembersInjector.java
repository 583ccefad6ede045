/*
 * Fills the three injected fields of SunrayNotificationCommandHandler from Providers given to the
 * constructor or to create. injectMembers takes one value from each Provider per call and writes
 * it straight into the handler's field. This works only because the injector is in the same
 * package and those fields are not private.
 */
package com.solvino.sunray.cmu.service.task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SunrayNotificationCommandHandler_MembersInjector implements MembersInjector<SunrayNotificationCommandHandler> {
  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider;

  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  private final Provider<InputCommandParser> mInputCommandParserProvider;

  public SunrayNotificationCommandHandler_MembersInjector(
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<InputCommandParser> mInputCommandParserProvider) {
    this.mOutputCommandProcessorProvider = mOutputCommandProcessorProvider;
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
    this.mInputCommandParserProvider = mInputCommandParserProvider;
  }

  public static MembersInjector<SunrayNotificationCommandHandler> create(
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<InputCommandParser> mInputCommandParserProvider) {
    return new SunrayNotificationCommandHandler_MembersInjector(
        mOutputCommandProcessorProvider, mTransferTaskManagerProvider, mInputCommandParserProvider);
  }

  /**
   * The handler's constructor reads mTransferTaskManager and mInputCommandParser right after its
   * inject call, so both must be set by then. Whether get() returns a shared or a new object
   * depends on how each binding is scoped.
   */
  @Override
  public void injectMembers(SunrayNotificationCommandHandler instance) {
    injectMOutputCommandProcessor(instance, mOutputCommandProcessorProvider.get());
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
    injectMInputCommandParser(instance, mInputCommandParserProvider.get());
  }

  /**
   * Static setters assign one field directly with no Provider lookup; injectMembers is built from
   * them, one per field.
   */
  public static void injectMOutputCommandProcessor(SunrayNotificationCommandHandler instance, OutputCommandProcessor mOutputCommandProcessor) {
    instance.mOutputCommandProcessor = mOutputCommandProcessor;
  }

  public static void injectMTransferTaskManager(SunrayNotificationCommandHandler instance, SunrayTransferTaskManager mTransferTaskManager) {
    instance.mTransferTaskManager = mTransferTaskManager;
  }

  public static void injectMInputCommandParser(SunrayNotificationCommandHandler instance, InputCommandParser mInputCommandParser) {
    instance.mInputCommandParser = mInputCommandParser;
  }
}
