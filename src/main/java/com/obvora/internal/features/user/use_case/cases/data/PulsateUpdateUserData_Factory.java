/*
 * Assembles PulsateUpdateUserData for Dagger out of a repository, a mutex and a coroutine scope.
 * The providers are stored at construction, and get pulls one value from each and forwards them to
 * newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.data;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class PulsateUpdateUserData_Factory implements Factory<PulsateUpdateUserData> {
  private final Provider<PulsateUserRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateUpdateUserData_Factory(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PulsateUpdateUserData get() {
    // Runs once per request for the object; every call constructs a new instance and never reuses
    // an earlier one.
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateUpdateUserData_Factory create(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateUpdateUserData_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  /**
   * Takes its parameters in the constructor's order, repo then mutex then scope.
   */
  public static PulsateUpdateUserData newInstance(PulsateUserRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateUpdateUserData(repo, mutex, scope);
  }
}
