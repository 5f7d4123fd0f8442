/*
 * Creates PulsateIsTokenInBlacklist use cases from a single settings-repository Provider; unlike
 * the blacklist insert and delete factories, it needs no mutex or scope.
 */
package com.obvora.internal.features.settings.use_case.actions.blacklist;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateIsTokenInBlacklist_Factory implements Factory {
  private final Provider repoProvider;

  public PulsateIsTokenInBlacklist_Factory(Provider provider) {
    this.repoProvider = provider;
  }

  @Override
  public PulsateIsTokenInBlacklist get() {
    // Resolves the repository on every call and returns a new use case; a wrongly typed provider
    // makes the cast throw ClassCastException here.
    return newInstance((PulsateSettingsRepo) this.repoProvider.get());
  }

  public static PulsateIsTokenInBlacklist_Factory create(Provider provider) {
    return new PulsateIsTokenInBlacklist_Factory(provider);
  }

  public static PulsateIsTokenInBlacklist newInstance(PulsateSettingsRepo pulsateSettingsRepo) {
    return new PulsateIsTokenInBlacklist(pulsateSettingsRepo);
  }
}
