/*
 * Reads app and device metadata on demand: version name, display label, app standby bucket and the
 * state of location and notification permissions. Each property is a companion getter with no
 * backing field, so every read takes the application context from PulsateProvider.getDI() and
 * queries the system afresh, with nothing cached. Failures fall back to fixed strings instead of
 * throwing.
 */
package com.obvora.internal.util

import android.Manifest
import android.app.usage.UsageStatsManager
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obvora.internal.PulsateProvider

/**
 * Collection of util functions to get metadata about the app and the device
 */
class PulsateDeviceUtils {

    companion object {

        const val TAG = "PulsateDeviceUtils"

        val appVersion: String
            get() {
                val context = PulsateProvider.getDI().application()

                // If the app's own package is not found, the exception goes to
                // PulsateProvider.getNR().caughtException and the getter returns "0.0".
                return try {
                    // The Int-flags getPackageInfo overload is deprecated on newer API levels;
                    // flags 0 asks for no extra data.
                    @Suppress("DEPRECATION")
                    val pInfo: PackageInfo =
                        context.packageManager.getPackageInfo(context.packageName, 0)
                    pInfo.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    PulsateProvider.getNR().caughtException(e)

                    "0.0"
                }
            }

        val appName: String
            get() {
                val context = PulsateProvider.getDI().application()
                val applicationInfo = context.applicationInfo
                val stringId = applicationInfo.labelRes
                // A labelRes of 0 means the label is not a string resource, so nonLocalizedLabel
                // is used, or "" when that is null too.
                return if (stringId == 0)
                    applicationInfo.nonLocalizedLabel?.toString() ?: ""
                else context.getString(stringId)!!

            }

        val batteryBucket: String
            get() {
                val manager = ContextCompat.getSystemService(
                    PulsateProvider.getDI().application(),
                    UsageStatsManager::class.java
                )
                // A null manager and any bucket outside the five listed constants both give
                // "UNKNOWN BATTERY BUCKET"; a bucket of STANDBY_BUCKET_RARE gives
                // "STANDBY_BUCKET_RARE".
                return if (manager != null) {
                    when (manager.appStandbyBucket) {
                        UsageStatsManager.STANDBY_BUCKET_ACTIVE -> "STANDBY_BUCKET_ACTIVE"
                        UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> "STANDBY_BUCKET_WORKING_SET"
                        UsageStatsManager.STANDBY_BUCKET_FREQUENT -> "STANDBY_BUCKET_FREQUENT"
                        UsageStatsManager.STANDBY_BUCKET_RARE -> "STANDBY_BUCKET_RARE"
                        UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> "STANDBY_BUCKET_RESTRICTED"
                        else -> "UNKNOWN BATTERY BUCKET"
                    }
                } else "UNKNOWN BATTERY BUCKET"
            }

        val isBackgroundLocationPermissionGranted: Boolean
            get() {
                val result = ContextCompat.checkSelfPermission(
                    PulsateProvider.getDI().application(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )

                return result == PackageManager.PERMISSION_GRANTED
            }

        /**
         * Only fine location counts here, so an app holding just coarse location reads false.
         */
        val isLocationPermissionGranted: Boolean
            get() {
                val result = ContextCompat.checkSelfPermission(
                    PulsateProvider.getDI().application(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )

                return result == PackageManager.PERMISSION_GRANTED
            }


        val isPushPermissionGranted: Boolean
            get() {
                val notificationManager =
                    NotificationManagerCompat.from(PulsateProvider.getDI().application())

                // Reflects the app-wide notification setting at the moment of reading.
                return notificationManager.areNotificationsEnabled()
            }
    }
}
