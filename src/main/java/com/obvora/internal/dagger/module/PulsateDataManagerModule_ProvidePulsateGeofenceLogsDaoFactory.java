/*
 * Obtains the PulsateGeofenceLogsDao from a PulsateAppDatabase via
 * PulsateDataManagerModule.providePulsateGeofenceLogsDao, mirroring the beacon logs DAO factory
 * with the geofence logs type. get() fetches the database from its Provider on each call and
 * forwards it with the module to the static method. Callers that already hold a database may call
 * that method directly. A null DAO from the module causes checkNotNullFromProvides to throw a
 * NullPointerException.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory implements Factory<PulsateGeofenceLogsDao> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateGeofenceLogsDao get() {
    return providePulsateGeofenceLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateGeofenceLogsDao providePulsateGeofenceLogsDao(PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateGeofenceLogsDao(appDatabase));
  }
}
