/*
 * Feeds three provider-backed dependencies into the module's providePulsateSettingsUseCases and
 * returns its checked result. The static providePulsateSettingsUseCases method is the only place
 * in this class where the module is called, and both get() and any direct caller go through it.
 */
package com.obvora.internal.dagger.module;

import android.app.Application;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies PulsateSettingsUseCases from the Application, the settings repo and the CoroutineScope value
 * passed as scope. All three are fetched anew on every get().
 */
public final class PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory implements Factory {
  private final PulsateUseCaseModule module;

  private final Provider<Application> appProvider;

  private final Provider<PulsateSettingsRepo> repoProvider;

  /**
   * The coroutine scope is injected rather than created here, so whichever scope the graph binds
   * is the one the use cases receive.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory(PulsateUseCaseModule module,
      Provider<Application> appProvider, Provider<PulsateSettingsRepo> repoProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.repoProvider = repoProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PulsateSettingsUseCases get() {
    // Evaluation order is app, then repo, then scope. An exception from an earlier provider stops
    // the later ones from being called.
    return providePulsateSettingsUseCases(module, appProvider.get(), repoProvider.get(), scopeProvider.get());
  }

  public static PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory create(
      PulsateUseCaseModule module, Provider<Application> appProvider,
      Provider<PulsateSettingsRepo> repoProvider, Provider<CoroutineScope> scopeProvider) {
    return new PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory(module, appProvider, repoProvider, scopeProvider);
  }

  public static PulsateSettingsUseCases providePulsateSettingsUseCases(PulsateUseCaseModule instance,
      Application app, PulsateSettingsRepo repo, CoroutineScope scope) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateSettingsUseCases(app, repo, scope));
  }
}
