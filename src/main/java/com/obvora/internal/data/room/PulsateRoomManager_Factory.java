/*
 * A Dagger factory that builds a PulsateRoomManager from three providers: the app database, the
 * feed repo and the user use cases. The constructor only stores the providers and resolves
 * nothing. Each call to get asks every provider for a value and passes the three values to
 * newInstance. create and newInstance are static entry points: one wraps a set of providers, and
 * the other builds the manager straight from ready values.
 */
package com.obvora.internal.data.room;

import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PulsateRoomManager_Factory implements Factory<PulsateRoomManager> {
  private final Provider<PulsateAppDatabase> mPulsateAppDatabaseProvider;

  private final Provider<PulsateFeedRepo> mPulsateFeedRepoProvider;

  private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  public PulsateRoomManager_Factory(Provider<PulsateAppDatabase> mPulsateAppDatabaseProvider,
      Provider<PulsateFeedRepo> mPulsateFeedRepoProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    this.mPulsateAppDatabaseProvider = mPulsateAppDatabaseProvider;
    this.mPulsateFeedRepoProvider = mPulsateFeedRepoProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
  }

  // Nothing is cached here, so each call builds a new manager; whether the three dependencies are
  // shared between calls depends only on how their providers are scoped.
  @Override
  public PulsateRoomManager get() {
    return newInstance(mPulsateAppDatabaseProvider.get(), mPulsateFeedRepoProvider.get(), mPulsateUserUseCasesProvider.get());
  }

  public static PulsateRoomManager_Factory create(
      Provider<PulsateAppDatabase> mPulsateAppDatabaseProvider,
      Provider<PulsateFeedRepo> mPulsateFeedRepoProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    return new PulsateRoomManager_Factory(mPulsateAppDatabaseProvider, mPulsateFeedRepoProvider, mPulsateUserUseCasesProvider);
  }

  // Constructor arguments go in the same order as the providers: database, feed repo, user use
  // cases.
  public static PulsateRoomManager newInstance(PulsateAppDatabase mPulsateAppDatabase,
      PulsateFeedRepo mPulsateFeedRepo, PulsateUserUseCases mPulsateUserUseCases) {
    return new PulsateRoomManager(mPulsateAppDatabase, mPulsateFeedRepo, mPulsateUserUseCases);
  }
}
