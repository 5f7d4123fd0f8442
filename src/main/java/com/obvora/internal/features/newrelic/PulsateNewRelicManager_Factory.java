/*
 * A Dagger factory that builds a new PulsateNewRelicManager on each get() from two providers: one
 * for PulsateDataManager and one for PulsateNewRelicUseCases. create() wraps the providers without
 * calling them. Dependencies are resolved only when get() runs, so a provider that is not yet
 * ready fails at that point, not at wiring time.
 */
package com.obvora.internal.features.newrelic;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateNewRelicManager_Factory implements Factory<PulsateNewRelicManager> {
  private final Provider mPulsateDataManagerProvider;

  private final Provider mUseCasesProvider;

  public PulsateNewRelicManager_Factory(
      Provider mPulsateDataManagerProvider,
      Provider mUseCasesProvider) {
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
    this.mUseCasesProvider = mUseCasesProvider;
  }

  @Override
  public PulsateNewRelicManager get() {
    // The data manager provider is called before the use-cases provider, and each result is cast
    // from the raw Provider type. A provider of the wrong type throws ClassCastException.
    return newInstance((PulsateDataManager) mPulsateDataManagerProvider.get(),
        (PulsateNewRelicUseCases) mUseCasesProvider.get());
  }

  public static PulsateNewRelicManager_Factory create(
      Provider mPulsateDataManagerProvider,
      Provider mUseCasesProvider) {
    return new PulsateNewRelicManager_Factory(mPulsateDataManagerProvider, mUseCasesProvider);
  }

  /**
   * Builds the manager directly, without providers, for callers that already hold both
   * dependencies.
   */
  public static PulsateNewRelicManager newInstance(PulsateDataManager mPulsateDataManager,
      PulsateNewRelicUseCases mUseCases) {
    return new PulsateNewRelicManager(mPulsateDataManager, mUseCases);
  }
}
