/*
 * Dagger factory that builds PulsateManagerCoroutineHelper from a PulsateDataManager provider. The
 * constructor and create() only store the provider. Nothing is resolved until get(), which takes a
 * data manager from the provider and passes it to newInstance.
 */
package com.obvora.internal.pulsate;

import com.obvora.internal.data.PulsateDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateManagerCoroutineHelper_Factory implements Factory<PulsateManagerCoroutineHelper> {
  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  public PulsateManagerCoroutineHelper_Factory(
      Provider<PulsateDataManager> pulsateDataManagerProvider) {
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
  }

  @Override
  public PulsateManagerCoroutineHelper get() {
    // The provider is asked again on every get(), so whether helpers share one data manager
    // depends on how that provider is scoped.
    return newInstance(pulsateDataManagerProvider.get());
  }

  public static PulsateManagerCoroutineHelper_Factory create(
      Provider<PulsateDataManager> pulsateDataManagerProvider) {
    return new PulsateManagerCoroutineHelper_Factory(pulsateDataManagerProvider);
  }

  public static PulsateManagerCoroutineHelper newInstance(PulsateDataManager pulsateDataManager) {
    return new PulsateManagerCoroutineHelper(pulsateDataManager);
  }
}
