/*
 * Supplies PulsateGetMessages instances, each built around a PulsateFeedRepo drawn from one
 * injected provider.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateGetMessages_Factory implements Factory<PulsateGetMessages> {
  private final Provider<PulsateFeedRepo> repoProvider;

  public PulsateGetMessages_Factory(Provider<PulsateFeedRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateGetMessages get() {
    // Each get builds a new PulsateGetMessages; whether callers share one repo depends only on
    // what the provider returns.
    return newInstance(repoProvider.get());
  }

  public static PulsateGetMessages_Factory create(Provider<PulsateFeedRepo> repoProvider) {
    return new PulsateGetMessages_Factory(repoProvider);
  }

  /**
   * Lets code that already holds a repo build the use case without a provider.
   */
  public static PulsateGetMessages newInstance(PulsateFeedRepo repo) {
    return new PulsateGetMessages(repo);
  }
}
