/*
 * Produces PulsateScreenRecordRepo through the module's providePulsateScreenRecordRepo, taking a
 * PulsateScreenRecordDao from an injected provider. It consumes the type that the DAO factory
 * yields and produces the type that the use-cases factory takes. The static helper lets a caller
 * that already holds a DAO skip the provider.
 */
package com.obvora.internal.features.analytics.screen;

import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordDao;
import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateScreenRecorderModule_ProvidePulsateScreenRecordRepoFactory implements Factory<PulsateScreenRecordRepo> {
  private final PulsateScreenRecorderModule module;

  private final Provider<PulsateScreenRecordDao> screenRecordDaoProvider;

  public PulsateScreenRecorderModule_ProvidePulsateScreenRecordRepoFactory(
      PulsateScreenRecorderModule module,
      Provider<PulsateScreenRecordDao> screenRecordDaoProvider) {
    this.module = module;
    this.screenRecordDaoProvider = screenRecordDaoProvider;
  }

  @Override
  public PulsateScreenRecordRepo get() {
    // The DAO is requested on every get(), so the module method runs once per call.
    return providePulsateScreenRecordRepo(module, screenRecordDaoProvider.get());
  }

  public static PulsateScreenRecorderModule_ProvidePulsateScreenRecordRepoFactory create(
      PulsateScreenRecorderModule module,
      Provider<PulsateScreenRecordDao> screenRecordDaoProvider) {
    return new PulsateScreenRecorderModule_ProvidePulsateScreenRecordRepoFactory(module, screenRecordDaoProvider);
  }

  public static PulsateScreenRecordRepo providePulsateScreenRecordRepo(
      PulsateScreenRecorderModule instance, PulsateScreenRecordDao screenRecordDao) {
    // A null from the module method raises an exception here instead of reaching the repository's
    // dependents.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateScreenRecordRepo(screenRecordDao));
  }
}
