/*
 * Supplies PulsateSendNewThread instances that take the same PulsateSettingsRepo dependency as the
 * other thread actions, resolved from an injected provider.
 */
package com.obvora.internal.features.feed.thread.use_case.action;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateSendNewThread_Factory implements Factory<PulsateSendNewThread> {
  private final Provider<PulsateSettingsRepo> repoProvider;

  public PulsateSendNewThread_Factory(Provider<PulsateSettingsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateSendNewThread get() {
    // Each call builds a fresh PulsateSendNewThread around whatever repo the provider yields at
    // that moment.
    return newInstance(repoProvider.get());
  }

  public static PulsateSendNewThread_Factory create(Provider<PulsateSettingsRepo> repoProvider) {
    return new PulsateSendNewThread_Factory(repoProvider);
  }

  public static PulsateSendNewThread newInstance(PulsateSettingsRepo repo) {
    return new PulsateSendNewThread(repo);
  }
}
