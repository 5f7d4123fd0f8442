/*
 * Builds the PulsateBeaconRepo from a PulsateBeaconDao via
 * PulsateDataManagerModule.providePulsateBeaconRepo, the last step of the database to DAO to
 * repository chain for beacons. The DAO is fetched from its Provider only inside get(), so any
 * work behind that Provider happens at that moment, not when this factory is constructed. A null
 * repository from the module raises a NullPointerException.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.features.location.beacon.room.PulsateBeaconDao;
import com.obvora.internal.features.location.beacon.room.PulsateBeaconRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory implements Factory<PulsateBeaconRepo> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateBeaconDao> beaconDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory(PulsateDataManagerModule module,
      Provider<PulsateBeaconDao> beaconDaoProvider) {
    this.module = module;
    this.beaconDaoProvider = beaconDaoProvider;
  }

  @Override
  public PulsateBeaconRepo get() {
    return providePulsateBeaconRepo(module, beaconDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateBeaconDao> beaconDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory(module, beaconDaoProvider);
  }

  public static PulsateBeaconRepo providePulsateBeaconRepo(PulsateDataManagerModule instance, PulsateBeaconDao beaconDao) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateBeaconRepo(beaconDao));
  }
}
