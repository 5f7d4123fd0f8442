/*
 * Produces the Gson instance from PulsateBaseNetworkModule.provideGson with no other inputs. Every
 * get() calls the module method anew through the static provideGson, which throws a
 * NullPointerException if the module yields null.
 */
package com.obvora.internal.dagger.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PulsateBaseNetworkModule_ProvideGsonFactory implements Factory<Gson> {
  private final PulsateBaseNetworkModule module;

  public PulsateBaseNetworkModule_ProvideGsonFactory(PulsateBaseNetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static PulsateBaseNetworkModule_ProvideGsonFactory create(PulsateBaseNetworkModule module) {
    return new PulsateBaseNetworkModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(PulsateBaseNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideGson());
  }
}
