/*
 * Supplies PulsateLocationManagerPrivate objects assembled from a PulsateBeaconManager, a
 * PulsateGeofenceManager, a PulsateDataManager and user use cases, each drawn from its own
 * provider. create stores the four providers without resolving them. get resolves all four on each
 * call in that order and passes them to newInstance, the one place that calls the constructor.
 * Changing the constructor's parameters means updating the fields, the constructor here, create,
 * get and newInstance together.
 */
package com.obvora.internal.features.location;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.location.beacon.PulsateBeaconManager;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateLocationManagerPrivate_Factory implements Factory<PulsateLocationManagerPrivate> {
  /**
   * The beacon and geofence providers occupy the first two slots, matching the order of
   * newInstance's parameters.
   */
  private final Provider<PulsateBeaconManager> pulsateBeaconManagerProvider;

  private final Provider<PulsateGeofenceManager> pulsateGeofenceManagerProvider;

  private final Provider<PulsateDataManager> mPulsateDataManagerProvider;

  private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  public PulsateLocationManagerPrivate_Factory(
      Provider<PulsateBeaconManager> pulsateBeaconManagerProvider,
      Provider<PulsateGeofenceManager> pulsateGeofenceManagerProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    this.pulsateBeaconManagerProvider = pulsateBeaconManagerProvider;
    this.pulsateGeofenceManagerProvider = pulsateGeofenceManagerProvider;
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
  }

  @Override
  public PulsateLocationManagerPrivate get() {
    // Because each provider is resolved here, a provider that builds a new object per call gives
    // every location manager its own beacon and geofence managers, while providers that return one
    // shared object make them shared.
    return newInstance(pulsateBeaconManagerProvider.get(), pulsateGeofenceManagerProvider.get(), mPulsateDataManagerProvider.get(), mPulsateUserUseCasesProvider.get());
  }

  public static PulsateLocationManagerPrivate_Factory create(
      Provider<PulsateBeaconManager> pulsateBeaconManagerProvider,
      Provider<PulsateGeofenceManager> pulsateGeofenceManagerProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    return new PulsateLocationManagerPrivate_Factory(pulsateBeaconManagerProvider, pulsateGeofenceManagerProvider, mPulsateDataManagerProvider, mPulsateUserUseCasesProvider);
  }

  public static PulsateLocationManagerPrivate newInstance(PulsateBeaconManager pulsateBeaconManager,
      PulsateGeofenceManager pulsateGeofenceManager, PulsateDataManager mPulsateDataManager,
      PulsateUserUseCases mPulsateUserUseCases) {
    return new PulsateLocationManagerPrivate(pulsateBeaconManager, pulsateGeofenceManager, mPulsateDataManager, mPulsateUserUseCases);
  }
}
