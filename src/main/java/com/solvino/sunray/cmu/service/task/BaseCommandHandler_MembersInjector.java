/*
 * Sets the one injected field of BaseCommandHandler, its OutputCommandProcessor, fetching the
 * value from the stored provider only when injectMembers runs. The static setter is also called by
 * subclass injectors, such as the DeviceStatusManager one, which cannot reach the protected field
 * from its own package.
 */
package com.solvino.sunray.cmu.service.task;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"SameReturnValue","unused"})
public final class BaseCommandHandler_MembersInjector implements MembersInjector<BaseCommandHandler> {
  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider;

  public BaseCommandHandler_MembersInjector(
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider) {
    this.mOutputCommandProcessorProvider = mOutputCommandProcessorProvider;
  }

  public static MembersInjector<BaseCommandHandler> create(
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider) {
    return new BaseCommandHandler_MembersInjector(mOutputCommandProcessorProvider);
  }

  @Override
  public void injectMembers(BaseCommandHandler instance) {
    injectMOutputCommandProcessor(instance, mOutputCommandProcessorProvider.get());
  }

  // Stores the given processor as is; calling this again replaces the previous value.
  public static void injectMOutputCommandProcessor(BaseCommandHandler instance,
      OutputCommandProcessor mOutputCommandProcessor) {
    instance.mOutputCommandProcessor = mOutputCommandProcessor;
  }
}
