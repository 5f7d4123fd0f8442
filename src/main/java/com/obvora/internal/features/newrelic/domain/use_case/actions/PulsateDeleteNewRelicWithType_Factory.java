/*
 * Supplies PulsateDeleteNewRelicWithType instances to Dagger: a stored repository Provider is
 * queried on every get, and its result is passed to the constructor through newInstance.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateDeleteNewRelicWithType_Factory implements Factory {
  private final Provider repoProvider;

  public PulsateDeleteNewRelicWithType_Factory(Provider provider) {
    this.repoProvider = provider;
  }

  @Override
  public PulsateDeleteNewRelicWithType get() {
    // Nothing is cached, so each call builds a new object. The raw cast throws ClassCastException
    // if the provider yields something other than a PulsateNewRelicRepo.
    return newInstance((PulsateNewRelicRepo) this.repoProvider.get());
  }

  public static PulsateDeleteNewRelicWithType_Factory create(Provider provider) {
    return new PulsateDeleteNewRelicWithType_Factory(provider);
  }

  public static PulsateDeleteNewRelicWithType newInstance(PulsateNewRelicRepo pulsateNewRelicRepo) {
    return new PulsateDeleteNewRelicWithType(pulsateNewRelicRepo);
  }
}
