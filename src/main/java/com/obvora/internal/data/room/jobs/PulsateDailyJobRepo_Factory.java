/*
 * A Dagger factory that builds a PulsateDailyJobRepo from a DAO provider. get asks the provider
 * for a DAO on each call and passes it to newInstance, so each call returns a new repo.
 */
package com.obvora.internal.data.room.jobs;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PulsateDailyJobRepo_Factory implements Factory<PulsateDailyJobRepo> {
  private final Provider<PulsateDailyJobDao> mPulsateDailyJobDaoProvider;

  public PulsateDailyJobRepo_Factory(Provider<PulsateDailyJobDao> mPulsateDailyJobDaoProvider) {
    this.mPulsateDailyJobDaoProvider = mPulsateDailyJobDaoProvider;
  }

  @Override
  public PulsateDailyJobRepo get() {
    return newInstance(mPulsateDailyJobDaoProvider.get());
  }

  // Stores the provider only; no DAO is resolved until get is called.
  public static PulsateDailyJobRepo_Factory create(
      Provider<PulsateDailyJobDao> mPulsateDailyJobDaoProvider) {
    return new PulsateDailyJobRepo_Factory(mPulsateDailyJobDaoProvider);
  }

  public static PulsateDailyJobRepo newInstance(PulsateDailyJobDao mPulsateDailyJobDao) {
    return new PulsateDailyJobRepo(mPulsateDailyJobDao);
  }
}
