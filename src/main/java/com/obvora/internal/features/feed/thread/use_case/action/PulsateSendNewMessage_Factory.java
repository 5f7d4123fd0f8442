/*
 * Supplies PulsateSendNewMessage instances, each built around a PulsateSettingsRepo taken from an
 * injected provider.
 */
package com.obvora.internal.features.feed.thread.use_case.action;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateSendNewMessage_Factory implements Factory<PulsateSendNewMessage> {
  private final Provider<PulsateSettingsRepo> repoProvider;

  public PulsateSendNewMessage_Factory(Provider<PulsateSettingsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateSendNewMessage get() {
    // The settings repo provider is resolved at get time, so creating the factory through create
    // does not yet touch the repo.
    return newInstance(repoProvider.get());
  }

  public static PulsateSendNewMessage_Factory create(Provider<PulsateSettingsRepo> repoProvider) {
    return new PulsateSendNewMessage_Factory(repoProvider);
  }

  /**
   * newInstance maps its one argument straight to the constructor.
   */
  public static PulsateSendNewMessage newInstance(PulsateSettingsRepo repo) {
    return new PulsateSendNewMessage(repo);
  }
}
