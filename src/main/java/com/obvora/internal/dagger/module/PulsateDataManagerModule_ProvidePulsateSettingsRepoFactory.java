/*
 * Provides a PulsateSettingsRepo by taking a PulsateSettingsDao from its provider and passing it
 * to the module's providePulsateSettingsRepo. The DAO is fetched each time get() runs.
 */
package com.obvora.internal.dagger.module;

import com.obvora.internal.data.room.settings.PulsateSettingsDao;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory implements Factory {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateSettingsDao> settingsDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory(
      PulsateDataManagerModule module, Provider<PulsateSettingsDao> settingsDaoProvider) {
    this.module = module;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public PulsateSettingsRepo get() {
    // The DAO provider is called before the module method, so a failure while building the DAO
    // surfaces here and no repo is created.
    return providePulsateSettingsRepo(module, settingsDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateSettingsDao> settingsDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory(module, settingsDaoProvider);
  }

  public static PulsateSettingsRepo providePulsateSettingsRepo(PulsateDataManagerModule instance,
      PulsateSettingsDao settingsDao) {
    // Rejects a null repo with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateSettingsRepo(settingsDao));
  }
}
