/*
 * Shows in-app notifications over the current activity and records what happens to them as
 * user-action events. Requests from events, sessions, activity resumes and test assets all go
 * through tryToShowInAppMessage. It keeps only the newest request, waits 1.5 s, stores the
 * notification as current, checks whether it can be shown and builds the view on the main thread.
 * Failures become a PulsateInAppError, and retryable ones go to retryShowInAppMessage, which calls
 * tryToShowInAppMessage again with a growing delay until the count passes 10. Clicks, dismissals
 * and app stop report events through sendInAppEvent and then clear the shared jobs, flags and
 * current notification with deleteInAppMessage.
 */
package com.obvora.internal.features.inapp

import android.app.Activity
import android.app.Application
import android.view.ViewGroup

import com.obvora.external.pulsate.common.PulsateError
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateInAppNotificationDTO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.analytics.stats.PulsateInAppEventConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.entities.IPulsateInApp
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder.IPulsateInAppListener.PulsateClickType
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder.IPulsateInAppListener.PulsateDismissType
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent
import com.obvora.internal.util.PulsateUtils

import java.io.IOException
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State lives in plain vars with no locking. Each show request replaces the previous one by
 * cancelling mShowInAppJob and mRetryInAppJob before launching a new job, and the callbacks and
 * lifecycle events reset the same fields.
 */
internal class PulsateInAppManagerPrivate(
    private val mApplication: Application,
    private val mPulsateUserUseCases: PulsateUserUseCases,
    private val mPulsateSettingsUseCases: PulsateSettingsUseCases,
) : PulsateLifecycleListener() {

    /**
     * True only between a successful showInApp call and the next click, dismiss, activity pause,
     * deleteInAppMessage or showTestInApp. While it is true, every new show attempt fails with
     * InAppVisible and is retried instead of stacking a second popup.
     */
    private var mPopupVisible = false
    /**
     * The notification being handled now. It is set after the 1.5 s wait in the show job and
     * cleared by deleteInAppMessage. sendInAppEvent reads and clears its send flags, an activity
     * resume retries it, and the showInAppMessageFrom* methods skip a request equal to it.
     */
    private var mPulsateInAppNotification: PulsateInAppNotification? = null
    /**
     * Set at the same moment as mPulsateInAppNotification but never cleared here, so
     * reshowLastInApp can bring back a notification even after it was clicked or dismissed.
     */
    private var mPulsateLastShownInApp: PulsateInAppNotification? = null
    /**
     * The built popup, kept so that an activity pause can call swapActivity on it;
     * deleteInAppMessage drops it.
     */
    private var mPulsateInApp: IPulsateInApp? = null
    /**
     * The pending or running show attempt. tryToShowInAppMessage cancels it before launching a
     * replacement, so a newer request takes the place of an older one.
     */
    private var mShowInAppJob: Job? = null
    /**
     * The pending delayed retry. It is cancelled when a new request starts, when an attempt passes
     * its checks, inside buildInApp, when the retry limit is reached and when deleteInAppMessage
     * clears the request it serves.
     */
    private var mRetryInAppJob: Job? = null
    /** The notification that the show job and the retry are for. */
    private var mPendingInApp: PulsateInAppNotification? = null

    init {
        log("init")
    }

    /**
     * Reads the in-app duration setting in seconds and the current activity's content view, then
     * builds the popup on the main thread. The activity is read with !!. If it became null after
     * canShowInApp checked it, the NullPointerException reaches the catch in the show job and is
     * retried as InAppBuildException.
     */
    private suspend fun buildInApp(inAppNotification: PulsateInAppNotification): IPulsateInApp? {
        log("buildInApp - inAppNotification: $inAppNotification")

        val activity = mCurrentActivity!!

        val settingsDBO = mPulsateSettingsUseCases.getSettings.invoke()
        val inAppDuration = settingsDBO.inAppDuration

        val rootView = activity.window.decorView
        val parentView = rootView.findViewById<ViewGroup>(android.R.id.content)

        // Seconds to milliseconds: a setting of 8 gives 8000.
        val duration = inAppDuration * 1000

        return withContext(Dispatchers.Main) {

            // A retry still waiting from an earlier failure would start another attempt, and that
            // attempt would cancel this job. The retry is therefore dropped before the view is
            // built.
            mRetryInAppJob?.cancel()

            buildPulsateInApp(inAppNotification, parentView!!, duration)
        }

    }

    /**
     * Wires the popup's click and dismiss callbacks back to onInAppClick and onInAppDismiss, which
     * reset the visible flag, report the event and clear state. The result is whatever the builder
     * returns, and the caller treats a null as InAppBuildFailed.
     */
    private fun buildPulsateInApp(
        inApp: PulsateInAppNotification,
        parentView: ViewGroup,
        duration: Int
    ): IPulsateInApp? {

        log("buildPulsateInApp - inApp: $inApp, parentView: $parentView, duration: $duration")

        return PulsateInAppBuilder()
            .inApp(inApp)
            .application(mApplication)
            .parentView(parentView)
            .duration(duration)
            .listener(object : PulsateInAppBuilder.IPulsateInAppListener {
                override fun onClick(clickInApp: PulsateInAppNotification, clickType: PulsateClickType) {
                    onInAppClick(clickInApp, clickType)
                }

                override fun onDismiss(dismissInApp: PulsateInAppNotification, dismissType: PulsateDismissType) {
                    onInAppDismiss(dismissInApp, dismissType)
                }
            })
            .build()
    }

    /**
     * The checks run in a fixed order and the first failure wins: a visible popup, no activity, an
     * activity changing configuration, an activity finishing, then an invalid notification. force
     * skips only the last check, the user's in-app setting, so a forced show still waits for a
     * usable activity.
     */
    private suspend fun canShowInApp(
        activity: Activity?,
        inAppNotification: PulsateInAppNotification,
        force: Boolean
    ): PulsateInAppError {

        log("canShowInApp()")

        if (mPopupVisible) {
            return PulsateInAppError.InAppVisible
        }

        if (activity == null) {
            return PulsateInAppError.ActivityNull
        }

        if (activity.isChangingConfigurations) {
            return PulsateInAppError.ActivityChangingConfig
        }

        if (activity.isFinishing) {
            return PulsateInAppError.ActivityFinishing
        }

        if (!inAppNotification.isValid()) {
            return PulsateInAppError.InAppIsNotValid
        }

        // Always show in app if force is true
        if (force) {
            return PulsateInAppError.None
        }

        // Check if in app is enabled by the user
        val userData = mPulsateUserUseCases.getUserData.invoke()
        // User data is fetched only for unforced requests. It travels in InAppIsDisabled for the
        // failure message, and a final failure of this kind is reported as IN_APP_BOUNCED rather
        // than IN_APP_ERROR.
        if (!userData.isInAppEnabled) {
            return PulsateInAppError.InAppIsDisabled(userData)
        }

        log("canShowInApp - true")
        return PulsateInAppError.None
    }

    /**
     * Retryable errors go to the retry path with the same retry count and force flag. Other errors
     * are only logged and passed to the error listener and New Relic. Of the variants, only None
     * has shouldRetry set to false.
     */
    private fun handleInAppError(
        notification: PulsateInAppNotification?,
        retry: Long,
        force: Boolean,
        error: PulsateInAppError
    ) {
        // Log and retry if necessary
        if (error.shouldRetry) {
            retryShowInAppMessage(notification, retry, force, error)
        } else {
            log(error.message)
            logPulsateError(error.message)
        }
    }

    /**
     * Reads the asset with a single read into a buffer sized by available(), then decodes it as
     * UTF-8. An IOException, such as a missing asset, is reported to New Relic and yields null,
     * which Gson turns into a null DTO in the callers.
     */
    private fun loadJSONFromAsset(jsonPath: String?): String? {
        var json: String? = null
        try {
            val inputStream = mApplication.assets.open(jsonPath!!)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtException(ex)

        }

        return json
    }

    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_IN_APP_MANAGER,
            PulsateLogTag.PULSATE_IN_APP_MANAGER, "PulsateInAppManagerPrivate - " + message
        )
    }

    /**
     * Wraps the message as an INAPP_ERROR PulsateError and hands it to the app's error listener,
     * if one is set, and to New Relic.
     */
    private fun logPulsateError(message: String) {
        val error = PulsateError("INAPP_ERROR", message, null)
        PulsateProvider.getDI(mApplication).pulsateManager().mPulsateErrorListener?.onError(error)
        PulsateProvider.getDI(mApplication).pulsateNewRelicManager().caughtPulsateError(error)
    }

    /**
     * A body click counts as a first-button click. The event is sent before deleteInAppMessage so
     * that the once-only click flag on mPulsateInAppNotification is still checked;
     * deleteInAppMessage sets that field to null. Passing clickInApp lets deleteInAppMessage keep
     * the jobs of a different, newer request.
     */
    private fun onInAppClick(
        clickInApp: PulsateInAppNotification,
        clickType: PulsateClickType
    ) {
        log("onInAppClick - clickInApp: $clickInApp, clickType: $clickType")

        mPopupVisible = false

        when (clickType) {
            // A NONE click only closes the popup: no event is sent, but the state is still cleared
            // below.
            PulsateClickType.PULSATE_IN_APP_CLICK_NONE -> {
                // Do nothing.
            }

            PulsateClickType.PULSATE_IN_APP_CLICK_BODY, PulsateClickType.PULSATE_IN_APP_CLICK_ONE -> {
                sendInAppEvent(
                    clickInApp.campaignGuid,
                    PulsateInAppEventConstants.IN_APP_BUTTON_CLICK_ONE
                )
            }

            PulsateClickType.PULSATE_IN_APP_CLICK_TWO -> {
                sendInAppEvent(
                    clickInApp.campaignGuid,
                    PulsateInAppEventConstants.IN_APP_BUTTON_CLICK_TWO
                )
            }
        }

        deleteInAppMessage(clickInApp)
    }

    /**
     * A timeout reports IN_APP_TIMED_OUT, and a swipe or an action reports IN_APP_DISMISSED; both
     * clear the state. Any other dismiss type only resets the visible flag. The current
     * notification stays in place, so the next activity resume tries it again.
     */
    private fun onInAppDismiss(dismissInApp: PulsateInAppNotification, dismissType: PulsateDismissType) {
        log("onInAppDismiss - dismissInApp: $dismissInApp, dismissType: $dismissType")

        mPopupVisible = false

        if (dismissType == PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_TIMEOUT) {
            sendInAppEvent(dismissInApp.campaignGuid, PulsateInAppEventConstants.IN_APP_TIMED_OUT)
            deleteInAppMessage(dismissInApp)
        } else if (dismissType == PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_SWIPE
            || dismissType == PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION
        ) {
            sendInAppEvent(dismissInApp.campaignGuid, PulsateInAppEventConstants.IN_APP_DISMISSED)
            deleteInAppMessage(dismissInApp)
        }
    }

    /**
     * Schedules the next attempt after retry + 1 seconds, with retry + 1 as the new count, so each
     * wait is a second longer than the last. Starting from 0, attempts run with counts 0 to 11,
     * and the failure at 11 enters the limit branch. The waits add up to 1 + 2 + ... + 11 = 66 s,
     * plus 1.5 s inside each of the 12 attempts.
     */
    private fun retryShowInAppMessage(
        notification: PulsateInAppNotification?,
        retry: Long,
        force: Boolean,
        inAppError: PulsateInAppError
    ) {
        log("retryShowInAppMessage - inAppNotification: $notification, retry: $retry, force: $force, inAppError: $inAppError")

        // Give up once the retry limit is exceeded
        if (retry > 10) {
            log("retryShowInAppMessage - retry limit reached")

            // If InApp is disabled by the user, send IN_APP_BOUNCED event else send IN_APP_ERROR
            notification?.let {
                log("retryShowInAppMessage - inAppNotification != null")
                // A notification the user has disabled is reported as bounced. Every other final
                // failure, including a notification that never became valid, is reported as an
                // error. Both go through sendInAppEvent, whose once-only flags cover the bounce
                // but not the error.
                if (inAppError is PulsateInAppError.InAppIsDisabled) {
                    log("retryShowInAppMessage - inAppError is PulsateInAppError.InAppIsDisabled - Send IN_APP_BOUNCED")
                    sendInAppEvent(notification.campaignGuid, PulsateInAppEventConstants.IN_APP_BOUNCED)
                } else {
                    log("retryShowInAppMessage - inAppError is not PulsateInAppError.InAppIsDisabled - Send IN_APP_ERROR")
                    sendInAppEvent(notification.campaignGuid, PulsateInAppEventConstants.IN_APP_ERROR)
                }
            }

            // Report the failure and cancel jobs
            val message = "IN_APP ERROR - Can not show In App. Retry limit reached. Fail reason - ${inAppError.message}. In App - $notification"
            log(message)
            logPulsateError(message)
            // When this is called from the show job, as handleInAppError is, the job cancelled
            // here is the one running this code, and that job returns right after.
            mShowInAppJob?.cancel()
            mRetryInAppJob?.cancel()
            return
        }

        mRetryInAppJob?.cancel()
        // The retry runs in its own job so that the failing show job can end. The retry calls
        // tryToShowInAppMessage, which cancels this same retry job. That call does not suspend, so
        // the new show job is still launched before the cancellation takes effect.
        mRetryInAppJob = mScope.launch(Pulsate.mHandler) {
            log("retryShowInAppMessage - mShowInAppJob - launch")

            try {
                log("retryShowInAppMessage - mShowInAppJob - try")

                delay((retry + 1) * 1000)
                log("retryShowInAppMessage - mShowInAppJob - tryToShowInAppMessage()")

                tryToShowInAppMessage(notification, retry + 1, force)
            } catch (e: Exception) {
                // Anything thrown here is reported to New Relic and not retried again.
                log("retryShowInAppMessage - mShowInAppJob - catch - e: $e")
                PulsateProvider.getDI(mApplication).pulsateNewRelicManager()
                    .caughtException(e)
            }
        }
    }

    /**
     * Events are lists compared with ==, which for Kotlin lists compares their contents. For the
     * six tracked kinds, the send flag is read from mPulsateInAppNotification and then cleared
     * there, whatever campaignGuid is passed. With no current notification the event always goes
     * out. Both button clicks share sendClick, so after a first-button click, a second-button
     * click on the same notification is dropped. Other events, such as IN_APP_TIMED_OUT and
     * IN_APP_ERROR, are never filtered.
     */
    private fun sendInAppEvent(campaignGuid: String, event: List<String>) {
        log("sendInAppEvent - campaignGuid: $campaignGuid, event: $event")

        // Use flags to prevent sending the same event multiple times
        var shouldSendEvent = true

        if (event == PulsateInAppEventConstants.IN_APP_DELIVERED) {
            shouldSendEvent = mPulsateInAppNotification?.sendDelivery ?: true
            mPulsateInAppNotification?.sendDelivery = false
        } else if (event == PulsateInAppEventConstants.IN_APP_BOUNCED) {
            shouldSendEvent = mPulsateInAppNotification?.sendBounce ?: true
            mPulsateInAppNotification?.sendBounce = false
        } else if (event == PulsateInAppEventConstants.IN_APP_IMPRESSION) {
            shouldSendEvent = mPulsateInAppNotification?.sendImpression ?: true
            mPulsateInAppNotification?.sendImpression = false
        } else if (event == PulsateInAppEventConstants.IN_APP_DISMISSED) {
            shouldSendEvent = mPulsateInAppNotification?.sendDismiss ?: true
            mPulsateInAppNotification?.sendDismiss = false
        } else if (event == PulsateInAppEventConstants.IN_APP_BUTTON_CLICK_ONE) {
            shouldSendEvent = mPulsateInAppNotification?.sendClick ?: true
            mPulsateInAppNotification?.sendClick = false
        } else if (event == PulsateInAppEventConstants.IN_APP_BUTTON_CLICK_TWO) {
            shouldSendEvent = mPulsateInAppNotification?.sendClick ?: true
            mPulsateInAppNotification?.sendClick = false
        }

        log("sendInAppEvent - shouldSendEvent: $shouldSendEvent")
        // Only send the event if it hasn't been sent yet
        if (shouldSendEvent) {
            // The user action is written in a separate job, so the caller continues before it is
            // stored. A failure is reported to New Relic and the event is not sent again.
            mScope.launch(Pulsate.mHandler) {
                try {
                    log("sendInAppEvent - try - insertUserAction")
                    mPulsateUserUseCases.insertUserAction.invoke(
                        campaignGuid,
                        event,
                        "campaign"
                    )
                } catch (e: Exception) {
                    log("sendInAppEvent - catch - e: $e")
                    PulsateProvider.getDI(mApplication).pulsateNewRelicManager()
                        .caughtException(e)
                }
            }
        }
    }

    private fun showTestInAppHtml(path: String?) {
        val jsonInApp = loadJSONFromAsset("htmlinapp1.json")
        if (path != null) {
            val url = "file:///android_asset/$path"
            val gson = PulsateUtils.getGson()
            val dto =
                gson.fromJson(jsonInApp, PulsateInAppNotificationDTO::class.java)
            dto?.html = url
            tryToShowInAppMessage(dto?.asDomainModel(), 0, false)
        }
    }

    /**
     * Parses the given asset as a whole notification DTO and shows it unforced, starting at retry
     * 0.
     */
    private fun showTestInAppJson(path: String?) {
        if (path != null) {
            val jsonInApp = loadJSONFromAsset(path)
            val dto = PulsateUtils.getGson()
                .fromJson(jsonInApp, PulsateInAppNotificationDTO::class.java)
            tryToShowInAppMessage(dto?.asDomainModel(), 0, false)
        }
    }

    /**
     * Entry point for every show path, and null or empty notifications are dropped at once.
     * Otherwise the attempt runs as mShowInAppJob in these steps: wait 1.5 s, give way to a
     * visible popup, store the notification, report delivery, run the checks, build and show, then
     * report the impression. Each failure passes the same retry count and force flag on to
     * handleInAppError.
     */
    private fun tryToShowInAppMessage(inAppNotification: PulsateInAppNotification?, retry: Long, force: Boolean) {
        log("tryToShowInAppMessage - inAppNotification: $inAppNotification, retry: $retry, force: $force")

        if (inAppNotification == null || inAppNotification.isEmpty()) {
            log("tryToShowInAppMessage - inAppNotification == null || inAppNotification.isEmpty()")
            return
        }

        // Cancelling the previous show job means only the most recent request goes ahead. An older
        // request still waiting in its delay is dropped. A pending retry is dropped too, so an
        // older retry can not cancel the newer request.
        mShowInAppJob?.cancel()
        mRetryInAppJob?.cancel()
        // Recorded so that deleteInAppMessage can tell whether an ended popup belongs to the
        // request these jobs serve.
        mPendingInApp = inAppNotification
        mShowInAppJob = mScope.launch(Pulsate.mHandler) {
            log("tryToShowInAppMessage - mShowInAppJob - launch")
            if (inAppNotification == null || inAppNotification.isEmpty()) {
                log("tryToShowInAppMessage - mShowInAppJob - inAppNotification == null || inAppNotification.isEmpty()")
                return@launch
            }
            // A newer request can cancel this one during this wait, so two calls within 1.5 s
            // leave only the second running. The current notification is set only after the wait,
            // so the showInAppMessageFrom* dedup does not catch a repeat made during it.
            delay(1500)

            // The visible popup is checked before storing, so a waiting request does not replace
            // the current notification and its flags. The request is retried instead.
            if (mPopupVisible) {
                handleInAppError(inAppNotification, retry, force, PulsateInAppError.InAppVisible)
                return@launch
            }

            // This is stored before the remaining checks run. Later resumes, showLastInApp and the dedup in
            // the showInAppMessageFrom* methods therefore see it even if it never becomes visible.
            // mPulsateLastShownInApp is also never cleared by deleteInAppMessage.
            mPulsateInAppNotification = inAppNotification
            mPulsateLastShownInApp = inAppNotification

            // Sent on every attempt, but retries pass the same object. Its sendDelivery flag
            // therefore lets only the first attempt report delivery.
            sendInAppEvent(
                inAppNotification.campaignGuid,
                PulsateInAppEventConstants.IN_APP_DELIVERED
            )

            // Check if in app can be shown
            val inAppError = canShowInApp(mCurrentActivity, inAppNotification, force)

            if (inAppError !is PulsateInAppError.None) {
                log("tryToShowInAppMessage - mShowInAppJob - inAppError !is PulsateInAppError.None - return@launch")
                handleInAppError(inAppNotification, retry, force, inAppError)
                return@launch
            }

            // The checks passed, so a retry left over from an earlier failure is no longer needed.
            mRetryInAppJob?.cancel()

            // Build and show in app
            try {
                log("tryToShowInAppMessage - mShowInAppJob - try")
                val inApp = buildInApp(inAppNotification)

                // If inApp is null, build failed - log and retry
                if (inApp == null) {
                    log("tryToShowInAppMessage - mShowInAppJob - try - inApp == null - return@launch")
                    handleInAppError(inAppNotification, retry, force, PulsateInAppError.InAppBuildFailed)
                    return@launch
                }

                log("tryToShowInAppMessage - mShowInAppJob - try - showInApp")
                // Stored before showInApp so that a pause can swap it. mPopupVisible becomes true
                // only if showInApp returns without throwing, and a throw is retried as
                // InAppBuildException.
                mPulsateInApp = inApp
                inApp.showInApp(mCurrentActivity!!)
                mPopupVisible = true
                sendInAppEvent(
                    inAppNotification.campaignGuid,
                    PulsateInAppEventConstants.IN_APP_IMPRESSION
                )

            } catch (error: Exception) {
                log("tryToShowInAppMessage - mShowInAppJob - catch - error: $error")
                handleInAppError(
                    inAppNotification,
                    retry,
                    force,
                    PulsateInAppError.InAppBuildException(error)
                )
            }
        }
    }

    /**
     * The outcome of a check or an attempt. message is what gets logged and reported, and
     * shouldRetry decides whether handleInAppError schedules another try. None means the attempt
     * may go ahead, and it is the only variant with shouldRetry set to false.
     */
    sealed class PulsateInAppError(val message: String, val shouldRetry: Boolean) {
        data object None :
            PulsateInAppError("", false)

        data object InAppVisible :
            PulsateInAppError(
                "IN_APP ERROR - Can not show In App. Another In App is already visible. Showing the In App will be retried.",
                true
            )

        data object ActivityNull :
            PulsateInAppError(
                "IN_APP ERROR - Can not show In App. Activity is null. Showing the In App will be retried. Showing the In App will be retried.",
                true
            )

        data object ActivityFinishing :
            PulsateInAppError(
                "IN_APP ERROR - Can not show In App. Activity is finishing. Showing the In App will be retried.",
                true
            )

        data object ActivityChangingConfig :
            PulsateInAppError(
                "IN_APP ERROR - Can not show In App. Activity isChangingConfigurations. Showing the In App will be retried.",
                true
            )

        data object InAppIsNotValid :
            PulsateInAppError("IN_APP ERROR - Can not show In App. In App is not valid.", true)

        data object InAppBuildFailed :
            PulsateInAppError("IN_APP ERROR - Can not show In App. buildPulsateInApp returned null.", true)

        class InAppBuildException(exception: Exception) :
            PulsateInAppError("IN_APP ERROR - Can not show In App. Try / Catch exception. ${exception.message}", true)

        /**
         * The user data is used only in the message. retryShowInAppMessage checks for this type to
         * pick IN_APP_BOUNCED over IN_APP_ERROR when it gives up.
         */
        class InAppIsDisabled(userData: PulsateUserDataDBO) :
            PulsateInAppError(
                "IN_APP ERROR - Can not show In App. In App is not enabled. Showing the In App will be retried. User data - $userData",
                true
            )
    }

    /**
     * Forces the last notification that reached the storing step, even one already clicked or
     * dismissed, because deleteInAppMessage never clears mPulsateLastShownInApp. The try covers
     * only work done before the job is launched. Failures inside the job go through the normal
     * retry path.
     */
    fun reshowLastInApp() {
        log("reshowLastInAppNotification")
        try {
            tryToShowInAppMessage(mPulsateLastShownInApp, 0, true)
        } catch (e: Exception) {
            log("reshowLastInAppNotification - error: $e")
        }
    }

    /**
     * Skips a request equal to the current notification, so a repeat delivery does not restart the
     * wait or resend events. A null argument while nothing is current also matches, so the method
     * returns.
     */
    fun showInAppMessageFromEvent(inAppNotification: PulsateInAppNotification?) {
        log("showInAppMessageFromEvent - inAppNotification: $inAppNotification")

        // Check if mPulsateInAppNotification is the same as inAppNotification
        if (mPulsateInAppNotification == inAppNotification) {
            log("showInAppMessageFromEvent - mPulsateInAppNotification == inAppNotification - return")
            return
        }

        tryToShowInAppMessage(inAppNotification, 0, false)
    }

    /**
     * Applies the same rule as showInAppMessageFromEvent; the two differ only in their log text.
     */
    fun showInAppMessageFromSession(inAppNotification: PulsateInAppNotification?) {
        log("showInAppMessageFromSession - inAppNotification: $inAppNotification")

        // Check if mPulsateInAppNotification is the same as inAppNotification
        if (mPulsateInAppNotification == inAppNotification) {
            log("showInAppMessageFromSession - mPulsateInAppNotification == inAppNotification - return")
            return
        }

        tryToShowInAppMessage(inAppNotification, 0, false)
    }

    /**
     * Forces the current notification, which is null after deleteInAppMessage. After a click or a
     * timeout this therefore does nothing, and reshowLastInApp covers that case.
     */
    fun showLastInApp() {
        log("showLastInAppNotification")
        try {
            tryToShowInAppMessage(mPulsateInAppNotification, 0, true)
        } catch (e: Exception) {
            log("showLastInAppNotification - error: $e")
        }
    }

    /**
     * Clears the visible flag first so that a test is not blocked by InAppVisible. Any path
     * containing html, such as test.html, takes the HTML route, and all other paths are read as
     * notification JSON. A null path does nothing.
     */
    fun showTestInApp(path: String?) {
        log("showTestInApp")
        mPopupVisible = false
        if (path != null) {
            if (path.contains("html")) {
                showTestInAppHtml(path)
            } else {
                showTestInAppJson(path)
            }
        }
    }

    /**
     * Handling runs on the UI thread of the activity that is current when the event arrives. With
     * no current activity, the event is ignored. A pause marks no popup as visible and hands the
     * popup to swapActivity.
     */
    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {
        log("onPulsateActivityEvent() - event: $event")

        val activity = mCurrentActivity
        activity?.runOnUiThread {
            when (event) {
                is PulsateActivityEvent.OnActivityResumed -> {
                    log("onPulsateActivityEvent() - PulsateActivityEvent.OnActivityResumed")
                    // Starts a fresh attempt at retry 0 and cancels any waiting retry, so each
                    // resume resets the retry count for the current notification.
                    tryToShowInAppMessage(mPulsateInAppNotification, 0, false)
                }
                is PulsateActivityEvent.OnActivityPaused -> {
                    log("onPulsateActivityEvent() - PulsateActivityEvent.OnActivityPaused")
                    mPopupVisible = false
                    mPulsateInApp?.swapActivity()
                }
                else -> {}
            }
        }
    }

    // In App should cancel when app is closed and none of the activities are present
    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        log("onPulsateAppEvent() - event: $event")

        when (event) {
            is PulsateAppEvent.OnAppStop -> {
                log("onPulsateSessionEvent() - PulsateSessionEvent.OnPulsateSessionEnd")

                // On app stop, a notification that is still current is closed out. This covers one
                // that was shown and never clicked or dismissed, or one still being retried. The
                // event is IN_APP_DISMISSED if the user has in-app enabled, or IN_APP_BOUNCED if
                // not. The event goes out before deleteInAppMessage so its flag is still checked.
                // The call with no argument then cancels every pending job.
                mScope.launch {
                    val isInAppEnabled =
                        mPulsateUserUseCases.getUserData.invoke().isInAppEnabled
                    // If inApp has been shown but never closed, send IN_APP_DISMISSED event, if In App is enabled. Send IN_APP_BOUNCED event, if In App is disabled
                    if (mPulsateInAppNotification != null && isInAppEnabled) {
                        sendInAppEvent(
                            mPulsateInAppNotification?.campaignGuid ?: "",
                            PulsateInAppEventConstants.IN_APP_DISMISSED
                        )
                        deleteInAppMessage()
                    } else if (mPulsateInAppNotification != null && !isInAppEnabled) {
                        sendInAppEvent(
                            mPulsateInAppNotification?.campaignGuid ?: "",
                            PulsateInAppEventConstants.IN_APP_BOUNCED
                        )
                        deleteInAppMessage()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Session and fragment events do not affect in-app handling.
     */
    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
    }

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {
    }

    /**
     * Cancelling both jobs stops any pending show or retry for the notification being cleared. A
     * popup that ends ([endedInApp]) keeps the jobs of another notification waiting behind it.
     * mPulsateLastShownInApp is left untouched so reshowLastInApp still works.
     */
    fun deleteInAppMessage(endedInApp: PulsateInAppNotification? = null) {
        log("deleteInAppMessage")

        if (endedInApp == null || endedInApp == mPendingInApp) {
            mShowInAppJob?.cancel()
            mRetryInAppJob?.cancel()
        }

        // These three fields are cleared in every case, even when a newer request's jobs survive.
        // That request stores its notification again once its wait ends.
        mPulsateInAppNotification = null
        mPulsateInApp = null
        mPopupVisible = false
    }

    /**
     * Returns the bundled inapp1.json as a domain model without showing it, or null if the asset
     * cannot be read.
     */
    fun getTestInApp(): PulsateInAppNotification? {
        log("getTestInApp")
        val jsonInApp = loadJSONFromAsset("inapp1.json")
        val gson = PulsateUtils.getGson()
        val dto =
            gson.fromJson(jsonInApp, PulsateInAppNotificationDTO::class.java)
        return dto?.asDomainModel()
    }
}
