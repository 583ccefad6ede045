/*
 * Fills the injectable fields of an AllRecentAdapter from five providers. It first sets the four
 * fields declared on SourceWrapperAdapter through that class's injector helpers, then sets the
 * dashboardManager field the subclass declares itself. create is a static factory that only
 * forwards the providers to the constructor. injectMembers must be given an already built
 * instance, and it calls get() on each provider once per call.
 */
package com.solvino.sunray.creations;

import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.GroupCache;
import com.solvino.sunray.model.MapManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllRecentAdapter_MembersInjector implements MembersInjector<AllRecentAdapter> {
    private final Provider<DashboardManager> dashboardManagerProvider;
    private final Provider<CreationCache> creationCacheProvider;
    private final Provider<GroupCache> groupCacheProvider;
    private final Provider<MapManager> mapManagerProvider;
    /**
     * Feeds the subclass's own dashboardManager field, which exists alongside the same-typed field
     * set through SourceWrapperAdapter_MembersInjector; whether both get one object depends on the
     * providers passed in.
     */
    private final Provider<DashboardManager> dashboardManagerProvider2;

    public AllRecentAdapter_MembersInjector(Provider<DashboardManager> dashboardManagerProvider, Provider<CreationCache> creationCacheProvider, Provider<GroupCache> groupCacheProvider, Provider<MapManager> mapManagerProvider, Provider<DashboardManager> dashboardManagerProvider2) {
        this.dashboardManagerProvider = dashboardManagerProvider;
        this.creationCacheProvider = creationCacheProvider;
        this.groupCacheProvider = groupCacheProvider;
        this.mapManagerProvider = mapManagerProvider;
        this.dashboardManagerProvider2 = dashboardManagerProvider2;
    }

    public static MembersInjector<AllRecentAdapter> create(Provider<DashboardManager> dashboardManagerProvider, Provider<CreationCache> creationCacheProvider, Provider<GroupCache> groupCacheProvider, Provider<MapManager> mapManagerProvider, Provider<DashboardManager> dashboardManagerProvider2) {
        return new AllRecentAdapter_MembersInjector(dashboardManagerProvider, creationCacheProvider, groupCacheProvider, mapManagerProvider, dashboardManagerProvider2);
    }

    @Override
    public void injectMembers(AllRecentAdapter instance) {
        SourceWrapperAdapter_MembersInjector.injectDashboardManager(instance, dashboardManagerProvider.get());
        SourceWrapperAdapter_MembersInjector.injectCreationCache(instance, creationCacheProvider.get());
        SourceWrapperAdapter_MembersInjector.injectGroupCache(instance, groupCacheProvider.get());
        SourceWrapperAdapter_MembersInjector.injectMapManager(instance, mapManagerProvider.get());
        // Runs after the superclass fields and uses the second provider, so the subclass field is
        // always the last one written.
        injectDashboardManager(instance, dashboardManagerProvider2.get());
    }

    /**
     * Writes the package-visible field directly, which only works because this class shares
     * AllRecentAdapter's package.
     */
    public static void injectDashboardManager(AllRecentAdapter instance, DashboardManager dashboardManager) {
        instance.dashboardManager = dashboardManager;
    }
}
