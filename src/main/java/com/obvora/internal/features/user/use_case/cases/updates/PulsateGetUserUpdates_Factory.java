/*
 * Supplies PulsateGetUserUpdates to Dagger by resolving stored providers for a repository, a mutex
 * and a coroutine scope and passing the results to the constructor.
 */
package com.obvora.internal.features.user.use_case.cases.updates;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class PulsateGetUserUpdates_Factory implements Factory<PulsateGetUserUpdates> {
  private final Provider<PulsateUserRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateGetUserUpdates_Factory(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PulsateGetUserUpdates get() {
    // Returns a new object on each call; the factory keeps no instance of its own.
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  /**
   * Wraps the three providers in a factory without resolving any of them; values are drawn only
   * when get runs.
   */
  public static PulsateGetUserUpdates_Factory create(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateGetUserUpdates_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  public static PulsateGetUserUpdates newInstance(PulsateUserRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateGetUserUpdates(repo, mutex, scope);
  }
}
