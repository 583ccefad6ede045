/*
 * Builds an S3Provider by pulling three inputs from their providers and passing them to one
 * AppModule method.
 */
package com.solvino.sunray;

import android.content.Context;

import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.AWSManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.provideS3Provider. Each get() reads the Context, AWSManager and
 * AppSettings from their providers and calls the module again; nothing is cached here.
 */
public final class AppModule_ProvideS3ProviderFactory implements Factory<S3Provider> {
  private final AppModule module;

  /**
   * Each provider is queried again on every get(). Whatever scoping it has decides whether the
   * same Context, AWSManager or AppSettings comes back each time.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AWSManager> awsManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public AppModule_ProvideS3ProviderFactory(AppModule module, Provider<Context> contextProvider,
      Provider<AWSManager> awsManagerProvider, Provider<AppSettings> appSettingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.awsManagerProvider = awsManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public S3Provider get() {
    // Java evaluates arguments left to right, so the Context provider is read first, then
    // AWSManager, then AppSettings, all before the module runs.
    return provideS3Provider(module, contextProvider.get(), awsManagerProvider.get(), appSettingsProvider.get());
  }

  /**
   * Equivalent to the constructor. The providers are stored, not called, so none of the inputs is
   * resolved until get().
   */
  public static AppModule_ProvideS3ProviderFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<AWSManager> awsManagerProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new AppModule_ProvideS3ProviderFactory(module, contextProvider, awsManagerProvider, appSettingsProvider);
  }

  /**
   * Direct entry that takes already-resolved inputs. A null S3Provider from the module is rejected
   * with NullPointerException.
   */
  public static S3Provider provideS3Provider(AppModule instance, Context context,
      AWSManager awsManager, AppSettings appSettings) {
    return Preconditions.checkNotNullFromProvides(instance.provideS3Provider(context, awsManager, appSettings));
  }
}
