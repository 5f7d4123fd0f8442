/*
 * Builds a PulsateRequestManager from the application, an OkHttpClient and a
 * PulsateInterceptorProvider. create keeps the three providers, get resolves them, and newInstance
 * passes them on in constructor order.
 */
package com.obvora.internal.data.network;

import android.app.Application;

import com.obvora.internal.dagger.module.PulsateInterceptorProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PulsateRequestManager_Factory implements Factory<PulsateRequestManager> {
  private final Provider<Application> mApplicationProvider;

  private final Provider<OkHttpClient> mOkHttpClientProvider;

  private final Provider<PulsateInterceptorProvider> mInterceptorProvider;

  public PulsateRequestManager_Factory(Provider<Application> mApplicationProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<PulsateInterceptorProvider> mInterceptorProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
    this.mInterceptorProvider = mInterceptorProvider;
  }

  @Override
  public PulsateRequestManager get() {
    // Resolves the three providers left to right on every call and keeps no instance. Two calls
    // therefore give two managers, though they share objects if the providers hand back shared
    // ones.
    return newInstance(mApplicationProvider.get(), mOkHttpClientProvider.get(), mInterceptorProvider.get());
  }

  public static PulsateRequestManager_Factory create(
      Provider<Application> mApplicationProvider, Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<PulsateInterceptorProvider> mInterceptorProvider) {
    return new PulsateRequestManager_Factory(mApplicationProvider, mOkHttpClientProvider, mInterceptorProvider);
  }

  /**
   * Direct construction path used by get. The argument order must match the PulsateRequestManager
   * constructor.
   */
  public static PulsateRequestManager newInstance(Application mApplication,
      OkHttpClient mOkHttpClient, PulsateInterceptorProvider mInterceptor) {
    return new PulsateRequestManager(mApplication, mOkHttpClient, mInterceptor);
  }
}
