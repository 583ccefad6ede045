/*
 * Dagger members injector that fills DisplayControlPresenter's poiManager field, calling the
 * provider once per injectMembers call. The static injectPoiManager writes the field directly, so
 * that field must stay visible within the package.
 */
package com.solvino.sunray.editor.controls.discovery;

import com.solvino.sunray.model.PoiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisplayControlPresenter_MembersInjector implements MembersInjector<DisplayControlPresenter> {
  private final Provider<PoiManager> poiManagerProvider;

  public DisplayControlPresenter_MembersInjector(Provider<PoiManager> poiManagerProvider) {
    this.poiManagerProvider = poiManagerProvider;
  }

  public static MembersInjector<DisplayControlPresenter> create(
      Provider<PoiManager> poiManagerProvider) {
    return new DisplayControlPresenter_MembersInjector(poiManagerProvider);
  }

  @Override
  public void injectMembers(DisplayControlPresenter instance) {
    injectPoiManager(instance, poiManagerProvider.get());
  }

  public static void injectPoiManager(DisplayControlPresenter instance, PoiManager poiManager) {
    instance.poiManager = poiManager;
  }
}
