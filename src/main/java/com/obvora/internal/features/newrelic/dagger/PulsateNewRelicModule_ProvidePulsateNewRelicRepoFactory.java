/*
 * A Dagger factory for PulsateNewRelicRepo. On each get() it takes the API from one provider and
 * the DAO from another, then hands both to PulsateNewRelicModule.providePulsateNewRelicRepo. The
 * DAO provider is often this feature's DAO factory, making this factory the next link in that
 * chain. The static providePulsateNewRelicRepo lets callers with ready dependencies skip the
 * providers. A null repo from the module is rejected.
 */
package com.obvora.internal.features.newrelic.dagger;

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory implements Factory<PulsateNewRelicRepo> {
  private final PulsateNewRelicModule module;

  private final Provider newRelicAPIProvider;

  private final Provider newRelicDaoProvider;

  public PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory(PulsateNewRelicModule module,
      Provider newRelicAPIProvider,
      Provider newRelicDaoProvider) {
    this.module = module;
    this.newRelicAPIProvider = newRelicAPIProvider;
    this.newRelicDaoProvider = newRelicDaoProvider;
  }

  @Override
  public PulsateNewRelicRepo get() {
    // The API provider is called before the DAO provider. Both raw results are cast, and a wrong
    // type throws ClassCastException.
    return providePulsateNewRelicRepo(module, (PulsateNewRelicAPI) newRelicAPIProvider.get(),
        (PulsateNewRelicDao) newRelicDaoProvider.get());
  }

  public static PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory create(
      PulsateNewRelicModule module, Provider newRelicAPIProvider,
      Provider newRelicDaoProvider) {
    return new PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory(module, newRelicAPIProvider, newRelicDaoProvider);
  }

  public static PulsateNewRelicRepo providePulsateNewRelicRepo(PulsateNewRelicModule module,
      PulsateNewRelicAPI newRelicAPI, PulsateNewRelicDao newRelicDao) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // injection never receives a null repo.
    return (PulsateNewRelicRepo) Preconditions.checkNotNullFromProvides(module.providePulsateNewRelicRepo(newRelicAPI, newRelicDao));
  }
}
