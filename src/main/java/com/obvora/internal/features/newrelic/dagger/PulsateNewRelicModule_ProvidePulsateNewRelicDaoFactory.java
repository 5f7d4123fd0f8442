/*
 * A Dagger factory for PulsateNewRelicDao. On each get() it asks the app-database provider for
 * PulsateAppDatabase and passes it to PulsateNewRelicModule.providePulsateNewRelicDao. Whether
 * that returns a new or a shared DAO depends on the module method, not on this factory. A null
 * from the module is rejected.
 */
package com.obvora.internal.features.newrelic.dagger;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory implements Factory<PulsateNewRelicDao> {
  private final PulsateNewRelicModule module;

  private final Provider appDatabaseProvider;

  public PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory(PulsateNewRelicModule module,
      Provider appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateNewRelicDao get() {
    // The database is taken from its provider on every call. The raw result is cast, so a provider
    // of another type throws ClassCastException.
    return providePulsateNewRelicDao(module, (PulsateAppDatabase) appDatabaseProvider.get());
  }

  public static PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory create(
      PulsateNewRelicModule module, Provider appDatabaseProvider) {
    return new PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateNewRelicDao providePulsateNewRelicDao(PulsateNewRelicModule module,
      PulsateAppDatabase appDatabase) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException, so
    // a null DAO never reaches injection.
    return (PulsateNewRelicDao) Preconditions.checkNotNullFromProvides(module.providePulsateNewRelicDao(appDatabase));
  }
}
