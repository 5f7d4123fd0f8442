/*
 * Builds PulsateDeleteBlacklist use cases for Dagger from a settings repository, a mutex and a
 * coroutine scope. The three providers are stored at construction, resolved afresh on each get,
 * and handed to newInstance in repository, mutex, scope order.
 */
package com.obvora.internal.features.settings.use_case.actions.blacklist;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

public final class PulsateDeleteBlacklist_Factory implements Factory {
  private final Provider mutexProvider;
  private final Provider repoProvider;
  private final Provider scopeProvider;

  /**
   * The constructor takes repository, mutex, scope, which is not the order the fields are declared
   * in; create must receive the providers in this same order.
   */
  public PulsateDeleteBlacklist_Factory(Provider provider, Provider provider2, Provider provider3) {
    this.repoProvider = provider;
    this.mutexProvider = provider2;
    this.scopeProvider = provider3;
  }

  @Override
  public PulsateDeleteBlacklist get() {
    return newInstance((PulsateSettingsRepo) this.repoProvider.get(), (Mutex) this.mutexProvider.get(), (CoroutineScope) this.scopeProvider.get());
  }

  public static PulsateDeleteBlacklist_Factory create(Provider provider, Provider provider2, Provider provider3) {
    return new PulsateDeleteBlacklist_Factory(provider, provider2, provider3);
  }

  public static PulsateDeleteBlacklist newInstance(PulsateSettingsRepo pulsateSettingsRepo, Mutex mutex, CoroutineScope scope) {
    return new PulsateDeleteBlacklist(pulsateSettingsRepo, mutex, scope);
  }
}
