/*
 * Produces the PulsateRequestThrottleHandler from the settings use cases through
 * PulsateBaseNetworkModule. The interceptor provider factory takes a handler of this type as one
 * of its inputs. get() resolves the settings use cases from their Provider each time and passes
 * them on with the module, and a null handler from the module ends in a NullPointerException.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.network.PulsateRequestThrottleHandler;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateBaseNetworkModule_ProvidePulsateThrottleHandlerFactory implements Factory<PulsateRequestThrottleHandler> {
  private final PulsateBaseNetworkModule module;

  private final Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider;

  public PulsateBaseNetworkModule_ProvidePulsateThrottleHandlerFactory(
      PulsateBaseNetworkModule module,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider) {
    this.module = module;
    this.pulsateSettingsUseCasesProvider = pulsateSettingsUseCasesProvider;
  }

  @Override
  public PulsateRequestThrottleHandler get() {
    return providePulsateThrottleHandler(module, pulsateSettingsUseCasesProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvidePulsateThrottleHandlerFactory create(
      PulsateBaseNetworkModule module,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider) {
    return new PulsateBaseNetworkModule_ProvidePulsateThrottleHandlerFactory(module, pulsateSettingsUseCasesProvider);
  }

  /**
   * Callers that already hold the settings use cases can build a handler with this method without
   * a factory instance.
   */
  public static PulsateRequestThrottleHandler providePulsateThrottleHandler(PulsateBaseNetworkModule instance, PulsateSettingsUseCases settingsUseCases) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateThrottleHandler(settingsUseCases));
  }
}
