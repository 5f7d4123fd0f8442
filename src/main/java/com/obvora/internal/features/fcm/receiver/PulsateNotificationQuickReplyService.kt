/*
 * Handles the text a user types into a push notification's inline reply. getPendingIntent builds
 * the broadcast PendingIntent that carries the message guid and type, and the system later fills
 * it with the typed text. onReceive reads that text, records a reply action on the IO coroutine
 * scope, and sends the text through PulsateThreadUtils: the card path when type is "card", the
 * talk path otherwise. Whether the send emits a message or fails, dismissNotification posts a
 * "replied" notice under the id guid.hashCode() and cancels that id five seconds later.
 */
package com.obvora.internal.features.fcm.receiver

import android.annotation.SuppressLint
import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput

import com.obvora.R
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.features.analytics.stats.PulsateNotificationEventConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.thread.PulsateThreadUtils
import com.obvora.internal.util.PulsateDeviceUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class PulsateNotificationQuickReplyService: BroadcastReceiver() {

    /**
     * SupervisorJob keeps one failed insertUserAction launch from cancelling the scope, so later
     * replies can still be recorded on the IO dispatcher.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        // The request code is (guid + "reply").hashCode(), so replies to different guids get
        // separate PendingIntents. With FLAG_UPDATE_CURRENT, a repeat call for the same guid
        // updates the extras of the existing one instead of creating another.
        fun getPendingIntent(application: Application?, guid: String, type: String?): PendingIntent {
            val intent = Intent(application, PulsateNotificationQuickReplyService::class.java).apply {
                putExtra("PULSATE_GUID", guid)
                putExtra("PULSATE_TYPE", type)
            }

            // From Android 12 a PendingIntent must declare its mutability, and it must be mutable
            // here because the system writes the RemoteInput reply into the intent when it fires.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(application, (guid + "reply").hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)!!
            } else {
                PendingIntent.getBroadcast(application, (guid + "reply").hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)!!
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun dismissNotification(context: Context, guid: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotificationQuickReplyService - dismissNotification - guid: $guid guid.hashCode: ${guid.hashCode()}")

        // The notice is built on the app's own channel id from resources. It shows only the
        // "replied" text, with no title.
        val channelId = context.getString(R.string.pulsate_notification_channel_id)

        val repliedNotification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.status_icon)
            .setContentText(context.getString(R.string.pulsate_notification_replied))
            .build()

        val notificationManager = NotificationManagerCompat.from(context)

        // The notice is posted only when push permission is granted, but the delayed cancel below
        // still runs, which is harmless on an id that was never posted.
        if (PulsateDeviceUtils.isPushPermissionGranted) {
            notificationManager.notify(guid.hashCode(), repliedNotification)
        }

        // Remove the "replied" notification after a short delay
        Completable.timer(5L, TimeUnit.SECONDS).observeOn(
            AndroidSchedulers.mainThread()).subscribe(object: CompletableObserver {
            // Runs on the main thread once the five-second timer ends, and removes the notice by
            // the same guid.hashCode() id used when posting it.
            override fun onComplete() {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotificationQuickReplyService - dismissNotification onComplete - guid: $guid guid.hashCode: ${guid.hashCode()}")

                notificationManager.cancel(guid.hashCode())
            }

            // A timer error is reported, and the notice is still cancelled so it does not stay on
            // screen.
            override fun onError(e: Throwable) {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotificationQuickReplyService - dismissNotification onError - guid: $guid guid.hashCode: ${guid.hashCode()}")

                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)

                notificationManager.cancel(guid.hashCode())
            }

            override fun onSubscribe(d: Disposable) {}
        })
    }

    /**
     * Returns null when the intent holds no RemoteInput results. The key must match the one given
     * to the RemoteInput on the reply action.
     */
    private fun getMessageText(intent: Intent): CharSequence? {
        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        return remoteInput?.getCharSequence("key_text_reply")
    }

    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        if (bundle != null) {
            // Bundle.getString with a default returns "" rather than null when the extra is
            // absent, so guid and type are non-null past this point.
            val guid: String? = bundle.getString("PULSATE_GUID", "")
            val type: String? = bundle.getString("PULSATE_TYPE", "")
            val replyText = getMessageText(intent)
            // Without typed text this is not a reply, so nothing is recorded, sent or dismissed.
            if (replyText == null) {
                return
            }

            PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotificationQuickReplyService - guid: $guid destination: $type message: $replyText")

            // Only the exact string "card" takes this branch. Any other type, including the ""
            // default, goes to the talk path.
            if (type == "card") {
                val userUseCases = PulsateProvider.getDI().userUseCases()
                // The action is recorded as "campaign" in a coroutine that nobody waits on, so
                // recording and sending run at the same time in no fixed order.
                mScope.launch(Pulsate.mHandler) {
                    userUseCases.insertUserAction(
                        guid!!,
                        PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_REPLY,
                        "campaign"
                    )
                }

                // Dismissal is driven by onNext and onError. onComplete does nothing, so a stream
                // that completes without emitting leaves the notification as it was.
                PulsateThreadUtils.sendMessageForCard(guid, replyText.toString(), object : Observer<PulsateMessage> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: PulsateMessage) {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotificationQuickReplyService - sendMessageForCard onNext")
                        dismissNotification(context, guid!!)
                    }
                    // A failed send is reported, and the notification is still dismissed, so the
                    // user sees "replied" even though no message went out.
                    override fun onError(e: Throwable) {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotificationQuickReplyService - sendMessageForCard onError")
                        PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                        dismissNotification(context, guid!!)
                    }
                    override fun onComplete() {}
                })
            } else {
                // Same flow as the card branch, but the reply action is recorded under "talk".
                val userUseCases = PulsateProvider.getDI().userUseCases()
                mScope.launch(Pulsate.mHandler) {
                    userUseCases.insertUserAction(
                        guid!!,
                        PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_REPLY,
                        "talk"
                    )
                }

                // Talk replies go through sendMessage instead of sendMessageForCard. The observer
                // dismisses the notification on the first emitted message or on an error.
                PulsateThreadUtils.sendMessage(guid, replyText.toString(), object : Observer<PulsateMessage> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: PulsateMessage) {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotificationQuickReplyService - sendMessage onNext")
                        dismissNotification(context, guid!!)
                    }
                    override fun onError(e: Throwable) {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_PULSATE_FCM, PulsateLogTag.PULSATE_FCM, "PulsateNotificationQuickReplyService - sendMessage onError")
                        PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                        dismissNotification(context, guid!!)
                    }
                    override fun onComplete() {}
                })
            }
        }
    }

}
