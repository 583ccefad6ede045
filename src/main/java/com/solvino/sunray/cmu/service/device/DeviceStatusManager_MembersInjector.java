/*
 * Sets the five injected dependencies of a DeviceStatusManager. The constructor, or create, stores
 * one Provider per dependency. injectMembers then calls get on each provider once and writes the
 * result into the instance, so values are fetched at injection time rather than when the injector
 * is built. Each static inject method sets one field and can be called on its own.
 */
package com.solvino.sunray.cmu.service.device;

import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.task.BaseCommandHandler_MembersInjector;
import com.solvino.sunray.cmu.service.task.InputCommandParser;
import com.solvino.sunray.cmu.service.task.OutputCommandProcessor;
import com.solvino.sunray.cmu.service.task.SunrayControlCommandHandler;
import com.solvino.sunray.cmu.service.task.SunrayTransferTaskManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"SameReturnValue","unused"})
public final class DeviceStatusManager_MembersInjector implements MembersInjector<DeviceStatusManager> {
  // Supplies the OutputCommandProcessor. Its value goes into the field declared on
  // BaseCommandHandler, not into one declared on DeviceStatusManager itself.
  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider;

  private final Provider<InputCommandParser> mInputCommandParserProvider;

  private final Provider<SunrayBTService> mSunrayBTServiceProvider;

  private final Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider;

  private final Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider;

  public DeviceStatusManager_MembersInjector(
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<InputCommandParser> mInputCommandParserProvider,
      Provider<SunrayBTService> mSunrayBTServiceProvider,
      Provider<SunrayTransferTaskManager> mTransferTaskManagerProvider,
      Provider<SunrayControlCommandHandler> mControlCommandHandlerProvider) {
    this.mOutputCommandProcessorProvider = mOutputCommandProcessorProvider;
    this.mInputCommandParserProvider = mInputCommandParserProvider;
    this.mSunrayBTServiceProvider = mSunrayBTServiceProvider;
    this.mTransferTaskManagerProvider = mTransferTaskManagerProvider;
    this.mControlCommandHandlerProvider = mControlCommandHandlerProvider;
  }

  // Static factory with the same effect as the constructor. The providers are kept, not called,
  // until injectMembers runs.
  public static MembersInjector<DeviceStatusManager> create(
      Provider<OutputCommandProcessor> outputCommandProcessorProvider,
      Provider<InputCommandParser> inputCommandParserProvider,
      Provider<SunrayBTService> sunrayBTServiceProvider,
      Provider<SunrayTransferTaskManager> transferTaskManagerProvider,
      Provider<SunrayControlCommandHandler> controlCommandHandlerProvider) {
    return new DeviceStatusManager_MembersInjector(outputCommandProcessorProvider, inputCommandParserProvider, sunrayBTServiceProvider, transferTaskManagerProvider, controlCommandHandlerProvider);
  }

  @Override
  public void injectMembers(DeviceStatusManager instance) {
    // The output processor field is protected in BaseCommandHandler, which sits in the task
    // package. This class is in the device package and is not a subclass, so it cannot assign that
    // field directly and goes through the base class's injector instead. This compiles because
    // DeviceStatusManager is accepted where a BaseCommandHandler is expected.
    BaseCommandHandler_MembersInjector.injectMOutputCommandProcessor(instance, mOutputCommandProcessorProvider.get());
    injectMInputCommandParser(instance, mInputCommandParserProvider.get());
    injectMSunrayBTService(instance, mSunrayBTServiceProvider.get());
    injectMTransferTaskManager(instance, mTransferTaskManagerProvider.get());
    injectMControlCommandHandler(instance, mControlCommandHandlerProvider.get());
  }

  // Writes straight to the field, so mInputCommandParser must be visible from this package. The
  // value is stored as given, with no null check, and replaces any earlier value.
  public static void injectMInputCommandParser(DeviceStatusManager instance,
      InputCommandParser mInputCommandParser) {
    instance.mInputCommandParser = mInputCommandParser;
  }

  public static void injectMSunrayBTService(DeviceStatusManager instance,
      SunrayBTService mSunrayBTService) {
    instance.mSunrayBTService = mSunrayBTService;
  }

  public static void injectMTransferTaskManager(DeviceStatusManager instance,
      SunrayTransferTaskManager mTransferTaskManager) {
    instance.mTransferTaskManager = mTransferTaskManager;
  }

  public static void injectMControlCommandHandler(DeviceStatusManager instance,
      SunrayControlCommandHandler mControlCommandHandler) {
    instance.mControlCommandHandler = mControlCommandHandler;
  }
}
