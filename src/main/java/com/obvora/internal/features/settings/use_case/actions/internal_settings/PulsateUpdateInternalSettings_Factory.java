package com.obvora.internal.features.settings.use_case.actions.internal_settings;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

/**
 * Factory for PulsateUpdateInternalSettings; dependencies stay unresolved until get() is called.
 */
public final class PulsateUpdateInternalSettings_Factory implements Factory<PulsateUpdateInternalSettings> {
  private final Provider<PulsateSettingsRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateUpdateInternalSettings_Factory(Provider<PulsateSettingsRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Calls repoProvider, mutexProvider and scopeProvider in that order each time, then constructs a
   * new use case; no instance is reused.
   */
  @Override
  public PulsateUpdateInternalSettings get() {
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateUpdateInternalSettings_Factory create(
      Provider<PulsateSettingsRepo> repoProvider, Provider<Mutex> mutexProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new PulsateUpdateInternalSettings_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  /**
   * Bypasses the providers; the caller supplies repo, mutex and scope directly.
   */
  public static PulsateUpdateInternalSettings newInstance(PulsateSettingsRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateUpdateInternalSettings(repo, mutex, scope);
  }
}
