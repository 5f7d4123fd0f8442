/*
 * Declares feed operations: inbox button clicks, feed item clicks, an authorization flag with an
 * unauthorized-user listener, and paged reads of the feed and its unread count. Results come back
 * through listeners rather than return values.
 */
package com.obvora.external.pulsate.manager.sub

import android.view.View
import com.obvora.external.pulsate.listener.IPulsateFeedListener
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.features.feed.feed.model.PulsateFeedState

/**
 * Pulsate Feed Manager
 */
interface IPulsateFeedManager {

    fun setOnInboxRightButtonClickListener(listener: View.OnClickListener?)

    fun handleFeedClick(feedItem: PulsateFeedItem, position: Int)

    fun setUserUnauthorizedListener(listener: IPulsateUserUnauthorizedListener?)

    fun setUserAuthorized(userAuthorized: Boolean)

    /**
     * Unlike the other getters here, this one takes a non-null listener.
     */
    fun isUserAuthorized(listener: IPulsateValueListener<Boolean>)

    fun showLastUnauthorizedMessage()

    fun getFeedUnreadCount(listener: IPulsateValueListener<Int>?)

    /**
     * The page number is passed as given, and the resulting state arrives through the listener,
     * which is nullable.
     */
    fun getFeed(page: Int, listener: IPulsateValueListener<PulsateFeedState>?)

    fun showFeed(listener: IPulsateFeedListener?)

    fun useInitialsForUserAvatar(enabled: Boolean)

    fun isUseInitialsEnabled(listener: IPulsateValueListener<Boolean>?)

    fun isNewThreadButtonEnabled(listener: IPulsateValueListener<Boolean>?)

    fun setNewThreadButtonEnabled(enabled: Boolean)
}
