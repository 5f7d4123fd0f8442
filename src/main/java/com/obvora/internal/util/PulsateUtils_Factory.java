/*
 * Dagger factory that builds PulsateUtils around the Application. It stores the provider, and each
 * get() resolves the application and hands it to newInstance.
 */
package com.obvora.internal.util;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateUtils_Factory implements Factory<PulsateUtils> {
  private final Provider<Application> mApplicationProvider;

  public PulsateUtils_Factory(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public PulsateUtils get() {
    // The application provider is queried on every call, and each call yields a new PulsateUtils.
    return newInstance(mApplicationProvider.get());
  }

  public static PulsateUtils_Factory create(Provider<Application> mApplicationProvider) {
    return new PulsateUtils_Factory(mApplicationProvider);
  }

  public static PulsateUtils newInstance(Application mApplication) {
    return new PulsateUtils(mApplication);
  }
}
