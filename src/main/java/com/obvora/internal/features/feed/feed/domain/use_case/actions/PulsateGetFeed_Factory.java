/*
 * Supplies PulsateGetFeed use cases by resolving a PulsateFeedRepo and a PulsateRequestManager
 * from injected providers. create wraps the providers, get resolves both on each call, and
 * newInstance alone calls the constructor, so a new constructor parameter needs edits there, in
 * get and in the fields.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateGetFeed_Factory implements Factory<PulsateGetFeed> {
  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateRequestManager> requestManagerProvider;

  public PulsateGetFeed_Factory(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateRequestManager> requestManagerProvider) {
    this.repoProvider = repoProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public PulsateGetFeed get() {
    // Java evaluates arguments left to right, so the repo provider resolves before the request
    // manager provider.
    return newInstance(repoProvider.get(), requestManagerProvider.get());
  }

  public static PulsateGetFeed_Factory create(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateRequestManager> requestManagerProvider) {
    return new PulsateGetFeed_Factory(repoProvider, requestManagerProvider);
  }

  public static PulsateGetFeed newInstance(PulsateFeedRepo repo,
      PulsateRequestManager requestManager) {
    return new PulsateGetFeed(repo, requestManager);
  }
}
