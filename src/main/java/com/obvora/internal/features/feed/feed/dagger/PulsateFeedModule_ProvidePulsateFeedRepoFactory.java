/*
 * Builds a PulsateFeedRepo for injection. Each get() takes a PulsateFeedDao from its provider and
 * hands it to the module's providePulsateFeedRepo method. create() wraps a module and a provider
 * into the factory, and the static provide method runs the same step for callers that already hold
 * a DAO.
 */
package com.obvora.internal.features.feed.feed.dagger;

import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateFeedModule_ProvidePulsateFeedRepoFactory implements Factory<PulsateFeedRepo> {
  private final PulsateFeedModule module;

  private final Provider<PulsateFeedDao> feedDaoProvider;

  public PulsateFeedModule_ProvidePulsateFeedRepoFactory(PulsateFeedModule module,
      Provider<PulsateFeedDao> feedDaoProvider) {
    this.module = module;
    this.feedDaoProvider = feedDaoProvider;
  }

  @Override
  public PulsateFeedRepo get() {
    return providePulsateFeedRepo(module, feedDaoProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateFeedRepoFactory create(PulsateFeedModule module,
      Provider<PulsateFeedDao> feedDaoProvider) {
    return new PulsateFeedModule_ProvidePulsateFeedRepoFactory(module, feedDaoProvider);
  }

  public static PulsateFeedRepo providePulsateFeedRepo(PulsateFeedModule instance,
      PulsateFeedDao feedDao) {
    // A null repo from the module method raises an exception here rather than reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.providePulsateFeedRepo(feedDao));
  }
}
