/*
 * Dagger members injector that fills a SunrayGroupTaskHandler's input parser field and two output
 * processor fields from three providers. injectMembers sets the fields reached through the static
 * setters of SunrayTransferFileTaskHandler_MembersInjector first, then the field declared on
 * SunrayGroupTaskHandler itself. Each provider is queried once per injection.
 */
package com.solvino.sunray.cmu.service.task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SunrayGroupTaskHandler_MembersInjector
    implements MembersInjector<SunrayGroupTaskHandler> {
  private final Provider<InputCommandParser> mInputCommandParserProvider;

  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider;

  /**
   * Second provider of the same type; it feeds only the SunrayGroupTaskHandler field, while the
   * first provider feeds the field set through SunrayTransferFileTaskHandler_MembersInjector.
   */
  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider2;

  public SunrayGroupTaskHandler_MembersInjector(
      Provider<InputCommandParser> mInputCommandParserProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider2) {
    this.mInputCommandParserProvider = mInputCommandParserProvider;
    this.mOutputCommandProcessorProvider = mOutputCommandProcessorProvider;
    this.mOutputCommandProcessorProvider2 = mOutputCommandProcessorProvider2;
  }

  public static MembersInjector<SunrayGroupTaskHandler> create(
      Provider<InputCommandParser> mInputCommandParserProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider2) {
    return new SunrayGroupTaskHandler_MembersInjector(
        mInputCommandParserProvider,
        mOutputCommandProcessorProvider,
        mOutputCommandProcessorProvider2);
  }

  @Override
  public void injectMembers(SunrayGroupTaskHandler instance) {
    SunrayTransferFileTaskHandler_MembersInjector.injectMInputCommandParser(
        instance, mInputCommandParserProvider.get());
    SunrayTransferFileTaskHandler_MembersInjector.injectMOutputCommandProcessor(
        instance, mOutputCommandProcessorProvider.get());
    injectMOutputCommandProcessor(instance, mOutputCommandProcessorProvider2.get());
  }

  /**
   * Public and static so another injector or a component can set this one field without building
   * an injector instance.
   */
  public static void injectMOutputCommandProcessor(
      SunrayGroupTaskHandler instance, OutputCommandProcessor mOutputCommandProcessor) {
    instance.mOutputCommandProcessor = mOutputCommandProcessor;
  }
}
