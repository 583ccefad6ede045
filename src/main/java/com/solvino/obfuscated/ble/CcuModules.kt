/*
 * Declares the Koin modules that wire the CCU app's repository, interactor, network, data and
 * service layers, and collects them in allModules for starting the container. Most bindings are
 * single, so one instance is shared for the container's lifetime. PreferenceCleanerFactory, the
 * LocalVehicleStore and the data source locator are factory bindings, so each request gets a new
 * instance. Construction logic lives in the named definition objects passed here.
 */
package com.solvino.obfuscated.ble

import com.solvino.ccu.data.db.CcuDatabase
import com.solvino.ccu.data.repository.AuthRepository
import com.solvino.ccu.data.repository.CommandRepository
import com.solvino.ccu.data.repository.EventRepository
import com.solvino.ccu.data.repository.LocationRepository
import com.solvino.ccu.data.repository.VehicleRepository
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module

/**
 * Koin modules for CCU project
 */
object CcuModules {

    /** Repository layer */
    val repositoryModule = module {
    	single<AuthRepository>(definition = AuthRepositoryFactory)
    	single<VehicleRepository>(definition = VehicleRepositoryFactory)
    	single<CommandRepository>(definition = CommandRepositoryFactory.instance)
    	single<LocationRepository>(definition = LocationRepositoryDefinition)
    	single<EventRepository>(definition = EventRepositoryFactory)
    }

    /** Interactor layer */
    val interactorModule = module {
    	single<VehicleService>(definition = VehicleServiceFactory)
    	single<ApolloClientProvider>(definition = ApiClientDefinition)
    }

    /** Network layer */
    val networkModule = module {
    	single<OkHttpClient>(definition = OkHttpClientProvider)
    	// No type argument is given, so the bound type is inferred from what the definition
    	// returns.
    	single(definition = AuthInterceptorFactory.instance)
    	single<HttpLoggingInterceptor>(definition = HttpLoggerFactory)
    	
    }

    val dataModule = module {
    	factory(definition = PreferenceCleanerFactory)
    	// get() resolves the repository's constructor argument from the container each time a
    	// store is requested.
    	factory<LocalVehicleStore> { CcuLocalRepository(get()) }
    	single<CcuDatabase>(definition = CcuDatabaseProvider)
    }

    /** Data layer */
    val serviceModule = module {
    	factory<RemoteLocalDataSourceLocator>(definition = DataSourceLocatorFactory)
    	single<RemoteDataSourceImpl>(definition = RemoteDataSourceFactory)
    	single<LocalDataSourceImpl>(definition = LocalDataSourceFactory)
    	single<VehicleApi>(definition = BleDataSourceDefinition)
    }

    /** List of all Ccu modules */
    val allModules = listOf(repositoryModule, serviceModule, interactorModule, networkModule, dataModule)
}
