/*
 * Fills the input parser and output processor fields of SunrayTransferFileTaskHandler from two
 * Providers. injectMembers takes one value from each Provider and assigns the package-visible
 * fields directly, parser first.
 */
package com.solvino.sunray.cmu.service.task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SunrayTransferFileTaskHandler_MembersInjector implements MembersInjector<SunrayTransferFileTaskHandler> {
  private final Provider<InputCommandParser> mInputCommandParserProvider;

  private final Provider<OutputCommandProcessor> mOutputCommandProcessorProvider;

  public SunrayTransferFileTaskHandler_MembersInjector(
      Provider<InputCommandParser> mInputCommandParserProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider) {
    this.mInputCommandParserProvider = mInputCommandParserProvider;
    this.mOutputCommandProcessorProvider = mOutputCommandProcessorProvider;
  }

  public static MembersInjector<SunrayTransferFileTaskHandler> create(
      Provider<InputCommandParser> mInputCommandParserProvider,
      Provider<OutputCommandProcessor> mOutputCommandProcessorProvider) {
    return new SunrayTransferFileTaskHandler_MembersInjector(mInputCommandParserProvider, mOutputCommandProcessorProvider);
  }

  /**
   * One Provider.get() per field per call; whether repeated injections share objects depends on
   * the bindings' scope.
   */
  @Override
  public void injectMembers(SunrayTransferFileTaskHandler instance) {
    injectMInputCommandParser(instance, mInputCommandParserProvider.get());
    injectMOutputCommandProcessor(instance, mOutputCommandProcessorProvider.get());
  }

  /**
   * The static setters assign a single field with a caller-supplied value and are what
   * injectMembers uses.
   */
  public static void injectMInputCommandParser(SunrayTransferFileTaskHandler instance, InputCommandParser mInputCommandParser) {
    instance.mInputCommandParser = mInputCommandParser;
  }

  public static void injectMOutputCommandProcessor(SunrayTransferFileTaskHandler instance, OutputCommandProcessor mOutputCommandProcessor) {
    instance.mOutputCommandProcessor = mOutputCommandProcessor;
  }
}
