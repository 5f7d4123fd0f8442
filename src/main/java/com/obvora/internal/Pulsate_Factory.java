/*
 * Builds Pulsate objects for Dagger from five javax.inject Providers, one per Pulsate constructor
 * argument. The providers are stored unchanged and are queried only when get runs. get pulls one
 * value from each provider, casts it to the parameter type and hands all five to newInstance.
 * newInstance calls the Pulsate constructor directly, so each get call constructs a new Pulsate.
 */
package com.obvora.internal;

import android.app.Application;

import com.obvora.internal.common.PulsateNetworkConnectionMonitor;
import com.obvora.internal.features.analytics.screen.PulsateScreenRecorder;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Pulsate_Factory implements Factory<Pulsate> {
  /**
   * The Provider fields are raw types, so nothing checks what they return until get casts each
   * value.
   */
  private final Provider applicationProvider;

  private final Provider pulsateScreenRecorderProvider;

  private final Provider pulsateNewRelicManagerProvider;

  private final Provider pulsateNetworkConnectionMonitorProvider;

  private final Provider mPulsateSettingsUseCasesProvider;

  public Pulsate_Factory(Provider applicationProvider,
      Provider pulsateScreenRecorderProvider,
      Provider pulsateNewRelicManagerProvider,
      Provider pulsateNetworkConnectionMonitorProvider,
      Provider mPulsateSettingsUseCasesProvider) {
    this.applicationProvider = applicationProvider;
    this.pulsateScreenRecorderProvider = pulsateScreenRecorderProvider;
    this.pulsateNewRelicManagerProvider = pulsateNewRelicManagerProvider;
    this.pulsateNetworkConnectionMonitorProvider = pulsateNetworkConnectionMonitorProvider;
    this.mPulsateSettingsUseCasesProvider = mPulsateSettingsUseCasesProvider;
  }

  @Override
  public Pulsate get() {
    // Providers are read in parameter order, application first; a provider that returns the wrong
    // type throws ClassCastException here, not when the factory is built.
    return newInstance((Application) applicationProvider.get(), (PulsateScreenRecorder) pulsateScreenRecorderProvider.get(), (PulsateNewRelicManager) pulsateNewRelicManagerProvider.get(), (PulsateNetworkConnectionMonitor) pulsateNetworkConnectionMonitorProvider.get(), (PulsateSettingsUseCases) mPulsateSettingsUseCasesProvider.get());
  }

  /**
   * Static equivalent of the constructor; it does no checks, so a null provider fails only when
   * get calls it.
   */
  public static Pulsate_Factory create(
      Provider applicationProvider,
      Provider pulsateScreenRecorderProvider,
      Provider pulsateNewRelicManagerProvider,
      Provider pulsateNetworkConnectionMonitorProvider,
      Provider mPulsateSettingsUseCasesProvider) {
    return new Pulsate_Factory(applicationProvider, pulsateScreenRecorderProvider, pulsateNewRelicManagerProvider, pulsateNetworkConnectionMonitorProvider, mPulsateSettingsUseCasesProvider);
  }

  /**
   * Lets callers that already hold the five dependencies build a Pulsate without providers; get
   * delegates here, so both paths share one construction call.
   */
  public static Pulsate newInstance(Application application,
      PulsateScreenRecorder pulsateScreenRecorder, PulsateNewRelicManager pulsateNewRelicManager,
      PulsateNetworkConnectionMonitor pulsateNetworkConnectionMonitor,
      PulsateSettingsUseCases mPulsateSettingsUseCases) {
    return new Pulsate(application, pulsateScreenRecorder, pulsateNewRelicManager, pulsateNetworkConnectionMonitor, mPulsateSettingsUseCases);
  }
}
