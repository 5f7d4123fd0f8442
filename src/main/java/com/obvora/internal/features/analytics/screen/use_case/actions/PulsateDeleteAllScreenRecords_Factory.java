/*
 * Builds a PulsateDeleteAllScreenRecords for Dagger from a PulsateScreenRecordRepo. The factory
 * holds a repo provider; each get() call pulls a repo from it and hands it to newInstance, which
 * runs the constructor.
 */
package com.obvora.internal.features.analytics.screen.use_case.actions;

import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateDeleteAllScreenRecords_Factory implements Factory<PulsateDeleteAllScreenRecords> {
  private final Provider<PulsateScreenRecordRepo> repoProvider;

  public PulsateDeleteAllScreenRecords_Factory(Provider<PulsateScreenRecordRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateDeleteAllScreenRecords get() {
    // A new use-case object is built on every call. Whether the repo behind it is shared depends
    // on the provider.
    return newInstance(repoProvider.get());
  }

  public static PulsateDeleteAllScreenRecords_Factory create(
      Provider<PulsateScreenRecordRepo> repoProvider) {
    return new PulsateDeleteAllScreenRecords_Factory(repoProvider);
  }

  public static PulsateDeleteAllScreenRecords newInstance(PulsateScreenRecordRepo repo) {
    return new PulsateDeleteAllScreenRecords(repo);
  }
}
