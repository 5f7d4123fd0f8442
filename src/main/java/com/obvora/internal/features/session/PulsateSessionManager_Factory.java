/*
 * Builds PulsateSessionManager for Dagger from three providers: the lifecycle manager, the
 * settings use cases and the session use cases. The constructor stores them in that positional
 * order. get resolves all three on every call, and newInstance passes them to the manager's
 * constructor in the same order.
 */
package com.obvora.internal.features.session;

import com.obvora.internal.features.session.use_case.PulsateSessionUseCases;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;
import com.obvora.internal.lifecycle.PulsateLifecycleManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateSessionManager_Factory implements Factory {
  private final Provider pulsateLifecycleManagerProvider;
  private final Provider settingsUseCasesProvider;
  private final Provider sessionUseCasesProvider;

  /**
   * Argument order is fixed: provider must yield the lifecycle manager, provider2 the settings use
   * cases and provider3 the session use cases. Because the providers are raw, swapping them still
   * compiles but fails at the casts in get.
   */
  public PulsateSessionManager_Factory(Provider provider, Provider provider2, Provider provider3) {
    this.pulsateLifecycleManagerProvider = provider;
    this.settingsUseCasesProvider = provider2;
    this.sessionUseCasesProvider = provider3;
  }

  @Override
  public PulsateSessionManager get() {
    return newInstance((PulsateLifecycleManager) this.pulsateLifecycleManagerProvider.get(), (PulsateSettingsUseCases) this.settingsUseCasesProvider.get(), (PulsateSessionUseCases) this.sessionUseCasesProvider.get());
  }

  public static PulsateSessionManager_Factory create(Provider provider, Provider provider2, Provider provider3) {
    return new PulsateSessionManager_Factory(provider, provider2, provider3);
  }

  public static PulsateSessionManager newInstance(PulsateLifecycleManager pulsateLifecycleManager, PulsateSettingsUseCases pulsateSettingsUseCases, PulsateSessionUseCases pulsateSessionUseCases) {
    return new PulsateSessionManager(pulsateLifecycleManager, pulsateSettingsUseCases, pulsateSessionUseCases);
  }
}
