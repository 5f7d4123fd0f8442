/*
 * Supplies PulsateGetThreadMessages instances built from a PulsateSettingsRepo taken from an
 * injected provider, not from the PulsateFeedRepo the feed actions use.
 */
package com.obvora.internal.features.feed.thread.use_case.action;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateGetThreadMessages_Factory implements Factory<PulsateGetThreadMessages> {
  private final Provider<PulsateSettingsRepo> repoProvider;

  public PulsateGetThreadMessages_Factory(Provider<PulsateSettingsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetThreadMessages get() {
    // A new PulsateGetThreadMessages comes back on each get, while the repo's lifetime is set by
    // whatever the provider returns.
    return newInstance(repoProvider.get());
  }

  public static PulsateGetThreadMessages_Factory create(
      Provider<PulsateSettingsRepo> repoProvider) {
    return new PulsateGetThreadMessages_Factory(repoProvider);
  }

  public static PulsateGetThreadMessages newInstance(PulsateSettingsRepo repo) {
    return new PulsateGetThreadMessages(repo);
  }
}
