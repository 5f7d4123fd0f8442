/*
 * Supplies PulsateLocationDao objects: get() pulls the PulsateAppDatabase from the injected
 * provider, and the module turns it into the DAO.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.location.room.PulsateLocationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateLocationDaoFactory implements Factory {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  /**
   * Only stores the two references. No provider is called until get() runs, so building this
   * factory never touches the database.
   */
  public PulsateDataManagerModule_ProvidePulsateLocationDaoFactory(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateLocationDao get() {
    return providePulsateLocationDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLocationDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLocationDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateLocationDao providePulsateLocationDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null from the module's providePulsateLocationDao is rejected here with a
    // NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateLocationDao(appDatabase));
  }
}
