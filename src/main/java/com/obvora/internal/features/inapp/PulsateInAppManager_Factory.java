/*
 * Supplies PulsateInAppManager objects by combining a PulsateInAppManagerPrivate with user use
 * cases, settings use cases and a PulsateDataManager, each taken from its own provider. The first
 * provider yields the type PulsateInAppManagerPrivate_Factory builds, so the two factories can be
 * chained, with the private manager resolved inside get before the other three dependencies.
 * create only stores providers; nothing is resolved until get.
 */
package com.obvora.internal.features.inapp;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateInAppManager_Factory implements Factory<PulsateInAppManager> {
  /**
   * Resolved once per get call; whether successive managers share one private manager depends on
   * what this provider returns.
   */
  private final Provider<PulsateInAppManagerPrivate> pulsateInAppManagerPrivateProvider;

  private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

  private final Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider;

  /**
   * The data manager is the only dependency here that the private in-app manager factory does not
   * also take.
   */
  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  public PulsateInAppManager_Factory(
      Provider<PulsateInAppManagerPrivate> pulsateInAppManagerPrivateProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider) {
    this.pulsateInAppManagerPrivateProvider = pulsateInAppManagerPrivateProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
    this.pulsateSettingsUseCasesProvider = pulsateSettingsUseCasesProvider;
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
  }

  @Override
  public PulsateInAppManager get() {
    // Four providers resolve left to right in field order, then newInstance passes the results to
    // the constructor in the same order.
    return newInstance(pulsateInAppManagerPrivateProvider.get(), pulsateUserUseCasesProvider.get(), pulsateSettingsUseCasesProvider.get(), pulsateDataManagerProvider.get());
  }

  public static PulsateInAppManager_Factory create(
      Provider<PulsateInAppManagerPrivate> pulsateInAppManagerPrivateProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider) {
    return new PulsateInAppManager_Factory(pulsateInAppManagerPrivateProvider, pulsateUserUseCasesProvider, pulsateSettingsUseCasesProvider, pulsateDataManagerProvider);
  }

  public static PulsateInAppManager newInstance(PulsateInAppManagerPrivate piamp,
      PulsateUserUseCases pulsateUserUseCases, PulsateSettingsUseCases pulsateSettingsUseCases,
      PulsateDataManager pulsateDataManager) {
    return new PulsateInAppManager(piamp, pulsateUserUseCases, pulsateSettingsUseCases, pulsateDataManager);
  }
}
