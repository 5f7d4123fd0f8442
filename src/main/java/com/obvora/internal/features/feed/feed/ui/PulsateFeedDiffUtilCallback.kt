package com.obvora.internal.features.feed.feed.ui

import androidx.recyclerview.widget.DiffUtil

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk

internal class PulsateFeedDiffUtilCallback(
    private val mOldFeedItems: List<PulsateFeedItem>,
    private val mNewFeedItems: List<PulsateFeedItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return mOldFeedItems.size
    }

    override fun getNewListSize(): Int {
        return mNewFeedItems.size
    }

    // This function checks if the contents of the items have changed
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = mOldFeedItems[oldItemPosition]
        val newItem = mNewFeedItems[newItemPosition]

        // Contents match when lastInteractionAt and type match. The unread count is compared only
        // when both items are talk items; otherwise it is ignored.
        return oldItem.lastInteractionAt == newItem.lastInteractionAt &&
                (oldItem !is PulsateFeedItemTalk || newItem !is PulsateFeedItemTalk || oldItem.userMessagesUnread == newItem.userMessagesUnread) &&
                oldItem.type == newItem.type
    }

    // This function checks if the objects in the old and new lists are the same
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = mOldFeedItems[oldItemPosition]
        val newItem = mNewFeedItems[newItemPosition]

        // Identity is the guid alone, so an item whose fields changed is updated in place rather
        // than removed and re-added.
        return oldItem.guid == newItem.guid
    }

}
