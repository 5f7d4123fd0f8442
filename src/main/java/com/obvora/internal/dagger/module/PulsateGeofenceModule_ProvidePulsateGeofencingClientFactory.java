/*
 * Creates the PulsateGeofencingClient from four inputs: the Application, the PulsateDataManager,
 * PulsateUserUseCases and the PulsateNewRelicManager. get() resolves each one through its provider
 * and hands them, in that order, to the module's providePulsateGeofencingClient. No dependency is
 * resolved when the factory is built, and a null client from the module is rejected with a
 * NullPointerException.
 */
package com.obvora.internal.dagger.module;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.location.geofence.client.PulsateGeofencingClient;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateGeofenceModule_ProvidePulsateGeofencingClientFactory implements Factory {
  private final PulsateGeofenceModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

  private final Provider<PulsateNewRelicManager> pulsateNewRelicManagerProvider;

  /**
   * Only stores references. Each provider is later queried once per get().
   */
  public PulsateGeofenceModule_ProvidePulsateGeofencingClientFactory(
      PulsateGeofenceModule module, Provider<Application> applicationProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider,
      Provider<PulsateNewRelicManager> pulsateNewRelicManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
    this.pulsateNewRelicManagerProvider = pulsateNewRelicManagerProvider;
  }

  @Override
  public PulsateGeofencingClient get() {
    // Arguments are evaluated left to right, so the Application is fetched first and the NewRelic
    // manager last. If an earlier provider throws, the later ones are never asked and no client is
    // built.
    return providePulsateGeofencingClient(module, applicationProvider.get(), pulsateDataManagerProvider.get(), pulsateUserUseCasesProvider.get(), pulsateNewRelicManagerProvider.get());
  }

  public static PulsateGeofenceModule_ProvidePulsateGeofencingClientFactory create(
      PulsateGeofenceModule module, Provider<Application> applicationProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider,
      Provider<PulsateNewRelicManager> pulsateNewRelicManagerProvider) {
    return new PulsateGeofenceModule_ProvidePulsateGeofencingClientFactory(module, applicationProvider, pulsateDataManagerProvider, pulsateUserUseCasesProvider, pulsateNewRelicManagerProvider);
  }

  /**
   * Static route for callers that already hold all four dependencies. It bypasses the providers
   * but applies the same null check.
   */
  public static PulsateGeofencingClient providePulsateGeofencingClient(
      PulsateGeofenceModule instance, Application application,
      PulsateDataManager pulsateDataManager, PulsateUserUseCases pulsateUserUseCases,
      PulsateNewRelicManager pulsateNewRelicManager) {
    return Preconditions.checkNotNullFromProvides(instance.providePulsateGeofencingClient(application, pulsateDataManager, pulsateUserUseCases, pulsateNewRelicManager));
  }
}
