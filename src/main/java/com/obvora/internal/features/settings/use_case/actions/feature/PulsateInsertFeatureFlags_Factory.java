package com.obvora.internal.features.settings.use_case.actions.feature;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

/**
 * Providers are kept as given; creating this factory calls none of them.
 */
public final class PulsateInsertFeatureFlags_Factory implements Factory<PulsateInsertFeatureFlags> {
  private final Provider<PulsateSettingsRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateInsertFeatureFlags_Factory(Provider<PulsateSettingsRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Each call yields a new PulsateInsertFeatureFlags, and whether it shares a Mutex with other use
   * cases depends only on what mutexProvider returns.
   */
  @Override
  public PulsateInsertFeatureFlags get() {
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateInsertFeatureFlags_Factory create(Provider<PulsateSettingsRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateInsertFeatureFlags_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  /**
   * Direct constructor path for callers that already hold the dependencies.
   */
  public static PulsateInsertFeatureFlags newInstance(PulsateSettingsRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateInsertFeatureFlags(repo, mutex, scope);
  }
}
