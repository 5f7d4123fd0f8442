/*
 * Supplies PulsateUserRepo instances to the dependency graph. Each get() pulls a PulsateUserDao
 * from the wrapped provider and builds a new repository around it through newInstance. create() is
 * a static shortcut for the constructor.
 */
package com.obvora.internal.data.room.user;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateUserRepo_Factory implements Factory<PulsateUserRepo> {
  private final Provider<PulsateUserDao> mPulsateUserDaoProvider;

  public PulsateUserRepo_Factory(Provider<PulsateUserDao> mPulsateUserDaoProvider) {
    this.mPulsateUserDaoProvider = mPulsateUserDaoProvider;
  }

  @Override
  public PulsateUserRepo get() {
    return newInstance(mPulsateUserDaoProvider.get());
  }

  public static PulsateUserRepo_Factory create(Provider<PulsateUserDao> mPulsateUserDaoProvider) {
    return new PulsateUserRepo_Factory(mPulsateUserDaoProvider);
  }

  public static PulsateUserRepo newInstance(PulsateUserDao mPulsateUserDao) {
    return new PulsateUserRepo(mPulsateUserDao);
  }
}
