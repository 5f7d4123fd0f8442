/*
 * Supplies a PulsateFeedDao to the dependency graph. Each get() pulls a PulsateAppDatabase from
 * the injected provider and passes it to the module's providePulsateFeedDao method. The static
 * methods let callers build the factory, or run the provision step directly without a factory
 * instance.
 */
package com.obvora.internal.features.feed.feed.dagger;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateFeedModule_ProvidePulsateFeedDaoFactory implements Factory<PulsateFeedDao> {
  private final PulsateFeedModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateFeedModule_ProvidePulsateFeedDaoFactory(PulsateFeedModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateFeedDao get() {
    // The database provider is queried on every call, so any reuse of the database or DAO depends
    // on how that provider is scoped.
    return providePulsateFeedDao(module, appDatabaseProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateFeedDaoFactory create(PulsateFeedModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateFeedModule_ProvidePulsateFeedDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateFeedDao providePulsateFeedDao(PulsateFeedModule instance,
      PulsateAppDatabase appDatabase) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing DAO fails
    // here instead of later in a consumer.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateFeedDao(appDatabase));
  }
}
