/*
 * Supplies the Application held by a PulsateAppContextModule. get() delegates to the static
 * application method, which calls the module's application() on each request. If that returns
 * null, the method throws a NullPointerException instead of passing null on to dependents.
 */
package com.obvora.internal.dagger.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PulsateAppContextModule_ApplicationFactory implements Factory<Application> {
  private final PulsateAppContextModule module;

  public PulsateAppContextModule_ApplicationFactory(PulsateAppContextModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return application(module);
  }

  public static PulsateAppContextModule_ApplicationFactory create(PulsateAppContextModule module) {
    return new PulsateAppContextModule_ApplicationFactory(module);
  }

  public static Application application(PulsateAppContextModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.application());
  }
}
