package com.q2.pulsate_sdk

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.q2.pulsate_sdk.Q2PulsateDataStoreManager.DataStoreKeys
import com.q2.sdk_interfaces.SdkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Handles checking status of and asking for permissions
 */
class Q2PulsatePermissionUtil(private val sdkUtils: SdkUtils) {

    /**
     * This is the shared data store instance, so flags saved here are seen by every caller of
     * isPermissionFirstAsk.
     */
    internal val mDataStoreManager = Q2PulsateDataStoreManager.getInstance(sdkUtils)
    /**
     * SupervisorJob keeps one failed save from cancelling the scope, so later askedForPermission
     * launches still run.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /*
    Each entry: permission, the permission it depends on (blank if none),
    and the minimum SDK version from which it is considered.
     */
    private val mPermissions = listOf(
        Triple(Manifest.permission.BLUETOOTH_SCAN, "", Build.VERSION_CODES.S),
        Triple(Manifest.permission.BLUETOOTH_CONNECT, "", Build.VERSION_CODES.S),
        Triple(Manifest.permission.POST_NOTIFICATIONS, "", Build.VERSION_CODES.TIRAMISU),
        Triple(Manifest.permission.ACCESS_FINE_LOCATION, "", 0),
        Triple(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Build.VERSION_CODES.R,
        )
    )

    /**
     * Below the listed API level this returns false without checking, so the permission always
     * counts as missing there.
     */
    private fun isPermissionGranted(activity: Activity, permission: String): Boolean {
        when (permission) {
            Manifest.permission.POST_NOTIFICATIONS -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    return false
                }
            }
            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    return false
                }
            }
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    return false
                }
            }
        }
        return ContextCompat.checkSelfPermission(
            activity,
            permission,
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun shouldAskForPermission(permission: String): Boolean {
        // Check if the device has required permission to access a feature.
        // Without an activity the permission is treated as missing.
        val activity = sdkUtils.getActivity()
        // A missing activity counts as not granted, so the caller falls through to the rationale
        // and first-ask checks.
        return if (activity == null) {
            true
        } else {
            !isPermissionGranted(activity, permission)
        }
    }

    /**
     * Returns before the flag is written, so a getPermissionStatus call made right after may still
     * read the old first-ask value.
     */
    fun askedForPermission(permission: String) {
        // Note that we're doing our own "you've asked" separate from what Android handles
        mScope.launch {
            when (permission) {
                Manifest.permission.POST_NOTIFICATIONS -> {
                    mDataStoreManager.saveToDataStore(
                        DataStoreKeys.Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_PUSH(false),
                    )
                }

                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    mDataStoreManager.saveToDataStore(
                        DataStoreKeys.Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_LOCATION(false),
                    )
                }

                // Both Bluetooth permissions share one flag, so asking for either one marks both
                // as asked.
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
                -> {
                    mDataStoreManager.saveToDataStore(
                        DataStoreKeys.Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_BLUETOOTH(false),
                    )
                }

                Manifest.permission.ACCESS_BACKGROUND_LOCATION -> {
                    mDataStoreManager.saveToDataStore(
                        DataStoreKeys.Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_LOCATION_BACKGROUND(false),
                    )
                }
            }
        }
    }

    /**
     * @param permission The permission we are determining the status of
     * @return Status of whether we should ask for the permission again
     */
    suspend fun getPermissionStatus(
        permission: String,
    ): Q2PulsatePermissionStatus {
        return if (!shouldAskForPermission(permission)) {
            // Permission is already granted so there is nothing to ask
            Q2PulsatePermissionStatus.GRANTED
        } else {
            // Permission is not granted or it was denied (with or without "never ask again")
            val activity = sdkUtils.getActivity()
            // Without an activity there is no rationale to query, so the stored first-ask flag
            // decides the status.
            val shouldShowRationale = if (activity == null) {
                false
            } else {
                activity.shouldShowRequestPermissionRationale(
                    permission,
                )
            }
            if (shouldShowRationale) {
                // Previous denial does not have "do not ask again" on it
                Q2PulsatePermissionStatus.PREVIOUSLY_DENIED
            } else {
                // Previous denial may or may not be with "do not ask again" on it
                // Since we create/save booleans for "first ask", we can determine if
                // this is the first ask or not
                val isFirstAsk = mDataStoreManager.isPermissionFirstAsk(permission)
                    ?.first()
                // Null means the data store has no flow for this permission.
                if (isFirstAsk == null) {
                    // no flows for this permission so it must be a new/unsupported permission
                    Q2PulsatePermissionStatus.DISABLED
                } else if (isFirstAsk) {
                    Q2PulsatePermissionStatus.FIRST_ASK
                } else {
                    // Shouldn't show rationale for permission and has been asked before (which
                    // wasn't the very first ask) so the real status must be one of two things:
                    // 1.) Previously Denied + "Do not ask again"
                    // 2.) Disabled at device or app level (or the flag didn't save)
                    // Either way, the user is unlikely to find this prompt helpful so return disabled
                    Q2PulsatePermissionStatus.DISABLED
                }
            }
        }
    }

    /**
     * @return Whether there is at least one permission that a prompt will be shown for
     */
    suspend fun willAskForAnyPermission(): Boolean {
        // Returns at the first entry whose status prompts. Background location is the last entry,
        // so returning false on its dependent only happens after every earlier entry has declined
        // to prompt.
        mPermissions.forEach {
            val permission = it.first
            val dependentPermission = it.second
            val requiredSdkVersion = it.third
            // An entry with minimum 0, such as fine location, is checked on every API level.
            if (Build.VERSION.SDK_INT >= requiredSdkVersion) {
                // sdk version matches or is higher
                val status = getPermissionStatus(permission)
                // A blank second element means the entry has no dependency.
                if (dependentPermission.isNotBlank()) {
                    // there's a dependent permission to consider as well in the overall status
                    // for now, assume dependent permission is above the required sdk version
                    val dependentStatus = getPermissionStatus(dependentPermission)
                    if (!dependentStatus.isGranted()) {
                        // this permission is useless until the dependent is granted
                        // but since the dependent is denied, return false
                        return false
                    }
                }
                if (status.shouldShowPrompt()) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        @Volatile
        private var instance: Q2PulsatePermissionUtil? = null

        /**
         * Only the sdkUtils from the first call is kept. Later calls get the same instance
         * whatever they pass.
         */
        fun getInstance(sdkUtils: SdkUtils): Q2PulsatePermissionUtil {
            return instance ?: synchronized(this) {
                instance ?: Q2PulsatePermissionUtil(sdkUtils).also { instance = it }
            }
        }
    }
}
