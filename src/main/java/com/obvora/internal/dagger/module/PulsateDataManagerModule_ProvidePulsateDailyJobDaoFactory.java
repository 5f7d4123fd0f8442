/*
 * Obtains the PulsateDailyJobDao from a PulsateAppDatabase by calling
 * PulsateDataManagerModule.providePulsateDailyJobDao. get() reads the database from its Provider
 * each time and hands it, along with the module, to the static providePulsateDailyJobDao. Callers
 * that already hold a database can use that static method directly. checkNotNullFromProvides
 * throws a NullPointerException when the module returns null, so no null DAO reaches a dependent.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.jobs.PulsateDailyJobDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateDailyJobDaoFactory implements Factory<PulsateDailyJobDao> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateDailyJobDaoFactory(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateDailyJobDao get() {
    return providePulsateDailyJobDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateDailyJobDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateDailyJobDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateDailyJobDao providePulsateDailyJobDao(PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateDailyJobDao(appDatabase));
  }
}
