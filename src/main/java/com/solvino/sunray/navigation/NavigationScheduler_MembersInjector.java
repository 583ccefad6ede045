/*
 * Sets the seven dependency fields of a NavigationScheduler from Providers. The Providers are
 * captured once, either by the constructor or through create. Each injectMembers call asks every
 * Provider for a value and passes it to a matching static setter, which assigns the scheduler's
 * field directly. The setters take the target instance as a parameter, so they can also be called
 * alone to fill a single field.
 */
package com.solvino.sunray.navigation;

import com.solvino.navigation.demo.RouteInfoSource;
import com.solvino.navigation.generator.AbstractGenerator;
import com.solvino.navigation.generator.QueueProcessor;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.services.SunrayService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationScheduler_MembersInjector implements MembersInjector<NavigationScheduler> {
  /**
   * Each Provider is queried again on every injectMembers call, so whether the scheduler gets a
   * shared object or a fresh one depends on how that Provider was bound.
   */
  private final Provider<AbstractGenerator> generatorProvider;

  private final Provider<QueueProcessor> queueProcessorProvider;

  private final Provider<NavigationInfoLoader> infoLoaderProvider;

  private final Provider<RouteInfoSource> routeInfoSourceProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<SunrayService> sunrayServiceProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public NavigationScheduler_MembersInjector(
      Provider<AbstractGenerator> generatorProvider,
      Provider<QueueProcessor> queueProcessorProvider,
      Provider<NavigationInfoLoader> infoLoaderProvider,
      Provider<RouteInfoSource> routeInfoSourceProvider,
      Provider<Bus> eventBusProvider,
      Provider<SunrayService> sunrayServiceProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.generatorProvider = generatorProvider;
    this.queueProcessorProvider = queueProcessorProvider;
    this.infoLoaderProvider = infoLoaderProvider;
    this.routeInfoSourceProvider = routeInfoSourceProvider;
    this.eventBusProvider = eventBusProvider;
    this.sunrayServiceProvider = sunrayServiceProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  /**
   * Static factory equivalent to the constructor; it returns the injector as the MembersInjector
   * interface, so callers depend only on that type.
   */
  public static MembersInjector<NavigationScheduler> create(
      Provider<AbstractGenerator> generatorProvider,
      Provider<QueueProcessor> queueProcessorProvider,
      Provider<NavigationInfoLoader> infoLoaderProvider,
      Provider<RouteInfoSource> routeInfoSourceProvider,
      Provider<Bus> eventBusProvider,
      Provider<SunrayService> sunrayServiceProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new NavigationScheduler_MembersInjector(
        generatorProvider,
        queueProcessorProvider,
        infoLoaderProvider,
        routeInfoSourceProvider,
        eventBusProvider,
        sunrayServiceProvider,
        appSettingsProvider);
  }

  @Override
  public void injectMembers(NavigationScheduler instance) {
    injectGenerator(instance, generatorProvider.get());
    injectQueueProcessor(instance, queueProcessorProvider.get());
    injectInfoLoader(instance, infoLoaderProvider.get());
    injectRouteInfoSource(instance, routeInfoSourceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectSunrayService(instance, sunrayServiceProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectGenerator(
      NavigationScheduler instance, AbstractGenerator generator) {
    // Writes the field directly, so the field must not be private in NavigationScheduler. The
    // instance is not null-checked, so a null instance throws NullPointerException.
    instance.generator = generator;
  }

  public static void injectQueueProcessor(
      NavigationScheduler instance, QueueProcessor queueProcessor) {
    instance.queueProcessor = queueProcessor;
  }

  public static void injectInfoLoader(
      NavigationScheduler instance, NavigationInfoLoader infoLoader) {
    instance.infoLoader = infoLoader;
  }

  public static void injectRouteInfoSource(
      NavigationScheduler instance, RouteInfoSource routeInfoSource) {
    instance.routeInfoSource = routeInfoSource;
  }

  public static void injectEventBus(NavigationScheduler instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSunrayService(
      NavigationScheduler instance, SunrayService sunrayService) {
    instance.sunrayService = sunrayService;
  }

  public static void injectAppSettings(NavigationScheduler instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
