/*
 * Makes PulsateInsertUserUpdates objects for Dagger. The factory holds providers for a repository,
 * a mutex and a coroutine scope. get takes one value from each and hands them to newInstance,
 * which calls the constructor.
 */
package com.obvora.internal.features.user.use_case.cases.updates;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class PulsateInsertUserUpdates_Factory implements Factory<PulsateInsertUserUpdates> {
  private final Provider<PulsateUserRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateInsertUserUpdates_Factory(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PulsateInsertUserUpdates get() {
    // The providers are read on every call and nothing is stored, so each get returns a separate
    // object.
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateInsertUserUpdates_Factory create(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateInsertUserUpdates_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  /**
   * Lets code that already has a repository, mutex and scope build the object without any
   * providers.
   */
  public static PulsateInsertUserUpdates newInstance(PulsateUserRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateInsertUserUpdates(repo, mutex, scope);
  }
}
