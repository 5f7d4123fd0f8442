/*
 * Builds a PulsateDataManager from eleven injected dependencies: the application, the Room
 * manager, the request manager, the user and settings use cases, and six repositories. create
 * stores the eleven providers. get resolves each provider and hands the values to newInstance,
 * which calls the manager's constructor with them in the same order. Nothing is cached here, so
 * each get call resolves every provider again and returns a new manager. Whether the dependencies
 * themselves are shared is decided by the providers.
 */
package com.obvora.internal.data;

import android.app.Application;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.room.PulsateRoomManager;
import com.obvora.internal.data.room.jobs.PulsateDailyJobRepo;
import com.obvora.internal.data.room.logs.PulsateLogsRepo;
import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo;
import com.obvora.internal.features.location.beacon.room.PulsateBeaconRepo;
import com.obvora.internal.features.location.geofence.room.PulsateGeofenceRepo;
import com.obvora.internal.features.location.room.PulsateLocationRepo;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the Dagger Factory contract, so a graph can ask for a PulsateDataManager through get
 * without knowing its constructor.
 */
public final class PulsateDataManager_Factory implements Factory<PulsateDataManager> {
  /**
   * Each provider field is final and set once in the constructor. None is checked for null, so a
   * null provider only shows up as a NullPointerException when get is called.
   */
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateRoomManager> mPulsateRoomManagerProvider;

  private final Provider<PulsateRequestManager> mPulsateRequestManagerProvider;

  private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  private final Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider;

  private final Provider<PulsateBeaconRepo> mPulsateBeaconRepoProvider;

  private final Provider<PulsateGeofenceRepo> mPulsateGeofenceRepoProvider;

  private final Provider<PulsateLocationRepo> mPulsateLocationRepoProvider;

  private final Provider<PulsateScreenRecordRepo> mPulsateScreenRecordRepoProvider;

  private final Provider<PulsateLogsRepo> mPulsateLogsRepoProvider;

  private final Provider<PulsateDailyJobRepo> mPulsateDailyJobRepoProvider;

  /**
   * Parameter order here, in create and in newInstance follows the PulsateDataManager constructor.
   * All eleven types differ, so a swapped argument fails to compile rather than wiring the wrong
   * dependency.
   */
  public PulsateDataManager_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateRoomManager> mPulsateRoomManagerProvider,
      Provider<PulsateRequestManager> mPulsateRequestManagerProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider,
      Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider,
      Provider<PulsateBeaconRepo> mPulsateBeaconRepoProvider,
      Provider<PulsateGeofenceRepo> mPulsateGeofenceRepoProvider,
      Provider<PulsateLocationRepo> mPulsateLocationRepoProvider,
      Provider<PulsateScreenRecordRepo> mPulsateScreenRecordRepoProvider,
      Provider<PulsateLogsRepo> mPulsateLogsRepoProvider,
      Provider<PulsateDailyJobRepo> mPulsateDailyJobRepoProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateRoomManagerProvider = mPulsateRoomManagerProvider;
    this.mPulsateRequestManagerProvider = mPulsateRequestManagerProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
    this.mPulsateSettingsUseCasesProvider = mPulsateSettingsUseCasesProvider;
    this.mPulsateBeaconRepoProvider = mPulsateBeaconRepoProvider;
    this.mPulsateGeofenceRepoProvider = mPulsateGeofenceRepoProvider;
    this.mPulsateLocationRepoProvider = mPulsateLocationRepoProvider;
    this.mPulsateScreenRecordRepoProvider = mPulsateScreenRecordRepoProvider;
    this.mPulsateLogsRepoProvider = mPulsateLogsRepoProvider;
    this.mPulsateDailyJobRepoProvider = mPulsateDailyJobRepoProvider;
  }

  @Override
  public PulsateDataManager get() {
    // Java evaluates the arguments left to right, so the providers are asked in declared order,
    // from the application to the daily job repository. If one throws, the later ones are not
    // called and no manager is built.
    return newInstance(mApplicationProvider.get(), mPulsateRoomManagerProvider.get(), mPulsateRequestManagerProvider.get(), mPulsateUserUseCasesProvider.get(), mPulsateSettingsUseCasesProvider.get(), mPulsateBeaconRepoProvider.get(), mPulsateGeofenceRepoProvider.get(), mPulsateLocationRepoProvider.get(), mPulsateScreenRecordRepoProvider.get(), mPulsateLogsRepoProvider.get(), mPulsateDailyJobRepoProvider.get());
  }

  /**
   * Static entry point for building the factory. It only stores the providers and calls none of
   * them, so no dependency is created until get runs.
   */
  public static PulsateDataManager_Factory create(
      Provider<Application> mApplicationProvider,
      Provider<PulsateRoomManager> mPulsateRoomManagerProvider,
      Provider<PulsateRequestManager> mPulsateRequestManagerProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider,
      Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider,
      Provider<PulsateBeaconRepo> mPulsateBeaconRepoProvider,
      Provider<PulsateGeofenceRepo> mPulsateGeofenceRepoProvider,
      Provider<PulsateLocationRepo> mPulsateLocationRepoProvider,
      Provider<PulsateScreenRecordRepo> mPulsateScreenRecordRepoProvider,
      Provider<PulsateLogsRepo> mPulsateLogsRepoProvider,
      Provider<PulsateDailyJobRepo> mPulsateDailyJobRepoProvider) {
    return new PulsateDataManager_Factory(mApplicationProvider, mPulsateRoomManagerProvider, mPulsateRequestManagerProvider, mPulsateUserUseCasesProvider, mPulsateSettingsUseCasesProvider, mPulsateBeaconRepoProvider, mPulsateGeofenceRepoProvider, mPulsateLocationRepoProvider, mPulsateScreenRecordRepoProvider, mPulsateLogsRepoProvider, mPulsateDailyJobRepoProvider);
  }

  /**
   * Lets callers that already hold the eleven values build a manager directly, bypassing the
   * providers. get delegates here, so both paths use the same constructor call.
   */
  public static PulsateDataManager newInstance(Application mApplication,
      PulsateRoomManager mPulsateRoomManager, PulsateRequestManager mPulsateRequestManager,
      PulsateUserUseCases mPulsateUserUseCases, PulsateSettingsUseCases mPulsateSettingsUseCases,
      PulsateBeaconRepo mPulsateBeaconRepo, PulsateGeofenceRepo mPulsateGeofenceRepo,
      PulsateLocationRepo mPulsateLocationRepo, PulsateScreenRecordRepo mPulsateScreenRecordRepo,
      PulsateLogsRepo mPulsateLogsRepo, PulsateDailyJobRepo mPulsateDailyJobRepo) {
    return new PulsateDataManager(mApplication, mPulsateRoomManager, mPulsateRequestManager, mPulsateUserUseCases, mPulsateSettingsUseCases, mPulsateBeaconRepo, mPulsateGeofenceRepo, mPulsateLocationRepo, mPulsateScreenRecordRepo, mPulsateLogsRepo, mPulsateDailyJobRepo);
  }
}
