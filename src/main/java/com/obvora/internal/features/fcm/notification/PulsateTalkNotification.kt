/*
 * Describes a conversation-style ("talk") push notification whose sender fields are filled by Gson
 * from the JSON keys "aa", "an" and "at". The other overrides are fixed answers: replies are
 * allowed with target "talk", and there is no subtitle and no attachment. The click and dismiss
 * pending intents are both keyed by mTalkGuid.
 */
package com.obvora.internal.features.fcm.notification

import android.app.Application
import android.app.PendingIntent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver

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

    override fun getAllowReply(): String = "true"

    override fun getDismissPendingIntent(): PendingIntent = PulsateNotificationDismissReceiver.getPendingIntent(
            mApplication,
            mTalkGuid!!,
            "talk",
            "",
            "",
            "",
            arrayListOf()
        )
    /**
     * Joins the sender name and title with a space. For example, "Ann" and "Lead" give "Ann Lead",
     * null and "Lead" give "Lead", and both null give "". The null checks matter because Gson can
     * write null over the "" defaults.
     */
    override fun getTitle(): String {
            if (mSenderName == null && mSenderTitle == null) return ""
            return if (mSenderName == null) {
                mSenderTitle!!
            } else mSenderName + (if (mSenderTitle != null) " $mSenderTitle" else "")
        }

    /**
     * The request code comes from mTalkGuid.hashCode(), so each thread gets its own PendingIntent.
     * A null guid hashes to 0.
     */
    override fun getPendingIntent(): PendingIntent = PulsateNotificationClickActivity.getPendingIntent(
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

    override fun getReplyTarget(): String = "talk"

    override fun getSubTitle(): String = ""

    override fun getLargeIconUrl(): String = mSenderAvatar

    override fun getAttachmentType(): String = ""

    override fun getAttachmentUrl(): String = ""

    override fun isSimplePush(): Boolean = false

    override fun isTalk(): Boolean = true
}
