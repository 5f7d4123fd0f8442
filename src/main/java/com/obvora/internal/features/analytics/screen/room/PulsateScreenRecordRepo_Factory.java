/*
 * Builds PulsateScreenRecordRepo instances directly from a PulsateScreenRecordDao provider, with
 * no module method in between. get() resolves the DAO and hands it to newInstance, so each call
 * constructs a new repository. The module's providePulsateScreenRecordRepo factory is a second
 * route to the same type.
 */
package com.obvora.internal.features.analytics.screen.room;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateScreenRecordRepo_Factory implements Factory<PulsateScreenRecordRepo> {
  private final Provider<PulsateScreenRecordDao> mPulsateScreenRecordDaoProvider;

  public PulsateScreenRecordRepo_Factory(
      Provider<PulsateScreenRecordDao> mPulsateScreenRecordDaoProvider) {
    this.mPulsateScreenRecordDaoProvider = mPulsateScreenRecordDaoProvider;
  }

  @Override
  public PulsateScreenRecordRepo get() {
    // The provider is consulted on every call, so how often a DAO is created depends on how that
    // provider was built.
    return newInstance(mPulsateScreenRecordDaoProvider.get());
  }

  public static PulsateScreenRecordRepo_Factory create(
      Provider<PulsateScreenRecordDao> mPulsateScreenRecordDaoProvider) {
    return new PulsateScreenRecordRepo_Factory(mPulsateScreenRecordDaoProvider);
  }

  public static PulsateScreenRecordRepo newInstance(PulsateScreenRecordDao mPulsateScreenRecordDao) {
    return new PulsateScreenRecordRepo(mPulsateScreenRecordDao);
  }
}
