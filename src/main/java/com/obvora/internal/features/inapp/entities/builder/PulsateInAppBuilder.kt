/*
 * Assembles an in-app message from a notification, the host Application, a parent ViewGroup, a
 * listener and a duration, each given through a chained setter that returns the same builder.
 * Setting the notification also picks a companion type code. build then dispatches on that code to
 * the small, big or HTML factory, or returns null when no code matched. The setters for the chosen
 * type must run before build, since lateinit fields throw when read unset.
 */
package com.obvora.internal.features.inapp.entities.builder

import android.app.Application
import android.view.ViewGroup

import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.entities.IPulsateInApp
import com.obvora.internal.features.inapp.entities.PulsateBigInApp
import com.obvora.internal.features.inapp.entities.PulsateHtmlInApp
import com.obvora.internal.features.inapp.entities.PulsateSmallInApp

internal class PulsateInAppBuilder {
    fun application(application: Application): PulsateInAppBuilder {
        this.mApplication = application
        return this
    }
    private lateinit var mApplication:Application
    fun inApp(inApp: PulsateInAppNotification): PulsateInAppBuilder {
        this.mInAppNotification = inApp
        // The in-app type is derived from the notification's size description
        if (inApp.size.contains("small")) {
            mInAppType = PULSATE_IN_APP_SMALL
        } else if (inApp.size.contains("large")) {
            mInAppType = PULSATE_IN_APP_BIG
        } else if (inApp.size.contains("html")) {
            mInAppType = PULSATE_IN_APP_HTML
        } else {
            mInAppType = PULSATE_IN_APP_NONE
        }
        return this
    }
    private var mInAppNotification:PulsateInAppNotification? = null
    fun listener(listener: IPulsateInAppListener): PulsateInAppBuilder {
        this.mListener = listener;
        return this
    }
    private lateinit var mListener:IPulsateInAppListener
    fun parentView(parentView: ViewGroup): PulsateInAppBuilder {
        this.mParentView = parentView;
        return this
    }
    private lateinit var mParentView:ViewGroup
    fun duration(duration: Int): PulsateInAppBuilder {
        this.mDuration = duration;
        return this
    }
    /**
     * Only the small variant receives this value, and it stays 0 if duration is never called.
     */
    private var mDuration:Int = 0;
    /**
     * Starts at 0, which equals PULSATE_IN_APP_NONE, so calling build before inApp returns null
     * without reading any unset field.
     */
    private var mInAppType:Int = 0

    /**
     * For a matched type, the Application, parent view and listener must already be set, and the
     * small branch also asserts that the notification is non-null.
     */
    fun build(): IPulsateInApp? {
        var pulsateInApp:IPulsateInApp? = null
        if (mInAppType == PULSATE_IN_APP_SMALL) {
            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER,"mInAppType == PULSATE_IN_APP_SMALL")
            pulsateInApp = PulsateSmallInApp.make(mInAppNotification!!, mApplication, mParentView, mDuration, mListener)
        } else if (mInAppType == PULSATE_IN_APP_BIG) {
            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER,"mInAppType == PULSATE_IN_APP_BIG")
            pulsateInApp = PulsateBigInApp.make(mInAppNotification, mApplication, mParentView, mListener)
        } else if (mInAppType == PULSATE_IN_APP_HTML) {
            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER,"mInAppType == PULSATE_IN_APP_HTML")
            pulsateInApp = PulsateHtmlInApp.make(mInAppNotification, mApplication, mParentView, mListener)
        }
        return pulsateInApp
    }

    /**
     * The built in-app calls onDismiss with the reason it closed and onClick with the area that
     * was tapped.
     */
    interface IPulsateInAppListener {

        enum class PulsateClickType {
            PULSATE_IN_APP_CLICK_NONE, PULSATE_IN_APP_CLICK_ONE, PULSATE_IN_APP_CLICK_TWO, PULSATE_IN_APP_CLICK_BODY
        }

        enum class PulsateDismissType {
            PULSATE_IN_APP_DISMISS_NONE, PULSATE_IN_APP_DISMISS_EVENT_SWIPE, PULSATE_IN_APP_DISMISS_EVENT_ACTION, PULSATE_IN_APP_DISMISS_EVENT_TIMEOUT, PULSATE_IN_APP_DISMISS_EVENT_MANUAL, PULSATE_IN_APP_DISMISS_EVENT_ACTIVITY_SWAP

        }

        fun onDismiss(notification: PulsateInAppNotification, dismissType: PulsateDismissType)

        fun onClick(notification: PulsateInAppNotification, clickType: PulsateClickType)

    }

    /**
     * These are the type codes chosen by inApp, and 0 doubles as the default value of mInAppType.
     */
    companion object {
        const val PULSATE_IN_APP_NONE = 0
        const val PULSATE_IN_APP_SMALL = 1
        const val PULSATE_IN_APP_BIG = 2
        const val PULSATE_IN_APP_HTML = 3
    }
}
