/*
 * Builds PulsateDeleteUserActions objects for Dagger by pairing three providers with the class
 * constructor. The constructor or create stores the providers. Each get call then reads a
 * repository, a mutex and a coroutine scope from them and hands the three to newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class PulsateDeleteUserActions_Factory implements Factory<PulsateDeleteUserActions> {
  private final Provider<PulsateUserRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateDeleteUserActions_Factory(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PulsateDeleteUserActions get() {
    // The providers are asked again on every call and nothing is cached here, so each get yields a
    // new object. Whether calls share one mutex depends on how that provider is bound.
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateDeleteUserActions_Factory create(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateDeleteUserActions_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  public static PulsateDeleteUserActions newInstance(PulsateUserRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateDeleteUserActions(repo, mutex, scope);
  }
}
