/*
 * Wraps the feed DAO so that every read and write is logged and no DAO exception reaches the
 * caller. A failed read returns a newly built object with the requested keys and an empty JSON
 * field, and a failed write just stops after logging. In both cases the exception goes to the
 * provider's getNR().caughtException.
 */
package com.obvora.internal.features.feed.feed.data

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

class PulsateFeedRepo(private val mPulsateFeedDao: PulsateFeedDao) {

    /**
     * Every message goes under the feed-manager log switch and tag, so all four operations are
     * logged together.
     */
    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_FEED_MANAGER,
            PulsateLogTag.PULSATE_FEED_MANAGER,
            message
        )
    }

    suspend fun getFeedForCurrentUser(userAlias: String): PulsateInboxDBO {
        log("getFeedForCurrentUser($userAlias)")
        return try {
            // apply logs success only once the DAO returns, and it hands the same object back
            // unchanged.
            mPulsateFeedDao.getFeedForAlias(userAlias)
                .apply { log("getFeedForCurrentUser success") }
        } catch (e: Exception) {
            log("getFeedForCurrentUser error")
            PulsateProvider.getNR().caughtException(e)
            // The placeholder keeps the alias, so callers still get an object for the user they
            // asked about.
            PulsateInboxDBO(userAlias, "")
        }
    }

    suspend fun getMessages(campaignGuid: String, userAlias: String): PulsateMessagesDBO {
        log("getMessages($userAlias)")
        return try {
            mPulsateFeedDao.getMessages(campaignGuid, userAlias)
                .apply { log("getMessages success") }
        } catch (e: Exception) {
            log("getMessages error")
            PulsateProvider.getNR().caughtException(e)
            PulsateMessagesDBO(campaignGuid, userAlias, "")
        }
    }

    suspend fun insertFeed(userAlias: String, inbox: String) {
        log("insertFeed")
        // The inbox arrives as a raw JSON string and is placed in the DBO unchanged, keyed by the
        // user alias.
        val feedDBO = PulsateInboxDBO(alias = userAlias, inboxJSON = inbox)
        try {
            mPulsateFeedDao.insertFeed(feedDBO)
            log("insertFeed success")
        } catch (e : Exception) {
            log("insertFeed error")
            PulsateProvider.getNR().caughtException(e)
        }
    }

    suspend fun insertMessages(campaignGuid: String, userAlias: String, messages: String) {
        log("insertMessages")
        // Messages are keyed by both campaign guid and alias, the same pair that getMessages looks
        // up by.
        val messagesDBO = PulsateMessagesDBO(
            guid = campaignGuid,
            alias = userAlias,
            messagesJSON = messages
        )
        try {
            mPulsateFeedDao.insertMessages(messagesDBO)
            log("insertMessages success")
        } catch (e : Exception) {
            log("insertMessages error")
            PulsateProvider.getNR().caughtException(e)
        }
    }

}
