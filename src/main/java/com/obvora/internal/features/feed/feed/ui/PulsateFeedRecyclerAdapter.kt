/*
 * Renders one mixed list that holds feed cards, talk cards, loading and end rows, or thread
 * messages split by sender and length. Data comes in through setFeedData, setMessageData or
 * setSingleItem, which change mFeedItems and tell RecyclerView what changed. getItemViewType maps
 * each item to a view type, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * casts the item and holder and fills the views. Binding a card or talk row also emits an
 * impression and wires click listeners that push events to subjects, which callers read as
 * Observables. Construction starts a background load of the user's initials and the use-initials
 * setting, and clear() ends the event streams and drops the inflater.
 */
package com.obvora.internal.features.feed.feed.ui

import android.app.Application
import android.graphics.PorterDuff
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvora.R
import com.obvora.databinding.InboxCardCampaignParentBinding
import com.obvora.databinding.InboxCardTalkParentBinding
import com.obvora.databinding.ItemInboxEndBinding
import com.obvora.databinding.ItemLoadMoreBinding
import com.obvora.databinding.TalkAdminMessageLongItemBinding
import com.obvora.databinding.TalkAdminMessageShortItemBinding
import com.obvora.databinding.TalkUserMessageLongItemBinding
import com.obvora.databinding.TalkUserMessageShortItemBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemEnd
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemLoading
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.features.analytics.stats.PulsateCardEventConstants
import com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent
import com.obvora.internal.features.feed.thread.PulsateThreadDiffUtilCallback
import com.obvora.internal.features.feed.utils.PulsateInboxComparator
import com.obvora.internal.features.feed.utils.PulsateMessageComparator
import com.obvora.internal.features.feed.utils.PulsateViewHolder
import com.obvora.internal.features.feed.viewholder.PulsateCardViewHolder
import com.obvora.internal.features.feed.viewholder.PulsateTalkViewHolder
import com.obvora.internal.util.PulsateGlideUtils
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Collections

import kotlinx.coroutines.rx3.rxSingle

/**
 * mLayoutInflater is nullable only so that clear() can release it; every inflate uses !!, so views
 * must not be created after clear().
 */
internal class PulsateFeedRecyclerAdapter(
        private val mApplication: Application,
        private var mLayoutInflater: LayoutInflater?
) : RecyclerView.Adapter<PulsateViewHolder>() {

    /**
     * View types are chained, one above the other: NONE 0, CARD 1, TALK 2, LOADING 3, END 4,
     * USER_LONG 5, ADMIN_LONG 6, USER_SHORT 7, ADMIN_SHORT 8. A new type should chain from the
     * last one so the values stay distinct.
     */
    companion object {
        const val INBOX_ITEM_NONE = 0
        const val INBOX_ITEM_CARD = INBOX_ITEM_NONE + 1
        const val INBOX_ITEM_TALK = INBOX_ITEM_CARD + 1
        const val INBOX_ITEM_LOADING = INBOX_ITEM_TALK + 1
        const val INBOX_ITEM_END = INBOX_ITEM_LOADING + 1
        private const val TALK_ITEM_USER_MESSAGE_LONG = INBOX_ITEM_END + 1
        private const val TALK_ITEM_ADMIN_MESSAGE_LONG = TALK_ITEM_USER_MESSAGE_LONG + 1
        private const val TALK_ITEM_USER_MESSAGE_SHORT = TALK_ITEM_ADMIN_MESSAGE_LONG + 1
        private const val TALK_ITEM_ADMIN_MESSAGE_SHORT = TALK_ITEM_USER_MESSAGE_SHORT + 1
    }

    /**
     * Remembers the item most recently appended by setSingleItem, so the same single item is not
     * added twice while it is still in the list.
     */
    private var mSingleFeedItem: PulsateFeedItem? = null
    /**
     * Stays false until the settings load in init succeeds, and stays false if that load fails.
     */
    private var mUseInitials = false

    /**
     * PublishSubject hands each event only to observers that are subscribed when it is emitted.
     * The last argument of each event is an action code: 1 from delete, 2 from reply, 3 from the
     * first button, 4 from the second.
     */
    private val mOnClickSubject: PublishSubject<PulsateFeedClickEvent> = PublishSubject.create()
    /**
     * Gets one impression each time a card or talk row is bound, so rebinding the same row (for
     * example after scrolling or notifyDataSetChanged) emits it again.
     */
    private val mCardImpressionSubject: PublishSubject<PulsateCardImpression> = PublishSubject.create()
    /**
     * Feed mode and thread mode share this one backing list, and every public setter replaces or
     * extends it.
     */
    private val mFeedItems: MutableList<PulsateFeedItem> = mutableListOf()
    /**
     * Empty until the user data has loaded; the user message views treat an empty value as "no own
     * initials".
     */
    private var mInitials: String = ""

    /**
     * Holds the init subscription so that clear() can cancel a load that is still running.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * zip emits only when both the user data and the settings have loaded. The lambda destructures
     * firstName and lastName from the user data and the ninth component of the settings. Work runs
     * on the io scheduler and the result arrives on the main thread, so the fields are written on
     * the main thread.
     */
    init {
        val useInitials = Single.zip(
                rxSingle {
                    PulsateProvider.getDI().userUseCases()
                            .getUserData()
                },
                rxSingle {
                    PulsateProvider.getDI().settingsUseCases()
                            .getSettings()
                },
                { (_, firstName, lastName, _, _, _, _), (_, _, _, _, _, _, _, _, useInitials) ->
                    mInitials = PulsateUtils.getInitials("$firstName $lastName")
                    mUseInitials = useInitials
                    ""
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // onSuccess ignores the string that zip emits; the fields have already been set inside the
        // zip lambda.
        useInitials.subscribe(object : SingleObserver<String> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onSuccess(t: String) {
                // A full refresh is needed because every user message row reads mInitials and
                // mUseInitials, and rows bound before the load used the defaults.
                notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {
                // On failure the error is only reported, and the defaults stay in place: initials
                // empty and use-initials off.
                PulsateProvider.getNR().caughtException(e)
            }
        })
    }

    /**
     * Branches on holder.itemViewType, which comes from getItemViewType, so each cast holds only
     * while getItemViewType and onCreateViewHolder agree on the mapping. INBOX_ITEM_NONE has no
     * branch, so such a row is left unbound.
     */
    override fun onBindViewHolder(holder: PulsateViewHolder, i: Int) {
        when (holder.itemViewType) {
            INBOX_ITEM_CARD -> {
                val card: PulsateFeedItemCard = mFeedItems[i] as PulsateFeedItemCard
                createCardView(holder as PulsateCardViewHolder, card)
            }

            INBOX_ITEM_TALK -> {
                val card: PulsateFeedItemTalk = mFeedItems[i] as PulsateFeedItemTalk
                createTalkView(holder as PulsateTalkViewHolder, card)
            }

            INBOX_ITEM_LOADING -> (holder as InboxItemLoadingViewHolder).bind()

            INBOX_ITEM_END -> (holder as InboxItemEndViewHolder).bind()

            TALK_ITEM_ADMIN_MESSAGE_SHORT -> {
                val message: PulsateMessage = mFeedItems[i] as PulsateMessage
                createShortAdminMessageView(holder as TalkAdminMessageShortViewHolder, message)
            }

            TALK_ITEM_USER_MESSAGE_SHORT -> {
                val message: PulsateMessage = mFeedItems[i] as PulsateMessage
                createShortUserMessageView(holder as TalkUserMessageShortViewHolder, message)
            }

            TALK_ITEM_ADMIN_MESSAGE_LONG -> {
                val message: PulsateMessage = mFeedItems[i] as PulsateMessage
                createAdminMessageView(holder as TalkAdminMessageLongViewHolder, message)
            }

            TALK_ITEM_USER_MESSAGE_LONG -> {
                val message: PulsateMessage = mFeedItems[i] as PulsateMessage
                createUserMessageView(holder as TalkUserMessageLongViewHolder, message)
            }
        }
    }

    /**
     * The else branch covers INBOX_ITEM_NONE, so an item of an unknown class is shown with the end
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PulsateViewHolder {
        return when (viewType) {
            INBOX_ITEM_CARD -> {
                PulsateCardViewHolder(InboxCardCampaignParentBinding.inflate(mLayoutInflater!!, parent, false))
            }

            INBOX_ITEM_TALK -> {
                PulsateTalkViewHolder(InboxCardTalkParentBinding.inflate(mLayoutInflater!!, parent, false))
            }

            INBOX_ITEM_LOADING -> {
                InboxItemLoadingViewHolder(ItemLoadMoreBinding.inflate(mLayoutInflater!!, parent, false))
            }

            INBOX_ITEM_END -> {
                InboxItemEndViewHolder(ItemInboxEndBinding.inflate(mLayoutInflater!!, parent, false))
            }

            TALK_ITEM_USER_MESSAGE_LONG -> TalkUserMessageLongViewHolder(TalkUserMessageLongItemBinding.inflate(mLayoutInflater!!, parent, false))
            TALK_ITEM_ADMIN_MESSAGE_LONG -> TalkAdminMessageLongViewHolder(TalkAdminMessageLongItemBinding.inflate(mLayoutInflater!!, parent, false))
            TALK_ITEM_USER_MESSAGE_SHORT -> TalkUserMessageShortViewHolder(TalkUserMessageShortItemBinding.inflate(mLayoutInflater!!, parent, false))
            TALK_ITEM_ADMIN_MESSAGE_SHORT -> TalkAdminMessageShortViewHolder(TalkAdminMessageShortItemBinding.inflate(mLayoutInflater!!, parent, false))
            else -> InboxItemEndViewHolder(ItemInboxEndBinding.inflate(mLayoutInflater!!, parent, false))
        }
    }

    /**
     * createdAt is multiplied by 1000 because getRelativeTimeSpanString takes milliseconds; for
     * example a createdAt of 120 becomes 120000. The content description reads "<admin name> sent
     * message <content>" for accessibility.
     */
    private fun createAdminMessageView(holder: TalkAdminMessageLongViewHolder, message: PulsateMessage) {
        holder.binding.textMessage.text = message.content
        holder.binding.textMessage.contentDescription = "${message.admin.name} sent message ${message.content}"
        holder.binding.textMessage.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_admin_bubble_text_color))

        holder.binding.textDate.text = DateUtils.getRelativeTimeSpanString(message.createdAt * 1000)
        holder.binding.textDate.contentDescription = DateUtils.getRelativeTimeSpanString(message.createdAt * 1000)
        holder.binding.textDate.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_admin_bubble_date_color))

        holder.binding.textAvatar.text = PulsateUtils.getInitials(message.admin.name)

        // SRC_ATOP tints only the opaque pixels of the bubble background, so the bubble keeps its
        // shape but takes the admin color.
        holder.binding.bubbleLayout.background.setColorFilter(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_admin_bubble_color), PorterDuff.Mode.SRC_ATOP)

        holder.binding.imageAvatar.visibility = View.VISIBLE

        // A non-blank avatar URL is loaded circle-cropped through Glide tied to the Application
        // context. A blank one shows the text initials and hides the image with INVISIBLE, which
        // keeps its space in the layout.
        if (message.admin.avatar.isBlank().not()) {
            holder.binding.imageAvatar.visibility = View.VISIBLE
            Glide.with(mApplication)
                    .load(message.admin.avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(PulsateGlideUtils.getGlideRequestListener(holder.binding.imageAvatar))
                    .into(holder.binding.imageAvatar)
        } else {
            holder.binding.textAvatar.visibility = View.VISIBLE
            holder.binding.imageAvatar.visibility = View.INVISIBLE
        }
    }

    /**
     * Emits a "campaign" impression keyed by campaignGuid with a timestamp in whole seconds; for
     * example 1234567 ms becomes "1234". It then binds the holder and wires three listeners that
     * emit action codes 1, 3 and 4.
     */
    private fun createCardView(cardHolder: PulsateCardViewHolder, pulsateFeedItemCard: PulsateFeedItemCard) {
        mCardImpressionSubject.onNext(
                PulsateCardImpression(
                        cardId = pulsateFeedItemCard.campaignGuid,
                        category = PulsateCardEventConstants.CARD_FRONT_IMPRESSION.first(),
                        type = "campaign",
                        timestamp = "${System.currentTimeMillis() / 1000}"
                )
        )

        // Passes the current inflater, which is null once clear() has run.
        cardHolder.bind(pulsateFeedItemCard, mLayoutInflater)
        cardHolder.setOnClickDeleteButtonListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, text: String) {
                // adapterPosition is read when the click happens, not when the row is bound, so
                // the event carries the row's current position; RecyclerView reports -1 if the row
                // has been removed.
                mOnClickSubject.onNext(PulsateFeedClickEvent(pulsateFeedItemCard, cardHolder.adapterPosition, 1))
            }
        })
        cardHolder.setOnClickOneListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, text: String) {
                mOnClickSubject.onNext(PulsateFeedClickEvent(pulsateFeedItemCard, cardHolder.adapterPosition, 3))
            }
        })
        cardHolder.setOnClickTwoListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, text: String) {
                mOnClickSubject.onNext(PulsateFeedClickEvent(pulsateFeedItemCard, cardHolder.adapterPosition, 4))
            }
        })
    }

    /**
     * Binds like createAdminMessageView on the short layout, except that imageAvatar is made
     * visible only in the branch that has an avatar URL.
     */
    private fun createShortAdminMessageView(holder: TalkAdminMessageShortViewHolder, message: PulsateMessage) {
        holder.binding.textMessage.text = message.content
        holder.binding.textMessage.contentDescription = "${message.admin.name} sent message ${message.content}"
        holder.binding.textMessage.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_admin_bubble_text_color))

        holder.binding.textDate.text = DateUtils.getRelativeTimeSpanString(message.createdAt * 1000)
        holder.binding.textDate.contentDescription = DateUtils.getRelativeTimeSpanString(message.createdAt * 1000)
        holder.binding.textDate.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_admin_bubble_date_color))

        holder.binding.textAvatar.text = PulsateUtils.getInitials(message.admin.name)

        holder.binding.bubbleLayout.background.setColorFilter(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_admin_bubble_color), PorterDuff.Mode.SRC_ATOP)

        if (message.admin.avatar.isBlank().not()) {
            holder.binding.imageAvatar.visibility = View.VISIBLE
            Glide.with(mApplication)
                    .load(message.admin.avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(PulsateGlideUtils.getGlideRequestListener(holder.binding.imageAvatar))
                    .into(holder.binding.imageAvatar)
        } else {
            holder.binding.textAvatar.visibility = View.VISIBLE
            holder.binding.imageAvatar.visibility = View.INVISIBLE
        }
    }

    /**
     * When initials are on, the text avatar shows the current user's own initials. If those are
     * still empty, it shows the initials computed from the message author's fullname.
     */
    private fun createShortUserMessageView(holder: TalkUserMessageShortViewHolder, message: PulsateMessage) {
        holder.binding.textMessage.text = message.content
        holder.binding.textMessage.contentDescription = "${message.user.fullname} sent message ${message.content}"
        holder.binding.textMessage.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_user_bubble_text_color))

        holder.binding.textDate.text = DateUtils.getRelativeTimeSpanString(message.createdAt * 1000)
        holder.binding.textDate.contentDescription = DateUtils.getRelativeTimeSpanString(message.createdAt * 1000)
        holder.binding.textDate.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_user_bubble_date_color))

        if (mUseInitials) {
            holder.binding.textAvatar.text = PulsateUtils.getInitials(message.user.fullname)
        }

        holder.binding.bubbleLayout.background.setColorFilter(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_user_bubble_color), PorterDuff.Mode.SRC_ATOP)

        if (mUseInitials) {
            if (mInitials == "") {
                holder.binding.textAvatar.text = PulsateUtils.getInitials(message.user.fullname)
            } else {
                holder.binding.textAvatar.text = mInitials
            }
        }

        // The URL is loaded only when it is non-empty and does not contain "anony". Otherwise a
        // tinted default person icon is shown when initials are off or the initials are "", " ",
        // "UU" or "U U". In any other case this call leaves imageAvatar as the holder last had it.
        if (message.user.avatar.contains("anony").not() && message.user.avatar.isNotEmpty()) {
            holder.binding.imageAvatar.visibility = View.VISIBLE
            Glide.with(mApplication)
                    .load(message.user.avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(PulsateGlideUtils.getGlideRequestListener(holder.binding.imageAvatar))
                    .into(holder.binding.imageAvatar)
        } else if (!mUseInitials || mInitials == "" || mInitials == " " || mInitials == "UU" || mInitials == "U U") {
            holder.binding.imageAvatar.setImageResource(R.drawable.ic_person_white_36dp)
            holder.binding.imageAvatar.drawable.setColorFilter(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_anonymous_talk_icon_color), PorterDuff.Mode.SRC_ATOP)
            holder.binding.imageAvatar.visibility = View.VISIBLE
        }

    }

    /**
     * Emits a "talk" impression keyed by the talk guid, then binds the holder and wires the delete
     * (code 1) and reply (code 2) listeners.
     */
    private fun createTalkView(talkHolder: PulsateTalkViewHolder, pulsateFeedItemTalk: PulsateFeedItemTalk) {
        mCardImpressionSubject.onNext(
                PulsateCardImpression(
                        cardId = pulsateFeedItemTalk.guid,
                        category = PulsateCardEventConstants.CARD_FRONT_IMPRESSION.first(),
                        type = "talk",
                        timestamp = "${System.currentTimeMillis() / 1000}"
                )
        )
        talkHolder.bind(pulsateFeedItemTalk)
        talkHolder.setOnClickDeleteButtonListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, text: String) {
                mOnClickSubject.onNext(PulsateFeedClickEvent(pulsateFeedItemTalk, talkHolder.adapterPosition, 1))
            }
        })
        talkHolder.setOnClickReplyButtonListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, text: String) {
                mOnClickSubject.onNext(PulsateFeedClickEvent(pulsateFeedItemTalk, talkHolder.adapterPosition, 2))
            }
        })
    }

    /**
     * Binds exactly like createShortUserMessageView, on the long-message layout.
     */
    private fun createUserMessageView(holder: TalkUserMessageLongViewHolder, message: PulsateMessage) {
        holder.binding.textMessage.text = message.content
        holder.binding.textMessage.contentDescription = "${message.user.fullname} sent message ${message.content}"
        holder.binding.textMessage.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_user_bubble_text_color))

        holder.binding.textDate.text = DateUtils.getRelativeTimeSpanString(message.createdAt * 1000)
        holder.binding.textDate.contentDescription = DateUtils.getRelativeTimeSpanString(message.createdAt * 1000)
        holder.binding.textDate.setTextColor(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_user_bubble_date_color))

        if (mUseInitials) {
            holder.binding.textAvatar.text = PulsateUtils.getInitials(message.user.fullname)
        }

        holder.binding.bubbleLayout.background.setColorFilter(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_thread_card_user_bubble_color), PorterDuff.Mode.SRC_ATOP)

        if (mUseInitials) {
            if (mInitials == "") {
                holder.binding.textAvatar.text = PulsateUtils.getInitials(message.user.fullname)
            } else {
                holder.binding.textAvatar.text = mInitials
            }
        }

        if (message.user.avatar.contains("anony").not() && message.user.avatar.isNotEmpty()) {
            holder.binding.imageAvatar.visibility = View.VISIBLE
            Glide.with(mApplication)
                    .load(message.user.avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(PulsateGlideUtils.getGlideRequestListener(holder.binding.imageAvatar))
                    .into(holder.binding.imageAvatar)
        } else if (!mUseInitials || mInitials == "" || mInitials == " " || mInitials == "UU" || mInitials == "U U") {
            holder.binding.imageAvatar.setImageResource(R.drawable.ic_person_white_36dp)
            holder.binding.imageAvatar.drawable.setColorFilter(ContextCompat.getColor(holder.binding.root.context, R.color.pulsate_anonymous_talk_icon_color), PorterDuff.Mode.SRC_ATOP)
            holder.binding.imageAvatar.visibility = View.VISIBLE
        }
    }

    /**
     * Empties the list without notifying RecyclerView and releases the inflater. It completes both
     * subjects, so subscribers get onComplete and later emissions reach no one.
     * CompositeDisposable.clear() disposes the init load and leaves the container usable.
     */
    fun clear() {
        mFeedItems.clear()
        mLayoutInflater = null

        mOnClickSubject.onComplete()
        mCardImpressionSubject.onComplete()
        mCompositeDisposable.clear()
    }

    /**
     * observeOn delivers each impression on the main thread, asynchronously after the bind that
     * emitted it. Because the source is a PublishSubject, only impressions emitted after
     * subscribing are seen.
     */
    fun getCardImpressionEvents(): Observable<PulsateCardImpression> {
        return mCardImpressionSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the live backing list rather than a copy, so callers see every later change to it.
     */
    fun getFeedObjects(): List<PulsateFeedItem> {
        return mFeedItems
    }

    override fun getItemCount(): Int {
        return mFeedItems.size
    }

    /**
     * Items with equal guids get equal ids, because the id is the guid's hashCode widened to Long.
     */
    override fun getItemId(position: Int): Long {
        val pos = mFeedItems[position]
        return pos.guid.hashCode().toLong()
    }

    /**
     * The checks run top to bottom, so the first matching class wins. A message whose sender is
     * "admin" with content "Hello" (5 chars, under 20) gets ADMIN_SHORT (8). A user message of 25
     * chars gets USER_LONG (5).
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            mFeedItems[position] is PulsateFeedItemCard -> {
                INBOX_ITEM_CARD
            }

            mFeedItems[position] is PulsateFeedItemTalk -> {
                INBOX_ITEM_TALK
            }

            mFeedItems[position] is PulsateFeedItemLoading -> {
                INBOX_ITEM_LOADING
            }

            mFeedItems[position] is PulsateFeedItemEnd -> {
                INBOX_ITEM_END
            }

            mFeedItems[position] is PulsateMessage -> {
                val message = mFeedItems[position] as PulsateMessage
                if (message.sender == "admin") {
                    if (message.content.length < 20) TALK_ITEM_ADMIN_MESSAGE_SHORT else TALK_ITEM_ADMIN_MESSAGE_LONG
                } else {
                    if (message.content.length < 20) TALK_ITEM_USER_MESSAGE_SHORT else TALK_ITEM_USER_MESSAGE_LONG
                }
            }

            else -> {
                // The explicit return exits the function with NONE, the same value the branch
                // would yield.
                return INBOX_ITEM_NONE
            }
        }
    }

    fun getOnClickEvents(): Observable<PulsateFeedClickEvent> {
        return mOnClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Both lists are sorted in place: the current list without notifying RecyclerView, and the
     * caller's list, which must therefore be mutable. The diff is computed before the contents are
     * swapped and dispatched after, so the counts RecyclerView reads during dispatch match the new
     * data.
     */
    fun setFeedData(feedItems: List<PulsateFeedItem>) {
        Collections.sort(mFeedItems, PulsateInboxComparator())
        Collections.sort(feedItems, PulsateInboxComparator())

        val diffResult = DiffUtil.calculateDiff(PulsateFeedDiffUtilCallback(mFeedItems, feedItems))
        mFeedItems.clear()
        mFeedItems.addAll(feedItems)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Follows the same order as setFeedData, but uses the message comparator and the thread diff
     * callback.
     */
    fun setMessageData(inboxObjects: List<PulsateMessage>) {
        Collections.sort(mFeedItems, PulsateMessageComparator())
        Collections.sort(inboxObjects, PulsateMessageComparator())

        val diffResult = DiffUtil.calculateDiff(PulsateThreadDiffUtilCallback(mFeedItems, inboxObjects))
        mFeedItems.clear()
        mFeedItems.addAll(inboxObjects)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Appends only if no single item has been set yet, or if the previous one has since left the
     * list; otherwise the call does nothing. With three items in the list, the new item lands at
     * index 3 and is announced there. indexOf returns the first equal element, so an equal item
     * already in the list shifts the reported index.
     */
    fun setSingleItem(mSingleFeedItem: PulsateFeedItem) {
        if (this.mSingleFeedItem == null || mFeedItems.contains(this.mSingleFeedItem) == false) {
            this.mSingleFeedItem = mSingleFeedItem
            mFeedItems.add(mSingleFeedItem)
            notifyItemInserted(mFeedItems.indexOf(mSingleFeedItem))
        }
    }

    /**
     * Keeps no reference to its binding, and bind() has nothing to set.
     */
    class InboxItemEndViewHolder // Custom ViewHolder
    (binding: ItemInboxEndBinding) : PulsateViewHolder(binding.root) {
        fun bind() {}

    }

    /**
     * Every bind loads the slide-in animation and starts it again on mainLayout, so a rebound
     * loading row replays it.
     */
    class InboxItemLoadingViewHolder(val binding: ItemLoadMoreBinding) : PulsateViewHolder(binding.root) {
        fun bind() {
            val slideInAnimation = AnimationUtils.loadAnimation(binding.root.context, R.anim.slid_in_from_bottom)
            slideInAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.mainLayout.startAnimation(slideInAnimation)
        }

    }

    /**
     * Exposes the binding so createAdminMessageView can fill the long admin layout; the other
     * three message holders work the same way for their layouts.
     */
    class TalkAdminMessageLongViewHolder // Custom ViewHolder
    internal constructor(binding: TalkAdminMessageLongItemBinding) : PulsateViewHolder(binding.root) {
        val binding = binding

    }

    class TalkAdminMessageShortViewHolder // Custom ViewHolder
    internal constructor(binding: TalkAdminMessageShortItemBinding) : PulsateViewHolder(binding.root) {
        val binding = binding

    }

    class TalkUserMessageLongViewHolder // Custom ViewHolder
    internal constructor(binding: TalkUserMessageLongItemBinding) : PulsateViewHolder(binding.root) {
        val binding = binding

    }

    class TalkUserMessageShortViewHolder // Custom ViewHolder
    internal constructor(binding: TalkUserMessageShortItemBinding) : PulsateViewHolder(binding.root) {
        val binding = binding

    }
}
