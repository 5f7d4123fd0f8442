/*
 * Builds a CoroutineScope from a CoroutineDispatcher through
 * PulsateCoroutineModule.providePulsateCoroutineScope. The dispatcher comes from an injected
 * Provider and is fetched on each get(), so which dispatcher instance backs a new scope depends on
 * how that Provider behaves. The module's result passes through checkNotNullFromProvides, which
 * throws a NullPointerException on null.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class PulsateCoroutineModule_ProvidePulsateCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final PulsateCoroutineModule module;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PulsateCoroutineModule_ProvidePulsateCoroutineScopeFactory(
      PulsateCoroutineModule module, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return providePulsateCoroutineScope(module, dispatcherProvider.get());
  }

  public static PulsateCoroutineModule_ProvidePulsateCoroutineScopeFactory create(
      PulsateCoroutineModule module, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PulsateCoroutineModule_ProvidePulsateCoroutineScopeFactory(module, dispatcherProvider);
  }

  /**
   * Callers that already hold a dispatcher can build a scope directly here without a Provider.
   */
  public static CoroutineScope providePulsateCoroutineScope(PulsateCoroutineModule instance, CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateCoroutineScope(dispatcher));
  }
}
