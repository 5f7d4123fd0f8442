package com.obvora.internal.features.newrelic;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases;

import dagger.internal.Factory;

import db.a_2;

/**
 * Each get() fetches both dependencies and builds a new manager, so sharing depends on how the
 * providers are scoped.
 */
public final class PulsateNewRelicManager_Factory implements Factory<PulsateNewRelicManager> {
  private final a_2 mPulsateDataManagerProvider;

  private final a_2 mUseCasesProvider;

  public PulsateNewRelicManager_Factory(
      a_2 mPulsateDataManagerProvider,
      a_2 mUseCasesProvider) {
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
    this.mUseCasesProvider = mUseCasesProvider;
  }

  @Override
  public PulsateNewRelicManager get() {
    // The casts rely on the providers being bound to these exact types. A mismatch throws
    // ClassCastException at this point.
    return newInstance((PulsateDataManager) mPulsateDataManagerProvider.get(),
        (PulsateNewRelicUseCases) mUseCasesProvider.get());
  }

  public static PulsateNewRelicManager_Factory create(
      a_2 mPulsateDataManagerProvider,
      a_2 mUseCasesProvider) {
    return new PulsateNewRelicManager_Factory(mPulsateDataManagerProvider, mUseCasesProvider);
  }

  public static PulsateNewRelicManager newInstance(PulsateDataManager mPulsateDataManager,
      PulsateNewRelicUseCases mUseCases) {
    return new PulsateNewRelicManager(mPulsateDataManager, mUseCases);
  }
}
