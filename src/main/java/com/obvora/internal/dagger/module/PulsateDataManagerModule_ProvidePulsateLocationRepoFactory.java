/*
 * Builds a PulsateLocationRepo one layer above the DAO: get() obtains a PulsateLocationDao from
 * its provider and gives it to the module's providePulsateLocationRepo method.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.features.location.room.PulsateLocationDao;
import com.obvora.internal.features.location.room.PulsateLocationRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateLocationRepoFactory implements Factory {
  private final PulsateDataManagerModule module;

  /**
   * Supplies the DAO that the repo is built from. It is asked once per get() call.
   */
  private final Provider<PulsateLocationDao> locationDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateLocationRepoFactory(
      PulsateDataManagerModule module, Provider<PulsateLocationDao> locationDaoProvider) {
    this.module = module;
    this.locationDaoProvider = locationDaoProvider;
  }

  @Override
  public PulsateLocationRepo get() {
    return providePulsateLocationRepo(module, locationDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLocationRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateLocationDao> locationDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLocationRepoFactory(module, locationDaoProvider);
  }

  public static PulsateLocationRepo providePulsateLocationRepo(PulsateDataManagerModule instance,
      PulsateLocationDao locationDao) {
    // Also usable directly when a DAO is already in hand. A null returned by the module ends in a
    // NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateLocationRepo(locationDao));
  }
}
