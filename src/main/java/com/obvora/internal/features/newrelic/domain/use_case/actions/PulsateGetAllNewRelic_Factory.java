/*
 * Creates PulsateGetAllNewRelic use cases from a repository Provider: create stores the provider,
 * and get resolves it and hands construction to newInstance.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateGetAllNewRelic_Factory implements Factory {
  private final Provider repoProvider;

  public PulsateGetAllNewRelic_Factory(Provider provider) {
    this.repoProvider = provider;
  }

  @Override
  public PulsateGetAllNewRelic get() {
    // Returns a new use case on each call; which repository it holds depends entirely on what the
    // provider returns at that moment.
    return newInstance((PulsateNewRelicRepo) this.repoProvider.get());
  }

  public static PulsateGetAllNewRelic_Factory create(Provider provider) {
    return new PulsateGetAllNewRelic_Factory(provider);
  }

  public static PulsateGetAllNewRelic newInstance(PulsateNewRelicRepo pulsateNewRelicRepo) {
    return new PulsateGetAllNewRelic(pulsateNewRelicRepo);
  }
}
