/*
 * Provides PulsateLogout instances through a single shared, stateless factory; get creates a new
 * PulsateLogout every time.
 */
package com.obvora.internal.features.session.use_case.actions;

import dagger.internal.Factory;

public final class PulsateLogout_Factory implements Factory {

  public static final class InstanceHolder {
    private static final PulsateLogout_Factory INSTANCE = new PulsateLogout_Factory();

    private InstanceHolder() {}

    public static PulsateLogout_Factory getInstance() {
      return INSTANCE;
    }
  }

  @Override
  public PulsateLogout get() {
    return newInstance();
  }

  public static PulsateLogout_Factory create() {
    // Returns the same factory on every call; it is created lazily when InstanceHolder is first
    // loaded.
    return InstanceHolder.getInstance();
  }

  public static PulsateLogout newInstance() {
    return new PulsateLogout();
  }
}
