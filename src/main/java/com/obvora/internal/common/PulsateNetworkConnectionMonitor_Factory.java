/*
 * Builds a PulsateNetworkConnectionMonitor from an Application supplied through an injected
 * Provider. get() pulls the Application from that Provider on every call and passes it to
 * newInstance, so each call constructs a fresh monitor. Callers can use create to build the
 * factory, or newInstance to build a monitor directly when they already hold an Application.
 */
package com.obvora.internal.common;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateNetworkConnectionMonitor_Factory implements Factory<PulsateNetworkConnectionMonitor> {
  private final Provider<Application> mApplicationProvider;

  public PulsateNetworkConnectionMonitor_Factory(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PulsateNetworkConnectionMonitor get() {
    return newInstance(mApplicationProvider.get());
  }

  public static PulsateNetworkConnectionMonitor_Factory create(
      Provider<Application> mApplicationProvider) {
    return new PulsateNetworkConnectionMonitor_Factory(mApplicationProvider);
  }

  public static PulsateNetworkConnectionMonitor newInstance(Application mApplication) {
    return new PulsateNetworkConnectionMonitor(mApplication);
  }
}
