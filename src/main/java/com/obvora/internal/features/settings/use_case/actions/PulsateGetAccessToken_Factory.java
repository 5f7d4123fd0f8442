/*
 * Builds PulsateGetAccessToken use cases for Dagger from four providers: the application, the
 * settings repository, a mutex and a coroutine scope. get resolves all four on each call, and
 * newInstance forwards them to the constructor. Whether callers share the same mutex or scope
 * depends on what the providers return.
 */
package com.obvora.internal.features.settings.use_case.actions;

import android.app.Application;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

import javax.inject.Provider;

public final class PulsateGetAccessToken_Factory implements Factory {
  private final Provider appProvider;
  private final Provider mutexProvider;
  private final Provider repoProvider;
  private final Provider scopeProvider;

  /**
   * The positional mapping differs from the order the fields are declared in: provider is the
   * application, provider2 the repository, provider3 the mutex and provider4 the scope. A mismatch
   * shows up only as a ClassCastException in get.
   */
  public PulsateGetAccessToken_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
    this.appProvider = provider;
    this.repoProvider = provider2;
    this.mutexProvider = provider3;
    this.scopeProvider = provider4;
  }

  @Override
  public PulsateGetAccessToken get() {
    return newInstance((Application) this.appProvider.get(), (PulsateSettingsRepo) this.repoProvider.get(), (Mutex) this.mutexProvider.get(), (CoroutineScope) this.scopeProvider.get());
  }

  public static PulsateGetAccessToken_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
    return new PulsateGetAccessToken_Factory(provider, provider2, provider3, provider4);
  }

  public static PulsateGetAccessToken newInstance(Application application, PulsateSettingsRepo pulsateSettingsRepo, Mutex mutex, CoroutineScope scope) {
    return new PulsateGetAccessToken(application, pulsateSettingsRepo, mutex, scope);
  }
}
