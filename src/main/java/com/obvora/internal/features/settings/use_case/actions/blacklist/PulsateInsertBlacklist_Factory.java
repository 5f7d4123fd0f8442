/*
 * Dagger factory for PulsateInsertBlacklist that follows the delete-blacklist factory: repository,
 * mutex and scope providers are resolved on every get and forwarded through newInstance.
 */
package com.obvora.internal.features.settings.use_case.actions.blacklist;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class PulsateInsertBlacklist_Factory implements Factory {
  private final Provider mutexProvider;
  private final Provider repoProvider;
  private final Provider scopeProvider;

  /**
   * provider supplies the repository, provider2 the mutex and provider3 the scope. Passing them in
   * another order compiles, since the providers are raw, but fails at the casts in get.
   */
  public PulsateInsertBlacklist_Factory(Provider provider, Provider provider2, Provider provider3) {
    this.repoProvider = provider;
    this.mutexProvider = provider2;
    this.scopeProvider = provider3;
  }

  @Override
  public PulsateInsertBlacklist get() {
    return newInstance((PulsateSettingsRepo) this.repoProvider.get(), (Mutex) this.mutexProvider.get(), (CoroutineScope) this.scopeProvider.get());
  }

  public static PulsateInsertBlacklist_Factory create(Provider provider, Provider provider2, Provider provider3) {
    return new PulsateInsertBlacklist_Factory(provider, provider2, provider3);
  }

  public static PulsateInsertBlacklist newInstance(PulsateSettingsRepo pulsateSettingsRepo, Mutex mutex, CoroutineScope scope) {
    // Returns a new use case on every call; nothing is cached here.
    return new PulsateInsertBlacklist(pulsateSettingsRepo, mutex, scope);
  }
}
