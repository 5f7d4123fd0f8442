/*
 * Dagger factory for PulsateLifecycleManager, which takes no dependencies; get() builds a new
 * manager on every call, while create() returns one shared factory.
 */
package com.obvora.internal.lifecycle;

import dagger.internal.Factory;

public final class PulsateLifecycleManager_Factory implements Factory<PulsateLifecycleManager> {
  @Override
  public PulsateLifecycleManager get() {
    return newInstance();
  }

  public static PulsateLifecycleManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PulsateLifecycleManager newInstance() {
    return new PulsateLifecycleManager();
  }

  /**
   * The JVM initialises INSTANCE once, on the first create() call that touches this holder class.
   */
  public static final class InstanceHolder {
    private static final PulsateLifecycleManager_Factory INSTANCE = new PulsateLifecycleManager_Factory();

    private InstanceHolder() {
    }
  }
}
