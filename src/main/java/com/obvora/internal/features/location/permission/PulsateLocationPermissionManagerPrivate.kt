/*
 * Decides whether to show a location opt-in popup, so that a manager instance shows only one at a
 * time and only when the relevant permission is missing. Each ask method checks a shared
 * visibility flag, then the activity's state, then the permission. It then builds a
 * PulsateBigInAppLocation and returns true once it has asked for a popup. The click listener it
 * passes in is called when the popup closes or a button is pressed, and it clears the flag so the
 * next ask can succeed.
 */
package com.obvora.internal.features.location.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import com.obvora.external.pulsate.listener.IPulsateInAppLocationListener
import com.obvora.internal.view.PulsateOnSingleClickListener

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * The visibility flag is stored per instance, so the one-popup rule applies only between calls on
 * the same instance.
 */
class PulsateLocationPermissionManagerPrivate {
    /**
     * This is set to true as soon as a popup is requested, before the popup is drawn on later
     * posts. It is reset by deleteInAppMessage.
     */
    private var mPopupVisible = false

    /**
     * Returns true only when a popup was requested. For example, on R or later with background
     * location not granted and a live activity, the result is true. A visible popup, a null,
     * finishing or reconfiguring activity, a granted permission, or an SDK below R all give false.
     */
    fun askForBackgroundLocationPermission(
        activity: Activity?,
        listener: IPulsateInAppLocationListener?,
        resultLauncher: ActivityResultLauncher<Array<String>>
    ): Boolean {

        if (mPopupVisible) {
            return false
        }

        // A null activity skips the let block, and the method falls through to the final false.
        activity?.let {
            if (it.isChangingConfigurations || it.isFinishing) {
                return false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val permissionBackgroundLocation = ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
                return if (permissionBackgroundLocation == PackageManager.PERMISSION_GRANTED) {
                    false
                } else {
                    PulsateBigInAppLocation(
                        it,
                        listener,
                        resultLauncher
                    ).createBackgroundLocationPermissionInApp(object : PulsateOnSingleClickListener() {
                        // The popup calls this on dismissal and on either button, so the flag
                        // clears once the user closes it.
                        override fun onSingleClick(view: View?, uuid: String?) {
                            deleteInAppMessage()
                        }
                    })
                    mPopupVisible = true
                    true
                }
            }
        }
        return false
    }

    /**
     * Uses the same checks as the background method, but asks on every SDK level. Both branches
     * check fine location and make the same call; below R the popup itself picks a different set
     * of permissions.
     */
    fun askForLocationPermission(
        activity: Activity?,
        listener: IPulsateInAppLocationListener?,
        resultLauncher: ActivityResultLauncher<Array<String>>
    ): Boolean {

        if (mPopupVisible) {
            return false
        }

        activity?.let {
            if (it.isChangingConfigurations || it.isFinishing) {
                return false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val permissionFineLocation = ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                return if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
                    false
                } else {
                    PulsateBigInAppLocation(
                        it,
                        listener,
                        resultLauncher
                    ).createLocationPermissionInApp(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(view: View?, uuid: String?) {
                            deleteInAppMessage()
                        }
                    })
                    mPopupVisible = true
                    true
                }
            } else {
                val permissionFineLocation = ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                return if (permissionFineLocation == PackageManager.PERMISSION_GRANTED) {
                    false
                } else {
                    PulsateBigInAppLocation(
                        it,
                        listener,
                        resultLauncher
                    ).createLocationPermissionInApp(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(view: View?, uuid: String?) {
                            deleteInAppMessage()
                        }
                    })
                    mPopupVisible = true
                    true
                }
            }
        }
        return false
    }

    /**
     * Clears the flag so that the next ask call can show a popup again.
     */
    fun deleteInAppMessage() {
        mPopupVisible = false
    }
}
