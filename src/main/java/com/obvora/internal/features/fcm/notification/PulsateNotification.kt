/*
 * Builds and posts an Android notification from a push payload that Gson has parsed into a
 * concrete subclass. createAndShow is the entry point. It asks the inbox manager whether the
 * message should appear, downloads the large icon and the attachment image, then hands both to
 * createNotification. createNotification picks a style, posts a group summary when needed, adds
 * the buttons and the reply action, and posts the notification, or records a bounced push when
 * permission is missing. Subclasses provide the title, the intents, the reply settings and the
 * image URLs.
 */
package com.obvora.internal.features.fcm.notification

import android.app.Application
import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.obvora.R
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateConfig
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.analytics.stats.PulsateNotificationEventConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickButtonActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver
import com.obvora.internal.features.fcm.receiver.PulsateNotificationQuickReplyService
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.newrelic.PulsateNewRelicManager
import com.obvora.internal.util.PulsateDeviceUtils

import java.lang.reflect.Type
import java.util.concurrent.ExecutionException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Subclasses must supply every abstract getter, because createNotification and
 * addButtonsToNotification call them while building each notification.
 */
abstract class PulsateNotification {

    /**
     * Payload fields are filled by Gson from these short keys; when both GUIDs are set,
     * getNotificationGUID prefers the campaign GUID.
     */
    @SerializedName("cg")
    @Expose
    var mCampaignGuid: String? = ""

    @SerializedName("tg")
    @Expose
    var mTalkGuid: String? = ""

    /**
     * Used as the notification number only when createAndShow receives -1.
     */
    @SerializedName("badge")
    @Expose
    var mBadge: Int = 0

    @SerializedName("message")
    @Expose
    var mMessage: String = ""

    /**
     * Passed unchanged to the click activity of non-dismiss buttons.
     */
    @SerializedName("ea")
    @Expose
    var mExpiry: String = ""

    /**
     * Group key taken from "thread-id"; when it is empty, createSummaryGroup returns without
     * posting a summary.
     */
    @SerializedName("thread-id")
    @Expose
    var mGroup: String = ""

    /**
     * Holds a JSON array of button objects as a string; it is parsed only when a notification is
     * built.
     */
    @SerializedName("b")
    @Expose
    var mButtons: String = ""

    /**
     * These are resolved from PulsateProvider when the object is constructed, so the DI graph must
     * already exist before Gson creates any instance.
     */
    val mApplication: Application = PulsateProvider.getDI().application()
    private val mInboxManager: PulsateInboxManager = PulsateProvider.getDI().inboxManager()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others in this scope; the IO
     * dispatcher keeps the database insert off the caller's thread.
     */
    private val mScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mNewRelic: PulsateNewRelicManager = PulsateProvider.getDI().pulsateNewRelicManager()

    // GENERATOR INTERFACE METHODS
    abstract fun getTitle(): String
    abstract fun getSubTitle(): String
    abstract fun isTalk(): Boolean
    abstract fun getPendingIntent(): PendingIntent?
    abstract fun getDismissPendingIntent(): PendingIntent?
    abstract fun getReplyTarget(): String
    abstract fun getAllowReply(): String
    abstract fun isSimplePush(): Boolean
    abstract fun getAttachmentUrl(): String?
    abstract fun getAttachmentType(): String?
    abstract fun getLargeIconUrl(): String

    /**
     * Adds one action per parsed button, in array order, then a reply action when getAllowReply
     * returns exactly "true"; an empty mButtons skips parsing but still allows the reply action.
     */
    private fun addButtonsToNotification(notificationBuilder: NotificationCompat.Builder) {
        if (mButtons.isNotEmpty()) {
            // TypeToken keeps the generic element type, so Gson builds PulsateNotificationButton
            // objects rather than raw maps.
            val type: Type = object : TypeToken<ArrayList<PulsateNotificationButton?>?>() {}.type
            val buttons: List<PulsateNotificationButton>? = Gson().fromJson(mButtons, type)
            if (!buttons.isNullOrEmpty()) {
                for (button in buttons) {
                    // Only the exact destinationType "dismiss" is sent to the dismiss receiver,
                    // tagged as "campaign"; every other value opens the click activity, which also
                    // receives the label and the expiry.
                    if (button.destinationType == "dismiss") {
                        val pulsateNotificationButtonPendingClick = PulsateNotificationDismissReceiver.getPendingIntent(
                            mApplication,
                            getNotificationGUID(),
                            "campaign",
                            button.destination,
                            button.destinationType,
                            button.orderNumber,
                            button.inAppEvents
                        )
                        notificationBuilder.addAction(0, changeLabelToEmoji(button.label), pulsateNotificationButtonPendingClick)
                    } else {
                        val pulsateNotificationButtonPendingClick =
                            PulsateNotificationClickButtonActivity.getPendingIntent(
                                mApplication,
                                PulsateConstants.CTAOrigin.NOTIFICATION_BUTTON,
                                getNotificationGUID(),
                                button.label,
                                mExpiry,
                                button.destination,
                                button.destinationType,
                                button.orderNumber,
                                button.inAppEvents
                            )
                        notificationBuilder.addAction(0, changeLabelToEmoji(button.label), pulsateNotificationButtonPendingClick)
                    }
                }
            }
        }
        // The reply text is stored under "key_text_reply" in the RemoteInput results delivered to
        // the quick reply service along with the GUID and the reply target.
        if (getAllowReply() == "true") {
            val replyLabel = mApplication.getString(R.string.pulsate_reply_button_label)

            //initialise RemoteInput
            val remoteInput: RemoteInput = RemoteInput.Builder("key_text_reply")
                .setLabel(replyLabel) //label for the reply action
                .build()

            //PendingIntent that hands the reply to the quick reply service.
            val pulsateNotificationButtonPendingClick = PulsateNotificationQuickReplyService.getPendingIntent(
                mApplication,
                getNotificationGUID(),
                getReplyTarget()
            )

            //Notification Action with RemoteInput instance added.
            val replyAction: NotificationCompat.Action = NotificationCompat.Action.Builder(
                0, "Reply", pulsateNotificationButtonPendingClick
            )
                .addRemoteInput(remoteInput)
                .build()

            //Notification.Action instance added to Notification Builder.
            notificationBuilder.addAction(replyAction)
        }
    }

    /**
     * Maps the five fixed label keywords to emoji characters; any other label, including an empty
     * one, is returned unchanged.
     */
    private fun changeLabelToEmoji(label: String): String? {
        return if (label == "EmojiLike") {
            "\uD83D\uDE00"
        } else if (label == "EmojiNeutral") {
            "\uD83D\uDE10"
        } else if (label == "EmojiDislike") {
            "\uD83D\uDE1E"
        } else if (label == "EmojiUpvote") {
            "\uD83D\uDC4D"
        } else if (label == "EmojiDownvote") {
            "\uD83D\uDC4E"
        } else {
            label
        }
    }

    /**
     * The badge argument overrides mBadge unless it is -1, for example 5 gives 5 while -1 with
     * mBadge 3 gives 3. An attachment selects BigPictureStyle and clears its expanded large icon;
     * without one, BigTextStyle shows the full message.
     */
    private fun createNotification(largeIconBitmap: Bitmap?, attachmentBitmap: Bitmap?, incomingBadge: Int) {
        val builder: NotificationCompat.Style

        // Check if attachment bitmap is not null
        if (attachmentBitmap != null) {
            // If attachment bitmap is not null, use BigPictureStyle
            builder = NotificationCompat.BigPictureStyle()
                .setBigContentTitle(getTitle())
                .setSummaryText(mMessage)
                .bigPicture(attachmentBitmap)
                .bigLargeIcon(null as Bitmap?)
        } else {
            // If attachment bitmap is null, use BigTextStyle
            builder = NotificationCompat.BigTextStyle()
                .setBigContentTitle(getTitle())
                .bigText(mMessage)
        }

        // The summary is posted before the child notification, under an ID derived from the group
        // name, so later pushes in the same group update one summary.
        createSummaryGroup()

        val channelId = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(mApplication, channelId)
            .setContentIntent(getPendingIntent())
            .setDeleteIntent(getDismissPendingIntent())
            .setContentTitle(getTitle())
            .setContentText(mMessage)
            .setSmallIcon(R.drawable.status_icon)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(1000, 1000))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setGroup(mGroup)
            .setStyle(builder)
            .setNumber(
                if (incomingBadge == -1) mBadge else incomingBadge
            )

        // When large icons are enabled, the attachment image takes priority over the downloaded
        // icon.
        if (PulsateConfig.NOTIFICATION_USE_LARGE_ICON) {
            notificationBuilder.setLargeIcon(attachmentBitmap ?: largeIconBitmap)
        }

        addButtonsToNotification(notificationBuilder)

        val mNotificationManager = NotificationManagerCompat.from(mApplication)
        // The same permission flag decides between posting the notification and recording a
        // bounce, so exactly one of the two happens.
        val areNotificationsEnabled = PulsateDeviceUtils.isPushPermissionGranted
        if (areNotificationsEnabled) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_PULSATE_FCM,
                PulsateLogTag.PULSATE_FCM,
                "PulsateNotification - createNotification - mNotificationManager.notify - guid: ${getNotificationGUID()} guid.hashCode: ${(getNotificationGUID()).hashCode()}"
            )
            try {
                // The ID is the GUID's hash, so a second push with the same GUID replaces the
                // earlier notification rather than adding a new one. A SecurityException is
                // reported instead of being thrown to the caller.
                mNotificationManager.notify(getNotificationGUID().hashCode(), notificationBuilder.build())
            } catch (e: SecurityException) {
                mNewRelic.caughtException(e)
            }
        }
        // Without permission, nothing is shown and a PUSH_BOUNCED action is stored asynchronously
        // with the notification's GUID and type.
        if (!areNotificationsEnabled) {
            val userUseCases = PulsateProvider.getDI().userUseCases()
            mScope.launch(Pulsate.mHandler) {
                userUseCases.insertUserAction(
                    getNotificationGUID(),
                    PulsateNotificationEventConstants.PUSH_BOUNCED,
                    getNotificationType()
                )
            }
        }
    }

    /**
     * Posts a summary-only notification for mGroup that shows the group name as subtext.
     */
    private fun createSummaryGroup() {
        if (mGroup.isEmpty()) return
        val channelId = mApplication.getString(R.string.pulsate_notification_channel_id)
        val notificationBuilderSummary = NotificationCompat.Builder(mApplication, channelId)
            .setSubText(mGroup)
            .setSmallIcon(R.drawable.status_icon)
            .setGroup(mGroup)
            .setGroupSummary(true)
            .build()

        val mNotificationManager = NotificationManagerCompat.from(mApplication)
        val areNotificationsEnabled = PulsateDeviceUtils.isPushPermissionGranted
        if (areNotificationsEnabled) {
            try {
                mNotificationManager.notify(mGroup.hashCode(), notificationBuilderSummary)
            } catch (e: SecurityException) {
                mNewRelic.caughtException(e)
            }
        }
    }

    /**
     * Loads the image only when the type is exactly "jpeg", "jpg" or "png", which is
     * case-sensitive, and sizes it to 600 by 300. The future's get() blocks the calling thread
     * until Glide finishes, and a load failure or an interruption yields null.
     */
    private fun getAttachmentImage(): Bitmap? {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_FCM,
            PulsateLogTag.PULSATE_FCM,
            "PulsateNotification - getAttachmentImage() - url: ${getAttachmentUrl()} type: ${getAttachmentType()}"
        )
        var attachmentBitmap: Bitmap? = null
        if (getAttachmentType() == "jpeg" || getAttachmentType() == "jpg" || getAttachmentType() == "png") {
            val builder = Glide.with(mApplication)
                .asBitmap()
                .load(getAttachmentUrl())
                .apply(RequestOptions.overrideOf(600, 300))

            val future: FutureTarget<Bitmap?> = builder.submit()
            attachmentBitmap = try {
                future.get()
            } catch (e: ExecutionException) {
                mNewRelic.caughtException(e)
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_PULSATE_FCM,
                    PulsateLogTag.PULSATE_FCM,
                    "PulsateNotification - getAttachmentImage() - exception - ${e.message}"
                )
                null
            } catch (e: InterruptedException) {
                mNewRelic.caughtException(e)
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_PULSATE_FCM,
                    PulsateLogTag.PULSATE_FCM,
                    "PulsateNotification - getAttachmentImage() - exception - ${e.message}"
                )
                null
            }
        }

        return attachmentBitmap
    }

    /**
     * Loads a circle-cropped icon when the URL is non-empty and blocks on the result like
     * getAttachmentImage. An empty URL or a failed load falls back to decoding the status icon
     * resource.
     */
    private fun getLargeIcon(): Bitmap? {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_FCM,
            PulsateLogTag.PULSATE_FCM,
            "PulsateNotification - getLargeIcon() - url: ${getLargeIconUrl()}"
        )
        var largeIcon: Bitmap? = null
        if (getLargeIconUrl().isNotEmpty()) {
            val builder = Glide.with(mApplication)
                .asBitmap()
                .load(getLargeIconUrl())
                .apply(RequestOptions.circleCropTransform())
            val future: FutureTarget<Bitmap?> = builder.submit()
            largeIcon = try {
                future.get()
            } catch (e: ExecutionException) {
                mNewRelic.caughtException(e)
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_PULSATE_FCM,
                    PulsateLogTag.PULSATE_FCM,
                    "PulsateNotification - getLargeIcon() - exception - ${e.message}"
                )
                null
            } catch (e: InterruptedException) {
                mNewRelic.caughtException(e)
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_PULSATE_FCM,
                    PulsateLogTag.PULSATE_FCM,
                    "PulsateNotification - getLargeIcon() - exception - ${e.message}"
                )
                null
            }
        }
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(mApplication.resources, R.drawable.status_icon)
        }
        return largeIcon
    }

    // Only actually create the notification if it was not dismissed within the inbox
    fun createAndShow(incomingBadge: Int) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_FCM,
            PulsateLogTag.PULSATE_FCM,
            "PulsateNotification - createAndShow"
        )
        // The check runs before any image download, so a suppressed message costs no network work.
        if (!mInboxManager.shouldShowNotification(getNotificationGUID(), isTalk(), isSimplePush())) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_PULSATE_FCM,
                PulsateLogTag.PULSATE_FCM,
                "PulsateNotification - createAndShow - !mPulsateInboxManager.shouldShowNotification"
            )
            return
        }
        // Both images are downloaded one after the other on this thread before the notification is
        // built.
        createNotification(getLargeIcon(), getAttachmentImage(), incomingBadge)
    }

    /**
     * Chooses the campaign GUID, then the talk GUID, treating null and empty alike; it returns an
     * empty string when both are missing.
     */
    fun getNotificationGUID(): String {
        return if (mCampaignGuid != null && mCampaignGuid!!.isNotEmpty()) {
            mCampaignGuid!!
        } else if (mTalkGuid != null && mTalkGuid!!.isNotEmpty()) {
            mTalkGuid!!
        } else ""
    }

    /**
     * Uses the same precedence as getNotificationGUID, so the type always names the field that
     * supplied the GUID.
     */
    fun getNotificationType(): String {
        return if (mCampaignGuid != null && mCampaignGuid!!.isNotEmpty()) {
            "campaign"
        } else if (mTalkGuid != null && mTalkGuid!!.isNotEmpty()) {
            "talk"
        } else ""
    }
}
