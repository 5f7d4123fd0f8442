/*
 * Passes the user repo and a coroutine scope, both taken from providers, to the module's
 * providePulsateUserUseCases. It returns the result once checkNotNullFromProvides has confirmed it
 * is not null.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies PulsateUserUseCases from the user repo and the CoroutineScope value passed as scope. Both
 * providers are called on every get(), and nothing is cached here.
 */
public final class PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory implements Factory {
  private final PulsateUseCaseModule module;

  private final Provider<PulsateUserRepo> repoProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * No provider is touched here. Resolution waits for get(), so constructing this factory does not
   * need the repo or the scope to exist yet.
   */
  public PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory(PulsateUseCaseModule module,
      Provider<PulsateUserRepo> repoProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PulsateUserUseCases get() {
    // The repo provider is called before the scope provider.
    return providePulsateUserUseCases(module, repoProvider.get(), scopeProvider.get());
  }

  public static PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory create(
      PulsateUseCaseModule module, Provider<PulsateUserRepo> repoProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory(module, repoProvider, scopeProvider);
  }

  /**
   * Direct entry point for a repo and scope that are already resolved. A null from the module
   * throws NullPointerException.
   */
  public static PulsateUserUseCases providePulsateUserUseCases(PulsateUseCaseModule instance,
      PulsateUserRepo repo, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(instance.providePulsateUserUseCases(repo, scope));
  }
}
