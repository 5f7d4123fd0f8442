/*
 * Supplies PulsateDeleteNewRelicWithUid instances to Dagger: the repository Provider given to the
 * constructor is read on every get, and the result is wrapped by newInstance.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateDeleteNewRelicWithUid_Factory implements Factory {
  private final Provider repoProvider;

  public PulsateDeleteNewRelicWithUid_Factory(Provider provider) {
    this.repoProvider = provider;
  }

  @Override
  public PulsateDeleteNewRelicWithUid get() {
    return newInstance((PulsateNewRelicRepo) this.repoProvider.get());
  }

  public static PulsateDeleteNewRelicWithUid_Factory create(Provider provider) {
    return new PulsateDeleteNewRelicWithUid_Factory(provider);
  }

  /**
   * Static path for when a repository is already at hand; it skips the provider and passes the
   * argument through without checks.
   */
  public static PulsateDeleteNewRelicWithUid newInstance(PulsateNewRelicRepo pulsateNewRelicRepo) {
    return new PulsateDeleteNewRelicWithUid(pulsateNewRelicRepo);
  }
}
