package com.obvora.internal.features.settings.use_case.actions.internal_settings;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

/**
 * Creates PulsateGetInternalSettings on demand from a settings repo, a mutex and a coroutine
 * scope.
 */
public final class PulsateGetInternalSettings_Factory implements Factory<PulsateGetInternalSettings> {
  private final Provider<PulsateSettingsRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateGetInternalSettings_Factory(Provider<PulsateSettingsRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Providers are resolved in constructor order on every call, so two calls return two distinct
   * instances.
   */
  @Override
  public PulsateGetInternalSettings get() {
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  /**
   * Wraps the providers without invoking them.
   */
  public static PulsateGetInternalSettings_Factory create(
      Provider<PulsateSettingsRepo> repoProvider, Provider<Mutex> mutexProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new PulsateGetInternalSettings_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  public static PulsateGetInternalSettings newInstance(PulsateSettingsRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateGetInternalSettings(repo, mutex, scope);
  }
}
