/*
 * Supplies PulsateNewRelicAPI instances by wrapping the Retrofit object that its provider returns.
 * Both get() and newInstance build a new API object on every call.
 */
package com.obvora.internal.features.newrelic.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PulsateNewRelicAPI_Factory implements Factory<PulsateNewRelicAPI> {
  private final Provider<Retrofit> mRetrofitProvider;

  public PulsateNewRelicAPI_Factory(Provider<Retrofit> mRetrofitProvider) {
    this.mRetrofitProvider = mRetrofitProvider;
  }

  @Override
  public PulsateNewRelicAPI get() {
    return newInstance(mRetrofitProvider.get());
  }

  public static PulsateNewRelicAPI_Factory create(Provider<Retrofit> mRetrofitProvider) {
    return new PulsateNewRelicAPI_Factory(mRetrofitProvider);
  }

  public static PulsateNewRelicAPI newInstance(Retrofit mRetrofit) {
    return new PulsateNewRelicAPI(mRetrofit);
  }
}
