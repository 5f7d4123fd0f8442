/*
 * Dagger factory for PulsateInsertNewRelic that keeps one repository Provider and turns each get
 * into a provider lookup followed by a constructor call.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateInsertNewRelic_Factory implements Factory {
  /**
   * Holds the repository source for the factory's lifetime; it is queried once on each get call.
   */
  private final Provider repoProvider;

  public PulsateInsertNewRelic_Factory(Provider provider) {
    this.repoProvider = provider;
  }

  @Override
  public PulsateInsertNewRelic get() {
    return newInstance((PulsateNewRelicRepo) this.repoProvider.get());
  }

  /**
   * Only stores the provider; no repository is requested until get runs.
   */
  public static PulsateInsertNewRelic_Factory create(Provider provider) {
    return new PulsateInsertNewRelic_Factory(provider);
  }

  public static PulsateInsertNewRelic newInstance(PulsateNewRelicRepo pulsateNewRelicRepo) {
    return new PulsateInsertNewRelic(pulsateNewRelicRepo);
  }
}
