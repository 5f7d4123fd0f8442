package com.obvora.internal.features.user.use_case.cases;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

/**
 * Creates PulsateGetActiveUserAlias from a user repo, mutex and scope, resolved only when get()
 * runs.
 */
public final class PulsateGetActiveUserAlias_Factory implements Factory<PulsateGetActiveUserAlias> {
  private final Provider<PulsateUserRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateGetActiveUserAlias_Factory(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Each call yields a separate PulsateGetActiveUserAlias; any sharing of the Mutex comes from
   * mutexProvider, not from this factory.
   */
  @Override
  public PulsateGetActiveUserAlias get() {
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  /**
   * Stores the providers without calling them.
   */
  public static PulsateGetActiveUserAlias_Factory create(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateGetActiveUserAlias_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  public static PulsateGetActiveUserAlias newInstance(PulsateUserRepo repo, Mutex mutex, CoroutineScope scope) {
    return new PulsateGetActiveUserAlias(repo, mutex, scope);
  }
}
