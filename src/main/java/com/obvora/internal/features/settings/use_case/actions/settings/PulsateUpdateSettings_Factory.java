package com.obvora.internal.features.settings.use_case.actions.settings;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

/**
 * Produces PulsateUpdateSettings from a settings repo, mutex and scope obtained lazily through
 * providers.
 */
public final class PulsateUpdateSettings_Factory implements Factory<PulsateUpdateSettings> {
  private final Provider<PulsateSettingsRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateUpdateSettings_Factory(Provider<PulsateSettingsRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * No caching: each call resolves all providers and returns a distinct PulsateUpdateSettings.
   */
  @Override
  public PulsateUpdateSettings get() {
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  /**
   * Static entry point that only stores the providers.
   */
  public static PulsateUpdateSettings_Factory create(Provider<PulsateSettingsRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateUpdateSettings_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  public static PulsateUpdateSettings newInstance(PulsateSettingsRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateUpdateSettings(repo, mutex, scope);
  }
}
