/*
 * Supplies PulsateBeaconRepo objects through Dagger's Factory interface: get() fetches a DAO from
 * the stored provider on each call and hands it to newInstance, which calls the repo's
 * constructor.
 */
package com.obvora.internal.features.location.beacon.room;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateBeaconRepo_Factory implements Factory<PulsateBeaconRepo> {
  private final Provider<PulsateBeaconDao> mPulsateBeaconDaoProvider;

  public PulsateBeaconRepo_Factory(Provider<PulsateBeaconDao> mPulsateBeaconDaoProvider) {
    this.mPulsateBeaconDaoProvider = mPulsateBeaconDaoProvider;
  }

  @Override
  public PulsateBeaconRepo get() {
    return newInstance(mPulsateBeaconDaoProvider.get());
  }

  public static PulsateBeaconRepo_Factory create(
      Provider<PulsateBeaconDao> mPulsateBeaconDaoProvider) {
    return new PulsateBeaconRepo_Factory(mPulsateBeaconDaoProvider);
  }

  public static PulsateBeaconRepo newInstance(PulsateBeaconDao pulsateBeaconDao) {
    return new PulsateBeaconRepo(pulsateBeaconDao);
  }
}
