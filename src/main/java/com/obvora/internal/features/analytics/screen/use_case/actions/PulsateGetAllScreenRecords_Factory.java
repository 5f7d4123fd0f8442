/*
 * Supplies PulsateGetAllScreenRecords objects to Dagger: get() reads a PulsateScreenRecordRepo
 * from the stored provider and passes it to newInstance.
 */
package com.obvora.internal.features.analytics.screen.use_case.actions;

import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateGetAllScreenRecords_Factory implements Factory<PulsateGetAllScreenRecords> {
  private final Provider<PulsateScreenRecordRepo> repoProvider;

  /**
   * The provider is kept but not called, so the repo is only resolved when get() runs. A null
   * provider fails there with a NullPointerException.
   */
  public PulsateGetAllScreenRecords_Factory(Provider<PulsateScreenRecordRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetAllScreenRecords get() {
    return newInstance(repoProvider.get());
  }

  public static PulsateGetAllScreenRecords_Factory create(
      Provider<PulsateScreenRecordRepo> repoProvider) {
    return new PulsateGetAllScreenRecords_Factory(repoProvider);
  }

  public static PulsateGetAllScreenRecords newInstance(PulsateScreenRecordRepo repo) {
    return new PulsateGetAllScreenRecords(repo);
  }
}
