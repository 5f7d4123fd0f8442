/*
 * Supplies a PulsateRequestThrottleHandler built around the PulsateSettingsUseCases it receives.
 * get resolves the single settings provider and passes the result to newInstance, which calls the
 * constructor.
 */
package com.obvora.internal.data.network;

import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateRequestThrottleHandler_Factory implements Factory<PulsateRequestThrottleHandler> {
  private final Provider<PulsateSettingsUseCases> settingsUseCasesProvider;

  public PulsateRequestThrottleHandler_Factory(
      Provider<PulsateSettingsUseCases> settingsUseCasesProvider) {
    this.settingsUseCasesProvider = settingsUseCasesProvider;
  }

  @Override
  public PulsateRequestThrottleHandler get() {
    // The settings provider is asked again on every call, and a fresh handler is returned each
    // time because this factory caches nothing.
    return newInstance(settingsUseCasesProvider.get());
  }

  public static PulsateRequestThrottleHandler_Factory create(
      Provider<PulsateSettingsUseCases> settingsUseCasesProvider) {
    return new PulsateRequestThrottleHandler_Factory(settingsUseCasesProvider);
  }

  public static PulsateRequestThrottleHandler newInstance(
      PulsateSettingsUseCases settingsUseCases) {
    return new PulsateRequestThrottleHandler(settingsUseCases);
  }
}
