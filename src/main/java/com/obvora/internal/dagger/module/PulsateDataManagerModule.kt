/*
 * Wires the Room layer: one PulsateAppDatabase, DAOs taken from that database, and repositories
 * wrapping those DAOs. Every binding is @Singleton, so each database, DAO and repository is
 * created once per component and shared by all consumers. The daily-job DAO and the logs DAOs are
 * bound on their own, without a matching repository of their own. PulsateNewRelicDao, which the
 * logs repository needs, is not provided in this module, so another module of the component must
 * bind it or the graph fails to compile.
 */
package com.obvora.internal.dagger.module

import android.app.Application

import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.jobs.PulsateDailyJobDao
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao
import com.obvora.internal.data.room.logs.PulsateJobLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsRepo
import com.obvora.internal.data.room.settings.PulsateSettingsDao
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.user.PulsateUserDao
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.location.beacon.room.PulsateBeaconDao
import com.obvora.internal.features.location.beacon.room.PulsateBeaconRepo
import com.obvora.internal.features.location.geofence.room.PulsateGeofenceDao
import com.obvora.internal.features.location.geofence.room.PulsateGeofenceRepo
import com.obvora.internal.features.location.room.PulsateLocationDao
import com.obvora.internal.features.location.room.PulsateLocationRepo
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
internal class PulsateDataManagerModule {

    @Singleton
    @Provides
    fun provideAppDatabase(
        application: Application
    ): PulsateAppDatabase = PulsateAppDatabase.getInstance(application)

    /**
     * Each DAO provider takes the single database above, so all DAOs share one Room instance.
     */
    @Singleton
    @Provides
    fun providePulsateBeaconDao(
        appDatabase: PulsateAppDatabase
    ) : PulsateBeaconDao = appDatabase.pulsateBeaconDao()

    @Singleton
    @Provides
    fun providePulsateBeaconLogsDao(
        appDatabase: PulsateAppDatabase
    ) : PulsateBeaconLogsDao = appDatabase.pulsateBeaconLogsDao()

    /**
     * Each repository wraps exactly one DAO, passed in through its constructor.
     */
    @Singleton
    @Provides
    fun providePulsateBeaconRepo(
        beaconDao: PulsateBeaconDao
    ) : PulsateBeaconRepo = PulsateBeaconRepo(beaconDao)

    /**
     * The daily-job DAO is bound directly, and no repository is built for it here.
     */
    @Singleton
    @Provides
    fun providePulsateDailyJobDao(
        appDatabase: PulsateAppDatabase
    ) : PulsateDailyJobDao = appDatabase.pulsateDailyJobDao()

    @Singleton
    @Provides
    fun providePulsateGeofenceDao(
        appDatabase: PulsateAppDatabase
    ) : PulsateGeofenceDao = appDatabase.pulsateGeofenceDao()

    @Singleton
    @Provides
    fun providePulsateGeofenceLogsDao(
        appDatabase: PulsateAppDatabase
    ) : PulsateGeofenceLogsDao = appDatabase.pulsateGeofenceLogsDao()

    @Singleton
    @Provides
    fun providePulsateGeofenceRepo(
        geofenceDao: PulsateGeofenceDao
    ) : PulsateGeofenceRepo = PulsateGeofenceRepo(geofenceDao)

    @Singleton
    @Provides
    fun providePulsateJobLogsDao(
        appDatabase: PulsateAppDatabase
    ) : PulsateJobLogsDao = appDatabase.pulsateJobLogsDao()

    @Singleton
    @Provides
    fun providePulsateLocationDao(
        appDatabase: PulsateAppDatabase
    ) : PulsateLocationDao = appDatabase.pulsateLocationDao()

    @Singleton
    @Provides
    fun providePulsateLocationRepo(
        locationDao: PulsateLocationDao
    ) : PulsateLocationRepo = PulsateLocationRepo(locationDao)

    @Singleton
    @Provides
    fun providePulsateLogsDao(
        appDatabase: PulsateAppDatabase
    ) : PulsateLogsDao = appDatabase.pulsateLogsDao()

    /**
     * The logs repository combines five DAOs: general, geofence, beacon, job and New Relic. The
     * arguments are positional, so their order must stay in step with the PulsateLogsRepo
     * constructor.
     */
    @Singleton
    @Provides
    fun providePulsateLogsRepo(
        logsDao: PulsateLogsDao,
        geofenceLogsDao: PulsateGeofenceLogsDao,
        beaconLogsDao: PulsateBeaconLogsDao,
        jobLogsDao: PulsateJobLogsDao,
        newRelicDao: PulsateNewRelicDao,
    ) : PulsateLogsRepo = PulsateLogsRepo(
        logsDao,
        geofenceLogsDao,
        beaconLogsDao,
        jobLogsDao,
        newRelicDao)

    @Singleton
    @Provides
    fun providePulsateSettingsDao(
        appDatabase: PulsateAppDatabase
    ) : PulsateSettingsDao = appDatabase.pulsateSettingsDao()

    /**
     * The settings repository wraps the settings DAO. The settings use cases that the network
     * interceptors depend on may resolve through this repository.
     */
    @Singleton
    @Provides
    fun providePulsateSettingsRepo(
        settingsDao: PulsateSettingsDao
    ) : PulsateSettingsRepo = PulsateSettingsRepo(settingsDao)

    @Singleton
    @Provides
    fun providePulsateUserDao(
        appDatabase: PulsateAppDatabase
    ) : PulsateUserDao = appDatabase.pulsateUserDao()

    @Singleton
    @Provides
    fun providePulsateUserRepo(
        userDao: PulsateUserDao
    ) : PulsateUserRepo = PulsateUserRepo(userDao)
}
