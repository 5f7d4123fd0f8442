/*
 * Builds a PulsateNewRelicRepo from an API and a DAO, each fetched from its own Provider. It can
 * be used as an injectable Factory, where get() resolves both providers on every call, or through
 * the static newInstance when the two dependencies are already at hand.
 */
package com.obvora.internal.features.newrelic.data;

import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateNewRelicRepo_Factory implements Factory<PulsateNewRelicRepo> {
  private final Provider<PulsateNewRelicAPI> mPulsateNewRelicAPIProvider;

  private final Provider<PulsateNewRelicDao> mPulsateNewRelicDaoProvider;

  public PulsateNewRelicRepo_Factory(Provider<PulsateNewRelicAPI> mPulsateNewRelicAPIProvider,
      Provider<PulsateNewRelicDao> mPulsateNewRelicDaoProvider) {
    this.mPulsateNewRelicAPIProvider = mPulsateNewRelicAPIProvider;
    this.mPulsateNewRelicDaoProvider = mPulsateNewRelicDaoProvider;
  }

  @Override
  public PulsateNewRelicRepo get() {
    // Each get() asks both providers again and builds a new repository. Whether the API and DAO
    // instances are shared depends only on how those providers scope them.
    return newInstance(mPulsateNewRelicAPIProvider.get(), mPulsateNewRelicDaoProvider.get());
  }

  public static PulsateNewRelicRepo_Factory create(
      Provider<PulsateNewRelicAPI> mPulsateNewRelicAPIProvider,
      Provider<PulsateNewRelicDao> mPulsateNewRelicDaoProvider) {
    return new PulsateNewRelicRepo_Factory(mPulsateNewRelicAPIProvider, mPulsateNewRelicDaoProvider);
  }

  public static PulsateNewRelicRepo newInstance(PulsateNewRelicAPI mPulsateNewRelicAPI,
      PulsateNewRelicDao mPulsateNewRelicDao) {
    return new PulsateNewRelicRepo(mPulsateNewRelicAPI, mPulsateNewRelicDao);
  }
}
