/*
 * Produces a Retrofit instance from PulsateBaseNetworkModule.provideBaseRetrofit, which takes no
 * injected arguments here. get() and the static provideBaseRetrofit share one path, so both reject
 * a null result from the module with a NullPointerException. Each get() call invokes the module
 * method again.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class PulsateBaseNetworkModule_ProvideBaseRetrofitFactory implements Factory<Retrofit> {
  private final PulsateBaseNetworkModule module;

  public PulsateBaseNetworkModule_ProvideBaseRetrofitFactory(PulsateBaseNetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideBaseRetrofit(module);
  }

  public static PulsateBaseNetworkModule_ProvideBaseRetrofitFactory create(
      PulsateBaseNetworkModule module) {
    return new PulsateBaseNetworkModule_ProvideBaseRetrofitFactory(module);
  }

  public static Retrofit provideBaseRetrofit(PulsateBaseNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideBaseRetrofit());
  }
}
