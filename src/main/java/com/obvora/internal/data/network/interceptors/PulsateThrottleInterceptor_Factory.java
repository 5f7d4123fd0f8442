/*
 * Supplies a PulsateThrottleInterceptor wrapped around a PulsateRequestThrottleHandler. get
 * resolves the handler provider, and newInstance passes it to the interceptor's constructor.
 */
package com.obvora.internal.data.network.interceptors;

import com.obvora.internal.data.network.PulsateRequestThrottleHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateThrottleInterceptor_Factory implements Factory<PulsateThrottleInterceptor> {
  private final Provider<PulsateRequestThrottleHandler> throttleHandlerProvider;

  public PulsateThrottleInterceptor_Factory(
      Provider<PulsateRequestThrottleHandler> throttleHandlerProvider) {
    this.throttleHandlerProvider = throttleHandlerProvider;
  }

  @Override
  public PulsateThrottleInterceptor get() {
    // Each call resolves the handler provider again, and this factory stores nothing. Whether
    // interceptors share one handler therefore depends on that provider.
    return newInstance(throttleHandlerProvider.get());
  }

  public static PulsateThrottleInterceptor_Factory create(
      Provider<PulsateRequestThrottleHandler> throttleHandlerProvider) {
    return new PulsateThrottleInterceptor_Factory(throttleHandlerProvider);
  }

  public static PulsateThrottleInterceptor newInstance(
      PulsateRequestThrottleHandler throttleHandler) {
    return new PulsateThrottleInterceptor(throttleHandler);
  }
}
