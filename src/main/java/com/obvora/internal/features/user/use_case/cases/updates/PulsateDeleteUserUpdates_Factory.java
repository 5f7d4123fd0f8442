/*
 * Provides PulsateDeleteUserUpdates objects to Dagger. Repository, mutex and coroutine scope
 * providers are kept in fields, and each get call resolves all three and constructs the object
 * through newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.updates;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class PulsateDeleteUserUpdates_Factory implements Factory<PulsateDeleteUserUpdates> {
  private final Provider<PulsateUserRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateDeleteUserUpdates_Factory(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PulsateDeleteUserUpdates get() {
    // The three providers are resolved in constructor order on each call. Repeated gets therefore
    // give separate instances, which may or may not share a mutex depending on how that provider
    // is bound.
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateDeleteUserUpdates_Factory create(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateDeleteUserUpdates_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  public static PulsateDeleteUserUpdates newInstance(PulsateUserRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateDeleteUserUpdates(repo, mutex, scope);
  }
}
