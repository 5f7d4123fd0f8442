/*
 * Supplies PulsateSessionUseCases straight from the module's providePulsateSessionUseCases, which
 * takes no arguments, so this factory holds no providers.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.features.session.use_case.PulsateSessionUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PulsateUseCaseModule_ProvidePulsateSessionUseCasesFactory implements Factory {
  private final PulsateUseCaseModule module;

  public PulsateUseCaseModule_ProvidePulsateSessionUseCasesFactory(PulsateUseCaseModule module) {
    this.module = module;
  }

  @Override
  public PulsateSessionUseCases get() {
    // The module method runs on each get(). This class keeps no instance between calls.
    return providePulsateSessionUseCases(module);
  }

  public static PulsateUseCaseModule_ProvidePulsateSessionUseCasesFactory create(
      PulsateUseCaseModule module) {
    return new PulsateUseCaseModule_ProvidePulsateSessionUseCasesFactory(module);
  }

  public static PulsateSessionUseCases providePulsateSessionUseCases(PulsateUseCaseModule instance) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateSessionUseCases());
  }
}
