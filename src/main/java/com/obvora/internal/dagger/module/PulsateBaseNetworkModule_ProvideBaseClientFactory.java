/*
 * Produces the OkHttpClient by passing a PulsateInterceptorProvider to the module's
 * provideBaseClient. The interceptor provider is stored as a Provider and resolved only when get()
 * runs, so building this factory does not yet create an interceptor provider. Each get() calls the
 * module again. checkNotNullFromProvides turns a null client from the module into a
 * NullPointerException rather than handing null to whoever asked for the client.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PulsateBaseNetworkModule_ProvideBaseClientFactory implements Factory<OkHttpClient> {
  private final PulsateBaseNetworkModule module;

  private final Provider<PulsateInterceptorProvider> interceptorProvider;

  public PulsateBaseNetworkModule_ProvideBaseClientFactory(
      PulsateBaseNetworkModule module, Provider<PulsateInterceptorProvider> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideBaseClient(module, interceptorProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvideBaseClientFactory create(
      PulsateBaseNetworkModule module, Provider<PulsateInterceptorProvider> interceptorProvider) {
    return new PulsateBaseNetworkModule_ProvideBaseClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient provideBaseClient(PulsateBaseNetworkModule instance, PulsateInterceptorProvider interceptorProvider) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideBaseClient(interceptorProvider));
  }
}
