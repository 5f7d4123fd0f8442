/*
 * A Dagger factory for PulsateNewRelicUseCases. On each get() it takes PulsateNewRelicRepo from
 * its provider and passes it to PulsateNewRelicModule.providePulsateNewRelicUseCases. The repo
 * provider is typically the repo factory, so a get() call here may trigger the chain that builds
 * the API, DAO and repo first. A null result is rejected.
 */
package com.obvora.internal.features.newrelic.dagger;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory implements Factory<PulsateNewRelicUseCases> {
  private final PulsateNewRelicModule module;

  private final Provider repoProvider;

  public PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory(PulsateNewRelicModule module,
      Provider repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateNewRelicUseCases get() {
    // The raw provider result is cast to PulsateNewRelicRepo, and any other type throws
    // ClassCastException.
    return providePulsateNewRelicUseCases(module, (PulsateNewRelicRepo) repoProvider.get());
  }

  public static PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory create(
      PulsateNewRelicModule module, Provider repoProvider) {
    return new PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory(module, repoProvider);
  }

  public static PulsateNewRelicUseCases providePulsateNewRelicUseCases(
      PulsateNewRelicModule module, PulsateNewRelicRepo repo) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // consumers of the use cases never receive null.
    return (PulsateNewRelicUseCases) Preconditions.checkNotNullFromProvides(module.providePulsateNewRelicUseCases(repo));
  }
}
