/*
 * Turns taps on feed items into call-to-action launches and offers small static helpers for
 * formatting, enum parsing, ids and initials. handleFeedClick chooses by item type: cards go
 * through handleCardClick, which picks a button's action or the whole card, and talk items go
 * straight to handleCallToAction. handleCallToAction reads the current or first background
 * activity from the lifecycle manager in the DI graph. It falls back to the application for the
 * context, then passes everything to PulsateCallToActionActivity.
 */
package com.obvora.internal.util

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import com.google.gson.Gson
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs
import com.obvora.internal.lifecycle.PulsateLifecycleManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

internal class PulsateUtils(private val mApplication: Application) {

    init {
        createGUID()
    }

    /**
     * Keeps the first component of each in-app event in order, duplicates included, so an empty
     * source gives an empty list.
     */
    private fun getInAppEvents(attrs: PulsateCardCallToActionAttrs): List<String> {
        val list = ArrayList<String>()
        for ((eventName) in attrs.inAppEvents) {
            list.add(eventName)
        }
        return list
    }

    /**
     * Destination values outside the three PulsateCardDestination constants match no branch and do
     * nothing.
     */
    private fun handleCardClick(card: PulsateFeedItemCard, destination: Int) {
        val frontCallToActionAttrs = card.getFrontCallToActionAttrs(destination)
        when (destination) {
            PulsateCardDestination.BTN_ONE, PulsateCardDestination.BTN_TWO -> {
                // A button with no front attributes is ignored rather than launched with empty
                // data.
                if (frontCallToActionAttrs == null) return
                handleCallToAction(
                    PulsateConstants.CTAOrigin.CUSTOM_CARD,
                    card.campaignGuid,
                    "0",
                    frontCallToActionAttrs.destination,
                    frontCallToActionAttrs.destinationType,
                    getInAppEvents(frontCallToActionAttrs)
                )
            }
            // A whole-card tap has no per-button attributes, so fixed "card" values and no in-app
            // events are sent.
            PulsateCardDestination.CARD -> {
                handleCallToAction(
                    PulsateConstants.CTAOrigin.CUSTOM_CARD,
                    card.campaignGuid,
                    "0",
                    "card",
                    "card",
                    ArrayList()
                )
            }
        }
    }

    fun handleCallToAction(
        origin: PulsateConstants.CTAOrigin?,
        guid: String?,
        position: String?,
        destination: String?,
        destinationType: String?,
        inAppEvents: List<String>?
    ) {
        val lifecycleManager: PulsateLifecycleManager = PulsateProvider.getDI().pulsateLifecycleManager()
        // Activity may stay null when none is tracked, while context below always resolves because
        // the application is the last fallback.
        val activity: Activity? =
            lifecycleManager.mCurrentActivity ?: lifecycleManager.mBackgroundActivities.firstOrNull()
        // Falls back to the application when no activity is available
        val context: ContextWrapper = lifecycleManager.mCurrentActivity
            ?: lifecycleManager.mBackgroundActivities.firstOrNull()
            ?: mApplication
        PulsateCallToActionActivity.handleCTAClick(
            activity,
            context,
            PulsateCallToActionActivity.getIntent(origin, guid, position, destination, destinationType, inAppEvents)
        )
    }

    /**
     * A null item or any type other than card or talk is ignored.
     */
    fun handleFeedClick(item: PulsateFeedItem?, destination: Int) {
        if (item is PulsateFeedItemCard) {
            handleCardClick(item, destination)
        } else if (item is PulsateFeedItemTalk) {
            // The talk item's first component is passed on as the guid.
            val (guid) = item
            handleCallToAction(PulsateConstants.CTAOrigin.CUSTOM_CARD, guid, "0", "thread", "thread", ArrayList())
        }
    }

    companion object {
        const val TAG = "PulsateUtils"

        fun getDate(milliSeconds: Long): String {
            val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS", Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.timeInMillis = milliSeconds
            return formatter.format(calendar.time)
        }

        /**
         * Input is trimmed and upper-cased, so " custom_card " gives CUSTOM_CARD; null gives NONE,
         * and any name valueOf rejects also falls back to NONE.
         */
        fun safeValueOf(enumName: String?): PulsateConstants.CTAOrigin {
            return try {
                PulsateConstants.CTAOrigin.valueOf(
                    enumName?.trim()?.uppercase(Locale.ROOT) ?: PulsateConstants.CTAOrigin.NONE.name
                )
            } catch (ex: Exception) {
                PulsateConstants.CTAOrigin.NONE
            }
        }

        fun getGson(): Gson {
            return PulsateProvider.getDI().gson()
        }

        /**
         * Each read fetches Gson from the DI graph again, and the JvmName lets Java callers use
         * gson().
         */
        val gson: Gson
            @JvmName("gson") get() = getGson()

        fun createGUID(): String {
            val uuid = UUID.randomUUID()
            return uuid.toString()
        }

        fun getInitials(fullname: String?): String {
            if (fullname.isNullOrEmpty()) return ""
            // Splitting on single spaces leaves empty parts for runs of spaces, which the check
            // below skips, so "ab  cd" gives "ac" with case kept.
            val arr = fullname.split(" ").toTypedArray()
            val s = StringBuilder()
            for (name in arr) {
                if (name.isNotEmpty()) s.append(name[0])
            }
            return s.toString()
        }
    }

    /**
     * Int codes passed as the destination to handleFeedClick and handleCardClick.
     */
    object PulsateCardDestination {
        const val BTN_ONE = 0
        const val BTN_TWO = 1
        const val CARD = 2
    }
}
