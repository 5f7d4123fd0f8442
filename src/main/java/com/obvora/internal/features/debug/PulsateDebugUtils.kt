/*
 * Helpers for the debug screens. Most functions read device or app state from the application that
 * PulsateProvider.getDI() supplies and return a labelled one-line string such as "BLE State - on".
 * getInternetConnection instead returns a Boolean taken from the network monitor's current state.
 * showNotification and hideNotification work as a pair: one posts and the other cancels the
 * test-mode notification under the tag "PULSATE". Both derive the id from the title and message,
 * so the same texts give the same id on both sides.
 */
package com.obvora.internal.features.debug

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.features.debug.ui.PulsateTestModeActivity

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object PulsateDebugUtils {

    @JvmStatic
    fun getInternetConnection(): Boolean {
            // Reads the state flow's current value without waiting. Only ENABLED counts as
            // connected; DISABLED and NONE both give false.
            val internet = PulsateProvider.getDI().networkConnectionMonitor().pulsateNetworkStateFlow.value

            return when (internet) {
                is PulsateNetworkState.ENABLED -> true
                is PulsateNetworkState.DISABLED -> false
                is PulsateNetworkState.NONE -> false
            }
        }

    /**
     * millis must be non-null. The result is the date as day.month.year in the default locale, a
     * space, then the time in the default time format.
     */
    @JvmStatic
    fun getReadableTime(
        millis: Long?
    ): String {
        val mFormat = SimpleDateFormat(
            "dd.MM.yyyy",
            Locale.getDefault()
        )

        return mFormat.format(millis) + " " + DateFormat.getTimeInstance()
            .format(Date(millis!!))
    }

    fun getAppVersion(): String {
        val application = PulsateProvider.getDI().application()

        // A missing package is reported and shown as version 0.0; a null versionName is printed as
        // the text null by the string template.
        val version = try {
            application.packageManager
                .getPackageInfo(application.packageName, 0)
                .versionName
        } catch (e: PackageManager.NameNotFoundException) {
            PulsateProvider.getNR().caughtException(e)
            "0.0"
        }

        return "App Version - $version"
    }

    fun getApplicationNameSimple(): String {
        val application = PulsateProvider.getDI().application()

        val applicationInfo = application.applicationInfo
        val strResId: Int = applicationInfo.labelRes

        // labelRes is 0 when the manifest label is a literal string and not a resource. In that
        // case nonLocalizedLabel is used, or an empty string if there is none.
        return if (strResId == 0) {
            applicationInfo.nonLocalizedLabel?.toString() ?: ""
        } else {
            application.getString(strResId)
        }
    }

    fun getBleState(): String {
        val application = PulsateProvider.getDI().application()
        // Stays unknown on devices without BLE. Otherwise it is on only when an adapter exists and
        // is enabled, so a missing BluetoothManager or adapter gives off.
        var status = "unknown"

        if (application.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            val adapter = (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

            status = if (adapter?.isEnabled == true) "on" else "off"
        }

        return "BLE State - $status"
    }

    fun getLocationState(): String {
        val application = PulsateProvider.getDI().application()
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Each provider is checked separately: an exception is reported and only that provider
        // counts as false, without affecting the other.
        val gpsEnabled = try {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
            false
        }

        val networkEnabled = try {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
            false
        }

        return "Location State - GPS: $gpsEnabled Network: $networkEnabled"
    }

    fun getMinSDK(): String {
        return "Min SDK - " + PulsateProvider.getDI().application().applicationInfo.minSdkVersion
    }

    fun getSdkVersion(): String {
        return "Pulsate SDK Version - 4.6.4"
    }

    fun getTargetSDK(): String {
        return "Target SDK - " + PulsateProvider.getDI().application().applicationInfo.targetSdkVersion
    }

    fun hideNotification(
        title: String,
        message: String
    ) {
        val application = PulsateProvider.getDI().application()
        // Must match the id computed in showNotification. Tag and id together identify the
        // notification, so only the same title and message cancel it.
        val id = (title + message).hashCode()

        NotificationManagerCompat
            .from(application)
            .cancel("PULSATE", id)
    }

    fun isBackgroundLocationPermissionGranted(): String {
        val application = PulsateProvider.getDI().application()
        val internetPermission = ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        return "Background Location Permission - $internetPermission"
    }

    fun isLocationPermissionGranted(): String {
        val application = PulsateProvider.getDI().application()
        val cameraPermission = ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        return "Location Permission - $cameraPermission"
    }

    fun isNearbyPermissionGranted(): String {
        // From Android 12 (API 31), both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted for
        // true. Those runtime permissions don't exist below that level, so older devices get the
        // not-needed text.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val application = PulsateProvider.getDI().application()
            val backgroundLocationPermission = ContextCompat.checkSelfPermission(
                application,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                application,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED

            "Nearby Permission - $backgroundLocationPermission"
        } else {
            "Nearby Permission not needed"
        }
    }

    fun isPushPermissionGranted(): String {
        val application = PulsateProvider.getDI().application()
        val notificationEnabled = NotificationManagerCompat
            .from(application)
            .areNotificationsEnabled()

        return "Push Permission - $notificationEnabled"
    }

    fun showNotification(
        title: String,
        message: String
    ) {
        val application = PulsateProvider.getDI().application()

        // The status icon drawable serves as the small icon and, decoded to a bitmap, as the large
        // icon too.
        val smallIcon = R.drawable.status_icon
        val largeIcon = BitmapFactory.decodeResource(
            application.resources,
            smallIcon
        )

        val pendingIntent = PulsateTestModeActivity
            .createPendingIntent()

        val channelId = application.getString(R.string.pulsate_notification_channel_id)

        // Ongoing with auto-cancel off, so the user can't swipe it away and tapping it does not
        // remove it; only hideNotification clears it. Minimum priority keeps it low in the
        // notification shade.
        val notification = NotificationCompat
            .Builder(application, channelId)
            .setContentIntent(pendingIntent)
            .setSmallIcon(smallIcon)
            .setLargeIcon(largeIcon) // -> big icon
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(false)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))

        // Without POST_NOTIFICATIONS granted, the built notification is dropped and nothing is
        // posted, so a later hideNotification has nothing to cancel.
        if (ContextCompat.checkSelfPermission(
                application,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val id = (title + message).hashCode()

        NotificationManagerCompat
            .from(application)
            .notify("PULSATE", id, notification.build())
    }
}
