/*
 * Holds global switches for debug logging and the helpers that act on them. Enabled messages go
 * both to `DebugLog` and to the stored log through the data manager. `createBaseState` builds a
 * plain-text snapshot for diagnostics. It chains three asynchronous lookups (settings, then access
 * token, then user data), and each stage appends lines to one shared builder before the next
 * starts. It then finishes with device and permission lines taken from `PulsateDebugUtils`.
 */
package com.obvora.internal.features.debug

import com.obvora.internal.PulsateProvider

import dd.DebugLog

import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.rx3.rxSingle

object PulsateDebugLogger {
    /**
     * These two flags override every per-call `isEnabled` argument in the three show helpers.
     */
    @JvmField var PULSATE_TEST_MODE = false
    @JvmField var PULSATE_ALL_LOGS = false
    /**
     * Nothing in this object reads the flags from here down. Callers decide what to pass as
     * `isEnabled`.
     */
    @JvmField var LOG_PULSATE_FEED_MANAGER = false
    @JvmField var LOG_PULSATE_FCM_MANAGER = false
    @JvmField var LOG_PULSATE_FCM = false
    @JvmField var LOG_LOCATION_MANAGER = false
    @JvmField var LOG_LOCATION_CLIENT = false
    @JvmField var LOG_ROOM = false
    @JvmField var LOG_GEOFENCING_CLIENT = false
    @JvmField var LOG_LOCATION_UPDATE = false
    @JvmField var LOG_GEOFENCE_MANAGER = false
    @JvmField var LOG_GEOFENCE_EVENTS = false
    @JvmField var LOG_BEACON_MANAGER = false
    @JvmField var LOG_BEACON_EVENTS = false
    @JvmField var LOG_PULSATE_MANAGER = false
    @JvmField var LOG_PULSATE: Boolean = false
    @JvmField var LOG_SESSION_MANAGER = false
    @JvmField var LOG_PULSATE_NEW_RELIC = false
    @JvmField var LOG_PULSATE_SCREEN_RECORD_MANAGER = false
    @JvmField var LOG_PULSATE_LIFECYCLE_MANAGER = false
    @JvmField var PULSATE_LOG_NETWORK: Boolean = false
    @JvmField var LOG_PULSATE_DATA_MANAGER = false
    @JvmField var LOG_IN_APP_MANAGER = false
    @JvmField var LOG_PULSATE_USER_MANAGER = false
    @JvmField var LOG_INBOX_MANAGER = false
    @JvmField var MULTI_LOGIN_MODE: Boolean = false
    @JvmField var UNIT_TEST_MODE: Boolean = false

    @JvmStatic
    fun showLog(isEnabled: Boolean, logTag: PulsateLogTag, message: String) {
        // A message is written when any of the three is true. For example, `isEnabled` false with
        // `PULSATE_ALL_LOGS` true still logs it.
        if (isEnabled || PULSATE_TEST_MODE || PULSATE_ALL_LOGS) {
            DebugLog.info(logTag.mTag + " " + message)
            // The stored entry keeps tag and message apart, while the console line joins them with
            // one space. Tag "T" and message "m" give "T m".
            PulsateProvider.getDI().dataManager().insertPulsateLog(logTag.mTag, message)
        }
    }

    @JvmStatic
    fun showJobLog(isEnabled: Boolean, logTag: PulsateLogTag, message: String) {
        // This follows the same condition and the same two outputs as `showLog`.
        if (isEnabled || PULSATE_TEST_MODE || PULSATE_ALL_LOGS) {
            DebugLog.info(logTag.mTag + " " + message)
            PulsateProvider.getDI().dataManager().insertPulsateLog(logTag.mTag, message)
        }
    }

    @JvmStatic
    fun showErrorLog(isEnabled: Boolean, logTag: PulsateLogTag, message: String) {
        if (isEnabled || PULSATE_TEST_MODE || PULSATE_ALL_LOGS) {
            // Only the console level differs here. The stored entry is written with the same call
            // as in the other helpers and carries no level.
            DebugLog.error(logTag.mTag + " " + message)
            PulsateProvider.getDI().dataManager().insertPulsateLog(logTag.mTag, message)
        }
    }

    @JvmStatic
    fun createBaseState(): Single<String> {
        // A single builder is shared by every stage of the chain below, so stages must append in
        // chain order.
        val stringBuilder = StringBuilder()

        // `rxSingle` runs the suspend call only once the returned `Single` is subscribed. Nothing
        // is fetched when this method returns.
        return rxSingle {
            PulsateProvider.getDI().settingsUseCases().getSettings()
        }
            .flatMap { settings ->
                stringBuilder.append("App ID: " + settings.appId).append("\n")
                stringBuilder.append("App Key: " + settings.apiKey).append("\n")

                rxSingle {
                    PulsateProvider.getDI().settingsUseCases().getAccessToken()
                }
            }
            .flatMap { accessToken ->
                stringBuilder.append("Access Token: " + accessToken).append("\n")

                // The user use cases are obtained when this lambda runs, after the token has
                // arrived.
                val userUseCases = PulsateProvider.getDI().userUseCases()
                rxSingle {
                    userUseCases.getUserData()
                }
            }
            .flatMap { userData ->
                stringBuilder.append("Alias: " + userData.alias).append("\n")
                stringBuilder.append("Privacy: " + userData.privacy).append("\n")
                stringBuilder.append("Pulsate Push Enabled: " + userData.isPushEnabled)
                    .append("\n")
                stringBuilder.append("Pulsate Location Enabled: " + userData.isLocationEnabled)
                    .append("\n")
                // The wording of each of these lines comes from `PulsateDebugUtils`. Minimum and
                // target SDK share one line, separated by a space.
                stringBuilder.append(PulsateDebugUtils.getSdkVersion()).append("\n")
                stringBuilder.append(PulsateDebugUtils.getAppVersion()).append("\n")
                stringBuilder.append(PulsateDebugUtils.getMinSDK() + " " + PulsateDebugUtils.getTargetSDK())
                    .append("\n")
                stringBuilder.append(PulsateDebugUtils.isNearbyPermissionGranted()).append("\n")
                stringBuilder.append(PulsateDebugUtils.isLocationPermissionGranted()).append("\n")
                stringBuilder.append(PulsateDebugUtils.isBackgroundLocationPermissionGranted())
                    .append("\n")
                stringBuilder.append(PulsateDebugUtils.isPushPermissionGranted()).append("\n")
                stringBuilder.append(PulsateDebugUtils.getBleState()).append("\n")
                // The final line ends with a blank line, so anything appended after the snapshot
                // stays visually apart.
                stringBuilder.append(PulsateDebugUtils.getLocationState()).append("\n\n")

                // The whole accumulated text becomes the single value emitted by the chain.
                Single.just<String>(stringBuilder.toString())
            }
    }
}
