/*
 * A Dagger factory that builds a new PulsateLocationRepo on each get(). It takes the DAO from the
 * injected provider at that moment, so the repo gets whatever DAO the provider supplies then.
 */
package com.obvora.internal.features.location.room;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateLocationRepo_Factory implements Factory<PulsateLocationRepo> {
  private final Provider mPulsateLocationDaoProvider;

  public PulsateLocationRepo_Factory(Provider mPulsateLocationDaoProvider) {
    this.mPulsateLocationDaoProvider = mPulsateLocationDaoProvider;
  }

  @Override
  public PulsateLocationRepo get() {
    // The Provider is raw, so its result is cast. A provider that supplies any other type fails
    // here with ClassCastException.
    return newInstance((PulsateLocationDao) mPulsateLocationDaoProvider.get());
  }

  public static PulsateLocationRepo_Factory create(
      Provider mPulsateLocationDaoProvider) {
    return new PulsateLocationRepo_Factory(mPulsateLocationDaoProvider);
  }

  public static PulsateLocationRepo newInstance(PulsateLocationDao mPulsateLocationDao) {
    return new PulsateLocationRepo(mPulsateLocationDao);
  }
}
