/*
 * Shows a near-full-screen popup over the host activity that asks the user to opt in to location,
 * in a background form and a foreground form that follow the same flow. Each create method posts
 * to the activity's content view, inflates its binding, shows a focusable PopupWindow anchored at
 * the bottom, and then, on a later post of the root, reveals it, tints both buttons and wires
 * them. Opt-in enables location updates through the DI-provided manager, closes the popup,
 * notifies both listeners and may launch the supplied permission request. Not-now closes the popup
 * and reports a denial.
 */
package com.obvora.internal.features.location.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.obvora.R
import com.obvora.databinding.BigInAppMessageBackgroundLocationBinding
import com.obvora.databinding.BigInAppMessageLocationBinding
import com.obvora.external.pulsate.listener.IPulsateInAppLocationListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.view.PulsateOnSingleClickListener

/**
 * Holds the activity, an optional app-facing listener for allow/deny results, and a launcher for a
 * multi-permission request. Nothing here tracks whether a popup is already open; the manager class
 * does that.
 */
internal class PulsateBigInAppLocation(
    private val mActivity: Activity,
    private val mListener: IPulsateInAppLocationListener?,
    private val mResultLauncher: ActivityResultLauncher<Array<String>>
) {
    private val mLayoutInflater: LayoutInflater

    init {
        // The inflater is built from the content view's context, so the inflated layouts take that
        // view's theme.
        mLayoutInflater = LayoutInflater.from(
            mActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content).context
        )
    }

    fun createBackgroundLocationPermissionInApp(listener: PulsateOnSingleClickListener) {
        val viewGroup = mActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)

        // The post waits until the content view's message queue reaches it. That Runnable already
        // runs on the main thread, so runOnUiThread executes the block at once instead of queueing
        // it again.
        viewGroup.post {
            mActivity.runOnUiThread {
                val binding: BigInAppMessageBackgroundLocationBinding =
                    BigInAppMessageBackgroundLocationBinding.inflate(mLayoutInflater)
                // The root stays invisible until the post below runs, so the buttons are tinted
                // and given listeners before the user can see or press them.
                binding.root.visibility = View.INVISIBLE
                val display: Display = mActivity.windowManager.defaultDisplay
                val size: Point = Point()
                // The point is filled with the display width and height in pixels, for example
                // 1080 by 2340.
                display.getSize(size)
                // The width is the full display width and the height is 10 px less, for example
                // 2340 becomes 2330. Because the popup is anchored at BOTTOM, the gap falls at the
                // top. The final true makes the popup focusable, so it takes key events and a back
                // press closes it.
                val popupWindow = PopupWindow(
                    binding.root,
                    size.x,
                    size.y - 10,
                    true
                )
                popupWindow.showAtLocation(viewGroup, Gravity.BOTTOM, 0, 0)
                // This runs on every dismissal, including the dismiss calls made by both buttons,
                // with a null view.
                popupWindow.setOnDismissListener {
                    listener.onSingleClick(null, "")
                }
                // This runs after the popup has been shown and its root has been laid out inside
                // it.
                binding.root.post {
                    binding.root.visibility = View.VISIBLE

                    val colorStateList = ColorStateList.valueOf(
                        mActivity.getColor(R.color.pulsate_big_in_app_location_opt_in_btn_background)
                    )
                    ViewCompat.setBackgroundTintList(binding.btnOptIn, colorStateList)

                    val btnNotNowColorStateList = ColorStateList.valueOf(
                        mActivity.getColor(R.color.pulsate_big_in_app_location_not_now_btn_background)
                    )
                    ViewCompat.setBackgroundTintList(binding.btnNotNow, btnNotNowColorStateList)

                    binding.btnOptIn.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(view: View?, uuid: String?) {
                            // Location updates are switched on before any system permission
                            // dialog, so they stay enabled even if the user later refuses the
                            // permission. The popup is closed before either listener is notified.
                            PulsateProvider.getDI().pulsateManager().setLocationUpdatesEnabled(true)
                            popupWindow.dismiss()
                            listener.onSingleClick(view, "")
                            mListener?.onAllow()
                            // From R on, background location is requested only if it is not yet
                            // granted. Below R, this form only enables updates and notifies the
                            // listeners.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val permissionFineLocation = ContextCompat.checkSelfPermission(
                                    mActivity,
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                )
                                if (permissionFineLocation != PackageManager.PERMISSION_GRANTED) {
                                    mResultLauncher.launch(arrayOf(
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                                    ))
                                }
                            }
                        }
                    })
                    // Not-now leaves the location-update setting and all permissions untouched. It
                    // only closes the popup and reports a denial.
                    binding.btnNotNow.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(view: View?, uuid: String?) {
                            popupWindow.dismiss()
                            listener.onSingleClick(view, "")
                            mListener?.onDeny()
                        }
                    })
                }
            }
        }
    }

    /**
     * Foreground-location variant. From R on it requests fine and coarse location together.
     */
    fun createLocationPermissionInApp(listener: PulsateOnSingleClickListener) {
        val viewGroup = mActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)

        // This is the same display and wiring flow as the background form. Only the binding and
        // the permissions requested on opt-in differ.
        viewGroup.post {
            mActivity.runOnUiThread {
                val binding: BigInAppMessageLocationBinding =
                    BigInAppMessageLocationBinding.inflate(mLayoutInflater)
                binding.root.visibility = View.INVISIBLE
                val display: Display = mActivity.windowManager.defaultDisplay
                val size: Point = Point()
                display.getSize(size)
                val popupWindow = PopupWindow(
                    binding.root,
                    size.x,
                    size.y - 10,
                    true
                )
                popupWindow.showAtLocation(viewGroup, Gravity.BOTTOM, 0, 0)
                popupWindow.setOnDismissListener {
                    listener.onSingleClick(null, "")
                }
                binding.root.post {
                    binding.root.visibility = View.VISIBLE

                    val colorStateList = ColorStateList.valueOf(
                        mActivity.getColor(R.color.pulsate_big_in_app_location_opt_in_btn_background)
                    )
                    ViewCompat.setBackgroundTintList(binding.btnOptIn, colorStateList)

                    val btnNotNowColorStateList = ColorStateList.valueOf(
                        mActivity.getColor(R.color.pulsate_big_in_app_location_not_now_btn_background)
                    )
                    ViewCompat.setBackgroundTintList(binding.btnNotNow, btnNotNowColorStateList)

                    binding.btnOptIn.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(view: View?, uuid: String?) {
                            // As in the background form, updates are enabled whatever the outcome
                            // of the permission request that may follow.
                            PulsateProvider.getDI().pulsateManager().setLocationUpdatesEnabled(true)
                            popupWindow.dismiss()
                            listener.onSingleClick(view, "")
                            mListener?.onAllow()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val permissionFineLocation = ContextCompat.checkSelfPermission(
                                    mActivity,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                )
                                if (permissionFineLocation != PackageManager.PERMISSION_GRANTED) {
                                    mResultLauncher.launch(arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                    ))
                                }
                            } else {
                                // Below R, one launch asks for fine location together with
                                // background location.
                                val permissionFineLocation = ContextCompat.checkSelfPermission(
                                    mActivity,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                )
                                // The launch depends only on the fine-location check. If fine
                                // location is already granted, nothing is requested, even when
                                // background location is not.
                                if (permissionFineLocation != PackageManager.PERMISSION_GRANTED) {
                                    mResultLauncher.launch(arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                    ))
                                }
                            }
                        }
                    })
                    binding.btnNotNow.setOnClickListener(object : PulsateOnSingleClickListener() {
                        override fun onSingleClick(view: View?, uuid: String?) {
                            popupWindow.dismiss()
                            listener.onSingleClick(view, "")
                            mListener?.onDeny()
                        }
                    })
                }
            }
        }
    }
}
