/*
 * Supplies PulsateScreenRecorderUseCases by handing a repository from its provider to the module's
 * providePulsateScreenRecordUseCases, then null-checking the result. It sits between the
 * repository factory and PulsateScreenRecorder_Factory, which needs this type. It keeps no state
 * beyond the module and provider given to its constructor.
 */
package com.obvora.internal.features.analytics.screen;

import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo;
import com.obvora.internal.features.analytics.screen.use_case.PulsateScreenRecorderUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateScreenRecorderModule_ProvidePulsateScreenRecordUseCasesFactory implements Factory<PulsateScreenRecorderUseCases> {
  private final PulsateScreenRecorderModule module;

  private final Provider<PulsateScreenRecordRepo> repoProvider;

  public PulsateScreenRecorderModule_ProvidePulsateScreenRecordUseCasesFactory(
      PulsateScreenRecorderModule module, Provider<PulsateScreenRecordRepo> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateScreenRecorderUseCases get() {
    // The same module instance serves every call; only the repository is fetched anew.
    return providePulsateScreenRecordUseCases(module, repoProvider.get());
  }

  public static PulsateScreenRecorderModule_ProvidePulsateScreenRecordUseCasesFactory create(
      PulsateScreenRecorderModule module, Provider<PulsateScreenRecordRepo> repoProvider) {
    return new PulsateScreenRecorderModule_ProvidePulsateScreenRecordUseCasesFactory(module, repoProvider);
  }

  public static PulsateScreenRecorderUseCases providePulsateScreenRecordUseCases(
      PulsateScreenRecorderModule instance, PulsateScreenRecordRepo repo) {
    // checkNotNullFromProvides turns a null use-cases object into an immediate exception.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateScreenRecordUseCases(repo));
  }
}
