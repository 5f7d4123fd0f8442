/*
 * Builds PulsateGeofenceManager instances for the Dagger graph from five providers. The
 * constructor or create stores them, and get pulls one value from each and hands them to
 * newInstance, which calls the manager's constructor. The providers are untyped, so each is
 * matched to its dependency by position alone.
 */
package com.obvora.internal.features.location.geofence;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.location.geofence.client.PulsateGeofencingClient;
import com.obvora.internal.features.location.geofence.client.PulsateLocationClient;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateGeofenceManager_Factory implements Factory {
    private final Provider mApplicationProvider;

    private final Provider mPulsateDataManagerProvider;

    private final Provider mPulsateGeofencingClientProvider;

    private final Provider mPulsateLocationClientProvider;

    private final Provider mPulsateUserUseCasesProvider;

    public PulsateGeofenceManager_Factory(
            Provider provider,
            Provider provider_2,
            Provider provider_3,
            Provider provider_4,
            Provider provider_5) {
        this.mApplicationProvider = provider;
        // The second argument feeds the location client and the third the geofencing client. This
        // differs from the field declaration order, so callers must pass providers in constructor
        // order, not field order.
        this.mPulsateLocationClientProvider = provider_2;
        this.mPulsateGeofencingClientProvider = provider_3;
        this.mPulsateDataManagerProvider = provider_4;
        this.mPulsateUserUseCasesProvider = provider_5;
    }

    /**
     * Static entry point that only forwards to the constructor, keeping the same positional order
     * of providers.
     */
    public static PulsateGeofenceManager_Factory create(
            Provider provider,
            Provider provider_2,
            Provider provider_3,
            Provider provider_4,
            Provider provider_5) {
        return new PulsateGeofenceManager_Factory(provider, provider_2, provider_3, provider_4, provider_5);
    }

    /**
     * Builds the manager straight from ready values with no providers, for callers that already
     * hold every dependency.
     */
    public static PulsateGeofenceManager newInstance(
            Application application,
            PulsateLocationClient pulsateLocationClient,
            PulsateGeofencingClient pulsateGeofencingClient,
            PulsateDataManager pulsateDataManager,
            PulsateUserUseCases pulsateUserUseCases) {
        return new PulsateGeofenceManager(
                application, pulsateLocationClient, pulsateGeofencingClient, pulsateDataManager, pulsateUserUseCases);
    }

    @Override
    public PulsateGeofenceManager get() {
        // Each call queries every provider once, left to right: application, location client,
        // geofencing client, data manager, then user use cases. Each raw result is cast, so a
        // provider of the wrong type fails here with ClassCastException rather than at
        // construction.
        return newInstance(
                (Application) this.mApplicationProvider.get(),
                (PulsateLocationClient) this.mPulsateLocationClientProvider.get(),
                (PulsateGeofencingClient) this.mPulsateGeofencingClientProvider.get(),
                (PulsateDataManager) this.mPulsateDataManagerProvider.get(),
                (PulsateUserUseCases) this.mPulsateUserUseCasesProvider.get());
    }
}
