package com.obvora.internal.features.settings.use_case.actions.feature;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

/**
 * Holds the three providers unresolved, so no repo, mutex or scope is obtained until get() runs.
 */
public final class PulsateGetFeatureFlags_Factory implements Factory<PulsateGetFeatureFlags> {
  private final Provider<PulsateSettingsRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateGetFeatureFlags_Factory(Provider<PulsateSettingsRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Resolves every provider on each call and builds a fresh PulsateGetFeatureFlags; nothing is
   * cached here.
   */
  @Override
  public PulsateGetFeatureFlags get() {
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateGetFeatureFlags_Factory create(Provider<PulsateSettingsRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateGetFeatureFlags_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  /**
   * Arguments pass straight through in constructor order: repo, mutex, scope.
   */
  public static PulsateGetFeatureFlags newInstance(PulsateSettingsRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateGetFeatureFlags(repo, mutex, scope);
  }
}
