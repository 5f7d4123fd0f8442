/*
 * Sorts small hand-built lists with each comparator and checks the resulting ids. Inbox items come
 * out by descending fourth constructor value (300, then 100, then the end row at 0). Messages come
 * out ascending by time (10 before 20). Card-back parts come out ascending by position (1 before
 * 2).
 */
package com.obvora.internal.features.feed.utils

import com.obvora.internal.data.model.feed.cards.PulsateFeedItemEnd
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardAdmin
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardUser
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.features.feed.card.PulsateCardBackFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class PulsateFeedOrderTest {

    @Test
    fun inboxNewestFirstWithTheEndRowLast() {
        val items = mutableListOf(
            PulsateFeedItemEnd("end", "", "End", 0, 0),
            PulsateFeedItemEnd("old", "", "card", 100, 0),
            PulsateFeedItemEnd("new", "", "talk", 300, 0)
        )
        items.sortWith(PulsateInboxComparator())
        assertEquals(listOf("new", "old", "end"), items.map { it.guid })
    }

    @Test
    fun messagesOldestFirstAndCardPartsByPosition() {
        // The id is passed as both of the first two fields, so the two messages differ only in
        // their time value.
        fun message(id: String, at: Long) = PulsateMessage(id, id, "user", at, PulsateCardAdmin("", "", ""), PulsateCardUser("", ""))
        val messages = mutableListOf(message("reply", 20), message("first", 10))
        messages.sortWith(PulsateMessageComparator())
        assertEquals(listOf("first", "reply"), messages.map { it.id })

        val parts = mutableListOf(PulsateCardFrontBack("text", 2, emptyList()), PulsateCardFrontBack("headline", 1, emptyList()))
        parts.sortWith(PulsateCardBackFragment.CardPartComparator())
        assertEquals(listOf("headline", "text"), parts.map { it.type })
    }
}
