/*
 * Produces PulsateUploadAndDeleteNewRelic for Dagger in the same way as the other NewRelic action
 * factories: one repository Provider is resolved on each get and passed to newInstance.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateUploadAndDeleteNewRelic_Factory implements Factory {
  private final Provider repoProvider;

  public PulsateUploadAndDeleteNewRelic_Factory(Provider provider) {
    this.repoProvider = provider;
  }

  @Override
  public PulsateUploadAndDeleteNewRelic get() {
    // Each call yields a new object. The cast to PulsateNewRelicRepo throws ClassCastException if
    // the provider is wrongly typed.
    return newInstance((PulsateNewRelicRepo) this.repoProvider.get());
  }

  public static PulsateUploadAndDeleteNewRelic_Factory create(Provider provider) {
    return new PulsateUploadAndDeleteNewRelic_Factory(provider);
  }

  public static PulsateUploadAndDeleteNewRelic newInstance(PulsateNewRelicRepo pulsateNewRelicRepo) {
    return new PulsateUploadAndDeleteNewRelic(pulsateNewRelicRepo);
  }
}
