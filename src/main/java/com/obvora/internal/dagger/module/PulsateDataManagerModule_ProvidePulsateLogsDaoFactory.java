/*
 * Produces PulsateLogsDao instances from the PulsateAppDatabase, which is fetched through a
 * provider only when get() is called and is then handed to the module.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateLogsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateLogsDaoFactory implements Factory {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateLogsDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateLogsDao get() {
    return providePulsateLogsDao(module, appDatabaseProvider.get());
  }

  /**
   * Gives the same result as calling the constructor with the same two arguments.
   */
  public static PulsateDataManagerModule_ProvidePulsateLogsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateLogsDao providePulsateLogsDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // The null check turns a null DAO from the module into an immediate NullPointerException here,
    // rather than a failure later in code that uses the DAO.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateLogsDao(appDatabase));
  }
}
