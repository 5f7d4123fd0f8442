/*
 * Creates PulsateFeedRepo objects by calling its constructor directly, with no module method in
 * between, and takes the PulsateFeedDao from a provider on each get(). newInstance builds a repo
 * from a DAO the caller already holds.
 */
package com.obvora.internal.features.feed.feed.data;

import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PulsateFeedRepo_Factory implements Factory<PulsateFeedRepo> {
  private final Provider<PulsateFeedDao> mPulsateFeedDaoProvider;

  public PulsateFeedRepo_Factory(Provider<PulsateFeedDao> mPulsateFeedDaoProvider) {
    this.mPulsateFeedDaoProvider = mPulsateFeedDaoProvider;
  }

  @Override
  public PulsateFeedRepo get() {
    // Each call constructs a new repo object around a freshly provided DAO.
    return newInstance(mPulsateFeedDaoProvider.get());
  }

  public static PulsateFeedRepo_Factory create(Provider<PulsateFeedDao> mPulsateFeedDaoProvider) {
    return new PulsateFeedRepo_Factory(mPulsateFeedDaoProvider);
  }

  public static PulsateFeedRepo newInstance(PulsateFeedDao pulsateFeedDao) {
    return new PulsateFeedRepo(pulsateFeedDao);
  }
}
