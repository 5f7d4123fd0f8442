/*
 * Records user interaction events as rows of timestamps in a PulsateUserRepo, each row keyed by
 * guid, action and type. Both entry points start a coroutine in the injected scope and return
 * before anything is written. Each coroutine does its read-modify-write inside the shared mutex. A
 * card impression appends its own occurred_at. An action list appends the current Unix time in
 * seconds. If the list matches an in-app or push event constant, the row keeps only the newest
 * time, and some in-app interactions first delete the stored bounce row.
 */
package com.obvora.internal.features.user.use_case.cases.actions

import com.obvora.internal.Pulsate
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO
import com.obvora.internal.features.analytics.stats.PulsateInAppEventConstants
import com.obvora.internal.features.analytics.stats.PulsateNotificationEventConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The mutex covers the whole read, change and insert, so two writes to the same row can't both
 * read the old list and lose one of the additions.
 */
class PulsateInsertUserAction(
    private val repo: PulsateUserRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
) {

    /**
     * Uses the impression's supplied occurred_at rather than the current time, and appends it
     * without deduplication.
     */
    operator fun invoke(pulsateCardImpression: PulsateCardImpression) {
        scope.launch(Pulsate.mHandler) {
            mutex.withLock {
                val guid = pulsateCardImpression.guid
                val action = pulsateCardImpression.action
                val type = pulsateCardImpression.type
                val dbo: PulsateUserActionDBO = repo.getUserAction(guid, action, type)
                dbo.occurredAtList.add(pulsateCardImpression.occurred_at)
                repo.insertUserAction(dbo)
            }
        }
    }

    operator fun invoke(guid: String, actions: List<String>, type: String) {
        // If guid, type or the action list is empty, the call returns without scheduling any work.
        if (guid.isNotEmpty() && actions.isNotEmpty() && type.isNotEmpty()) {
            var isInAppOrPush = false
            // This compares the whole list, not its elements, so the flag is set only when the
            // list exactly equals one of these constants; a list with any extra action falls
            // through to the append path.
            if (actions == PulsateInAppEventConstants.IN_APP_DELIVERED ||
                actions == PulsateInAppEventConstants.IN_APP_ERROR ||
                actions == PulsateInAppEventConstants.IN_APP_BOUNCED ||
                actions == PulsateInAppEventConstants.IN_APP_IMPRESSION ||
                actions == PulsateInAppEventConstants.IN_APP_DISMISSED ||
                actions == PulsateInAppEventConstants.IN_APP_TIMED_OUT ||
                actions == PulsateInAppEventConstants.IN_APP_BUTTON_CLICK_ONE ||
                actions == PulsateInAppEventConstants.IN_APP_BUTTON_CLICK_TWO
            ) {
                isInAppOrPush = true
            }
            if (actions == PulsateNotificationEventConstants.PUSH_DELIVERED ||
                actions == PulsateNotificationEventConstants.PUSH_BOUNCED ||
                actions == PulsateNotificationEventConstants.PUSH_DISMISSED ||
                actions == PulsateNotificationEventConstants.PUSH_CLICKED ||
                actions == PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_ONE ||
                actions == PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_TWO ||
                actions == PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_THREE ||
                actions == PulsateNotificationEventConstants.PUSH_BUTTON_CLICK_REPLY
            ) {
                isInAppOrPush = true
            }

            // Each action gets its own coroutine, and all of them reuse the flag and list
            // comparisons made on the whole list.
            for (action in actions) {
                scope.launch(Pulsate.mHandler) {
                    mutex.withLock {
                        // Unix time in seconds
                        val timestamp = "" + System.currentTimeMillis() / 1000
                        val dbo = repo.getUserAction(guid, action, type)

                        if (!isInAppOrPush) {
                            dbo.occurredAtList.add(timestamp)
                        } else {
                            // An interaction with the in-app supersedes a stored bounce
                            if (actions == PulsateInAppEventConstants.IN_APP_IMPRESSION ||
                                actions == PulsateInAppEventConstants.IN_APP_DISMISSED ||
                                actions == PulsateInAppEventConstants.IN_APP_BUTTON_CLICK_ONE ||
                                actions == PulsateInAppEventConstants.IN_APP_BUTTON_CLICK_TWO
                            ) {
                                // The bounce row is looked up by the first element of the bounced
                                // constant, under the same guid and type.
                                val bouncedDbo = repo.getUserAction(
                                    guid,
                                    PulsateInAppEventConstants.IN_APP_BOUNCED.first(),
                                    type
                                )
                                repo.deleteUserAction(bouncedDbo)
                            }
                            // In-app and push events keep only their latest occurrence
                            dbo.occurredAtList.clear()
                            dbo.occurredAtList.add(timestamp)
                        }
                        // Writes back the changed row for both the append path and the replace
                        // path.
                        repo.insertUserAction(dbo)
                    }
                }
            }
        }
    }
}
