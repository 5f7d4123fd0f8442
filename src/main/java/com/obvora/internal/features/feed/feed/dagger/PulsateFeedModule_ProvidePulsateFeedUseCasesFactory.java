/*
 * Assembles PulsateFeedUseCases from two dependencies, a PulsateFeedRepo and a
 * PulsateRequestManager. When get() runs, each is fetched from its own provider and both are
 * passed to the module's providePulsateFeedUseCases. The static methods let callers construct the
 * factory, or call the provision step with instances already in hand.
 */
package com.obvora.internal.features.feed.feed.dagger;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateFeedModule_ProvidePulsateFeedUseCasesFactory implements Factory<PulsateFeedUseCases> {
  private final PulsateFeedModule module;

  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateRequestManager> requestManagerProvider;

  public PulsateFeedModule_ProvidePulsateFeedUseCasesFactory(PulsateFeedModule module,
      Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateRequestManager> requestManagerProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  @Override
  public PulsateFeedUseCases get() {
    // Both providers are asked on every call, the repo first and then the request manager, and the
    // factory keeps nothing between calls.
    return providePulsateFeedUseCases(module, repoProvider.get(), requestManagerProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateFeedUseCasesFactory create(
      PulsateFeedModule module, Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateRequestManager> requestManagerProvider) {
    return new PulsateFeedModule_ProvidePulsateFeedUseCasesFactory(module, repoProvider, requestManagerProvider);
  }

  public static PulsateFeedUseCases providePulsateFeedUseCases(PulsateFeedModule instance,
      PulsateFeedRepo repo, PulsateRequestManager requestManager) {
    // A null result from the module method is rejected with an exception, so consumers never
    // receive null use cases.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateFeedUseCases(repo, requestManager));
  }
}
