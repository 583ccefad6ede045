/*
 * Fills the seven @Inject fields of a ListUsersPresenter from seven providers. The constructor, or
 * create, stores the providers; injectMembers then asks each provider for one value and assigns it
 * through the matching static inject method. Those methods write the presenter's package-private
 * fields directly, which is why this class sits in the same package.
 */
package com.solvino.sunray.commonui;

import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CollectionManager;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.LikeManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.preference.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListUsersPresenter_MembersInjector implements MembersInjector<ListUsersPresenter> {
    /**
     * Queried on every injectMembers call, so whether presenters share an instance depends on how
     * the provider is bound.
     */
    private final Provider<LikeManager> likeManagerProvider;

    private final Provider<UserManager> userManagerProvider;

    private final Provider<AppSettings> appSettingsProvider;

    private final Provider<CollectionManager> collectionManagerProvider;

    private final Provider<CreationManager> creationManagerProvider;

    private final Provider<ActivityManager> activityManagerProvider;

    /**
     * Feeds the presenter's s3Provider field; this field carries the same name.
     */
    private final Provider<S3Provider> s3Provider;

    /**
     * Stores the providers without calling them, so nothing is resolved until injectMembers runs.
     */
    public ListUsersPresenter_MembersInjector(Provider<LikeManager> likeManagerProvider, Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider, Provider<CollectionManager> collectionManagerProvider, Provider<CreationManager> creationManagerProvider, Provider<ActivityManager> activityManagerProvider, Provider<S3Provider> s3Provider) {
        this.likeManagerProvider = likeManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.collectionManagerProvider = collectionManagerProvider;
        this.creationManagerProvider = creationManagerProvider;
        this.activityManagerProvider = activityManagerProvider;
        this.s3Provider = s3Provider;
    }

    /**
     * Static factory equivalent to the constructor; its argument order matches the order in which
     * injectMembers assigns the fields.
     */
    public static MembersInjector<ListUsersPresenter> create(Provider<LikeManager> likeManagerProvider, Provider<UserManager> userManagerProvider, Provider<AppSettings> appSettingsProvider, Provider<CollectionManager> collectionManagerProvider, Provider<CreationManager> creationManagerProvider, Provider<ActivityManager> activityManagerProvider, Provider<S3Provider> s3Provider) {
        return new ListUsersPresenter_MembersInjector(likeManagerProvider, userManagerProvider, appSettingsProvider, collectionManagerProvider, creationManagerProvider, activityManagerProvider, s3Provider);
    }

    @Override
    public void injectMembers(ListUsersPresenter instance) {
        // Fields are assigned in declaration order, and a provider that throws leaves the fields
        // after it unset.
        injectLikeManager(instance, likeManagerProvider.get());
        injectUserManager(instance, userManagerProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
        injectCollectionManager(instance, collectionManagerProvider.get());
        injectCreationManager(instance, creationManagerProvider.get());
        injectActivityManager(instance, activityManagerProvider.get());
        injectS3Provider(instance, s3Provider.get());
    }

    /**
     * Each static setter assigns one field and leaves the others alone, so a single dependency can
     * be set on its own.
     */
    public static void injectLikeManager(ListUsersPresenter instance, LikeManager likeManager) {
        instance.likeManager = likeManager;
    }

    public static void injectUserManager(ListUsersPresenter instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectAppSettings(ListUsersPresenter instance, AppSettings appSettings) {
        instance.appSettings = appSettings;
    }

    public static void injectCollectionManager(ListUsersPresenter instance, CollectionManager collectionManager) {
        instance.collectionManager = collectionManager;
    }

    public static void injectCreationManager(ListUsersPresenter instance, CreationManager creationManager) {
        instance.creationManager = creationManager;
    }

    public static void injectActivityManager(ListUsersPresenter instance, ActivityManager activityManager) {
        instance.activityManager = activityManager;
    }

    public static void injectS3Provider(ListUsersPresenter instance, S3Provider s3Provider) {
        instance.s3Provider = s3Provider;
    }
}
