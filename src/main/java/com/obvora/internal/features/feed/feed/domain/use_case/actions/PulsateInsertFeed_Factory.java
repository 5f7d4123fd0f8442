/*
 * Supplies PulsateInsertFeed instances that wrap a PulsateFeedRepo obtained from an injected
 * provider, the same repo type PulsateGetFeed and PulsateGetMessages take.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateInsertFeed_Factory implements Factory<PulsateInsertFeed> {
  private final Provider<PulsateFeedRepo> repoProvider;

  public PulsateInsertFeed_Factory(Provider<PulsateFeedRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateInsertFeed get() {
    // The provider is resolved here, at get time, not when the factory is created.
    return newInstance(repoProvider.get());
  }

  public static PulsateInsertFeed_Factory create(Provider<PulsateFeedRepo> repoProvider) {
    return new PulsateInsertFeed_Factory(repoProvider);
  }

  public static PulsateInsertFeed newInstance(PulsateFeedRepo repo) {
    return new PulsateInsertFeed(repo);
  }
}
