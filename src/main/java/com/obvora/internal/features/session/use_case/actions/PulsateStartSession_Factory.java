/*
 * Provides PulsateStartSession instances through a lazily created shared factory, since the use
 * case takes no constructor arguments.
 */
package com.obvora.internal.features.session.use_case.actions;

import dagger.internal.Factory;

public final class PulsateStartSession_Factory implements Factory {

  public static final class InstanceHolder {
    private static final PulsateStartSession_Factory INSTANCE = new PulsateStartSession_Factory();

    private InstanceHolder() {}

    public static PulsateStartSession_Factory getInstance() {
      return INSTANCE;
    }
  }

  @Override
  public PulsateStartSession get() {
    // The factory is shared but its product is not: every call constructs a new
    // PulsateStartSession.
    return newInstance();
  }

  public static PulsateStartSession_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PulsateStartSession newInstance() {
    return new PulsateStartSession();
  }
}
