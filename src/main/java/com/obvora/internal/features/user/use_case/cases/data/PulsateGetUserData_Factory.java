/*
 * Produces PulsateGetUserData for Dagger. It keeps providers for a repository, a mutex named for
 * user data and a coroutine scope. On each get it draws one value from each and passes them, in
 * that order, to the constructor via newInstance.
 */
package com.obvora.internal.features.user.use_case.cases.data;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class PulsateGetUserData_Factory implements Factory<PulsateGetUserData> {
  private final Provider<PulsateUserRepo> repoProvider;

  /**
   * Supplies the Mutex that the constructor receives as userDataMutex; the factory itself never
   * locks it.
   */
  private final Provider<Mutex> userDataMutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateGetUserData_Factory(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> userDataMutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.userDataMutexProvider = userDataMutexProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PulsateGetUserData get() {
    // Nothing is cached, so each call creates a fresh object.
    return newInstance(repoProvider.get(), userDataMutexProvider.get(), scopeProvider.get());
  }

  public static PulsateGetUserData_Factory create(Provider<PulsateUserRepo> repoProvider,
      Provider<Mutex> userDataMutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateGetUserData_Factory(repoProvider, userDataMutexProvider, scopeProvider);
  }

  public static PulsateGetUserData newInstance(PulsateUserRepo repo, Mutex userDataMutex,
      CoroutineScope scope) {
    return new PulsateGetUserData(repo, userDataMutex, scope);
  }
}
