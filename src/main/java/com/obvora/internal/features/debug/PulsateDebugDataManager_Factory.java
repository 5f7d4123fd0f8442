/*
 * Supplies a PulsateDebugDataManager, which takes no dependencies, so get() constructs a new one
 * on each call while create() hands back one shared factory.
 */
package com.obvora.internal.features.debug;

import dagger.internal.Factory;

public final class PulsateDebugDataManager_Factory implements Factory<PulsateDebugDataManager> {
  @Override
  public PulsateDebugDataManager get() {
    return newInstance();
  }

  public static PulsateDebugDataManager_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PulsateDebugDataManager newInstance() {
    return new PulsateDebugDataManager();
  }

  /**
   * The JVM builds INSTANCE when this holder class is first loaded, so the shared factory is
   * created lazily and only once.
   */
  public static final class InstanceHolder {
    private static final PulsateDebugDataManager_Factory INSTANCE = new PulsateDebugDataManager_Factory();

    private InstanceHolder() {}

    public static PulsateDebugDataManager_Factory getInstance() {
      return INSTANCE;
    }
  }
}
