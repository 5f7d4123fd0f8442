/*
 * Builds the session, settings and user use-case bundles by constructing each action object and
 * passing it to its bundle's constructor. Within the settings and user bundles, actions that touch
 * the same kind of data get one shared Mutex, and the repository and CoroutineScope passed in are
 * shared across the actions of that call. Every provider call creates new objects and new mutexes,
 * so nothing is shared between calls.
 */
package com.obvora.internal.dagger.module

import android.app.Application

import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.session.use_case.PulsateSessionUseCases
import com.obvora.internal.features.session.use_case.actions.PulsateEndSession
import com.obvora.internal.features.session.use_case.actions.PulsateLogout
import com.obvora.internal.features.session.use_case.actions.PulsateStartSession
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.settings.use_case.actions.PulsateGetAccessToken
import com.obvora.internal.features.settings.use_case.actions.blacklist.PulsateDeleteBlacklist
import com.obvora.internal.features.settings.use_case.actions.blacklist.PulsateInsertBlacklist
import com.obvora.internal.features.settings.use_case.actions.blacklist.PulsateIsTokenInBlacklist
import com.obvora.internal.features.settings.use_case.actions.feature.PulsateGetFeatureFlags
import com.obvora.internal.features.settings.use_case.actions.feature.PulsateInsertFeatureFlags
import com.obvora.internal.features.settings.use_case.actions.internal_settings.PulsateGetInternalSettings
import com.obvora.internal.features.settings.use_case.actions.internal_settings.PulsateUpdateInternalSettings
import com.obvora.internal.features.settings.use_case.actions.settings.PulsateGetSettings
import com.obvora.internal.features.settings.use_case.actions.settings.PulsateUpdateSettings
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.features.user.use_case.cases.PulsateGetActiveUserAlias
import com.obvora.internal.features.user.use_case.cases.PulsateSetActiveUserAlias
import com.obvora.internal.features.user.use_case.cases.actions.PulsateDeleteUserActions
import com.obvora.internal.features.user.use_case.cases.actions.PulsateGetUserActions
import com.obvora.internal.features.user.use_case.cases.actions.PulsateInsertUserAction
import com.obvora.internal.features.user.use_case.cases.data.PulsateGetUserData
import com.obvora.internal.features.user.use_case.cases.data.PulsateSendUpdateUserRequest
import com.obvora.internal.features.user.use_case.cases.data.PulsateUpdateUserData
import com.obvora.internal.features.user.use_case.cases.updates.PulsateDeleteUserUpdates
import com.obvora.internal.features.user.use_case.cases.updates.PulsateGetUserUpdates
import com.obvora.internal.features.user.use_case.cases.updates.PulsateInsertUserUpdates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Has no fields, so it holds no state between calls. Calling a provider twice gives two bundles
 * whose mutexes are different objects, so locking in one bundle does not exclude the other.
 */
internal class PulsateUseCaseModule {

  /**
   * The three session actions take no dependencies and are created fresh on each call.
   */
  fun providePulsateSessionUseCases(): PulsateSessionUseCases = PulsateSessionUseCases(
    PulsateStartSession(),
    PulsateEndSession(),
    PulsateLogout()
  )

  fun providePulsateSettingsUseCases(
    app: Application,
    repo: PulsateSettingsRepo,
    scope: CoroutineScope
  ): PulsateSettingsUseCases {

    // One Mutex instance goes to both blacklist writers, so any locking they do on it excludes the
    // other writer.
    val blacklistTransactionMutex = Mutex()
    val deleteBlacklist = PulsateDeleteBlacklist(
      repo,
      blacklistTransactionMutex,
      scope
    )
    val insertBlacklist = PulsateInsertBlacklist(
      repo,
      blacklistTransactionMutex,
      scope
    )
    // Gets only the repository, with no mutex or scope, so it takes no part in the blacklist lock
    // held by the delete and insert actions.
    val isTokenInBlacklist = PulsateIsTokenInBlacklist(
      repo
    )

    // The get and insert actions for feature flags share this mutex, which keeps it apart from the
    // blacklist and settings locks.
    val featureFlagTransactionMutex = Mutex()
    val insertFeatureFlag = PulsateInsertFeatureFlags(
      repo,
      featureFlagTransactionMutex,
      scope
    )
    val getFeatureFlag = PulsateGetFeatureFlags(
      repo,
      featureFlagTransactionMutex,
      scope
    )

    // Shared by all three actions below. The access-token action is the only one here that also
    // gets the Application.
    val settingsMutex = Mutex()
    val getAccessToken = PulsateGetAccessToken(
      app,
      repo,
      settingsMutex,
      scope
    )
    val getSettings = PulsateGetSettings(
      repo,
      settingsMutex,
      scope
    )
    val updateSettings = PulsateUpdateSettings(
      repo,
      settingsMutex,
      scope
    )

    // This mutex is separate from settingsMutex, so the internal-settings actions and the regular
    // settings actions do not lock against each other.
    val internalSettingsMutex = Mutex()
    val getInternalSettings = PulsateGetInternalSettings(
      repo,
      internalSettingsMutex,
      scope
    )
    val updateInternalSettings = PulsateUpdateInternalSettings(
      repo,
      internalSettingsMutex,
      scope
    )

    // Arguments are positional, so this order must match the constructor's parameter order.
    // Swapping two arguments of the same type would put an action in the wrong slot.
    return PulsateSettingsUseCases(
      deleteBlacklist,
      insertBlacklist,
      isTokenInBlacklist,
      insertFeatureFlag,
      getFeatureFlag,
      getAccessToken,
      getSettings,
      updateSettings,
      getInternalSettings,
      updateInternalSettings,
    )

  }

  fun providePulsateUserUseCases(
    repo: PulsateUserRepo,
    scope: CoroutineScope
  ): PulsateUserUseCases {

    // Like isTokenInBlacklist, this action is built with only the repository, without a mutex or
    // scope.
    val sendUpdateUserRequest = PulsateSendUpdateUserRequest(
      repo
    )

    // User-data reads and updates share this lock.
    val userDataTransactionMutex = Mutex()
    val updateUserData = PulsateUpdateUserData(
      repo,
      userDataTransactionMutex,
      scope
    )
    val getUserData = PulsateGetUserData(
      repo,
      userDataTransactionMutex,
      scope
    )

    // Getting and setting the active alias share one mutex, separate from the user-data lock.
    val aliasTransactionMutex = Mutex()
    val getActiveUserAlias = PulsateGetActiveUserAlias(
      repo,
      aliasTransactionMutex,
      scope
    )
    val setActiveUserAlias = PulsateSetActiveUserAlias(
      repo,
      aliasTransactionMutex,
      scope
    )

    // All three user-update actions (delete, get and insert) are built with this single mutex.
    val updateActionsTransactionMutex = Mutex()
    val deleteUserUpdates = PulsateDeleteUserUpdates(
      repo,
      updateActionsTransactionMutex,
      scope
    )
    val getUserUpdates = PulsateGetUserUpdates(
      repo,
      updateActionsTransactionMutex,
      scope
    )
    val insertUserUpdates = PulsateInsertUserUpdates(
      repo,
      updateActionsTransactionMutex,
      scope
    )

    // The user-action group gets its own mutex, so it does not contend with the update group
    // above.
    val userActionsTransactionMutex = Mutex()
    val deleteUserAction = PulsateDeleteUserActions(
      repo,
      userActionsTransactionMutex,
      scope
    )
    val getUserAction = PulsateGetUserActions(
      repo,
      userActionsTransactionMutex,
      scope
    )
    val insertUserAction = PulsateInsertUserAction(
      repo,
      userActionsTransactionMutex,
      scope
    )

    // This is also a positional list whose order must follow the constructor's parameters.
    return PulsateUserUseCases(
      sendUpdateUserRequest,
      updateUserData,
      getUserData,
      getActiveUserAlias,
      setActiveUserAlias,
      deleteUserUpdates,
      getUserUpdates,
      insertUserUpdates,
      deleteUserAction,
      getUserAction,
      insertUserAction,
    )

  }

}
