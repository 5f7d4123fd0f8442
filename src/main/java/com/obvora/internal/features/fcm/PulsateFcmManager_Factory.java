/*
 * Supplies a PulsateFcmManager built from a PulsateDataManager, the user use cases and the feed
 * use cases. The factory keeps one provider per dependency and resolves all three only when get()
 * is called. It forwards them in the same order to newInstance, which constructs the manager, and
 * each get() creates a separate instance.
 */
package com.obvora.internal.features.fcm;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateFcmManager_Factory implements Factory<PulsateFcmManager> {
  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

  private final Provider<PulsateFeedUseCases> pulsateFeedUseCasesProvider;

  public PulsateFcmManager_Factory(
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider,
      Provider<PulsateFeedUseCases> pulsateFeedUseCasesProvider) {
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
    this.pulsateFeedUseCasesProvider = pulsateFeedUseCasesProvider;
  }

  @Override
  public PulsateFcmManager get() {
    // Providers are called left to right: the data manager first, then the user use cases, then
    // the feed use cases.
    return newInstance(
        pulsateDataManagerProvider.get(),
        pulsateUserUseCasesProvider.get(),
        pulsateFeedUseCasesProvider.get());
  }

  public static PulsateFcmManager_Factory create(
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider,
      Provider<PulsateFeedUseCases> pulsateFeedUseCasesProvider) {
    // Equivalent to calling the constructor; both only store the three providers.
    return new PulsateFcmManager_Factory(pulsateDataManagerProvider, pulsateUserUseCasesProvider, pulsateFeedUseCasesProvider);
  }

  /**
   * Usable without Dagger when the three dependencies are already at hand. It does no validation
   * and simply forwards them to the constructor.
   */
  public static PulsateFcmManager newInstance(PulsateDataManager mPulsateDataManager,
      PulsateUserUseCases pulsateUserUseCases, PulsateFeedUseCases mPulsateFeedUseCases) {
    return new PulsateFcmManager(mPulsateDataManager, pulsateUserUseCases, mPulsateFeedUseCases);
  }
}
