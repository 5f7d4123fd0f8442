/*
 * Creates PulsateScreenRecorder objects by injecting PulsateScreenRecorderUseCases. get() resolves
 * the use cases from the provider and passes them to the constructor through newInstance, so each
 * call returns a separate recorder.
 */
package com.obvora.internal.features.analytics.screen;

import com.obvora.internal.features.analytics.screen.use_case.PulsateScreenRecorderUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateScreenRecorder_Factory implements Factory<PulsateScreenRecorder> {
  private final Provider<PulsateScreenRecorderUseCases> mUseCasesProvider;

  public PulsateScreenRecorder_Factory(
      Provider<PulsateScreenRecorderUseCases> mUseCasesProvider) {
    this.mUseCasesProvider = mUseCasesProvider;
  }

  @Override
  public PulsateScreenRecorder get() {
    return newInstance(mUseCasesProvider.get());
  }

  public static PulsateScreenRecorder_Factory create(
      Provider<PulsateScreenRecorderUseCases> mUseCasesProvider) {
    return new PulsateScreenRecorder_Factory(mUseCasesProvider);
  }

  /**
   * Usable without a provider when the caller already holds a use-cases object.
   */
  public static PulsateScreenRecorder newInstance(PulsateScreenRecorderUseCases mUseCases) {
    return new PulsateScreenRecorder(mUseCases);
  }
}
