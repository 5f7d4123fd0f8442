package com.obvora.internal.features.feed.thread

import androidx.recyclerview.widget.DiffUtil

import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateMessage

internal class PulsateThreadDiffUtilCallback(
    private val mOldFeedItems: List<PulsateFeedItem>,
    private val mNewInboxItems: List<PulsateMessage>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return mOldFeedItems.size
    }

    override fun getNewListSize(): Int {
        return mNewInboxItems.size
    }

    // This function checks if the contents of the items have changed
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Every old element must be a PulsateMessage; any other element throws ClassCastException.
        val oldItem = mOldFeedItems[oldItemPosition] as PulsateMessage
        val newItem = mNewInboxItems[newItemPosition]

        return oldItem.content == newItem.content &&
                oldItem.sender == newItem.sender &&
                oldItem.createdAt == newItem.createdAt
    }

    // This function checks if the objects in the old and new lists are the same
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = mOldFeedItems[oldItemPosition] as PulsateMessage
        val newItem = mNewInboxItems[newItemPosition]

        // Identity is the message id, while content, sender and createdAt decide whether a row is
        // redrawn.
        return oldItem.id == newItem.id
    }

}
