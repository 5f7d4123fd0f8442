/*
 * Creates PulsateInsertUserAction instances for Dagger from a repository provider, a mutex
 * provider and a scope provider. get reads each provider and passes the values to newInstance,
 * which calls the constructor.
 */
package com.obvora.internal.features.user.use_case.cases.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class PulsateInsertUserAction_Factory implements Factory<PulsateInsertUserAction> {
  private final Provider<PulsateUserRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateInsertUserAction_Factory(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PulsateInsertUserAction get() {
    // Each call reads all three providers anew and builds a distinct object, and no instance is
    // kept between calls.
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateInsertUserAction_Factory create(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateInsertUserAction_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  /**
   * Static, so code that holds the values directly can build the object without a factory.
   */
  public static PulsateInsertUserAction newInstance(PulsateUserRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateInsertUserAction(repo, mutex, scope);
  }
}
