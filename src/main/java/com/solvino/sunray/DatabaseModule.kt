/*
 * Dagger module providing the tracker database singleton via TrackerDatabase.getDatabase, passing
 * the application context rather than the Application itself.
 */
package com.solvino.sunray

import android.app.Application
import com.solvino.sunray.tracker.TrackerDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [AppModule::class])
class DatabaseModule {

    @Singleton
    @Provides
    fun provideTrackerDatabase(application: Application): TrackerDatabase =
        TrackerDatabase.getDatabase(application.applicationContext)
}
