/*
 * Connects the host SDK's lifecycle, method, UI and push callbacks to a shared Pulsate manager, a
 * data store and a permission utility, each obtained through getInstance with the same sdkUtils.
 * Most lifecycle callbacks only log and call updateState on the manager. After the post-login
 * transition, a session is started; if it succeeds, a permission-explanation activity may be
 * launched. It is launched only when the data store says permissions were not shown this week.
 * Incoming push messages go to the manager, whose answer decides whether this module consumes
 * them.
 */
package com.q2.pulsate_sdk

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.q2.sdk_interfaces.LifecycleModule
import com.q2.sdk_interfaces.MethodModule
import com.q2.sdk_interfaces.PushReceiverModule
import com.q2.sdk_interfaces.SdkUtils
import com.q2.sdk_interfaces.UIModule
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class Q2PulsateModule(private val sdkUtils: SdkUtils) : LifecycleModule,
    MethodModule,
    UIModule,
    PushReceiverModule {

    private val TAG = "Q2PulsateModule"

    private val mQ2PulsateDataStoreManager = Q2PulsateDataStoreManager.getInstance(sdkUtils)
    private val mQ2PulsateManager = Q2PulsateManager.getInstance(sdkUtils)
    private val mQ2PulsatePermissionUtil = Q2PulsatePermissionUtil.getInstance(sdkUtils)
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and Main lets start() touch
     * the Activity. The handler logs uncaught exceptions from showPermissions instead of crashing.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e ->
        Q2PulsateLogger.log(TAG, "Permission prompt failed: ${e.message}")
    })

    init {
        Q2PulsateLogger.log(TAG, "init")
        // Debug mode is entered before the manager is set up, so setup can already log under it.
        Q2PulsateLogger.enterDebugMode(sdkUtils)
        mQ2PulsateManager.setupAndGetPulsateManager()
    }

    private fun showPermissions() {
        mScope.launch {
            delay(1000)

            // This check runs after the one-second delay, so it reads the stored timestamp as it
            // is at that moment.
            val canShowPermissions = !mQ2PulsateDataStoreManager.werePermissionsShownThisWeek()

            // launch the custom UI module to display Pulsate permission messaging
            if (canShowPermissions) {
                // If start throws because the activity is null, saveToDataStore below is skipped.
                // The handler logs the error, and a later successful login can try again.
                start(sdkUtils.getActivity(), null, 1)
                // The time is stored only after a launch, so a second check in the same week
                // returns false and no second prompt appears.
                mQ2PulsateDataStoreManager.saveToDataStore(
                    Q2PulsateDataStoreManager.DataStoreKeys.Q2_PULSATE_PERMISSIONS_LAST_SHOWN_AT(System.currentTimeMillis())
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        mQ2PulsateManager.onNewToken(token)
    }

    override fun createNotificationChannel(
        context: Context,
        notificationManager: NotificationManager
    ) {
        // Returns without creating a channel, so any channel must come from elsewhere.
        return
    }

    override fun onCreate() {
        Q2PulsateLogger.log(TAG, "OnCreate")
        mQ2PulsateManager.updateState()
    }

    override fun onDestroy() {
        Q2PulsateLogger.log(TAG, "onDestroy")
        mQ2PulsateManager.updateState()
    }

    override fun onLogout() {
        Q2PulsateLogger.log(TAG, "onLogout")
        mQ2PulsateManager.updateState()
    }

    override fun onPause() {
        Q2PulsateLogger.log(TAG, "onPause")
        mQ2PulsateManager.updateState()
    }

    override fun onPostLoginTransition() {
        super.onPostLoginTransition()
        Q2PulsateLogger.log(TAG, "onPostLoginTransition")
        // The session errors are ignored, and the permission UI is attempted only from onSuccess.
        // The updateState call below runs right away and does not wait for this callback.
        mQ2PulsateManager.startSession(true, object: IPulsateRequestListener {
            override fun onError(e: Throwable?) {
                return
            }

            override fun onSuccess() {
                showPermissions()
            }
        })
        mQ2PulsateManager.updateState()
    }

    override fun onResume() {
        Q2PulsateLogger.log(TAG, "onResume")
        mQ2PulsateManager.updateState()
    }

    override fun onStart() {
        Q2PulsateLogger.log(TAG, "onStart")
        mQ2PulsateManager.updateState()
    }

    override fun onStop() {
        Q2PulsateLogger.log(TAG, "onStop")
        mQ2PulsateManager.updateState()
    }

    override fun onUUXLoaded() {
        Q2PulsateLogger.log(TAG, "onUUXLoaded")
        mQ2PulsateManager.updateState()
    }

    override fun onUserAuthFailed(errorMessage: String) {
        Q2PulsateLogger.log(TAG, "onUserAuthFailed")
        mQ2PulsateManager.updateState()
    }

    override fun onUserAuthSuccess() {
        Q2PulsateLogger.log(TAG, "onUserAuthSuccess")
        mQ2PulsateManager.updateState()
    }

    /**
     * Reports the result to the caller as the strings "true" or "false", never as an exception.
     * Any Exception thrown by openFeed maps to "false".
     */
    fun openPulsateFeed(context: Context, data: String, callback: MethodModule.MethodModuleCallback) {
        try {
            mQ2PulsateManager.openFeed()
            callback.returnValue("true")
        } catch (e: Exception) {
            callback.returnValue("false")
        }
    }

    /**
     * Returns "pong" so callers can check that the module is reachable.
     */
    fun pingPulsateSDK(
        context: Context,
        data: String,
        callback: MethodModule.MethodModuleCallback
    ) {
        callback.returnValue("pong")
    }

    /**
     * Starts UIModule activity. The UIModule is what displays to show the user why push permissions are required.
     */
    override fun start(activity: Activity?, `object`: JSONObject?, i: Int) {
        // A null activity is rejected at once. The int argument is used as the request code, and
        // showPermissions passes 1.
        if (activity == null) {
            throw NullPointerException("Activity passed in by start is null. Make sure you are using the correct version of Q2SDK-WebUI")
        }

        activity.startActivityForResult(Q2PulsatePermissionUIModuleActivity.getIntent(activity, sdkUtils), i)
    }

    override fun stop() {
        //no-op
    }

    /**
     * Returns the manager's verdict as is, so the host skips its own handling only when the
     * manager returns true.
     */
    override fun willConsumeNotification(context: Context, remoteMessage: RemoteMessage): Boolean {
        return mQ2PulsateManager.onMessageReceived(remoteMessage)
    }
}
