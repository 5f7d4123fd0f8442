/*
 * Builds a PulsateFeedManager from seven dependencies: the application, a PulsateInboxManager,
 * PulsateUtils, a PulsateDataManager and the settings, user and feed use cases. Dagger calls
 * create() or the constructor to wrap one provider per dependency. get() then resolves all seven
 * and hands them to newInstance, which calls the PulsateFeedManager constructor in the same
 * parameter order. Nothing is memoised, so each get() yields a new manager.
 */
package com.obvora.internal.features.feed;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;
import com.obvora.internal.util.PulsateUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateFeedManager_Factory implements Factory<PulsateFeedManager> {
  private final Provider<Application> applicationProvider;

  /**
   * If this provider is a PulsateInboxManager_Factory, each get() here also builds a fresh inbox
   * manager, because that factory caches nothing.
   */
  private final Provider<PulsateInboxManager> pulsateInboxManagerProvider;

  private final Provider<PulsateUtils> pulsateUtilsProvider;

  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  private final Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider;

  private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

  private final Provider<PulsateFeedUseCases> pulsateFeedUseCasesProvider;

  /**
   * Providers are stored as given, without calls or null checks. A null one surfaces as a
   * NullPointerException only inside get().
   */
  public PulsateFeedManager_Factory(Provider<Application> applicationProvider,
      Provider<PulsateInboxManager> pulsateInboxManagerProvider,
      Provider<PulsateUtils> pulsateUtilsProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider,
      Provider<PulsateFeedUseCases> pulsateFeedUseCasesProvider) {
    this.applicationProvider = applicationProvider;
    this.pulsateInboxManagerProvider = pulsateInboxManagerProvider;
    this.pulsateUtilsProvider = pulsateUtilsProvider;
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    this.pulsateSettingsUseCasesProvider = pulsateSettingsUseCasesProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
    this.pulsateFeedUseCasesProvider = pulsateFeedUseCasesProvider;
  }

  @Override
  public PulsateFeedManager get() {
    // Arguments are evaluated left to right, so the application is resolved first and the feed use
    // cases last. A failing provider stops construction before any later provider is called.
    return newInstance(
        applicationProvider.get(),
        pulsateInboxManagerProvider.get(),
        pulsateUtilsProvider.get(),
        pulsateDataManagerProvider.get(),
        pulsateSettingsUseCasesProvider.get(),
        pulsateUserUseCasesProvider.get(),
        pulsateFeedUseCasesProvider.get());
  }

  public static PulsateFeedManager_Factory create(
      Provider<Application> applicationProvider,
      Provider<PulsateInboxManager> pulsateInboxManagerProvider,
      Provider<PulsateUtils> pulsateUtilsProvider,
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider,
      Provider<PulsateFeedUseCases> pulsateFeedUseCasesProvider) {
    return new PulsateFeedManager_Factory(applicationProvider, pulsateInboxManagerProvider, pulsateUtilsProvider, pulsateDataManagerProvider, pulsateSettingsUseCasesProvider, pulsateUserUseCasesProvider, pulsateFeedUseCasesProvider);
  }

  /**
   * The parameter types are all distinct, so passing dependencies in the wrong order would not
   * compile. Adding a constructor parameter means adding a matching provider field, constructor
   * argument, create() argument and get() argument.
   */
  public static PulsateFeedManager newInstance(Application application,
      PulsateInboxManager pulsateInboxManager, PulsateUtils pulsateUtils,
      PulsateDataManager pulsateDataManager, PulsateSettingsUseCases pulsateSettingsUseCases,
      PulsateUserUseCases pulsateUserUseCases, PulsateFeedUseCases pulsateFeedUseCases) {
    return new PulsateFeedManager(application, pulsateInboxManager, pulsateUtils, pulsateDataManager, pulsateSettingsUseCases, pulsateUserUseCases, pulsateFeedUseCases);
  }
}
