/*
 * A Dagger factory for the Retrofit that PulsateNewRelicModule.providePulsateNewRelicRetrofit
 * builds from three inputs: a base OkHttpClient, an existing Retrofit and a Gson. All three are
 * taken from their providers on each get(). How they are combined is decided by the module method.
 * A null result is rejected, so this binding always yields a Retrofit instance or throws.
 */
package com.obvora.internal.features.newrelic.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory implements Factory<Retrofit> {
  private final PulsateNewRelicModule module;

  private final Provider baseClientProvider;

  private final Provider retrofitProvider;

  private final Provider gsonProvider;

  public PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory(PulsateNewRelicModule module,
      Provider baseClientProvider, Provider retrofitProvider,
      Provider gsonProvider) {
    this.module = module;
    this.baseClientProvider = baseClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Dependencies are resolved in a fixed order: client, then Retrofit, then Gson. Each raw
    // result is cast, and a provider of the wrong type throws ClassCastException.
    return providePulsateNewRelicRetrofit(module, (OkHttpClient) baseClientProvider.get(),
        (Retrofit) retrofitProvider.get(), (Gson) gsonProvider.get());
  }

  public static PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory create(
      PulsateNewRelicModule module, Provider baseClientProvider,
      Provider retrofitProvider, Provider gsonProvider) {
    return new PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory(module, baseClientProvider, retrofitProvider, gsonProvider);
  }

  public static Retrofit providePulsateNewRelicRetrofit(PulsateNewRelicModule module,
      OkHttpClient baseClient, Retrofit retrofit, Gson gson) {
    // A null from the module triggers NullPointerException through checkNotNullFromProvides,
    // instead of injecting a null Retrofit.
    return (Retrofit) Preconditions.checkNotNullFromProvides(module.providePulsateNewRelicRetrofit(baseClient, retrofit, gson));
  }
}
