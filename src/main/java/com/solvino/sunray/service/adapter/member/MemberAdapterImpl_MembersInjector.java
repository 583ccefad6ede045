/*
 * Dagger members injector for MemberAdapterImpl that fills its locationManager field from a
 * Provider, calling the Provider once per injection.
 */
package com.solvino.sunray.service.adapter.member;

import com.solvino.sunray.model.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberAdapterImpl_MembersInjector implements MembersInjector<MemberAdapterImpl> {
  private final Provider<LocationManager> locationManagerProvider;

  public MemberAdapterImpl_MembersInjector(Provider<LocationManager> locationManagerProvider) {
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<MemberAdapterImpl> create(
      Provider<LocationManager> locationManagerProvider) {
    return new MemberAdapterImpl_MembersInjector(locationManagerProvider);
  }

  @Override
  public void injectMembers(MemberAdapterImpl instance) {
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectLocationManager(MemberAdapterImpl instance,
      LocationManager locationManager) {
    // Assigns the field directly, which needs locationManager to be at least package-visible.
    instance.locationManager = locationManager;
  }
}
