/*
 * Supplies PulsateGeofencingClient objects to Dagger by combining the application, a Play services
 * GeofencingClient, the data manager, user use cases and a New Relic manager. The constructor or
 * create captures five untyped providers in a fixed order. get resolves them and passes the
 * results through newInstance to the client's constructor.
 */
package com.obvora.internal.features.location.geofence.client;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.gms.location.GeofencingClient;

public final class PulsateGeofencingClient_Factory implements Factory {
    private final Provider applicationProvider;

    private final Provider clientProvider;

    private final Provider dataManagerProvider;

    private final Provider mPulsateUserUseCasesProvider;

    private final Provider newRelicManagerProvider;

    public PulsateGeofencingClient_Factory(
            Provider provider, Provider provider_2, Provider provider_3, Provider provider_4, Provider provider_5) {
        // Arguments map onto fields in the order given: first the application, then the Play
        // services client, data manager, user use cases and New Relic manager.
        this.applicationProvider = provider;
        this.clientProvider = provider_2;
        this.dataManagerProvider = provider_3;
        this.mPulsateUserUseCasesProvider = provider_4;
        this.newRelicManagerProvider = provider_5;
    }

    public static PulsateGeofencingClient_Factory create(
            Provider provider, Provider provider_2, Provider provider_3, Provider provider_4, Provider provider_5) {
        return new PulsateGeofencingClient_Factory(provider, provider_2, provider_3, provider_4, provider_5);
    }

    /**
     * Bypasses the providers entirely and builds the client from values the caller already holds.
     */
    public static PulsateGeofencingClient newInstance(
            Application application,
            GeofencingClient geofencingClient,
            PulsateDataManager pulsateDataManager,
            PulsateUserUseCases pulsateUserUseCases,
            PulsateNewRelicManager pulsateNewRelicManager) {
        return new PulsateGeofencingClient(
                application, geofencingClient, pulsateDataManager, pulsateUserUseCases, pulsateNewRelicManager);
    }

    @Override
    public PulsateGeofencingClient get() {
        // Every get asks all five providers again, so whether the client's dependencies are shared
        // between calls depends only on what those providers return. A provider of the wrong type
        // surfaces here as ClassCastException.
        return newInstance(
                (Application) this.applicationProvider.get(),
                (GeofencingClient) this.clientProvider.get(),
                (PulsateDataManager) this.dataManagerProvider.get(),
                (PulsateUserUseCases) this.mPulsateUserUseCasesProvider.get(),
                (PulsateNewRelicManager) this.newRelicManagerProvider.get());
    }
}
