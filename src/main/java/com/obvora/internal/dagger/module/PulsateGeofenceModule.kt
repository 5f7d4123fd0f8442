/*
 * Builds the two location-facing clients, each wrapping a Google Play services client obtained
 * from LocationServices for the application. Both are @Singleton, and their return types are
 * inferred from the constructors, so the component's pulsateGeofencingClient() and
 * pulsateLocationClient() resolve to these providers.
 */
package com.obvora.internal.dagger.module

import android.app.Application

import com.google.android.gms.location.LocationServices
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.location.geofence.client.PulsateGeofencingClient
import com.obvora.internal.features.location.geofence.client.PulsateLocationClient
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.features.user.use_case.PulsateUserUseCases

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
internal class PulsateGeofenceModule {

    /**
     * The geofencing client combines the Play services GeofencingClient with the data manager, the
     * user use cases and the New Relic manager.
     */
    @Singleton
    @Provides
    fun providePulsateGeofencingClient(
        application: Application,
        pulsateDataManager: PulsateDataManager,
        pulsateUserUseCases: PulsateUserUseCases,
        pulsateNewRelicManager: PulsateNewRelicManager,
    ) = PulsateGeofencingClient(
        application,
        LocationServices.getGeofencingClient(application),
        pulsateDataManager,
        pulsateUserUseCases,
        pulsateNewRelicManager
    )

    /**
     * The location client wraps the fused location provider and the data manager.
     */
    @Singleton
    @Provides
    fun providePulsateLocationClient(
        application: Application,
        pulsateDataManager: PulsateDataManager,
    ) = PulsateLocationClient(
        application,
        LocationServices.getFusedLocationProviderClient(application),
        pulsateDataManager
    )
}
