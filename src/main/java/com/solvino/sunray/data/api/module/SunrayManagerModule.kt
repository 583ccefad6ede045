/*
 * Dagger module that binds MileageManager to one MileageManagerImpl per singleton component, built
 * from the graph's ApiDataRepository and TrackerDatabase, with ApiDataRepositoryModule included
 * for its bindings.
 */
package com.solvino.sunray.data.api.module

import com.solvino.sunray.ApiDataRepositoryModule
import com.solvino.sunray.data.api.ApiDataRepository
import com.solvino.sunray.data.api.impl.MileageManagerImpl
import com.solvino.sunray.data.api.model.MileageManager
import com.solvino.sunray.tracker.TrackerDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [ApiDataRepositoryModule::class])
class SunrayManagerModule {

    @Provides
    @Singleton
    fun providesMileageManager(
        apiDataRepository: ApiDataRepository,
        trackerDatabase: TrackerDatabase
    ): MileageManager = MileageManagerImpl(apiDataRepository, trackerDatabase)
}
