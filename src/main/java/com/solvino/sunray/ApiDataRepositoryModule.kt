/*
 * Dagger module that builds the app's GraphQL-backed API layer as singletons. provideApi creates
 * one GraphqlApiImpl from AppSettings and the interceptor made by provideHttpLoggingInterceptor.
 * That single Api instance is then injected into the data repository, the subscription
 * implementation and the auth repository, so all three share one client. The vehicle repository
 * does not use the Api and is built from the tracker database and settings instead. Including
 * AppModule and FirebaseModule pulls their bindings into any component that installs this module.
 */
package com.solvino.sunray

import com.apollographql.apollo.ApolloClient
import com.solvino.sunray.data.api.Api
import com.solvino.sunray.data.api.ApiDataRepository
import com.solvino.sunray.data.api.ApiDataRepositoryImpl
import com.solvino.sunray.data.api.ApiSubscription
import com.solvino.sunray.data.api.ApiSubscriptionImpl
import com.solvino.sunray.data.api.GraphqlApiImpl
import com.solvino.sunray.data.api.repository.AuthRepository
import com.solvino.sunray.data.api.repository.AuthRepositoryImpl
import com.solvino.sunray.data.api.repository.VehicleRepository
import com.solvino.sunray.data.api.repository.VehicleRepositoryImpl
import com.solvino.sunray.model.FirebaseModule
import com.solvino.sunray.preference.AppSettings
import com.solvino.sunray.tracker.TrackerDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.logging.HttpLoggingInterceptor

@Module(includes = [AppModule::class, FirebaseModule::class])
class ApiDataRepositoryModule {

    @Provides
    @Singleton
    fun provideApiDataRepository(
        api: Api<ApolloClient, GraphqlApiImpl.ClientType>
    ): ApiDataRepository = ApiDataRepositoryImpl(api)


    @Provides
    @Singleton
    fun provideApiSubscription(
        api: Api<ApolloClient, GraphqlApiImpl.ClientType>
    ): ApiSubscription = ApiSubscriptionImpl(api)

    @Provides
    @Singleton
    fun provideAuthRepository(api: Api<ApolloClient, GraphqlApiImpl.ClientType>): AuthRepository =
        AuthRepositoryImpl(api)

    /**
     * This is the only repository here built without the Api; it depends on local storage and
     * settings.
     */
    @Provides
    @Singleton
    fun provideVehicleRepository(
        trackerDatabase: TrackerDatabase,
        appSettings: AppSettings
    ): VehicleRepository = VehicleRepositoryImpl(trackerDatabase, appSettings)

    /**
     * The return type Api<ApolloClient, GraphqlApiImpl.ClientType> must match the parameter type
     * of the providers above exactly, or Dagger cannot resolve them.
     */
    @Provides
    @Singleton
    fun provideApi(
        appSettings: AppSettings,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): Api<ApolloClient, GraphqlApiImpl.ClientType> =
        GraphqlApiImpl(appSettings, httpLoggingInterceptor)


    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // BASIC logs only the request and response lines, not headers or bodies.
            level = HttpLoggingInterceptor.Level.BASIC
        }


}
