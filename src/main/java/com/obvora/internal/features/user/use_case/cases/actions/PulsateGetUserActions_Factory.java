/*
 * Supplies PulsateGetUserActions to Dagger. The three stored providers are read on each get, and
 * their repository, mutex and scope go straight into the constructor through newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class PulsateGetUserActions_Factory implements Factory<PulsateGetUserActions> {
  private final Provider<PulsateUserRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateGetUserActions_Factory(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PulsateGetUserActions get() {
    // Arguments follow the constructor's order, repo then mutex then scope, and each call returns
    // a fresh instance rather than a cached one.
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateGetUserActions_Factory create(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateGetUserActions_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  /**
   * Builds the object directly without the providers, for code that already holds the three
   * values.
   */
  public static PulsateGetUserActions newInstance(PulsateUserRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateGetUserActions(repo, mutex, scope);
  }
}
