/*
 * Yields PulsateUserDao objects: on every get() the PulsateAppDatabase is taken from its provider,
 * and the module's providePulsateUserDao builds the DAO from it.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.user.PulsateUserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateUserDaoFactory implements Factory {
  private final PulsateDataManagerModule module;

  /**
   * Kept as a provider rather than a database, so no database is requested until the first get().
   */
  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateUserDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateUserDao get() {
    return providePulsateUserDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateUserDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateUserDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateUserDao providePulsateUserDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // Guards against a null DAO from the module by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateUserDao(appDatabase));
  }
}
