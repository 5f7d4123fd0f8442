/*
 * Builds a PulsateSettingsRepo for dependency injection. Each get() asks the stored provider for a
 * PulsateSettingsDao and passes it to newInstance, so every call returns a new repository. The
 * constructor and create() only keep the provider and do no other work.
 */
package com.obvora.internal.data.room.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateSettingsRepo_Factory implements Factory<PulsateSettingsRepo> {
  private final Provider<PulsateSettingsDao> mPulsateSettingsDaoProvider;

  public PulsateSettingsRepo_Factory(Provider<PulsateSettingsDao> mPulsateSettingsDaoProvider) {
    this.mPulsateSettingsDaoProvider = mPulsateSettingsDaoProvider;
  }

  @Override
  public PulsateSettingsRepo get() {
    // The DAO is resolved at this point, not at construction, so a provider that is not ready yet
    // causes no failure until get() runs.
    return newInstance(mPulsateSettingsDaoProvider.get());
  }

  public static PulsateSettingsRepo_Factory create(
      Provider<PulsateSettingsDao> mPulsateSettingsDaoProvider) {
    return new PulsateSettingsRepo_Factory(mPulsateSettingsDaoProvider);
  }

  public static PulsateSettingsRepo newInstance(PulsateSettingsDao mPulsateSettingsDao) {
    return new PulsateSettingsRepo(mPulsateSettingsDao);
  }
}
