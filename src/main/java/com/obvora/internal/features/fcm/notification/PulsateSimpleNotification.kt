/*
 * Handles a plain campaign push that can never be a talk message and never allows a reply. Gson
 * fills its private title, subtitle, destination and attachment fields from the payload keys
 * shown. The parent class calls the overrides below while building the notification, and they
 * build intents from the campaign GUID.
 */
package com.obvora.internal.features.fcm.notification

import android.app.PendingIntent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.fcm.helper.PulsateNotificationClickActivity
import com.obvora.internal.features.fcm.receiver.PulsateNotificationDismissReceiver
import com.obvora.internal.util.PulsateDeviceUtils

class PulsateSimpleNotification : PulsateNotification() {

    /**
     * Gson writes into these val fields by reflection; a key missing from the payload leaves the
     * default value in place.
     */
    @SerializedName("title")
    @Expose
    private val mTitle = PulsateDeviceUtils.appName

    @SerializedName("subtitle")
    @Expose
    private val subTitle = ""

    @SerializedName("d")
    @Expose
    private val mDestination = ""

    @SerializedName("dt")
    @Expose
    private val mDestinationType = ""

    @SerializedName("at")
    @Expose
    private val mAttachmentType = ""

    @SerializedName("au")
    @Expose
    private val mAttachmentUrl = ""

    /**
     * An empty title from the payload also falls back to the app name.
     */
    override fun getTitle(): String {
        return if (mTitle.isEmpty()) PulsateDeviceUtils.appName else mTitle
    }

    override fun getSubTitle(): String {
        return subTitle
    }

    override fun getAttachmentType(): String? {
        return mAttachmentType
    }

    override fun getAttachmentUrl(): String? {
        return mAttachmentUrl
    }

    /**
     * An empty URL makes the parent's getLargeIcon skip the download and use the status icon.
     */
    override fun getLargeIconUrl(): String {
        return ""
    }

    override fun isTalk(): Boolean {
        return false
    }

    /**
     * True is passed to the inbox manager's shouldShowNotification check together with isTalk's
     * false.
     */
    override fun isSimplePush(): Boolean {
        return true
    }

    /**
     * The dismiss intent carries the campaign GUID with the type "campaign", an empty destination,
     * destination type and order number, and no in-app events.
     */
    override fun getDismissPendingIntent(): PendingIntent? {
        return PulsateNotificationDismissReceiver.getPendingIntent(
            mApplication,
            mCampaignGuid!!,
            "campaign",
            "",
            "",
            "",
            ArrayList()
        )
    }

    /**
     * The request code is the campaign GUID's hash, or 0 when it is null, so each campaign gets
     * its own PendingIntent instead of overwriting another's.
     */
    override fun getPendingIntent(): PendingIntent? {
        return PulsateNotificationClickActivity.getPendingIntent(
            mApplication,
            "",
            PulsateConstants.CTAOrigin.NOTIFICATION_SIMPLE,
            mCampaignGuid,
            mExpiry,
            mDestination,
            mDestinationType,
            ArrayList(),
            if (mCampaignGuid != null) mCampaignGuid.hashCode() else 0
        )
    }

    override fun getReplyTarget(): String {
        return ""
    }

    override fun getAllowReply(): String {
        return "false"
    }
}
