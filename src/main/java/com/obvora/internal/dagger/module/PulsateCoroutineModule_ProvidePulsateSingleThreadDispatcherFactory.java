/*
 * Supplies the CoroutineDispatcher from
 * PulsateCoroutineModule.providePulsateSingleThreadDispatcher, which takes no arguments. A
 * dispatcher of this type is the input the coroutine scope factory asks for. Each get() calls the
 * module again through the static method, and a null return becomes a NullPointerException.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PulsateCoroutineModule_ProvidePulsateSingleThreadDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final PulsateCoroutineModule module;

  public PulsateCoroutineModule_ProvidePulsateSingleThreadDispatcherFactory(
      PulsateCoroutineModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providePulsateSingleThreadDispatcher(module);
  }

  public static PulsateCoroutineModule_ProvidePulsateSingleThreadDispatcherFactory create(
      PulsateCoroutineModule module) {
    return new PulsateCoroutineModule_ProvidePulsateSingleThreadDispatcherFactory(module);
  }

  public static CoroutineDispatcher providePulsateSingleThreadDispatcher(PulsateCoroutineModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateSingleThreadDispatcher());
  }
}
