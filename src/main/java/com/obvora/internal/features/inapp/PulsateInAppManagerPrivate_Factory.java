/*
 * Supplies PulsateInAppManagerPrivate objects from three injected providers: the Android
 * Application, the user use cases and the settings use cases. get resolves all three on each call
 * and forwards them to newInstance, which is the only place the constructor is called. create
 * builds the factory from the providers without resolving any of them.
 */
package com.obvora.internal.features.inapp;

import android.app.Application;

import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateInAppManagerPrivate_Factory implements Factory<PulsateInAppManagerPrivate> {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  private final Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider;

  public PulsateInAppManagerPrivate_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider,
      Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
    this.mPulsateSettingsUseCasesProvider = mPulsateSettingsUseCasesProvider;
  }

  @Override
  public PulsateInAppManagerPrivate get() {
    // The providers resolve left to right, Application first, and their results go to newInstance
    // in the order its parameters are declared.
    return newInstance(mApplicationProvider.get(), mPulsateUserUseCasesProvider.get(), mPulsateSettingsUseCasesProvider.get());
  }

  public static PulsateInAppManagerPrivate_Factory create(
      Provider<Application> mApplicationProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider,
      Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider) {
    return new PulsateInAppManagerPrivate_Factory(mApplicationProvider, mPulsateUserUseCasesProvider, mPulsateSettingsUseCasesProvider);
  }

  /**
   * Lets a caller that already holds all three dependencies build the manager directly, bypassing
   * the providers.
   */
  public static PulsateInAppManagerPrivate newInstance(Application mApplication,
      PulsateUserUseCases mPulsateUserUseCases,
      PulsateSettingsUseCases mPulsateSettingsUseCases) {
    return new PulsateInAppManagerPrivate(mApplication, mPulsateUserUseCases, mPulsateSettingsUseCases);
  }
}
