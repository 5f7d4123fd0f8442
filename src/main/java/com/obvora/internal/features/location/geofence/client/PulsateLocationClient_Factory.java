/*
 * Creates PulsateLocationClient instances for Dagger from an application, a
 * FusedLocationProviderClient and the data manager. Three untyped providers are stored by
 * position, and get resolves them and builds the client through newInstance.
 */
package com.obvora.internal.features.location.geofence.client;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.gms.location.FusedLocationProviderClient;

public final class PulsateLocationClient_Factory implements Factory {
    private final Provider mApplicationProvider;

    private final Provider mClientProvider;

    private final Provider mPulsateDataManagerProvider;

    public PulsateLocationClient_Factory(Provider provider, Provider provider_2, Provider provider_3) {
        // The order is application, fused location client, then data manager. Swapping two
        // providers still compiles but fails at the casts in get.
        this.mApplicationProvider = provider;
        this.mClientProvider = provider_2;
        this.mPulsateDataManagerProvider = provider_3;
    }

    public static PulsateLocationClient_Factory create(Provider provider, Provider provider_2, Provider provider_3) {
        return new PulsateLocationClient_Factory(provider, provider_2, provider_3);
    }

    public static PulsateLocationClient newInstance(
            Application application, FusedLocationProviderClient locationClient, PulsateDataManager pulsateDataManager) {
        return new PulsateLocationClient(application, locationClient, pulsateDataManager);
    }

    @Override
    public PulsateLocationClient get() {
        // Providers are read left to right on each call, and each result is cast to the
        // constructor's parameter type.
        return newInstance(
                (Application) this.mApplicationProvider.get(),
                (FusedLocationProviderClient) this.mClientProvider.get(),
                (PulsateDataManager) this.mPulsateDataManagerProvider.get());
    }
}
