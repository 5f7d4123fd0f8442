/*
 * Builds the PulsateGeofenceRepo from a PulsateGeofenceDao through
 * PulsateDataManagerModule.providePulsateGeofenceRepo, the final step after the database and the
 * geofence DAO. The DAO is pulled from its Provider only when get() runs, so any work behind that
 * Provider happens at that point rather than when create builds the factory. Each get() calls the
 * module again, and a null repository becomes a NullPointerException instead of reaching a
 * dependent.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.features.location.geofence.room.PulsateGeofenceDao;
import com.obvora.internal.features.location.geofence.room.PulsateGeofenceRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory implements Factory<PulsateGeofenceRepo> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateGeofenceDao> geofenceDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory(
      PulsateDataManagerModule module, Provider<PulsateGeofenceDao> geofenceDaoProvider) {
    this.module = module;
    this.geofenceDaoProvider = geofenceDaoProvider;
  }

  @Override
  public PulsateGeofenceRepo get() {
    return providePulsateGeofenceRepo(module, geofenceDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateGeofenceDao> geofenceDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory(module, geofenceDaoProvider);
  }

  public static PulsateGeofenceRepo providePulsateGeofenceRepo(PulsateDataManagerModule instance, PulsateGeofenceDao geofenceDao) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateGeofenceRepo(geofenceDao));
  }
}
