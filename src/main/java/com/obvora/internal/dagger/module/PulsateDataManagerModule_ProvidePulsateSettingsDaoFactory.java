/*
 * Turns the PulsateAppDatabase into a PulsateSettingsDao: get() reads the database from its
 * provider and hands it to the module's providePulsateSettingsDao.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.settings.PulsateSettingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory implements Factory {
  private final PulsateDataManagerModule module;

  /**
   * Resolved lazily, once per get() call, and never in the constructor.
   */
  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateSettingsDao get() {
    // There is no caching: two get() calls mean two database lookups and two module calls, and
    // whether they yield the same DAO depends on the module.
    return providePulsateSettingsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateSettingsDao providePulsateSettingsDao(PulsateDataManagerModule instance,
      PulsateAppDatabase db) {
    // A null DAO from the module makes checkNotNullFromProvides throw NullPointerException, so
    // get() either returns a DAO or fails.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateSettingsDao(db));
  }
}
