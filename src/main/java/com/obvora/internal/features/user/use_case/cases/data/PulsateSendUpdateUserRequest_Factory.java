/*
 * Builds PulsateSendUpdateUserRequest for Dagger from a single repository provider, with no mutex
 * or coroutine scope involved.
 */
package com.obvora.internal.features.user.use_case.cases.data;

import com.obvora.internal.data.room.user.PulsateUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateSendUpdateUserRequest_Factory implements Factory<PulsateSendUpdateUserRequest> {
  private final Provider<PulsateUserRepo> repoProvider;

  public PulsateSendUpdateUserRequest_Factory(Provider<PulsateUserRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PulsateSendUpdateUserRequest get() {
    // Fetches the repository from the provider on every call, so each get returns a new request
    // object.
    return newInstance(repoProvider.get());
  }

  public static PulsateSendUpdateUserRequest_Factory create(Provider<PulsateUserRepo> repoProvider) {
    return new PulsateSendUpdateUserRequest_Factory(repoProvider);
  }

  public static PulsateSendUpdateUserRequest newInstance(PulsateUserRepo repo) {
    return new PulsateSendUpdateUserRequest(repo);
  }
}
