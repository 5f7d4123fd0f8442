/*
 * Produces the screen-record DAO by handing the work to PulsateScreenRecorderModule. get() takes
 * the app database from its provider and passes it, with the module, to the static
 * providePulsateScreenRecordDao. That method rejects a null result before returning it. The
 * database is fetched each time get() runs, not when the factory is built.
 */
package com.obvora.internal.features.analytics.screen;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateScreenRecorderModule_ProvidePulsateScreenRecordDaoFactory implements Factory<PulsateScreenRecordDao> {
  private final PulsateScreenRecorderModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateScreenRecorderModule_ProvidePulsateScreenRecordDaoFactory(
      PulsateScreenRecorderModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateScreenRecordDao get() {
    return providePulsateScreenRecordDao(module, appDatabaseProvider.get());
  }

  public static PulsateScreenRecorderModule_ProvidePulsateScreenRecordDaoFactory create(
      PulsateScreenRecorderModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateScreenRecorderModule_ProvidePulsateScreenRecordDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateScreenRecordDao providePulsateScreenRecordDao(
      PulsateScreenRecorderModule instance, PulsateAppDatabase appDatabase) {
    // checkNotNullFromProvides throws if the module method returns null. A missing DAO therefore
    // fails here, inside the graph, rather than later where a dependent uses it.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateScreenRecordDao(appDatabase));
  }
}
