/*
 * Hands Dagger one shared factory for PulsateLocationPermissionManagerPrivate; get() and
 * newInstance() both build a new manager with no arguments on every call.
 */
package com.obvora.internal.features.location.permission;

import dagger.internal.Factory;

public final class PulsateLocationPermissionManagerPrivate_Factory implements Factory<PulsateLocationPermissionManagerPrivate> {
  @Override
  public PulsateLocationPermissionManagerPrivate get() {
    return newInstance();
  }

  public static PulsateLocationPermissionManagerPrivate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PulsateLocationPermissionManagerPrivate newInstance() {
    return new PulsateLocationPermissionManagerPrivate();
  }

  /**
   * Holds the shared factory in a nested class, so the JVM creates it on first use of create(),
   * and class initialization keeps that creation thread-safe.
   */
  public static final class InstanceHolder {
    private static final PulsateLocationPermissionManagerPrivate_Factory INSTANCE = new PulsateLocationPermissionManagerPrivate_Factory();

    private InstanceHolder() {
    }
  }
}
