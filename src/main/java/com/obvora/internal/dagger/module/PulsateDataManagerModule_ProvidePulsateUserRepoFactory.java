/*
 * Wraps a PulsateUserDao into a PulsateUserRepo through the module's providePulsateUserRepo,
 * pulling the DAO from its provider at each get().
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.user.PulsateUserDao;
import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateUserRepoFactory implements Factory {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateUserDao> userDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateUserRepoFactory(PulsateDataManagerModule module,
      Provider<PulsateUserDao> userDaoProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public PulsateUserRepo get() {
    // Each call resolves the DAO again and calls the module again. This class holds no repo
    // instance between calls.
    return providePulsateUserRepo(module, userDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateUserRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateUserDao> userDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateUserRepoFactory(module, userDaoProvider);
  }

  public static PulsateUserRepo providePulsateUserRepo(PulsateDataManagerModule instance,
      PulsateUserDao userDao) {
    // A null repo from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateUserRepo(userDao));
  }
}
