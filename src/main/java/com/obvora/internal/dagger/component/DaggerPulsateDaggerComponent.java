/*
 * Builds the SDK's object graph and hands out its shared objects. The builder collects module
 * instances. It requires only the application-context module and makes default instances of the
 * others, then passes all of them to the component implementation. The implementation's
 * constructor runs initialize once, which wraps each factory in a DoubleCheck provider in
 * dependency order, so every object is created lazily on first request and reused for the life of
 * that component. Each accessor calls get() on one of those providers and casts the raw result, so
 * an object reached through two accessors, or injected into several dependents, is the same
 * instance.
 */
package com.obvora.internal.dagger.component;

import android.app.Application;

import com.google.gson.Gson;
import com.obvora.internal.Pulsate;
import com.obvora.internal.Pulsate_Factory;
import com.obvora.internal.common.PulsateNetworkConnectionMonitor;
import com.obvora.internal.common.PulsateNetworkConnectionMonitor_Factory;
import com.obvora.internal.dagger.module.PulsateAppContextModule;
import com.obvora.internal.dagger.module.PulsateAppContextModule_ApplicationFactory;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule_ProvideBaseClientFactory;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule_ProvideBaseRetrofitFactory;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule_ProvideGsonFactory;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule_ProvidePulsateInterceptorsFactory;
import com.obvora.internal.dagger.module.PulsateBaseNetworkModule_ProvidePulsateThrottleHandlerFactory;
import com.obvora.internal.dagger.module.PulsateCoroutineModule;
import com.obvora.internal.dagger.module.PulsateCoroutineModule_ProvidePulsateCoroutineScopeFactory;
import com.obvora.internal.dagger.module.PulsateCoroutineModule_ProvidePulsateSingleThreadDispatcherFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvideAppDatabaseFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateDailyJobDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateLocationDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateLocationRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateLogsDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateLogsRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateUserDaoFactory;
import com.obvora.internal.dagger.module.PulsateDataManagerModule_ProvidePulsateUserRepoFactory;
import com.obvora.internal.dagger.module.PulsateGeofenceModule;
import com.obvora.internal.dagger.module.PulsateGeofenceModule_ProvidePulsateGeofencingClientFactory;
import com.obvora.internal.dagger.module.PulsateGeofenceModule_ProvidePulsateLocationClientFactory;
import com.obvora.internal.dagger.module.PulsateInterceptorProvider;
import com.obvora.internal.dagger.module.PulsateUseCaseModule;
import com.obvora.internal.dagger.module.PulsateUseCaseModule_ProvidePulsateSessionUseCasesFactory;
import com.obvora.internal.dagger.module.PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory;
import com.obvora.internal.dagger.module.PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory;
import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.data.PulsateDataManager_Factory;
import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.network.PulsateRequestManager_Factory;
import com.obvora.internal.data.network.PulsateRequestThrottleHandler;
import com.obvora.internal.data.network.PulsateRequestThrottleHandler_Factory;
import com.obvora.internal.data.room.PulsateRoomManager_Factory;
import com.obvora.internal.data.room.jobs.PulsateDailyJobRepo_Factory;
import com.obvora.internal.features.analytics.screen.PulsateScreenRecorderModule;
import com.obvora.internal.features.analytics.screen.PulsateScreenRecorderModule_ProvidePulsateScreenRecordDaoFactory;
import com.obvora.internal.features.analytics.screen.PulsateScreenRecorderModule_ProvidePulsateScreenRecordRepoFactory;
import com.obvora.internal.features.analytics.screen.PulsateScreenRecorderModule_ProvidePulsateScreenRecordUseCasesFactory;
import com.obvora.internal.features.analytics.screen.PulsateScreenRecorder_Factory;
import com.obvora.internal.features.debug.PulsateDebugDataManager_Factory;
import com.obvora.internal.features.debug.PulsateDebugManager;
import com.obvora.internal.features.debug.PulsateDebugManager_Factory;
import com.obvora.internal.features.fcm.PulsateFcmManager_Factory;
import com.obvora.internal.features.feed.PulsateFeedManager_Factory;
import com.obvora.internal.features.feed.PulsateInboxManager;
import com.obvora.internal.features.feed.PulsateInboxManager_Factory;
import com.obvora.internal.features.feed.feed.dagger.PulsateFeedModule;
import com.obvora.internal.features.feed.feed.dagger.PulsateFeedModule_ProvidePulsateFeedDaoFactory;
import com.obvora.internal.features.feed.feed.dagger.PulsateFeedModule_ProvidePulsateFeedRepoFactory;
import com.obvora.internal.features.feed.feed.dagger.PulsateFeedModule_ProvidePulsateFeedUseCasesFactory;
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases;
import com.obvora.internal.features.inapp.PulsateInAppManagerPrivate_Factory;
import com.obvora.internal.features.inapp.PulsateInAppManager_Factory;
import com.obvora.internal.features.location.PulsateLocationManagerPrivate;
import com.obvora.internal.features.location.PulsateLocationManagerPrivate_Factory;
import com.obvora.internal.features.location.PulsateLocationManager_Factory;
import com.obvora.internal.features.location.beacon.PulsateBeaconManager_Factory;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager_Factory;
import com.obvora.internal.features.location.geofence.client.PulsateGeofencingClient;
import com.obvora.internal.features.location.geofence.client.PulsateLocationClient;
import com.obvora.internal.features.location.permission.PulsateLocationPermissionManagerPrivate_Factory;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager_Factory;
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule;
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory;
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory;
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory;
import com.obvora.internal.features.newrelic.dagger.PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory;
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI_Factory;
import com.obvora.internal.features.session.PulsateSessionManager;
import com.obvora.internal.features.session.PulsateSessionManager_Factory;
import com.obvora.internal.features.session.use_case.PulsateSessionUseCases;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;
import com.obvora.internal.features.user.PulsateUserManager_Factory;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;
import com.obvora.internal.lifecycle.PulsateLifecycleManager;
import com.obvora.internal.lifecycle.PulsateLifecycleManager_Factory;
import com.obvora.internal.pulsate.PulsateManager;
import com.obvora.internal.pulsate.PulsateManagerCoroutineHelper;
import com.obvora.internal.pulsate.PulsateManagerCoroutineHelper_Factory;
import com.obvora.internal.pulsate.PulsateManager_Factory;
import com.obvora.internal.util.PulsateUtils;
import com.obvora.internal.util.PulsateUtils_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The provider fields are declared as raw Provider, so every get() result is cast to its concrete
 * type; this annotation silences the resulting unchecked and raw-type warnings for the whole file.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerPulsateDaggerComponent {
  // The outer class holds no state and is never instantiated; components are obtained only through
  // builder().
  private DaggerPulsateDaggerComponent() {
  }

  // Each call returns a fresh builder with every module slot empty, so settings from one builder
  // never leak into another.
  public static Builder builder() {
    return new Builder();
  }

  // Holds one slot per module; a null slot means the caller did not supply that module, and
  // build() fills it with a default.
  public static final class Builder {
    /**
     * The one module build() will not default; the Application binding that nearly every provider
     * below depends on comes from this module.
     */
    private PulsateAppContextModule pulsateAppContextModule;

    /**
     * Stays null until its setter is called or build() creates a default.
     */
    private PulsateDataManagerModule pulsateDataManagerModule;

    private PulsateBaseNetworkModule pulsateBaseNetworkModule;

    private PulsateNewRelicModule pulsateNewRelicModule;

    private PulsateScreenRecorderModule pulsateScreenRecorderModule;

    private PulsateFeedModule pulsateFeedModule;

    private PulsateCoroutineModule pulsateCoroutineModule;

    private PulsateUseCaseModule pulsateUseCaseModule;

    private PulsateGeofenceModule pulsateGeofenceModule;

    private Builder() {
    }

    /**
     * Fills any empty slots in the builder's own fields, so a second build() on the same builder
     * reuses those module objects. It still creates a new component with new providers, so no
     * cached object is shared between the two components.
     */
    public PulsateDaggerComponent build() {
      // Checked before any default module is created, so a missing application-context module
      // makes build() throw without allocating anything.
      Preconditions.checkBuilderRequirement(pulsateAppContextModule, PulsateAppContextModule.class);
      // Each default uses the module's no-argument constructor; a module supplied earlier through
      // its setter is kept untouched.
      if (pulsateDataManagerModule == null) {
        this.pulsateDataManagerModule = new PulsateDataManagerModule();
      }
      if (pulsateBaseNetworkModule == null) {
        this.pulsateBaseNetworkModule = new PulsateBaseNetworkModule();
      }
      if (pulsateNewRelicModule == null) {
        this.pulsateNewRelicModule = new PulsateNewRelicModule();
      }
      if (pulsateScreenRecorderModule == null) {
        this.pulsateScreenRecorderModule = new PulsateScreenRecorderModule();
      }
      if (pulsateFeedModule == null) {
        this.pulsateFeedModule = new PulsateFeedModule();
      }
      if (pulsateCoroutineModule == null) {
        this.pulsateCoroutineModule = new PulsateCoroutineModule();
      }
      if (pulsateUseCaseModule == null) {
        this.pulsateUseCaseModule = new PulsateUseCaseModule();
      }
      if (pulsateGeofenceModule == null) {
        this.pulsateGeofenceModule = new PulsateGeofenceModule();
      }
      // The argument order matches the implementation constructor's parameters; every parameter
      // has a distinct module type, so a swapped pair would not compile.
      return new PulsateDaggerComponentImpl(pulsateAppContextModule, pulsateDataManagerModule, pulsateBaseNetworkModule, pulsateNewRelicModule, pulsateScreenRecorderModule, pulsateFeedModule, pulsateCoroutineModule, pulsateUseCaseModule, pulsateGeofenceModule);
    }

    /**
     * checkNotNull throws on a null argument, so null cannot be used to clear a slot and fall back
     * to the default; calling a setter twice keeps the last module, and returning this allows
     * chaining.
     */
    public Builder pulsateAppContextModule(PulsateAppContextModule pulsateAppContextModule) {
      this.pulsateAppContextModule = Preconditions.checkNotNull(pulsateAppContextModule);
      return this;
    }

    /**
     * Replaces the default data-manager module, which supplies the database and every DAO and
     * repository bound below; null is rejected as in the other setters.
     */
    public Builder pulsateDataManagerModule(PulsateDataManagerModule pulsateDataManagerModule) {
      this.pulsateDataManagerModule = Preconditions.checkNotNull(pulsateDataManagerModule);
      return this;
    }

    /**
     * The module given here supplies the interceptors, client, base Retrofit and Gson used by
     * every network path in the graph.
     */
    public Builder pulsateBaseNetworkModule(PulsateBaseNetworkModule pulsateBaseNetworkModule) {
      this.pulsateBaseNetworkModule = Preconditions.checkNotNull(pulsateBaseNetworkModule);
      return this;
    }

    /**
     * Replaces the default module behind the New Relic DAO, Retrofit, repository and use cases.
     */
    public Builder pulsateNewRelicModule(PulsateNewRelicModule pulsateNewRelicModule) {
      this.pulsateNewRelicModule = Preconditions.checkNotNull(pulsateNewRelicModule);
      return this;
    }

    /**
     * Replaces the default module behind the screen-record DAO, repository and use cases that feed
     * the screen recorder.
     */
    public Builder pulsateScreenRecorderModule(PulsateScreenRecorderModule pulsateScreenRecorderModule) {
      this.pulsateScreenRecorderModule = Preconditions.checkNotNull(pulsateScreenRecorderModule);
      return this;
    }

    /**
     * Replaces the default module behind the feed DAO, repository and use cases.
     */
    public Builder pulsateFeedModule(PulsateFeedModule pulsateFeedModule) {
      this.pulsateFeedModule = Preconditions.checkNotNull(pulsateFeedModule);
      return this;
    }

    /**
     * The module given here supplies the single-thread dispatcher and the coroutine scope that the
     * user and settings use cases share.
     */
    public Builder pulsateCoroutineModule(PulsateCoroutineModule pulsateCoroutineModule) {
      this.pulsateCoroutineModule = Preconditions.checkNotNull(pulsateCoroutineModule);
      return this;
    }

    /**
     * Replaces the default module behind the user, settings and session use cases.
     */
    public Builder pulsateUseCaseModule(PulsateUseCaseModule pulsateUseCaseModule) {
      this.pulsateUseCaseModule = Preconditions.checkNotNull(pulsateUseCaseModule);
      return this;
    }

    /**
     * Replaces the default module behind the location and geofencing clients.
     */
    public Builder pulsateGeofenceModule(PulsateGeofenceModule pulsateGeofenceModule) {
      this.pulsateGeofenceModule = Preconditions.checkNotNull(pulsateGeofenceModule);
      return this;
    }
  }

  // Holds one provider per binding; initialize assigns them all once, and the overridden accessors
  // only read them.
  public static final class PulsateDaggerComponentImpl implements PulsateDaggerComponent {
    private final PulsateDaggerComponentImpl pulsateDaggerComponentImpl = this;

    /**
     * Root of the graph: the database, the network interceptors, the request manager and most
     * managers receive the Application through this provider.
     */
    private Provider applicationProvider;

    private Provider pulsateNetworkConnectionMonitorProvider;

    private Provider pulsateDebugDataManagerProvider;

    private Provider pulsateProvider;

    private Provider pulsateRoomManagerProvider;

    private Provider pulsateRequestManagerProvider;

    private Provider pulsateDailyJobRepoProvider;

    /**
     * Hub binding that the FCM, feed, in-app, beacon, geofence, location, user, debug and New
     * Relic managers all depend on.
     */
    private Provider pulsateDataManagerProvider;

    private Provider providePulsateUserUseCasesProvider;

    private Provider providePulsateSettingsUseCasesProvider;

    private Provider pulsateNewRelicAPIProvider;

    private Provider pulsateNewRelicManagerProvider;

    private Provider pulsateScreenRecorderProvider;

    private Provider pulsateFcmManagerProvider;

    private Provider providePulsateFeedUseCasesProvider;

    private Provider pulsateInAppManagerPrivateProvider;

    private Provider pulsateInAppManagerProvider;

    private Provider pulsateInboxManagerProvider;

    private Provider pulsateUtilsProvider;

    private Provider pulsateFeedManagerProvider;

    private Provider pulsateBeaconManagerProvider;

    private Provider pulsateLifecycleManagerProvider;

    private Provider pulsateManagerCoroutineHelperProvider;

    private Provider pulsateSessionManagerProvider;

    private Provider pulsateUserManagerProvider;

    /**
     * Top-level manager; its dependencies cover most of the graph, so its first get() creates most
     * cached objects.
     */
    private Provider pulsateManagerProvider;

    private Provider pulsateDebugManagerProvider;

    /**
     * Single cached database; every DAO provider in initialize is derived from this one provider,
     * so all DAOs read the same database object.
     */
    private Provider provideAppDatabaseProvider;

    private Provider providePulsateScreenRecordDaoProvider;

    private Provider providePulsateScreenRecordUseCasesProvider;

    private Provider providePulsateFeedDaoProvider;

    private Provider providePulsateUserDaoProvider;

    private Provider providePulsateUserRepoProvider;

    /**
     * Backs the coroutine scope below; being cached, all work started in that scope uses this one
     * dispatcher.
     */
    private Provider providePulsateSingleThreadDispatcherProvider;

    /**
     * The same scope object is given to both the user and the settings use cases.
     */
    private Provider providePulsateCoroutineScopeProvider;

    private Provider providePulsateSettingsDaoProvider;

    private Provider providePulsateBeaconDaoProvider;

    private Provider providePulsateGeofenceDaoProvider;

    private Provider providePulsateLocationDaoProvider;

    private Provider providePulsateLogsDaoProvider;

    private Provider providePulsateGeofenceLogsDaoProvider;

    private Provider providePulsateBeaconLogsDaoProvider;

    private Provider providePulsateJobLogsDaoProvider;

    private Provider providePulsateNewRelicDaoProvider;

    private Provider providePulsateDailyJobDaoProvider;

    /**
     * Built from the network module alone; the New Relic Retrofit combines it with the base client
     * and Gson.
     */
    private Provider provideBaseRetrofitProvider;

    /**
     * One Gson instance, shared by gson() and by the New Relic Retrofit.
     */
    private Provider provideGsonProvider;

    private Provider providePulsateNewRelicRetrofitProvider;

    private Provider providePulsateNewRelicRepoProvider;

    private Provider providePulsateNewRelicUseCasesProvider;

    private Provider providePulsateLocationClientProvider;

    private Provider providePulsateGeofencingClientProvider;

    private Provider pulsateGeofenceManagerProvider;

    private Provider pulsateLocationManagerPrivateProvider;

    private Provider pulsateLocationPermissionManagerPrivateProvider;

    /**
     * Reaches callers only through PulsateManager; locationManager() reads
     * pulsateLocationManagerPrivateProvider, not this field.
     */
    private Provider pulsateLocationManagerProvider;

    private Provider providePulsateThrottleHandlerProvider;

    /**
     * Called only from build(), which has already ensured that no module argument is null.
     */
    private PulsateDaggerComponentImpl(PulsateAppContextModule pulsateAppContextModuleParam,
        PulsateDataManagerModule pulsateDataManagerModuleParam,
        PulsateBaseNetworkModule pulsateBaseNetworkModuleParam,
        PulsateNewRelicModule pulsateNewRelicModuleParam,
        PulsateScreenRecorderModule pulsateScreenRecorderModuleParam,
        PulsateFeedModule pulsateFeedModuleParam, PulsateCoroutineModule pulsateCoroutineModuleParam,
        PulsateUseCaseModule pulsateUseCaseModuleParam,
        PulsateGeofenceModule pulsateGeofenceModuleParam) {
      // Runs inside the constructor so every provider field is set before any accessor can run.
      // Nothing in the graph is created here; initialize only wires providers together.
      initialize(pulsateAppContextModuleParam, pulsateDataManagerModuleParam, pulsateBaseNetworkModuleParam, pulsateNewRelicModuleParam, pulsateScreenRecorderModuleParam, pulsateFeedModuleParam, pulsateCoroutineModuleParam, pulsateUseCaseModuleParam, pulsateGeofenceModuleParam);
    }

    private Provider providePulsateFeedRepoProvider;

    private Provider providePulsateGeofenceRepoProvider;

    private Provider providePulsateBeaconRepoProvider;

    private Provider providePulsateLogsRepoProvider;

    private Provider providePulsateScreenRecordRepoProvider;

    private Provider providePulsateLocationRepoProvider;

    private Provider providePulsateSettingsRepoProvider;

    private Provider providePulsateSessionUseCasesProvider;

    /**
     * Created from the settings use cases alone; also passed to the interceptors factory at
     * creation.
     */
    private Provider pulsateRequestThrottleHandlerProvider;

    /**
     * Built from the interceptors; both the request manager and the New Relic Retrofit receive
     * this one client, so their requests pass through the same interceptors.
     */
    private Provider provideBaseClientProvider;

    /**
     * The same cached object goes to the base client, to the request manager and out through
     * interceptorProvider().
     */
    private Provider providePulsateInterceptorsProvider;

    /**
     * Each factory keeps the provider object it is handed, so a field must be assigned on an
     * earlier line than any line that passes it on. Moving a line above its dependency would hand
     * that factory a null provider, which fails only when get() is first called. For example, the
     * database provider must follow applicationProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PulsateAppContextModule pulsateAppContextModuleParam,
        final PulsateDataManagerModule pulsateDataManagerModuleParam,
        final PulsateBaseNetworkModule pulsateBaseNetworkModuleParam,
        final PulsateNewRelicModule pulsateNewRelicModuleParam,
        final PulsateScreenRecorderModule pulsateScreenRecorderModuleParam,
        final PulsateFeedModule pulsateFeedModuleParam, final PulsateCoroutineModule pulsateCoroutineModuleParam,
        final PulsateUseCaseModule pulsateUseCaseModuleParam,
        final PulsateGeofenceModule pulsateGeofenceModuleParam) {
      // DoubleCheck.provider does not call the factory here. The first get() calls it and caches
      // the result under a lock, and every later get() returns that same object.
      this.applicationProvider = DoubleCheck.provider(PulsateAppContextModule_ApplicationFactory.create(pulsateAppContextModuleParam));
      // The database needs the Application, so it is wired right after it; every DAO below reads
      // this provider.
      this.provideAppDatabaseProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvideAppDatabaseFactory.create(pulsateDataManagerModuleParam, applicationProvider));
      // Screen-record chain: DAO, then repository, then use cases, then recorder, each built only
      // from the previous step.
      this.providePulsateScreenRecordDaoProvider = DoubleCheck.provider(PulsateScreenRecorderModule_ProvidePulsateScreenRecordDaoFactory.create(pulsateScreenRecorderModuleParam, provideAppDatabaseProvider));
      this.providePulsateScreenRecordRepoProvider = DoubleCheck.provider(PulsateScreenRecorderModule_ProvidePulsateScreenRecordRepoFactory.create(pulsateScreenRecorderModuleParam, providePulsateScreenRecordDaoProvider));
      this.providePulsateScreenRecordUseCasesProvider = DoubleCheck.provider(PulsateScreenRecorderModule_ProvidePulsateScreenRecordUseCasesFactory.create(pulsateScreenRecorderModuleParam, providePulsateScreenRecordRepoProvider));
      this.pulsateScreenRecorderProvider = DoubleCheck.provider(PulsateScreenRecorder_Factory.create(providePulsateScreenRecordUseCasesProvider));
      // The feed repository built next is shared by the room manager and the feed use cases.
      this.providePulsateFeedDaoProvider = DoubleCheck.provider(PulsateFeedModule_ProvidePulsateFeedDaoFactory.create(pulsateFeedModuleParam, provideAppDatabaseProvider));
      this.providePulsateFeedRepoProvider = DoubleCheck.provider(PulsateFeedModule_ProvidePulsateFeedRepoFactory.create(pulsateFeedModuleParam, providePulsateFeedDaoProvider));
      this.providePulsateUserDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateUserDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
      this.providePulsateUserRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateUserRepoFactory.create(pulsateDataManagerModuleParam, providePulsateUserDaoProvider));
      // The scope is built on this dispatcher, and both are cached, so consumers of the scope all
      // share one scope and one dispatcher.
      this.providePulsateSingleThreadDispatcherProvider = DoubleCheck.provider(PulsateCoroutineModule_ProvidePulsateSingleThreadDispatcherFactory.create(pulsateCoroutineModuleParam));
      this.providePulsateCoroutineScopeProvider = DoubleCheck.provider(PulsateCoroutineModule_ProvidePulsateCoroutineScopeFactory.create(pulsateCoroutineModuleParam, providePulsateSingleThreadDispatcherProvider));
      // User use cases combine the user repository with the shared scope; this instance is
      // injected into more managers than any other use case.
      this.providePulsateUserUseCasesProvider = DoubleCheck.provider(PulsateUseCaseModule_ProvidePulsateUserUseCasesFactory.create(pulsateUseCaseModuleParam, providePulsateUserRepoProvider, providePulsateCoroutineScopeProvider));
      // The room manager receives the database together with the feed repository and user use
      // cases wired just above.
      this.pulsateRoomManagerProvider = DoubleCheck.provider(PulsateRoomManager_Factory.create(provideAppDatabaseProvider, providePulsateFeedRepoProvider, providePulsateUserUseCasesProvider));
      this.providePulsateSettingsDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
      this.providePulsateSettingsRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory.create(pulsateDataManagerModuleParam, providePulsateSettingsDaoProvider));
      // Needs the Application, the settings repository and the shared scope; the throttle handler,
      // interceptors, Pulsate and many managers all receive this instance.
      this.providePulsateSettingsUseCasesProvider = DoubleCheck.provider(PulsateUseCaseModule_ProvidePulsateSettingsUseCasesFactory.create(pulsateUseCaseModuleParam, applicationProvider, providePulsateSettingsRepoProvider, providePulsateCoroutineScopeProvider));
      // This throttle handler instance is the one handed to the interceptors, and the one
      // throttleHandler() returns, so push ban/limit actions reach the requests.
      this.pulsateRequestThrottleHandlerProvider = DoubleCheck.provider(PulsateRequestThrottleHandler_Factory.create(providePulsateSettingsUseCasesProvider));
      // The interceptors take the Application, the settings use cases and the throttle handler, so
      // they must be wired after all three.
      this.providePulsateInterceptorsProvider = DoubleCheck.provider(PulsateBaseNetworkModule_ProvidePulsateInterceptorsFactory.create(pulsateBaseNetworkModuleParam, applicationProvider, providePulsateSettingsUseCasesProvider, pulsateRequestThrottleHandlerProvider));
      // The client depends only on the interceptors.
      this.provideBaseClientProvider = DoubleCheck.provider(PulsateBaseNetworkModule_ProvideBaseClientFactory.create(pulsateBaseNetworkModuleParam, providePulsateInterceptorsProvider));
      // The request manager gets both the client and the same interceptor object the client was
      // built with.
      this.pulsateRequestManagerProvider = DoubleCheck.provider(PulsateRequestManager_Factory.create(applicationProvider, provideBaseClientProvider, providePulsateInterceptorsProvider));
      // Beacon, geofence and location each follow the same pattern: a DAO from the shared
      // database, then a repository wrapping that DAO.
      this.providePulsateBeaconDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
      this.providePulsateBeaconRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateBeaconRepoFactory.create(pulsateDataManagerModuleParam, providePulsateBeaconDaoProvider));
      this.providePulsateGeofenceDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
      this.providePulsateGeofenceRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory.create(pulsateDataManagerModuleParam, providePulsateGeofenceDaoProvider));
      this.providePulsateLocationDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateLocationDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
      this.providePulsateLocationRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateLocationRepoFactory.create(pulsateDataManagerModuleParam, providePulsateLocationDaoProvider));
      this.providePulsateLogsDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateLogsDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
      this.providePulsateGeofenceLogsDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateGeofenceLogsDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
      this.providePulsateBeaconLogsDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
      this.providePulsateJobLogsDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateJobLogsDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
      this.providePulsateNewRelicDaoProvider = DoubleCheck.provider(PulsateNewRelicModule_ProvidePulsateNewRelicDaoFactory.create(pulsateNewRelicModuleParam, provideAppDatabaseProvider));
      // The logs repository aggregates five DAOs; the New Relic DAO passed here is the same cached
      // object the New Relic repository receives later.
      this.providePulsateLogsRepoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateLogsRepoFactory.create(pulsateDataManagerModuleParam, providePulsateLogsDaoProvider, providePulsateGeofenceLogsDaoProvider, providePulsateBeaconLogsDaoProvider, providePulsateJobLogsDaoProvider, providePulsateNewRelicDaoProvider));
      this.providePulsateDailyJobDaoProvider = DoubleCheck.provider(PulsateDataManagerModule_ProvidePulsateDailyJobDaoFactory.create(pulsateDataManagerModuleParam, provideAppDatabaseProvider));
      // The daily-job repository is built straight from its own factory instead of through a
      // module method.
      this.pulsateDailyJobRepoProvider = DoubleCheck.provider(PulsateDailyJobRepo_Factory.create(providePulsateDailyJobDaoProvider));
      // The data manager combines the room and request managers, the user and settings use cases
      // and six repositories, so its first get() creates the database, every DAO and repository it
      // needs, and the whole network stack.
      this.pulsateDataManagerProvider = DoubleCheck.provider(PulsateDataManager_Factory.create(applicationProvider, pulsateRoomManagerProvider, pulsateRequestManagerProvider, providePulsateUserUseCasesProvider, providePulsateSettingsUseCasesProvider, providePulsateBeaconRepoProvider, providePulsateGeofenceRepoProvider, providePulsateLocationRepoProvider, providePulsateScreenRecordRepoProvider, providePulsateLogsRepoProvider, pulsateDailyJobRepoProvider));
      // The base Retrofit is built from the module alone, with no client or Gson.
      this.provideBaseRetrofitProvider = DoubleCheck.provider(PulsateBaseNetworkModule_ProvideBaseRetrofitFactory.create(pulsateBaseNetworkModuleParam));
      this.provideGsonProvider = DoubleCheck.provider(PulsateBaseNetworkModule_ProvideGsonFactory.create(pulsateBaseNetworkModuleParam));
      // The New Relic Retrofit combines the base client, base Retrofit and Gson, so it must follow
      // all three.
      this.providePulsateNewRelicRetrofitProvider = DoubleCheck.provider(PulsateNewRelicModule_ProvidePulsateNewRelicRetrofitFactory.create(pulsateNewRelicModuleParam, provideBaseClientProvider, provideBaseRetrofitProvider, provideGsonProvider));
      // New Relic chain: API from its Retrofit, repository from the API and DAO, use cases from
      // the repository, then the manager, which also holds the data manager.
      this.pulsateNewRelicAPIProvider = DoubleCheck.provider(PulsateNewRelicAPI_Factory.create(providePulsateNewRelicRetrofitProvider));
      this.providePulsateNewRelicRepoProvider = DoubleCheck.provider(PulsateNewRelicModule_ProvidePulsateNewRelicRepoFactory.create(pulsateNewRelicModuleParam, pulsateNewRelicAPIProvider, providePulsateNewRelicDaoProvider));
      this.providePulsateNewRelicUseCasesProvider = DoubleCheck.provider(PulsateNewRelicModule_ProvidePulsateNewRelicUseCasesFactory.create(pulsateNewRelicModuleParam, providePulsateNewRelicRepoProvider));
      this.pulsateNewRelicManagerProvider = DoubleCheck.provider(PulsateNewRelicManager_Factory.create(pulsateDataManagerProvider, providePulsateNewRelicUseCasesProvider));
      // The connection monitor needs only the Application.
      this.pulsateNetworkConnectionMonitorProvider = DoubleCheck.provider(PulsateNetworkConnectionMonitor_Factory.create(applicationProvider));
      // Pulsate combines the screen recorder, New Relic manager, connection monitor and settings
      // use cases; its first get() creates all of those chains.
      this.pulsateProvider = DoubleCheck.provider(Pulsate_Factory.create(applicationProvider, pulsateScreenRecorderProvider, pulsateNewRelicManagerProvider, pulsateNetworkConnectionMonitorProvider, providePulsateSettingsUseCasesProvider));
      // Feed use cases need both the feed repository and the request manager.
      this.providePulsateFeedUseCasesProvider = DoubleCheck.provider(PulsateFeedModule_ProvidePulsateFeedUseCasesFactory.create(pulsateFeedModuleParam, providePulsateFeedRepoProvider, pulsateRequestManagerProvider));
      // The FCM manager receives the same feed use cases that feedUseCases() returns.
      this.pulsateFcmManagerProvider = DoubleCheck.provider(PulsateFcmManager_Factory.create(pulsateDataManagerProvider, providePulsateUserUseCasesProvider, providePulsateFeedUseCasesProvider));
      this.pulsateInboxManagerProvider = DoubleCheck.provider(PulsateInboxManager_Factory.create(applicationProvider, providePulsateUserUseCasesProvider));
      this.pulsateUtilsProvider = DoubleCheck.provider(PulsateUtils_Factory.create(applicationProvider));
      // The feed manager gets the inbox manager and utils wired just above, the same instances
      // inboxManager() and utils() return.
      this.pulsateFeedManagerProvider = DoubleCheck.provider(PulsateFeedManager_Factory.create(applicationProvider, pulsateInboxManagerProvider, pulsateUtilsProvider, pulsateDataManagerProvider, providePulsateSettingsUseCasesProvider, providePulsateUserUseCasesProvider, providePulsateFeedUseCasesProvider));
      // The private in-app manager is wired first because the public one wraps it; both receive
      // the same user and settings use cases.
      this.pulsateInAppManagerPrivateProvider = DoubleCheck.provider(PulsateInAppManagerPrivate_Factory.create(applicationProvider, providePulsateUserUseCasesProvider, providePulsateSettingsUseCasesProvider));
      this.pulsateInAppManagerProvider = DoubleCheck.provider(PulsateInAppManager_Factory.create(pulsateInAppManagerPrivateProvider, providePulsateUserUseCasesProvider, providePulsateSettingsUseCasesProvider, pulsateDataManagerProvider));
      this.pulsateBeaconManagerProvider = DoubleCheck.provider(PulsateBeaconManager_Factory.create(applicationProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
      // The location client needs the Application and the data manager.
      this.providePulsateLocationClientProvider = DoubleCheck.provider(PulsateGeofenceModule_ProvidePulsateLocationClientFactory.create(pulsateGeofenceModuleParam, applicationProvider, pulsateDataManagerProvider));
      // The geofencing client also receives the New Relic manager, so that manager must already be
      // wired.
      this.providePulsateGeofencingClientProvider = DoubleCheck.provider(PulsateGeofenceModule_ProvidePulsateGeofencingClientFactory.create(pulsateGeofenceModuleParam, applicationProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider, pulsateNewRelicManagerProvider));
      // The geofence manager combines both clients, and they are the same instances
      // pulsateLocationClient() and pulsateGeofencingClient() return.
      this.pulsateGeofenceManagerProvider = DoubleCheck.provider(PulsateGeofenceManager_Factory.create(applicationProvider, providePulsateLocationClientProvider, providePulsateGeofencingClientProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
      // The private location manager combines the beacon and geofence managers, which is why both
      // are wired just above.
      this.pulsateLocationManagerPrivateProvider = DoubleCheck.provider(PulsateLocationManagerPrivate_Factory.create(pulsateBeaconManagerProvider, pulsateGeofenceManagerProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
      // The permission manager has no dependencies.
      this.pulsateLocationPermissionManagerPrivateProvider = DoubleCheck.provider(PulsateLocationPermissionManagerPrivate_Factory.create());
      this.pulsateLocationManagerProvider = DoubleCheck.provider(PulsateLocationManager_Factory.create(pulsateLocationManagerPrivateProvider, pulsateLocationPermissionManagerPrivateProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
      // The lifecycle manager has no dependencies; the session manager and
      // pulsateLifecycleManager() share the one cached instance.
      this.pulsateLifecycleManagerProvider = DoubleCheck.provider(PulsateLifecycleManager_Factory.create());
      // Session use cases depend only on their module.
      this.providePulsateSessionUseCasesProvider = DoubleCheck.provider(PulsateUseCaseModule_ProvidePulsateSessionUseCasesFactory.create(pulsateUseCaseModuleParam));
      this.pulsateSessionManagerProvider = DoubleCheck.provider(PulsateSessionManager_Factory.create(pulsateLifecycleManagerProvider, providePulsateSettingsUseCasesProvider, providePulsateSessionUseCasesProvider));
      // The user manager receives the public in-app manager, so it follows that manager's wiring.
      this.pulsateUserManagerProvider = DoubleCheck.provider(PulsateUserManager_Factory.create(applicationProvider, pulsateInAppManagerProvider, pulsateDataManagerProvider, providePulsateUserUseCasesProvider));
      // PulsateManager aggregates the FCM, feed, in-app, location, session and user managers, so
      // every one of them must be wired first.
      this.pulsateManagerProvider = DoubleCheck.provider(PulsateManager_Factory.create(applicationProvider, pulsateFcmManagerProvider, pulsateFeedManagerProvider, pulsateInAppManagerProvider, pulsateLocationManagerProvider, pulsateSessionManagerProvider, pulsateUserManagerProvider));
      // The debug data manager has no dependencies; the debug manager combines it with the request
      // manager, data manager and settings use cases.
      this.pulsateDebugDataManagerProvider = DoubleCheck.provider(PulsateDebugDataManager_Factory.create());
      this.pulsateDebugManagerProvider = DoubleCheck.provider(PulsateDebugManager_Factory.create(applicationProvider, pulsateDebugDataManagerProvider, pulsateRequestManagerProvider, pulsateDataManagerProvider, providePulsateSettingsUseCasesProvider));
      // The coroutine helper depends only on the data manager.
      this.pulsateManagerCoroutineHelperProvider = DoubleCheck.provider(PulsateManagerCoroutineHelper_Factory.create(pulsateDataManagerProvider));
      // The module's own binding; the graph uses pulsateRequestThrottleHandlerProvider instead.
      this.providePulsateThrottleHandlerProvider = DoubleCheck.provider(PulsateBaseNetworkModule_ProvidePulsateThrottleHandlerFactory.create(pulsateBaseNetworkModuleParam, providePulsateSettingsUseCasesProvider));
    }

    /**
     * Every accessor follows one pattern: get() on a cached provider, then a cast; with raw
     * providers, a binding of the wrong type would surface only as a ClassCastException at that
     * cast.
     */
    @Override
    public Application application() {
      // The first call invokes the context module's application method; every later call returns
      // that same object.
      return (Application) applicationProvider.get();
    }

    @Override
    public PulsateNetworkConnectionMonitor networkConnectionMonitor() {
      // Returns the monitor instance that was also passed into Pulsate.
      return (PulsateNetworkConnectionMonitor) pulsateNetworkConnectionMonitorProvider.get();
    }

    @Override
    public Pulsate pulsate() {
      // The first call creates Pulsate and everything it depends on, including the New Relic and
      // screen-record chains.
      return (Pulsate) pulsateProvider.get();
    }

    @Override
    public PulsateDataManager dataManager() {
      // The first call creates the data manager's full dependency set, among them the database,
      // the request manager and the network client.
      return (PulsateDataManager) pulsateDataManagerProvider.get();
    }

    @Override
    public PulsateUserUseCases userUseCases() {
      // Returns the instance most managers also hold, so state kept by it is seen by all of them.
      return (PulsateUserUseCases) providePulsateUserUseCasesProvider.get();
    }

    @Override
    public PulsateSettingsUseCases settingsUseCases() {
      // Returns the same settings use cases that the interceptors and throttle handler were built
      // with.
      return (PulsateSettingsUseCases) providePulsateSettingsUseCasesProvider.get();
    }

    @Override
    public PulsateNewRelicManager pulsateNewRelicManager() {
      // Returns the instance Pulsate and the geofencing client also hold.
      return (PulsateNewRelicManager) pulsateNewRelicManagerProvider.get();
    }

    @Override
    public PulsateFeedUseCases feedUseCases() {
      // Returns the instance the FCM and feed managers also received.
      return (PulsateFeedUseCases) providePulsateFeedUseCasesProvider.get();
    }

    @Override
    public PulsateInboxManager inboxManager() {
      // Returns the inbox manager the feed manager also holds.
      return (PulsateInboxManager) pulsateInboxManagerProvider.get();
    }

    @Override
    public PulsateManagerCoroutineHelper coroutineHelper() {
      // The first call creates the helper and, through it, the data manager.
      return (PulsateManagerCoroutineHelper) pulsateManagerCoroutineHelperProvider.get();
    }

    @Override
    public PulsateSessionManager sessionManager() {
      // The session manager holds the same lifecycle manager that pulsateLifecycleManager()
      // returns.
      return (PulsateSessionManager) pulsateSessionManagerProvider.get();
    }

    @Override
    public PulsateDebugManager pulsateDebugManager() {
      // The first call also creates the debug data manager, which no accessor returns directly.
      return (PulsateDebugManager) pulsateDebugManagerProvider.get();
    }

    @Override
    public PulsateRequestManager pulsateRequestManager() {
      // Returns the request manager inside the data manager, the feed use cases and the debug
      // manager.
      return (PulsateRequestManager) pulsateRequestManagerProvider.get();
    }

    @Override
    public PulsateSessionUseCases sessionUseCases() {
      // Returns the session use cases the session manager also holds.
      return (PulsateSessionUseCases) providePulsateSessionUseCasesProvider.get();
    }

    /**
     * The same throttle handler the interceptors hold.
     */
    @Override
    public PulsateRequestThrottleHandler throttleHandler() {
      // If this runs before any network object exists, it creates the handler here, and the
      // interceptors created later receive this same cached object.
      return (PulsateRequestThrottleHandler) pulsateRequestThrottleHandlerProvider.get();
    }

    @Override
    public PulsateInterceptorProvider interceptorProvider() {
      // Returns the object both the base client and the request manager were built with.
      return (PulsateInterceptorProvider) providePulsateInterceptorsProvider.get();
    }

    @Override
    public PulsateUtils utils() {
      // Returns the same utils instance the feed manager holds.
      return (PulsateUtils) pulsateUtilsProvider.get();
    }

    @Override
    public PulsateLifecycleManager pulsateLifecycleManager() {
      // Returns the same instance the session manager was built with.
      return (PulsateLifecycleManager) pulsateLifecycleManagerProvider.get();
    }

    @Override
    public PulsateManager pulsateManager() {
      // The first call creates most of the graph, since PulsateManager depends on most managers.
      return (PulsateManager) pulsateManagerProvider.get();
    }

    @Override
    public Gson gson() {
      // Returns the Gson instance the New Relic Retrofit was built with.
      return (Gson) provideGsonProvider.get();
    }

    @Override
    public PulsateLocationManagerPrivate locationManager() {
      // Returns the private location manager, the same instance that PulsateLocationManager wraps.
      return (PulsateLocationManagerPrivate) pulsateLocationManagerPrivateProvider.get();
    }

    @Override
    public PulsateGeofencingClient pulsateGeofencingClient() {
      // Returns the geofencing client the geofence manager also holds.
      return (PulsateGeofencingClient) providePulsateGeofencingClientProvider.get();
    }

    @Override
    public PulsateLocationClient pulsateLocationClient() {
      // Returns the location client the geofence manager also holds.
      return (PulsateLocationClient) providePulsateLocationClientProvider.get();
    }
  }
}
