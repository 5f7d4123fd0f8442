/*
 * Obtains the PulsateBeaconLogsDao from a PulsateAppDatabase through
 * PulsateDataManagerModule.providePulsateBeaconLogsDao. Like the other DAO factories, it reads the
 * database from a Provider on each get() and passes it with the module to the static method. That
 * static method can also be called directly when a database is already in hand. If the module
 * returns null, checkNotNullFromProvides throws a NullPointerException.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory implements Factory<PulsateBeaconLogsDao> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateBeaconLogsDao get() {
    return providePulsateBeaconLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateBeaconLogsDao providePulsateBeaconLogsDao(PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateBeaconLogsDao(appDatabase));
  }
}
