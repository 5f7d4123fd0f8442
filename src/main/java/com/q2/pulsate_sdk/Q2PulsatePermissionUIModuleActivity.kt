/*
 * Runs a permission flow in a screen that closes itself when nothing remains to ask. Each time the
 * activity starts, a main-thread coroutine checks the permission util. It then requests the
 * missing Bluetooth and notification permissions in one batch, and asks for foreground and
 * background location through the Pulsate manager, each with an in-app listener and a result
 * launcher. The flag mLocationAsked links the paths: the batch callback closes the screen only
 * when no location prompt is pending. A granted foreground result chains into the background
 * request, and any background result closes the screen.
 */
package com.q2.pulsate_sdk

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.obvora.external.pulsate.listener.IPulsateInAppLocationListener
import com.q2.sdk_interfaces.SdkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class Q2PulsatePermissionUIModuleActivity : AppCompatActivity() {
    private lateinit var mQ2PulsateManager: Q2PulsateManager
    private lateinit var mDataStoreManager: Q2PulsateDataStoreManager
    private lateinit var mPermissionUtil: Q2PulsatePermissionUtil
    /**
     * The supervisor job keeps one failed child from cancelling the scope; onDestroy cancels the
     * scope.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Set in askForPermissions before the batch result can arrive, and read by the batch callback
     * to decide whether to finish.
     */
    private var mLocationAsked = false
    /**
     * Returns true only when fine location still needs a prompt and the manager reports that it
     * will ask. A null manager yields false.
     */
    private suspend fun checkAndRequestForegroundPermissions(): Boolean {
        val pulsateSDKManager = mQ2PulsateManager.setupAndGetPulsateManager()
        val fineLocationStatus =
            mPermissionUtil.getPermissionStatus(Manifest.permission.ACCESS_FINE_LOCATION)
        if (fineLocationStatus.shouldShowPrompt()) {
            return pulsateSDKManager?.askForLocationPermission(
                this,
                mForegroundInAppListener,
                mLocationPermissionLauncher
            ) ?: false
        }
        return false
    }

    private suspend fun checkAndRequestBackgroundPermissions(): Boolean {
        val pulsateSDKManager = mQ2PulsateManager.setupAndGetPulsateManager()
        val fineLocationStatus =
            mPermissionUtil.getPermissionStatus(Manifest.permission.ACCESS_FINE_LOCATION)
        val backgroundLocationStatus =
            mPermissionUtil.getPermissionStatus(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Background location is only asked once fine location is already granted.
        if (fineLocationStatus.isGranted() && backgroundLocationStatus.shouldShowPrompt()) {
            return pulsateSDKManager?.askForBackgroundLocationPermission(
                this,
                mBackgroundInAppListener,
                mBackgroundLocationPermissionLauncher
            ) ?: false
        }
        return false
    }

    private fun checkAndRequestNormalPermissions(): Boolean {
        // Ends true exactly when the list below is non-empty, so the caller learns whether a batch
        // request was launched.
        var atLeastOnePermissionNotGranted = false
        val permissions: MutableList<String> = ArrayList()

        // For example, on API 33 with nothing granted, the list holds three permissions and one
        // system request covers them all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (API 31+) permissions
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
                atLeastOnePermissionNotGranted = true
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                atLeastOnePermissionNotGranted = true
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33+) permissions
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
                atLeastOnePermissionNotGranted = true
            }
        }

        if(permissions.isNotEmpty()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Both Bluetooth permissions are recorded as asked whenever the batch is
                // non-empty, even if only one of them was missing.
                mPermissionUtil.askedForPermission(Manifest.permission.BLUETOOTH_SCAN)
                mPermissionUtil.askedForPermission(Manifest.permission.BLUETOOTH_CONNECT)
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mPermissionUtil.askedForPermission(Manifest.permission.POST_NOTIFICATIONS)
            }

            mRequestMultiplePermissions.launch(permissions.toTypedArray())
        }

        return atLeastOnePermissionNotGranted
    }

    private fun askForPermissions() {
        mScope.launch {
            // When the util reports nothing to ask, the screen closes without showing any prompt.
            if(!mPermissionUtil.willAskForAnyPermission()) {
                finish()
                return@launch
            }

            var canContinue = checkAndRequestNormalPermissions()
            val foregroundAsked = checkAndRequestForegroundPermissions()
            // foregroundAsked is computed first, so the background check always runs as well. For
            // example, if normal is false and foreground is true, then mLocationAsked and
            // canContinue are true and the screen stays open. If all three are false, it finishes
            // at once.
            mLocationAsked = checkAndRequestBackgroundPermissions() || foregroundAsked
            canContinue = mLocationAsked || canContinue

            if(!canContinue) {
                finish()
            }
        }
    }

    /**
     * Launchers are registered as property initializers because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private val mRequestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // The result is not used; the activity closes unless a location prompt is pending.
            if (!mLocationAsked) {
                finish()
            }
        }

    /**
     * When fine location is granted, the flow moves straight on to background location. If the
     * manager is null or reports no question, the screen closes.
     */
    private val mLocationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result: Map<String?, Boolean?> ->
        val fine_location_granted = result[Manifest.permission.ACCESS_FINE_LOCATION] == true
        if (fine_location_granted) {
            val pulsateSDKManager = mQ2PulsateManager.setupAndGetPulsateManager()
            val willAskQuestion = pulsateSDKManager?.askForBackgroundLocationPermission(
                this,
                mBackgroundInAppListener,
                mBackgroundLocationPermissionLauncher
            ) ?: false

            if(!willAskQuestion) {
                finish()
            }

        } else {
            // todo: handle foreground fail. Should we do anything special?
            finish()
        }
    }

    /**
     * Closes the screen whatever the result, since background location is the last step of the
     * flow.
     */
    private val mBackgroundLocationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result: Map<String?, Boolean?>? ->
            // todo: handle background fail. Should we do anything special?
            finish()
        }

    private val mForegroundInAppListener: IPulsateInAppLocationListener =
        object : IPulsateInAppLocationListener {
            // Records the permission as asked and keeps the screen open while the system request
            // runs.
            override fun onAllow() {
                mPermissionUtil.askedForPermission(Manifest.permission.ACCESS_FINE_LOCATION)

            }

            // A denied in-app prompt ends the flow.
            override fun onDeny() {
                // todo: handle foreground fail. Should we do anything special?
                finish()
            }
        }

    private val mBackgroundInAppListener: IPulsateInAppLocationListener =
        object : IPulsateInAppLocationListener {
            override fun onAllow() {
                mPermissionUtil.askedForPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }

            override fun onDeny() {
                // todo: handle background fail. Should we do anything special?
                finish()
            }
        }

    companion object {
        private const val EXTRA_SDK_UTILS = "EXTRA_SDK_UTILS"
        /**
         * Packs the SdkUtils as a parcelable extra. onCreate reads it back with !!, so an intent
         * built without it throws at startup.
         */
        fun getIntent(context: Context, sdkUtils: SdkUtils): Intent {
            val intent = Intent(context, Q2PulsatePermissionUIModuleActivity::class.java)
            intent.putExtra(EXTRA_SDK_UTILS, sdkUtils)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)

        // API 33 and later use the typed getParcelableExtra overload; older versions use the
        // untyped one.
        sdkUtils = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getParcelableExtra(
                EXTRA_SDK_UTILS,
                SdkUtils::class.java
            )!!
            else -> intent.getParcelableExtra(EXTRA_SDK_UTILS)!!
        }

        // All three lateinit managers must be assigned here, because onStart's flow dereferences
        // them.
        mQ2PulsateManager = Q2PulsateManager.getInstance(sdkUtils)
        mDataStoreManager = Q2PulsateDataStoreManager.getInstance(sdkUtils)
        mPermissionUtil = Q2PulsatePermissionUtil.getInstance(sdkUtils)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every start, including a return from the background, so the whole check
        // repeats each time.
        askForPermissions()
    }

    override fun onDestroy() {
        // Cancels any running flow coroutine so it cannot call finish or touch the managers after
        // the activity is destroyed.
        mScope.cancel()
        super.onDestroy()
    }

    /**
     * Assigned in onCreate from the launching intent's extra.
     */
    private lateinit var sdkUtils: SdkUtils
}
