/*
 * Obtains the PulsateGeofenceDao from a PulsateAppDatabase through
 * PulsateDataManagerModule.providePulsateGeofenceDao. The geofence repository factory takes a
 * Provider of this DAO type, so this is the middle step of the database to DAO to repository path
 * for geofences. The database Provider is read only inside get(), and the module is called again
 * on each call. A null DAO from the module is rejected with a NullPointerException.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.location.geofence.room.PulsateGeofenceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory implements Factory<PulsateGeofenceDao> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateGeofenceDao get() {
    return providePulsateGeofenceDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateGeofenceDao providePulsateGeofenceDao(PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateGeofenceDao(appDatabase));
  }
}
