/*
 * Hands out PulsateJobLogsDao instances by taking the PulsateAppDatabase from its provider and
 * passing it to the module's providePulsateJobLogsDao method. The database is resolved on each
 * get(), not when the factory is built.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateJobLogsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory implements Factory {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateJobLogsDao get() {
    // Nothing is cached here, so every call repeats both the database lookup and the module call.
    return providePulsateJobLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateJobLogsDao providePulsateJobLogsDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // Throws NullPointerException if the module returns null, so callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateJobLogsDao(appDatabase));
  }
}
