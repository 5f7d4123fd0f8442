/*
 * Builds a PulsateDebugManager for Dagger from five dependencies: the application, a
 * PulsateDebugDataManager, a PulsateRequestManager, a PulsateDataManager and the settings use
 * cases. The constructor or create() only stores the five providers. get() resolves each one and
 * passes the results to newInstance, which calls the constructor. Nothing is cached here, so every
 * get() yields a new manager.
 */
package com.obvora.internal.features.debug;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateDebugManager_Factory implements Factory<PulsateDebugManager> {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateDebugDataManager> mPulsateDebugDataManagerProvider;

  private final Provider<PulsateRequestManager> mPulsateRequestManagerProvider;

  private final Provider<PulsateDataManager> mPulsateDataManagerProvider;

  private final Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider;

  /**
   * Providers are stored without being called or null-checked, so a missing or null binding shows
   * up only when get() runs.
   */
  public PulsateDebugManager_Factory(
      Provider<Application> mApplicationProvider,
      Provider<PulsateDebugDataManager> mPulsateDebugDataManagerProvider,
      Provider<PulsateRequestManager> mPulsateRequestManagerProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateDebugDataManagerProvider = mPulsateDebugDataManagerProvider;
    this.mPulsateRequestManagerProvider = mPulsateRequestManagerProvider;
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
    this.mPulsateSettingsUseCasesProvider = mPulsateSettingsUseCasesProvider;
  }

  @Override
  public PulsateDebugManager get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order,
    // starting with the application. If one of them throws, the providers after it are never
    // called and no manager is built.
    return newInstance(
        mApplicationProvider.get(),
        mPulsateDebugDataManagerProvider.get(),
        mPulsateRequestManagerProvider.get(),
        mPulsateDataManagerProvider.get(),
        mPulsateSettingsUseCasesProvider.get());
  }

  public static PulsateDebugManager_Factory create(
      Provider<Application> mApplicationProvider,
      Provider<PulsateDebugDataManager> mPulsateDebugDataManagerProvider,
      Provider<PulsateRequestManager> mPulsateRequestManagerProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider) {
    return new PulsateDebugManager_Factory(
        mApplicationProvider,
        mPulsateDebugDataManagerProvider,
        mPulsateRequestManagerProvider,
        mPulsateDataManagerProvider,
        mPulsateSettingsUseCasesProvider);
  }

  /**
   * The argument order here must follow the PulsateDebugManager constructor. Since all five types
   * differ, a mismatch would not compile.
   */
  public static PulsateDebugManager newInstance(
      Application application, PulsateDebugDataManager mPulsateDebugDataManager,
      PulsateRequestManager mPulsateRequestManager, PulsateDataManager mPulsateDataManager,
      PulsateSettingsUseCases mPulsateSettingsUseCases) {
    return new PulsateDebugManager(application, mPulsateDebugDataManager, mPulsateRequestManager,
        mPulsateDataManager, mPulsateSettingsUseCases);
  }
}
