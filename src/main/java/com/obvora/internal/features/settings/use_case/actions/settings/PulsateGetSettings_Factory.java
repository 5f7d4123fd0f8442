package com.obvora.internal.features.settings.use_case.actions.settings;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

/**
 * Supplies PulsateGetSettings; the three providers are stored as given and not called here.
 */
public final class PulsateGetSettings_Factory implements Factory<PulsateGetSettings> {
  private final Provider<PulsateSettingsRepo> repoProvider;

  private final Provider<Mutex> mutexProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PulsateGetSettings_Factory(Provider<PulsateSettingsRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    this.repoProvider = repoProvider;
    this.mutexProvider = mutexProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * A new PulsateGetSettings is built on every call, with freshly resolved dependencies.
   */
  @Override
  public PulsateGetSettings get() {
    return newInstance(repoProvider.get(), mutexProvider.get(), scopeProvider.get());
  }

  public static PulsateGetSettings_Factory create(Provider<PulsateSettingsRepo> repoProvider,
      Provider<Mutex> mutexProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateGetSettings_Factory(repoProvider, mutexProvider, scopeProvider);
  }

  /**
   * Argument order must match the PulsateGetSettings constructor: repo, mutex, scope.
   */
  public static PulsateGetSettings newInstance(PulsateSettingsRepo repo, Mutex mutex,
      CoroutineScope scope) {
    return new PulsateGetSettings(repo, mutex, scope);
  }
}
