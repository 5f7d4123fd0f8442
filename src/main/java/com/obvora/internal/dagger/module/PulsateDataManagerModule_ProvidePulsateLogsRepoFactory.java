/*
 * Assembles a PulsateLogsRepo from five DAOs: the general logs DAO, the geofence, beacon and job
 * log DAOs, and the NewRelic DAO. get() resolves each DAO through its own provider and passes all
 * five to the module's providePulsateLogsRepo, then returns its non-null result. Every provider is
 * held unresolved until get() runs, and nothing is cached between calls.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao;
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao;
import com.obvora.internal.data.room.logs.PulsateJobLogsDao;
import com.obvora.internal.data.room.logs.PulsateLogsDao;
import com.obvora.internal.data.room.logs.PulsateLogsRepo;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateLogsRepoFactory implements Factory {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateLogsDao> logsDaoProvider;

  private final Provider<PulsateGeofenceLogsDao> geofenceLogsDaoProvider;

  private final Provider<PulsateBeaconLogsDao> beaconLogsDaoProvider;

  private final Provider<PulsateJobLogsDao> jobLogsDaoProvider;

  private final Provider<PulsateNewRelicDao> newRelicDaoProvider;

  /**
   * Each provider has a distinct type argument, so passing one in the wrong slot fails to compile
   * rather than wiring the wrong DAO.
   */
  public PulsateDataManagerModule_ProvidePulsateLogsRepoFactory(PulsateDataManagerModule module,
      Provider<PulsateLogsDao> logsDaoProvider,
      Provider<PulsateGeofenceLogsDao> geofenceLogsDaoProvider,
      Provider<PulsateBeaconLogsDao> beaconLogsDaoProvider,
      Provider<PulsateJobLogsDao> jobLogsDaoProvider,
      Provider<PulsateNewRelicDao> newRelicDaoProvider) {
    this.module = module;
    this.logsDaoProvider = logsDaoProvider;
    this.geofenceLogsDaoProvider = geofenceLogsDaoProvider;
    this.beaconLogsDaoProvider = beaconLogsDaoProvider;
    this.jobLogsDaoProvider = jobLogsDaoProvider;
    this.newRelicDaoProvider = newRelicDaoProvider;
  }

  @Override
  public PulsateLogsRepo get() {
    // Java evaluates the arguments left to right, so the providers are called in the order logs,
    // geofence, beacon, job, NewRelic. If one throws, the later ones are not called and no repo is
    // built.
    return providePulsateLogsRepo(module, logsDaoProvider.get(), geofenceLogsDaoProvider.get(), beaconLogsDaoProvider.get(), jobLogsDaoProvider.get(), newRelicDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLogsRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateLogsDao> logsDaoProvider,
      Provider<PulsateGeofenceLogsDao> geofenceLogsDaoProvider,
      Provider<PulsateBeaconLogsDao> beaconLogsDaoProvider,
      Provider<PulsateJobLogsDao> jobLogsDaoProvider,
      Provider<PulsateNewRelicDao> newRelicDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLogsRepoFactory(module, logsDaoProvider, geofenceLogsDaoProvider, beaconLogsDaoProvider, jobLogsDaoProvider, newRelicDaoProvider);
  }

  public static PulsateLogsRepo providePulsateLogsRepo(PulsateDataManagerModule instance,
      PulsateLogsDao logsDao, PulsateGeofenceLogsDao geofenceLogsDao,
      PulsateBeaconLogsDao beaconLogsDao, PulsateJobLogsDao jobLogsDao,
      PulsateNewRelicDao newRelicDao) {
    // A null repo from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateLogsRepo(logsDao, geofenceLogsDao, beaconLogsDao, jobLogsDao, newRelicDao));
  }
}
