/*
 * Builds the PulsateInterceptorProvider from an Application, the settings use cases and a request
 * throttle handler; the base OkHttpClient factory takes a Provider of this type as its input. The
 * three inputs are held as Providers in fields and resolved only inside get(). They are then
 * passed with the module to the static providePulsateInterceptors, which calls the module and
 * rejects a null result with a NullPointerException.
 */
package com.obvora.internal.dagger.module;

import android.app.Application;

import com.obvora.internal.data.network.PulsateRequestThrottleHandler;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateBaseNetworkModule_ProvidePulsateInterceptorsFactory implements Factory<PulsateInterceptorProvider> {
  private final PulsateBaseNetworkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider;

  private final Provider<PulsateRequestThrottleHandler> throttleHandlerProvider;

  public PulsateBaseNetworkModule_ProvidePulsateInterceptorsFactory(
      PulsateBaseNetworkModule module, Provider<Application> applicationProvider,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider,
      Provider<PulsateRequestThrottleHandler> throttleHandlerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.pulsateSettingsUseCasesProvider = pulsateSettingsUseCasesProvider;
    this.throttleHandlerProvider = throttleHandlerProvider;
  }

  @Override
  public PulsateInterceptorProvider get() {
    // Arguments are evaluated left to right, so the Application is fetched first, then the
    // settings use cases, then the throttle handler. If any Provider throws, the later ones are
    // not called and the module is never reached.
    return providePulsateInterceptors(module, applicationProvider.get(), pulsateSettingsUseCasesProvider.get(), throttleHandlerProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvidePulsateInterceptorsFactory create(
      PulsateBaseNetworkModule module, Provider<Application> applicationProvider,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider,
      Provider<PulsateRequestThrottleHandler> throttleHandlerProvider) {
    return new PulsateBaseNetworkModule_ProvidePulsateInterceptorsFactory(module, applicationProvider, pulsateSettingsUseCasesProvider, throttleHandlerProvider);
  }

  /**
   * Callers that already hold all three values can use this static entry to skip the Providers.
   */
  public static PulsateInterceptorProvider providePulsateInterceptors(PulsateBaseNetworkModule instance, Application application, PulsateSettingsUseCases settingsUseCases, PulsateRequestThrottleHandler throttleHandler) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePulsateInterceptors(application, settingsUseCases, throttleHandler));
  }
}
