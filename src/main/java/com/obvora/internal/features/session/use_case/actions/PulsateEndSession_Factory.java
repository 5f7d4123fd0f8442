/*
 * Supplies PulsateEndSession objects, which have no dependencies; one shared factory serves all
 * callers, and each get calls the no-argument constructor.
 */
package com.obvora.internal.features.session.use_case.actions;

import dagger.internal.Factory;

public final class PulsateEndSession_Factory implements Factory {

  public static final class InstanceHolder {
    /**
     * Holder idiom: the JVM creates the single factory when InstanceHolder is first accessed,
     * which gives lazy, thread-safe initialisation without locks.
     */
    private static final PulsateEndSession_Factory INSTANCE = new PulsateEndSession_Factory();

    private InstanceHolder() {}

    public static PulsateEndSession_Factory getInstance() {
      return INSTANCE;
    }
  }

  @Override
  public PulsateEndSession get() {
    return newInstance();
  }

  public static PulsateEndSession_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PulsateEndSession newInstance() {
    return new PulsateEndSession();
  }
}
