/*
 * Supplies a PulsateLocationClient by giving the Application and the PulsateDataManager to the
 * module's providePulsateLocationClient, each taken from its own provider at get() time. Unlike
 * the geofencing client factory, it needs neither user use cases nor the NewRelic manager.
 */
package com.obvora.internal.dagger.module;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.location.geofence.client.PulsateLocationClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateGeofenceModule_ProvidePulsateLocationClientFactory implements Factory {
  private final PulsateGeofenceModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  public PulsateGeofenceModule_ProvidePulsateLocationClientFactory(PulsateGeofenceModule module,
      Provider<Application> applicationProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
  }

  @Override
  public PulsateLocationClient get() {
    // The Application provider is called before the data manager provider. Both are called again
    // on every get(), since nothing is cached.
    return providePulsateLocationClient(module, applicationProvider.get(), pulsateDataManagerProvider.get());
  }

  public static PulsateGeofenceModule_ProvidePulsateLocationClientFactory create(
      PulsateGeofenceModule module, Provider<Application> applicationProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider) {
    return new PulsateGeofenceModule_ProvidePulsateLocationClientFactory(module, applicationProvider, pulsateDataManagerProvider);
  }

  public static PulsateLocationClient providePulsateLocationClient(PulsateGeofenceModule instance,
      Application application, PulsateDataManager pulsateDataManager) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateLocationClient(application, pulsateDataManager));
  }
}
