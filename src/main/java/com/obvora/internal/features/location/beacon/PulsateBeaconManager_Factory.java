/*
 * Supplies PulsateBeaconManager objects through Dagger's Factory interface. The three providers
 * are stored once, and each get() call asks every provider for a value and passes the three
 * results to newInstance, which calls the manager's constructor. create() is a static route to the
 * same constructor, and newInstance lets callers that already hold the dependencies skip the
 * providers.
 */
package com.obvora.internal.features.location.beacon;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateBeaconManager_Factory implements Factory<PulsateBeaconManager> {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateDataManager> mPulsateDataManagerProvider;

  private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  public PulsateBeaconManager_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
  }

  @Override
  public PulsateBeaconManager get() {
    // Each call resolves all three providers again, so whether two managers share an Application,
    // data manager or use-case object depends on how those providers are scoped; the argument
    // order must match the PulsateBeaconManager constructor's order.
    return newInstance(mApplicationProvider.get(), mPulsateDataManagerProvider.get(), mPulsateUserUseCasesProvider.get());
  }

  public static PulsateBeaconManager_Factory create(Provider<Application> mApplicationProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    return new PulsateBeaconManager_Factory(mApplicationProvider, mPulsateDataManagerProvider, mPulsateUserUseCasesProvider);
  }

  public static PulsateBeaconManager newInstance(Application application,
      PulsateDataManager pulsateDataManager, PulsateUserUseCases pulsateUserUseCases) {
    return new PulsateBeaconManager(application, pulsateDataManager, pulsateUserUseCases);
  }
}
