/*
 * Creates PulsateInsertScreenRecords for Dagger. create() or the constructor stores the repo
 * provider, and get() resolves it and calls newInstance, the one place the constructor is invoked.
 */
package com.obvora.internal.features.analytics.screen.use_case.actions;

import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateInsertScreenRecords_Factory implements Factory<PulsateInsertScreenRecords> {
  private final Provider<PulsateScreenRecordRepo> repoProvider;

  public PulsateInsertScreenRecords_Factory(Provider<PulsateScreenRecordRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateInsertScreenRecords get() {
    return newInstance(repoProvider.get());
  }

  public static PulsateInsertScreenRecords_Factory create(
      Provider<PulsateScreenRecordRepo> repoProvider) {
    return new PulsateInsertScreenRecords_Factory(repoProvider);
  }

  /**
   * Callers that already hold a repo can call this directly and skip the provider. Each call
   * returns a fresh object.
   */
  public static PulsateInsertScreenRecords newInstance(PulsateScreenRecordRepo repo) {
    return new PulsateInsertScreenRecords(repo);
  }
}
