package com.obvora.internal.features.fcm.notification

import android.app.Application
import android.app.PendingIntent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver

/**
 * Chat-style notification. Sender fields come from the short JSON keys below; replies are allowed
 * and go to the "talk" target.
 */
class PulsateTalkNotification : PulsateNotification() {
    @SerializedName("aa")
    @Expose
    private val mSenderAvatar = ""

    @SerializedName("an")
    @Expose
    private val mSenderName: String? = ""

    @SerializedName("at")
    @Expose
    private val mSenderTitle: String? = ""

    override val allowReply: String
        get() = "true"

    /**
     * mTalkGuid!! throws if the guid is absent. An empty order number makes the dismiss receiver
     * record PUSH_DISMISSED with type "talk".
     */
    override val dismissPendingIntent: PendingIntent
        get() = PulsateNotificationDismissReceiver.getPendingIntent(
            mApplication,
            mTalkGuid!!,
            "talk",
            "",
            "",
            "",
            arrayListOf()
        )
    override val title: String
        get() {
            // A null title leaves the name alone and a null name leaves the title alone. Example:
            // "Ann" + "Support" gives "Ann Support".
            if (mSenderName == null && mSenderTitle == null) return ""
            return if (mSenderName == null) {
                mSenderTitle!!
            } else mSenderName + (if (mSenderTitle != null) " $mSenderTitle" else "")
        }

    /**
     * The talk guid's hash is the request code, so different talks keep separate click intents. A
     * null guid hashes to 0.
     */
    override val pendingIntent: PendingIntent
        get() = PulsateNotificationClickActivity.getPendingIntent(
            mApplication,
            "ThreadActivity",
            PulsateConstants.CTAOrigin.NOTIFICATION,
            mTalkGuid,
            "0",
            "",
            "",
            ArrayList(),
            mTalkGuid.hashCode()
        )

    override val replyTarget: String
        get() = "talk"

    override val subTitle: String
        get() = ""

    override val largeIconUrl: String
        get() = mSenderAvatar

    override val attachmentType: String
        get() = ""

    override val attachmentUrl: String
        get() = ""

    override val isSimplePush: Boolean
        get() = false

    override val isTalk: Boolean
        get() = true
}
