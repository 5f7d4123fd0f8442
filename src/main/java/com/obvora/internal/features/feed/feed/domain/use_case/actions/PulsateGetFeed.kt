/*
 * Fetches one feed page using the settings guid and the current user's alias, converts it to the
 * domain model, and caches it as JSON under that alias. Any failure other than cancellation is
 * reported and mapped to a network state. A 410 response blanks that alias's cache and returns an
 * empty feed. Any other error rebuilds the feed from the cached JSON, so callers always get a
 * PulsateFeedState rather than an exception.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions

import com.obvora.R
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.model.feed.cards.PulsateFeed
import com.obvora.internal.data.network.PulsateRequestManager
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedDTO
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.util.PulsateUtils
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.nio.charset.StandardCharsets

internal class PulsateGetFeed(
    private val repo: PulsateFeedRepo,
    private val requestManager: PulsateRequestManager
) {
    suspend operator fun invoke(page: Int): PulsateFeedState {
        return try {
            val settings = PulsateProvider.getDI().settingsUseCases().getSettings()
            val currentUser = PulsateProvider.getDI().userUseCases().getUserData()
            val data = hashMapOf<String, String>()

            data["guid"] = settings.guid
            data["page"] = "$page"
            // For example, page 0 sends page "0" and per_page "0", while page 2 sends page "2" and
            // per_page "10".
            data["per_page"] = if (page == 0) "0" else "10"

            // An empty alias leaves the key out of the request instead of sending a blank value.
            if (currentUser.alias.isNotEmpty()) data["alias"] = currentUser.alias

            val feedItemDTO: PulsateFeedDTO = requestManager.getFeed(data)
            val feed = feedItemDTO.asDomainModel()

            // The feed is turned back into its DTO before serializing, so the fallback branch can
            // parse it with PulsateFeedDTO.
            repo.insertFeed(currentUser.alias, PulsateUtils.getGson().toJson(feed.asDTOModel()))

            PulsateFeedState(page, feed, feed.feedItems.isEmpty(), PulsateNetworkState.NONE)
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation from being turned into a cached-feed result.
            if (e is CancellationException) throw e
            // Request failed: clear the cache of a deleted user, otherwise fall back to the cached feed

            val user = PulsateProvider.getDI().userUseCases().getActiveUserAlias()
            val state: PulsateNetworkState = handleInboxException(e)

            // This message is set only for HTTP 410, which selects the deleted-user branch.
            if (state.message == R.string.pulsate_deleted_user_error) {
                // Storing "" blanks this alias's cache, so a later fallback finds no feed.
                repo.insertFeed(user.alias, "")
                // Both error branches report page 1 and mark the feed as empty.
                PulsateFeedState(1, PulsateFeed(0, ArrayList(), ArrayList()), true, state)
            } else {
                val cachedFeedInbox: PulsateInboxDBO? = repo.getFeedForCurrentUser(user.alias)
                val message = cachedFeedInbox?.inboxJSON ?: ""
                // Gson returns null for empty input, so a missing or blanked cache becomes a
                // default PulsateFeedDTO.
                val feed = PulsateUtils.getGson().fromJson(
                    message,
                    PulsateFeedDTO::class.java
                ) ?: PulsateFeedDTO()

                PulsateFeedState(1, feed.asDomainModel(), true, state)
            }
        }
    }

    private fun handleInboxException(e: Throwable): PulsateNetworkState {
        // Every failure passes through here and is reported before it is mapped.
        PulsateProvider.getNR().caughtException(e)
        return when (e) {
            is HttpException -> {
                // Only 410 is special-cased. All other HTTP codes and all non-HTTP exceptions give
                // the server inbox error.
                if (e.code() == 410) {
                    PulsateNetworkState.DISABLED(R.string.pulsate_deleted_user_error)
                } else {
                    PulsateNetworkState.DISABLED(R.string.pulsate_server_inbox_error)
                }
            }
            else -> {
                PulsateNetworkState.DISABLED(R.string.pulsate_server_inbox_error)
            }
        }
    }

    /**
     * Returns null when opening or reading the asset throws IOException. A null name throws from
     * `!!`, which this catch does not handle.
     */
    private fun loadJSONFromAsset(jsonName: String?): String? {
        var json: String? = null
        try {
            val inputStream = PulsateProvider.getDI().application().assets.open(jsonName!!)
            // The buffer is sized from available() and filled by a single read call.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return json
    }
}
