/*
 * Dagger factory for PulsateManager, the object that ties the application to the FCM, feed,
 * in-app, location, session and user managers. Creating the factory, through its constructor or
 * create(), only stores seven providers. Each get() then resolves all seven and passes them to
 * newInstance, which calls the PulsateManager constructor directly. Code that already holds the
 * dependencies can call newInstance itself and skip the providers.
 */
package com.obvora.internal.pulsate;

import android.app.Application;

import com.obvora.internal.features.fcm.PulsateFcmManager;
import com.obvora.internal.features.feed.PulsateFeedManager;
import com.obvora.internal.features.inapp.PulsateInAppManager;
import com.obvora.internal.features.location.PulsateLocationManager;
import com.obvora.internal.features.session.PulsateSessionManager;
import com.obvora.internal.features.user.PulsateUserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PulsateManager_Factory implements Factory<PulsateManager> {
  /**
   * One provider per PulsateManager constructor parameter, kept in the same order as that
   * constructor.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<PulsateFcmManager> pulsateFcmManagerProvider;

  private final Provider<PulsateFeedManager> pulsateFeedManagerProvider;

  private final Provider<PulsateInAppManager> pulsateInAppManagerProvider;

  private final Provider<PulsateLocationManager> pulsateLocationManagerProvider;

  private final Provider<PulsateSessionManager> pulsateSessionManagerProvider;

  private final Provider<PulsateUserManager> pulsateUserManagerProvider;

  /**
   * Only stores the providers, so building the factory builds none of the seven dependencies.
   */
  public PulsateManager_Factory(Provider<Application> applicationProvider,
      Provider<PulsateFcmManager> pulsateFcmManagerProvider,
      Provider<PulsateFeedManager> pulsateFeedManagerProvider,
      Provider<PulsateInAppManager> pulsateInAppManagerProvider,
      Provider<PulsateLocationManager> pulsateLocationManagerProvider,
      Provider<PulsateSessionManager> pulsateSessionManagerProvider,
      Provider<PulsateUserManager> pulsateUserManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.pulsateFcmManagerProvider = pulsateFcmManagerProvider;
    this.pulsateFeedManagerProvider = pulsateFeedManagerProvider;
    this.pulsateInAppManagerProvider = pulsateInAppManagerProvider;
    this.pulsateLocationManagerProvider = pulsateLocationManagerProvider;
    this.pulsateSessionManagerProvider = pulsateSessionManagerProvider;
    this.pulsateUserManagerProvider = pulsateUserManagerProvider;
  }

  @Override
  public PulsateManager get() {
    // Resolves the providers in declaration order, application first and user manager last, on
    // every call. Each call returns a new PulsateManager, and whether its managers are shared
    // depends on each provider's scope.
    return newInstance(
        applicationProvider.get(),
        pulsateFcmManagerProvider.get(),
        pulsateFeedManagerProvider.get(),
        pulsateInAppManagerProvider.get(),
        pulsateLocationManagerProvider.get(),
        pulsateSessionManagerProvider.get(),
        pulsateUserManagerProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them.
   */
  public static PulsateManager_Factory create(Provider<Application> applicationProvider,
      Provider<PulsateFcmManager> pulsateFcmManagerProvider,
      Provider<PulsateFeedManager> pulsateFeedManagerProvider,
      Provider<PulsateInAppManager> pulsateInAppManagerProvider,
      Provider<PulsateLocationManager> pulsateLocationManagerProvider,
      Provider<PulsateSessionManager> pulsateSessionManagerProvider,
      Provider<PulsateUserManager> pulsateUserManagerProvider) {
    return new PulsateManager_Factory(applicationProvider, pulsateFcmManagerProvider, pulsateFeedManagerProvider, pulsateInAppManagerProvider, pulsateLocationManagerProvider, pulsateSessionManagerProvider, pulsateUserManagerProvider);
  }

  /**
   * Builds a PulsateManager from dependencies that are already resolved, bypassing the providers.
   */
  public static PulsateManager newInstance(Application application,
      PulsateFcmManager pulsateFcmManager, PulsateFeedManager pulsateFeedManager,
      PulsateInAppManager pulsateInAppManager, PulsateLocationManager pulsateLocationManager,
      PulsateSessionManager pulsateSessionManager, PulsateUserManager pulsateUserManager) {
    // Arguments are passed in the constructor's parameter order: application, FCM, feed, in-app,
    // location, session, user.
    return new PulsateManager(application, pulsateFcmManager, pulsateFeedManager, pulsateInAppManager, pulsateLocationManager, pulsateSessionManager, pulsateUserManager);
  }
}
