/*
 * Keeps the inbox feed for the feed screen as one shared PulsateFeedState, loading page 1 on
 * creation, appending later pages on demand and changing single items after clicks or outside
 * updates. Network and use-case work runs in coroutines on an IO scope or in RxJava subscriptions.
 * Each result is merged into mFeedState inside synchronized(this) and then published through
 * LiveData. The state object is changed in place and the same reference is posted again, so
 * observers always see the current list. Two sentinel items, one for a page load in progress and
 * one for the end of the feed, sit inside the list and guard paging against overlapping loads.
 */
package com.obvora.internal.features.feed.feed.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvora.R
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.common.PulsateLiveEvent
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.feed.cards.PulsateFeed
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemEnd
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemLoading
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.features.analytics.stats.PulsateCardEventConstants
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.feed.feed.domain.use_case.PulsateFeedUseCases
import com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.features.feed.utils.PulsateInboxComparator

import androidx.core.util.Pair

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

internal class PulsateFeedViewModel : ViewModel() {

    //--------------------------------------------------
    //region Fields
    //--------------------------------------------------

    private val mFeedUseCases: PulsateFeedUseCases = PulsateProvider.getDI().feedUseCases()
    private val mDataManager: PulsateDataManager = PulsateProvider.getDI().dataManager()

    //--------------------------------------------------
    //region Fields - LiveData
    //--------------------------------------------------

    private val mIsRefreshingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starts as an empty feed. getFeedItems replaces it as a whole, while paging, clicks and item
     * updates change its list in place.
     */
    private var mFeedState: PulsateFeedState = PulsateFeedState(-1, PulsateFeed(0, ArrayList(), ArrayList()), false, PulsateNetworkState.NONE)

    /**
     * A plain MutableLiveData, so the latest state is replayed to any observer that subscribes
     * later.
     */
    private val mInboxStateLiveEvent = MutableLiveData<PulsateFeedState>()

    /**
     * Carries the clicked item and the navigation action id to open. It is exposed read-only
     * through the property below.
     */
    private val mDestinationLiveEvent = PulsateLiveEvent<Pair<PulsateFeedItem, Int>>()
    private val mNavigationDestinationLiveData: LiveData<Pair<PulsateFeedItem, Int>> = mDestinationLiveEvent

    //--------------------------------------------------
    //endregion
    //--------------------------------------------------

    private val mItemLoading = PulsateFeedItemLoading("Loading", "", "Loading", 0, 0)
    /**
     * Appended once paging decides no more pages exist, which stops getMoreFeedItems for good
     * until a refresh replaces the state.
     */
    private val mItemEnd = PulsateFeedItemEnd("End", "", "End", 0, 0)
    /**
     * Collects only the getInboxItem subscriptions, which are cleared in onCleared.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Set to true whenever a click lowers a card's or talk's unread count.
     */
    private var mShouldUpdateBadges: Boolean = false

    //--------------------------------------------------
    //endregion
    //--------------------------------------------------

    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Loads the first page right away, so the first observer gets data without calling
     * refreshFeed.
     */
    init {
        getFeedItems()
    }

    /**
     * Archives on the backend and then removes the item locally. The removal happens only if the
     * item at position still has the archived guid, since the list may have shifted while the
     * request ran. The state is republished either way.
     */
    private fun archiveFeedItem(itemToRemove: PulsateFeedItem, position: Int, guid: String, type: String) {
        mDataManager.archiveInboxItem(guid, type).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(o: Any) {
                synchronized(this@PulsateFeedViewModel) {
                    if (mFeedState.mFeed.feedItems.size > position) {
                        val currentItem = mFeedState.mFeed.feedItems.getOrNull(position)
                        if (currentItem != null) {
                            if (currentItem.guid == itemToRemove.guid) {
                                try {
                                    mFeedState.mFeed.feedItems.removeAt(position)
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }

                            mInboxStateLiveEvent.setValue(mFeedState)

                            // Refills a short list. For example, archiving one of four items
                            // leaves three, so the next page is fetched. An emptied list does not
                            // trigger a fetch.
                            if (mFeedState.mFeed.feedItems.isNotEmpty() && mFeedState.mFeed.feedItems.size <= 3)
                                getMoreFeedItems()
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {}
        })
    }

    /**
     * The refresh flag is set synchronously before launching, so a second call made before the
     * fetch finishes returns at the first guard.
     */
    private fun getFeedItems() {
        if (mIsRefreshingLiveData.value == true) //Currently fetching feed items
            return

        // A page load started from the old state would append to a list that this refresh is about
        // to replace, so no refresh starts while it runs.
        if (mFeedState.mFeed.feedItems.contains(mItemLoading)) //Currently loading more items
            return

        mIsRefreshingLiveData.value = true

        mScope.launch(Pulsate.mHandler) {
            try {
                val feedState = mFeedUseCases.getFeed.invoke(1)

                synchronized(this@PulsateFeedViewModel) {
                    // Local read changes are applied before the swap, so observers never see items
                    // that were already read locally marked as unread again.
                    updateStateUsingLocalData(feedState)

                    mFeedState = feedState

                    mIsRefreshingLiveData.postValue(false)
                    mInboxStateLiveEvent.postValue(mFeedState)
                }
            } catch (ex: Exception) {
                mIsRefreshingLiveData.postValue(false)
                // The flag is reset first, so a cancelled scope still clears the refreshing
                // indicator before the cancellation is passed on.
                if (ex is CancellationException) throw ex
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex)
            }
        }
    }


    /**
     * Fetches the current version of one inbox item and passes it to refreshItem. A null
     * oldFeedItem makes refreshItem insert the item at the top.
     */
    private fun getInboxItem(oldFeedItem: PulsateFeedItem?, campaignGuid: String, type: String, setAsRead: Boolean) {
        mDataManager.getInboxItem(campaignGuid, type).subscribe(object : Observer<PulsateFeedItem> {
            override fun onSubscribe(pulsateDisposable: Disposable) {
                mCompositeDisposable.add(pulsateDisposable)
            }

            override fun onNext(newFeedItem: PulsateFeedItem) {
                refreshItem(oldFeedItem, newFeedItem, setAsRead)
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Reads the front call to action at buttonIndex and collects the values of its in-app events
     * as codes. It then hands all of it to the shared CTA handler. A "card_back" destination also
     * opens the card back screen. A null card makes every argument null.
     */
    private fun handleBtnCTA(card: PulsateFeedItemCard?, buttonIndex: Int) {
        val cta = card?.getFrontCallToActionAttrs(buttonIndex)

        val inAppEvents = cta?.inAppEvents

        val codes = java.util.ArrayList<String>()

        inAppEvents?.forEach { event ->
            codes.add(event.value)
        }

        PulsateProvider.getDI().utils().handleCallToAction(PulsateConstants.CTAOrigin.FRONT_OF_CARD, card?.campaignGuid, "0", cta?.destination, cta?.destinationType, codes)

        if (cta?.destinationType == "card_back") {
            setNavigationDestination(Pair(card, R.id.action_pulsateFeedFragment_to_pulsateCardBackFragment))
        }
    }

    private fun log(msg: String) {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_INBOX_MANAGER, PulsateLogTag.PULSATE_INBOX_MANAGER, msg)
    }

    /**
     * A non-card position returns early. On the first click of an unread card, the card is marked
     * read and the badge drops by exactly 1, before the CTA runs and the state is republished.
     */
    private fun onBtnClickFeedItem(position: Int, ctaIndex: Int) {
        synchronized(this) {
            if (mFeedState.mFeed.feedItems.size > position) {
                val card = mFeedState.mFeed.feedItems[position] as? PulsateFeedItemCard ?: return
                if (card.isCampaignUnread) {
                    mShouldUpdateBadges = true
                    card.isCampaignUnread = false

                    PulsateProvider.getDI().inboxManager().changeBadgeCountLocally(card.guid, -1)
                }

                handleBtnCTA(card, ctaIndex)

                mInboxStateLiveEvent.setValue(mFeedState)
            }
        }
    }

    /**
     * Opening a reply clears the talk's unread user messages. For example, 3 unread messages lower
     * the badge by 3 under inboxItemGuid, and the count is then set to 0.
     */
    private fun onReplyClickFeedItem(position: Int) {
        synchronized(this) {
            if (mFeedState.mFeed.feedItems.size > position) {
                mInboxStateLiveEvent.setValue(mFeedState)

                val item = mFeedState.mFeed.feedItems[position]

                if (item is PulsateFeedItemTalk) {
                    if (item.userMessagesUnread != 0) {
                        mShouldUpdateBadges = true

                        PulsateProvider.getDI().inboxManager().changeBadgeCountLocally(item.inboxItemGuid, -item.userMessagesUnread)

                        item.userMessagesUnread = 0
                    }
                }
            }
        }
    }

    /**
     * When setAsRead is true, a talk's unread count is taken off the badge before the item is
     * stored. An existing item is replaced at the index where indexOf finds it and the list is
     * re-sorted with PulsateInboxComparator. An unknown or null old item is put at index 0 without
     * sorting.
     */
    private fun refreshItem(oldItem: PulsateFeedItem?, newItem: PulsateFeedItem, setAsRead: Boolean) {
        synchronized(this) {
            if (setAsRead && newItem is PulsateFeedItemTalk) {
                PulsateProvider.getDI().inboxManager().changeBadgeCountLocally(newItem.guid, -newItem.userMessagesUnread)

                newItem.userMessagesUnread = 0
            }

            if (oldItem != null) {
                var index = mFeedState.mFeed.feedItems.indexOf(oldItem)

                // indexOf gives -1 or a valid index. Together with the next check, this writes
                // only inside 0 until size.
                if (index < 0 || index > mFeedState.mFeed.feedItems.size)
                    index = -1

                if (index >= 0 && mFeedState.mFeed.feedItems.size > index) {
                    try {
                        mFeedState.mFeed.feedItems[index] = newItem
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                java.util.Collections.sort(mFeedState.mFeed.feedItems, PulsateInboxComparator())

                mInboxStateLiveEvent.setValue(mFeedState)
            } else {
                mFeedState.mFeed.feedItems.add(0, newItem)

                mInboxStateLiveEvent.setValue(mFeedState)
            }
        }
    }

    private fun setNavigationDestination(destination: Pair<PulsateFeedItem, Int>) {
        mDestinationLiveEvent.setValue(destination)
    }

    /**
     * Re-applies read changes that were made locally but may not yet show in fetched data. Only
     * the keys of the map are used. A key equal to a card's guid marks that card read. A key equal
     * to a talk's inboxItemGuid clears its unread count. The else-if means the second match is
     * tried only when guid differs.
     */
    private fun updateStateUsingLocalData(feedState: PulsateFeedState) {
        val localChanges = PulsateProvider.getDI().pulsateManager().pulsateFcmManager.getLocalBadgeChanges()

        for (entry in localChanges.entries) {
            val guid = entry.key

            for (item in feedState.mFeed.feedItems) {
                if (item.guid == guid) { //Item is card - set item read
                    if (item is PulsateFeedItemCard)
                        item.isCampaignUnread = false

                } else if (item.inboxItemGuid == guid) //Item is talk - set item read
                    if (item is PulsateFeedItemTalk)
                        item.userMessagesUnread = 0

            }
        }
    }

    val inboxStateLiveData: LiveData<PulsateFeedState>
        get() = mInboxStateLiveEvent

    /**
     * Shows the loading sentinel on the caller's thread before the request starts, so repeated
     * calls during the fetch return at the second guard.
     */
    fun getMoreFeedItems() {
        if (mIsRefreshingLiveData.value == true) //Currently fetching feed items
            return

        if (mFeedState.mFeed.feedItems.contains(mItemLoading)) //Already fetching items
            return

        if (mFeedState.mFeed.feedItems.contains(mItemEnd)) //All items already fetched
            return

        //Show loading spinner to indicate loading more items
        mFeedState.mFeed.feedItems.add(mItemLoading)

        mInboxStateLiveEvent.setValue(mFeedState)

        mScope.launch(Pulsate.mHandler) {
            try {
                // Asks for the page after the last one merged.
                val feedState = mFeedUseCases.getFeed.invoke(mFeedState.mCurrentPage + 1)

                synchronized(this@PulsateFeedViewModel) {
                    // Page number, end flag and network state are copied onto the existing state
                    // object instead of replacing it, so items already loaded are kept.
                    mFeedState.mCurrentPage = feedState.mCurrentPage
                    mFeedState.mNoMoreData = feedState.mNoMoreData
                    mFeedState.mPulsateNetworkState = feedState.mPulsateNetworkState
                    mFeedState.mFeed.feedItems.addAll(feedState.mFeed.feedItems)
                    mFeedState.mFeed.feedItems.remove(mItemLoading)

                    // A short page ends paging. For example, a page of 7 items adds the end
                    // marker. A full page of 10 allows another request, and if that request
                    // returns nothing, the end marker is added then.
                    if (mFeedState.mNoMoreData || feedState.mFeed.feedItems.size < 10) {
                        mFeedState.mNoMoreData = true

                        mFeedState.mFeed.feedItems.add(mItemEnd) //Mark that all cards have been fetched
                    }

                    mInboxStateLiveEvent.postValue(mFeedState)
                }
            } catch (ex: Exception) {
                // Only the spinner is removed on failure and no end marker is added, so a later
                // call can retry the same page.
                synchronized(this@PulsateFeedViewModel) {
                    mFeedState.mFeed.feedItems.remove(mItemLoading)
                    mInboxStateLiveEvent.postValue(mFeedState)
                }
                if (ex is CancellationException) throw ex
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex)
            }
        }
    }

    val navigationDestinationLiveData: LiveData<Pair<PulsateFeedItem, Int>>
        get() = mNavigationDestinationLiveData

    /**
     * Handle a click on a feed item: record the user action and update the UI
     *
     * @param clickEvent
     */
    fun handlePulsateInboxClickEvent(clickEvent: PulsateFeedClickEvent) {
        // Event codes used here: for cards, 1 archives and 3 or 4 press the first or second front
        // button. For talks, 2 opens the reply thread and 1 archives. 0 does nothing. Each backend
        // action is recorded in a separate coroutine that the UI update does not wait for.
        if (clickEvent.mFeedItem is PulsateFeedItemCard) {
            val item = clickEvent.mFeedItem

            when (clickEvent.mEventType) {
                0 -> {}
                // Cards are archived by campaignGuid, and that id is also used to look up the
                // item's position.
                1 -> {
                    //Update backend
                    val userUseCases = PulsateProvider.getDI().userUseCases()

                    mScope.launch(Pulsate.mHandler) {
                        userUseCases.insertUserAction.invoke((item as PulsateFeedItemCard).campaignGuid, PulsateCardEventConstants.CARD_DELETE, "campaign")
                    }

                    //Update UI
                    archiveFeedItem(item, clickEvent.mPosition, (item as PulsateFeedItemCard).campaignGuid, "card")
                }
                // Button event 3 maps to CTA index 0.
                3 -> {
                    //Update backend
                    val userUseCases = PulsateProvider.getDI().userUseCases()

                    mScope.launch(Pulsate.mHandler) {
                        userUseCases.insertUserAction.invoke((item as PulsateFeedItemCard).campaignGuid, PulsateCardEventConstants.CARD_FRONT_BUTTON_CLICK_ONE, "campaign")
                    }

                    //Update UI
                    onBtnClickFeedItem(clickEvent.mPosition, 0)
                }
                // Button event 4 maps to CTA index 1.
                4 -> {
                    //Update backend
                    val userUseCases = PulsateProvider.getDI().userUseCases()

                    mScope.launch(Pulsate.mHandler) {
                        userUseCases.insertUserAction.invoke((item as PulsateFeedItemCard).campaignGuid, PulsateCardEventConstants.CARD_FRONT_BUTTON_CLICK_TWO, "campaign")
                    }

                    //Update UI
                    onBtnClickFeedItem(clickEvent.mPosition, 1)
                }

                else -> log("Unknown event type: ${clickEvent.mEventType} for card")
            }
        } else if (clickEvent.mFeedItem is PulsateFeedItemTalk) {
            val item = clickEvent.mFeedItem

            when (clickEvent.mEventType) {
                0 -> {}
                // Unread messages are cleared before navigating, so the feed already shows the
                // talk as read when the thread opens.
                2 -> {
                    //Update backend
                    val userUseCases = PulsateProvider.getDI().userUseCases()
                    mScope.launch(Pulsate.mHandler) {
                        userUseCases.insertUserAction.invoke((item as PulsateFeedItemTalk).guid, PulsateCardEventConstants.CARD_TALK_BUTTON_REPLY, "talk")
                    }

                    //Update UI
                    onReplyClickFeedItem(clickEvent.mPosition)
                    setNavigationDestination(Pair(item, R.id.action_pulsateFeedFragment_to_pulsateThreadFragment))
                }
                // Talks are recorded and archived by their guid, not by inboxItemGuid.
                1 -> {
                    //Update backend
                    val userUseCases = PulsateProvider.getDI().userUseCases()
                    mScope.launch(Pulsate.mHandler) {
                        userUseCases.insertUserAction.invoke((item as PulsateFeedItemTalk).guid, PulsateCardEventConstants.CARD_DELETE, "talk")
                    }

                    //Update UI
                    archiveFeedItem(item, clickEvent.mPosition, (item as PulsateFeedItemTalk).guid, "talk")
                }

                else -> log("Unknown event type: ${clickEvent.mEventType} for talk")
            }
        }
    }

    val isRefreshingLiveData: LiveData<Boolean>
        get() = mIsRefreshingLiveData

    /**
     * Cancelling the scope makes running fetches end through their catch blocks, which reset the
     * refresh flag or remove the spinner and then rethrow.
     */
    public override fun onCleared() {
        super.onCleared()

        mCompositeDisposable.clear()
        mScope.cancel()
    }

    /**
     * Get the latest set of items from backend
     */
    fun refreshFeed() {
        // Does nothing while a refresh or a page load is already running.
        getFeedItems()
    }

    /**
     * Notify ViewModel of a specific item update
     *
     * @param oldUniqueId - The ID of the item to be replaced
     * @param campaignGuid - The ID used to fetch the updated item
     * @param setAsRead - Mark inbox item as read/seen
     */
    fun updateFeedItem(oldUniqueId: String?, campaignGuid: String, type: String, setAsRead: Boolean) {
        synchronized(this) {
            // Null, empty or "-1" ids are treated as having no item to replace.
            if (oldUniqueId == null || oldUniqueId.isEmpty() || (oldUniqueId == "-1"))
                return

            //Find item with old ID
            var oldItem: PulsateFeedItem? = null

            for (feedItem in mFeedState.mFeed.feedItems) {
                // The first item matching either its guid or a card's campaignGuid is taken. If
                // none matches, oldItem stays null and the fetched item is inserted at the top.
                // The lock covers only this search, and refreshItem locks again when the result
                // arrives.
                if (feedItem.guid == oldUniqueId || (feedItem is PulsateFeedItemCard && feedItem.campaignGuid == oldUniqueId)) {
                    oldItem = feedItem

                    break
                }
            }

            getInboxItem(oldItem, campaignGuid, type, setAsRead)
        }
    }
}
