/*
 * Supplies a PulsateInboxManager from the application and the user use cases. The factory stores
 * both providers, and get() resolves them, application first, before passing them to newInstance
 * for construction. Every get() returns a new inbox manager.
 */
package com.obvora.internal.features.feed;

import android.app.Application;

import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateInboxManager_Factory implements Factory<PulsateInboxManager> {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  public PulsateInboxManager_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
  }

  @Override
  public PulsateInboxManager get() {
    // Both providers are queried on each call, so each new inbox manager receives whatever
    // application and user use-case objects their bindings return at that moment.
    return newInstance(mApplicationProvider.get(), mPulsateUserUseCasesProvider.get());
  }

  public static PulsateInboxManager_Factory create(
      Provider<Application> mApplicationProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
    return new PulsateInboxManager_Factory(mApplicationProvider, mPulsateUserUseCasesProvider);
  }

  public static PulsateInboxManager newInstance(Application application,
      PulsateUserUseCases mPulsateUserUseCases) {
    return new PulsateInboxManager(application, mPulsateUserUseCases);
  }
}
