/*
 * Sets SearchPresenter's package-private eventBus field. injectMembers asks the Provider for a Bus
 * on each call, and the static injectEventBus writes the field directly, so it must live in the
 * presenter's package.
 */
package com.solvino.sunray.ui.search;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
    private final Provider<Bus> eventBusProvider;

    public SearchPresenter_MembersInjector(Provider<Bus> eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<SearchPresenter> create(Provider<Bus> eventBusProvider) {
        return new SearchPresenter_MembersInjector(eventBusProvider);
    }

    @Override
    public void injectMembers(SearchPresenter instance) {
        injectEventBus(instance, eventBusProvider.get());
    }

    public static void injectEventBus(SearchPresenter instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
