/*
 * Card-type push model that Gson fills from a payload through the short keys on its fields, and
 * that shared notification code reads through the overridden getters. Title and subtitle come from
 * the payload, with the app name as the title fallback. Reply, talk and simple-push handling are
 * fixed off. Both the tap intent and the dismiss intent are keyed by the campaign GUID inherited
 * from PulsateNotification.
 */
package com.obvora.internal.features.fcm.notification

import android.app.PendingIntent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver
import com.obvora.internal.util.PulsateDeviceUtils

class PulsateCardNotification : PulsateNotification() {

    /**
     * The initializers are the values left in place when the payload omits a key, since the class
     * has a no-argument constructor.
     */
    @Expose
    @SerializedName("cs")
    private val mCampaignSubject: String = ""

    @Expose
    @SerializedName("title")
    private val mTitle: String = PulsateDeviceUtils.appName

    @Expose
    @SerializedName("subtitle")
    private val mSubTitle: String = ""

    @Expose
    @SerializedName("at")
    private val mAttachmentType: String = ""

    @Expose
    @SerializedName("au")
    private val mAttachmentUrl: String = ""

    /**
     * An empty title, whether from the payload or the default, falls back to
     * PulsateDeviceUtils.appName.
     */
    override fun getTitle(): String = mTitle.ifEmpty { PulsateDeviceUtils.appName }
    override fun getSubTitle(): String = mSubTitle.ifEmpty { "" }
    override fun getLargeIconUrl(): String = ""
    override fun getAttachmentType(): String = mAttachmentType
    override fun getAttachmentUrl(): String = mAttachmentUrl
    override fun getAllowReply(): String = "false"
    override fun isSimplePush(): Boolean = false
    override fun isTalk(): Boolean = false
    override fun getReplyTarget(): String = "card"
    /**
     * Opens the card front screen through the click activity. The request code is
     * mCampaignGuid.hashCode(), which is 0 for a null GUID, so campaigns with different GUIDs
     * normally get separate PendingIntents.
     */
    override fun getPendingIntent(): PendingIntent? {
            val otherPulsateTokens = ArrayList<String>()
            return PulsateNotificationClickActivity
                .getPendingIntent(
                    mApplication,
                    "CardFrontActivity",
                    PulsateConstants.CTAOrigin.NOTIFICATION,
                    mCampaignGuid,
                    mExpiry,
                    "",
                    "",
                    otherPulsateTokens,
                    mCampaignGuid.hashCode(),
                )
        }
    /**
     * The !! throws NullPointerException when the campaign GUID is null, whereas getPendingIntent
     * accepts a null GUID.
     */
    override fun getDismissPendingIntent(): PendingIntent? = PulsateNotificationDismissReceiver
            .getPendingIntent(
                mApplication, mCampaignGuid!!, "campaign",
                "", "", "", ArrayList()
            )

}
