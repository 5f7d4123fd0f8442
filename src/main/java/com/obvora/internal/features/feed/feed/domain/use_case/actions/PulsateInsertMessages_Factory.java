/*
 * Supplies PulsateInsertMessages instances, each wrapping a PulsateFeedRepo taken on demand from
 * an injected provider.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateInsertMessages_Factory implements Factory<PulsateInsertMessages> {
  private final Provider<PulsateFeedRepo> repoProvider;

  public PulsateInsertMessages_Factory(Provider<PulsateFeedRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateInsertMessages get() {
    // Every get call resolves the provider again and returns a new use case object, so this
    // factory keeps no instance of its own.
    return newInstance(repoProvider.get());
  }

  public static PulsateInsertMessages_Factory create(Provider<PulsateFeedRepo> repoProvider) {
    return new PulsateInsertMessages_Factory(repoProvider);
  }

  public static PulsateInsertMessages newInstance(PulsateFeedRepo repo) {
    return new PulsateInsertMessages(repo);
  }
}
