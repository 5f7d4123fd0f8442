package com.obvora.internal.features.user.use_case.cases;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

/**
 * Factory for PulsateSetActiveUserAlias over a user repo, mutex and scope, all held as providers.
 */
public final class PulsateSetActiveUserAlias_Factory implements Factory<PulsateSetActiveUserAlias> {
  private final Provider<PulsateUserRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateSetActiveUserAlias_Factory(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Resolves repo, mutex and scope in that order on every call and builds a new use case.
   */
  @Override
  public PulsateSetActiveUserAlias get() {
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateSetActiveUserAlias_Factory create(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateSetActiveUserAlias_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  /**
   * Lets callers construct the use case with dependencies they already hold.
   */
  public static PulsateSetActiveUserAlias newInstance(PulsateUserRepo repo, Mutex mutex, CoroutineScope scope) {
    return new PulsateSetActiveUserAlias(repo, mutex, scope);
  }
}
