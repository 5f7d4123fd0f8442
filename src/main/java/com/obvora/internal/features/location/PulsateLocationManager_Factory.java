/*
 * Supplies PulsateLocationManager objects from four providers: the private location manager, the
 * private location permission manager, a PulsateDataManager and user use cases. The first provider
 * yields the type PulsateLocationManagerPrivate_Factory builds, and the data manager and user use
 * case types appear there too, so both layers receive the same instances when their providers
 * return shared objects. create stores providers only; get resolves them in field order and passes
 * them to newInstance, which alone calls the constructor.
 */
package com.obvora.internal.features.location;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.location.permission.PulsateLocationPermissionManagerPrivate;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateLocationManager_Factory implements Factory<PulsateLocationManager> {
  private final Provider<PulsateLocationManagerPrivate> pulsateLocationManagerPrivateProvider;

  /**
   * The permission manager is the only dependency here that neither the private location manager
   * factory nor the in-app factories take.
   */
  private final Provider<PulsateLocationPermissionManagerPrivate> pulsateLocationPermissionManagerPrivateProvider;

  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

  public PulsateLocationManager_Factory(
      Provider<PulsateLocationManagerPrivate> pulsateLocationManagerPrivateProvider,
      Provider<PulsateLocationPermissionManagerPrivate> pulsateLocationPermissionManagerPrivateProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    this.pulsateLocationManagerPrivateProvider = pulsateLocationManagerPrivateProvider;
    this.pulsateLocationPermissionManagerPrivateProvider = pulsateLocationPermissionManagerPrivateProvider;
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
  }

  @Override
  public PulsateLocationManager get() {
    // Resolution runs left to right, so the private location manager is obtained before the
    // permission manager, the data manager and the user use cases.
    return newInstance(pulsateLocationManagerPrivateProvider.get(), pulsateLocationPermissionManagerPrivateProvider.get(), pulsateDataManagerProvider.get(), pulsateUserUseCasesProvider.get());
  }

  public static PulsateLocationManager_Factory create(
      Provider<PulsateLocationManagerPrivate> pulsateLocationManagerPrivateProvider,
      Provider<PulsateLocationPermissionManagerPrivate> pulsateLocationPermissionManagerPrivateProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    return new PulsateLocationManager_Factory(pulsateLocationManagerPrivateProvider, pulsateLocationPermissionManagerPrivateProvider, pulsateDataManagerProvider, pulsateUserUseCasesProvider);
  }

  public static PulsateLocationManager newInstance(PulsateLocationManagerPrivate plmp,
      PulsateLocationPermissionManagerPrivate plpmp, PulsateDataManager pulsateDataManager,
      PulsateUserUseCases pulsateUserUseCases) {
    return new PulsateLocationManager(plmp, plpmp, pulsateDataManager, pulsateUserUseCases);
  }
}
