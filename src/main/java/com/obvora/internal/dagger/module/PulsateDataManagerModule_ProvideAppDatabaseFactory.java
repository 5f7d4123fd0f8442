/*
 * Builds the PulsateAppDatabase from an Application via
 * PulsateDataManagerModule.provideAppDatabase. The DAO factories for beacons, beacon logs, daily
 * jobs, geofences and geofence logs each take a Provider of this database type and call into the
 * module with it. The Application is fetched from its Provider on every get(), and a null database
 * from the module raises a NullPointerException.
 */
package com.obvora.internal.dagger.module;

import android.app.Application;

import com.obvora.internal.data.room.PulsateAppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvideAppDatabaseFactory implements Factory<PulsateAppDatabase> {
  private final PulsateDataManagerModule module;

  private final Provider<Application> applicationProvider;

  public PulsateDataManagerModule_ProvideAppDatabaseFactory(PulsateDataManagerModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PulsateAppDatabase get() {
    return provideAppDatabase(module, applicationProvider.get());
  }

  public static PulsateDataManagerModule_ProvideAppDatabaseFactory create(
      PulsateDataManagerModule module, Provider<Application> applicationProvider) {
    return new PulsateDataManagerModule_ProvideAppDatabaseFactory(module, applicationProvider);
  }

  public static PulsateAppDatabase provideAppDatabase(PulsateDataManagerModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideAppDatabase(application));
  }
}
