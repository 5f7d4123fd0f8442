/*
 * Obtains the PulsateBeaconDao from a PulsateAppDatabase through
 * PulsateDataManagerModule.providePulsateBeaconDao. The database comes from a Provider that is
 * read on each get(). The resulting DAO is the input the beacon repository factory asks for,
 * giving the chain database to DAO to repository. checkNotNullFromProvides turns a null DAO into a
 * NullPointerException rather than handing null to the repository.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.location.beacon.room.PulsateBeaconDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory implements Factory<PulsateBeaconDao> {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateBeaconDao get() {
    return providePulsateBeaconDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateBeaconDao providePulsateBeaconDao(PulsateDataManagerModule instance, PulsateAppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateBeaconDao(appDatabase));
  }
}
