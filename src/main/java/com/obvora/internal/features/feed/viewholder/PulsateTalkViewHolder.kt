/*
 * Binds a conversation feed card. bind stores the item, clears the card content, then walks the
 * item's last messages to fill a header, a first bubble and a second bubble, re-adding those views
 * to the content container in display order. The header's avatar and title are filled once
 * settings load on an IO thread; the callback applies them on the main thread only if the holder
 * still shows the same item. The first message's sender, kept in lastMessageFrom, is shared by
 * setupFront, the header callback and the reply-button logic, which picks its label from the
 * unread count and whether both sides replied.
 */
package com.obvora.internal.features.feed.viewholder

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.text.Html
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvora.R
import com.obvora.databinding.InboxCardTalkParentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardLastMessage
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.features.feed.utils.PulsateViewHolder
import com.obvora.internal.util.PulsateGlideUtils
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.rx3.rxSingle

/**
 * Every view this holder touches is reached through this binding, whose root is the whole card.
 */
internal class PulsateTalkViewHolder(val mBinding: InboxCardTalkParentBinding) : PulsateViewHolder(mBinding.root) {
    /**
     * The item currently bound. The header callback compares it by identity with the item the
     * callback was started for, and drops results that arrive after the holder was rebound.
     */
    var pulsateFeedItem: PulsateFeedItem? = null
        private set
    /**
     * Sender of the first message, "user" or "admin", written in setupFront only when index 0
     * exists. With an empty message list it keeps the value from the previous bind.
     * updateTalkReplyButton reads it right away; the header callback reads it later.
     */
    private var lastMessageFrom: String = ""

    // Number of leading characters of the text that fit into the title view
    private fun getMaxTextWidth(text: String, textView: TextView): Int {

        // Measures the text with the view's paint. While the text is wider than the title view,
        // the method recurses with the last character removed, then returns the length of the
        // first prefix that fits. For example, if only "Ann - Supp" fits, the calls shrink the
        // string one character at a time and return 10. An empty string measures zero width and
        // returns 0.
        val myRect = Rect()
        val myTextPaint: Paint = textView.paint
        myTextPaint.getTextBounds(text, 0, text.length, myRect)
        myRect.height()

        // The width compared is textAdminTitle's, whatever view was passed. It is zero before
        // layout, so the caller runs this inside post.
        return if (myRect.width() > mBinding.cardTalkContent.textAdminTitle.width) {
            getMaxTextWidth(text.removeRange(text.lastIndex..text.lastIndex), textView)

        } else {
            text.length
        }

    }

    private fun setupFront(pulsateFeedItemTalk: PulsateFeedItemTalk?) {
        // add views to layout
        val views = mutableListOf<View>()

        // The !! makes a non-null item a precondition. Index 0 sets up the header plus the first
        // bubble for its sender. Every later message fills its sender's second bubble, so with
        // more than two messages the last one wins that slot.
        for ((i, message) in pulsateFeedItemTalk!!.lastMessages.withIndex()) {
            if (message.sender == "user") {
                if (i == 0) {
                    lastMessageFrom = "user"

                    setupTalkHeader(pulsateFeedItemTalk)
                    this.setupFirstUserMessage(message)
                    views.add(mBinding.cardTalkContent.layoutAdminHeader)
                    views.add(mBinding.cardTalkContent.firstUserMessageLayout)
                } else {
                    this.setupSecondUserMessage(message)
                    views.add(mBinding.cardTalkContent.secondUserMessageLayout)

                }
            } else {
                if (i == 0) {
                    lastMessageFrom = "admin"
                    setupTalkHeader(pulsateFeedItemTalk)
                    this.setupFirstAdminMessage(message)
                    views.add(mBinding.cardTalkContent.layoutAdminHeader)
                    views.add(mBinding.cardTalkContent.firstAdminMessageLayout)
                } else {
                    this.setupSecondAdminMessage(message)
                    views.add(mBinding.cardTalkContent.secondAdminMessageLayout)
                }
            }

        }

        // hideAllViews has already emptied the container, so this adds the chosen views at
        // positions 0, 1, 2 in list order. Removing first keeps addView from failing when the same
        // layout appears twice in the list, since a view can have only one parent.
        for ((i) in views.withIndex()) {
            mBinding.cardTalkContent.layoutCardContent.removeView(views[i])
            mBinding.cardTalkContent.layoutCardContent.addView(views[i], i)
        }

        // Runs after the loop because the label depends on the lastMessageFrom value set above.
        this.updateTalkReplyButton(pulsateFeedItemTalk)

        // Tint the delete icon
        val colorFilter: PorterDuff.Mode? = PorterDuff.Mode.SRC_ATOP
        val color = ContextCompat.getColor(mBinding.root.context, R.color.pulsate_card_delete_icon_color)

        mBinding.imageButtonDelete.drawable.setColorFilter(color, colorFilter)
    }


    /**
     * Resets the recycled holder. All four bubbles are hidden and both card layers move back to
     * zero horizontal offset. The container is emptied so only the views setupFront re-adds for
     * the new item appear.
     */
    private fun hideAllViews() {
        mBinding.cardTalkContent.firstAdminMessageLayout.visibility = View.GONE
        mBinding.cardTalkContent.secondAdminMessageLayout.visibility = View.GONE
        mBinding.cardTalkContent.firstUserMessageLayout.visibility = View.GONE
        mBinding.cardTalkContent.secondUserMessageLayout.visibility = View.GONE
        mBinding.cardTalkContent.layoutCardView.translationX = 0f
        mBinding.cardTalkContent.cardView.translationX = 0f
        mBinding.cardTalkContent.layoutCardContent.removeAllViews()
    }

    /**
     * Fills one bubble: shows its layout, tints the bubble background, sets the text and an
     * accessibility description, and writes the relative time. First messages pass the date card
     * views with firstMessage true. Second messages pass null with false, so the !! on the date
     * views is reached only for first messages.
     */
    private fun setupMessage(
        message: PulsateCardLastMessage,
        messageLayout: RelativeLayout,
        bubbleLayout: RelativeLayout,
        bubbleColor: Int,
        textMessage: TextView,
        textDate: TextView,
        imageMargin: ImageView,
        dateLayout: CardView?,
        dateLayoutText: TextView?,
        firstMessage: Boolean
    ) {
        // set the message
        messageLayout.visibility = View.VISIBLE
        val content = message.content
        val date = message.createdAt
        val sender = message.sender

        val colorFilter: PorterDuff.Mode? = PorterDuff.Mode.SRC_ATOP
        val color = ContextCompat.getColor(mBinding.root.context, bubbleColor)
        bubbleLayout.background.setColorFilter(color, colorFilter)

        textMessage.text = content
        textMessage.contentDescription = "$sender sent message $content"

        // set the date
        if (DateUtils.getRelativeTimeSpanString(date * 1000) == "0 minutes ago") {
            textDate.setText(R.string.pulsate_just_now)
        } else {
            textDate.text = DateUtils.getRelativeTimeSpanString(date * 1000)
        }
        // Messages longer than 20 characters drop the margin view entirely; shorter ones keep its
        // space with INVISIBLE. For example, "Thanks!" (7 characters) keeps the space.
        if (content.length > 20) {
            imageMargin.visibility = View.GONE
        } else {
            imageMargin.visibility = View.INVISIBLE
        }
        if (firstMessage) {
            // A createdAt of -1 hides the date card; its text below is still written.
            if (date == -1L) {
                dateLayout!!.visibility = View.GONE
            } else {
                dateLayout!!.visibility = View.VISIBLE
            }

            if (DateUtils.getRelativeTimeSpanString(date * 1000) == "0 minutes ago") {
                dateLayoutText!!.setText(R.string.pulsate_just_now)
                dateLayoutText.setTextColor(Color.parseColor("#bcbdbf"))
            } else {
                // Shortens units for the date card, e.g. "5 minutes ago" becomes "5 mins ago" and
                // "1 minute ago" becomes "1 min ago".
                val relativeDate = DateUtils.getRelativeTimeSpanString(date * 1000).toString()
                dateLayoutText!!.text =
                    relativeDate
                        .replace("minutes", "mins")
                        .replace("minute", "min")
                dateLayoutText.setTextColor(Color.parseColor("#bcbdbf"))
            }
        }
    }

    /**
     * The four wrappers differ only in which bubble views and color they pass. The two
     * first-message wrappers also pass the shared date card.
     */
    private fun setupFirstUserMessage(message: PulsateCardLastMessage) {
        this.setupMessage(
            message,
            mBinding.cardTalkContent.firstUserMessageLayout,
            mBinding.cardTalkContent.firstUserBubbleLayout,
            R.color.pulsate_thread_card_user_bubble_color,
            mBinding.cardTalkContent.firstUserTextMessage,
            mBinding.cardTalkContent.firstUserTextDate,
            mBinding.cardTalkContent.firstUserImageMargin,
            mBinding.cardDate.dateCardView,
            mBinding.cardDate.textDate,
            true
        )
    }

    private fun setupSecondUserMessage(message: PulsateCardLastMessage) {
        this.setupMessage(
            message,
            mBinding.cardTalkContent.secondUserMessageLayout,
            mBinding.cardTalkContent.secondUserBubbleLayout,
            R.color.pulsate_thread_card_user_bubble_color,
            mBinding.cardTalkContent.secondUserTextMessage,
            mBinding.cardTalkContent.secondUserTextDate,
            mBinding.cardTalkContent.secondUserImageMargin,
            null, null, false
        )
    }

    private fun setupFirstAdminMessage(message: PulsateCardLastMessage) {
        this.setupMessage(
            message,
            mBinding.cardTalkContent.firstAdminMessageLayout,
            mBinding.cardTalkContent.firstAdminBubbleLayout,
            R.color.pulsate_thread_card_admin_bubble_color,
            mBinding.cardTalkContent.firstAdminTextMessage,
            mBinding.cardTalkContent.firstAdminTextDate,
            mBinding.cardTalkContent.firstAdminImageMargin,
            mBinding.cardDate.dateCardView,
            mBinding.cardDate.textDate,
            true
        )
    }
    private fun setupSecondAdminMessage(message: PulsateCardLastMessage) {
        this.setupMessage(
            message,
            mBinding.cardTalkContent.secondAdminMessageLayout,
            mBinding.cardTalkContent.secondAdminBubbleLayout,
            R.color.pulsate_thread_card_admin_bubble_color,
            mBinding.cardTalkContent.secondAdminTextMessage,
            mBinding.cardTalkContent.secondAdminTextDate,
            mBinding.cardTalkContent.secondAdminImageMargin,
            null, null, false
        )
    }

    private fun setupTalkHeader(pulsateFeedItemTalk: PulsateFeedItemTalk?) {
        // Settings come from a suspending use case wrapped in an Rx Single. It runs on the IO
        // scheduler and delivers on the main thread, so header views are touched only there.
        val pulsateSettingsUseCases = PulsateProvider.getDI().settingsUseCases()

        rxSingle<PulsateSettingsDBO> {
            pulsateSettingsUseCases.getSettings()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<PulsateSettingsDBO> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(pulsateSettingsDBO: PulsateSettingsDBO) {
                    // Drops the result if bind has since attached a different item to this
                    // recycled holder, so a slow settings load cannot overwrite the new card's
                    // header.
                    if (pulsateFeedItem !== pulsateFeedItemTalk) return
                    if (lastMessageFrom == "user") {
                        val textAvatar = mBinding.cardTalkContent.textAvatar
                        val imageAvatar = mBinding.cardTalkContent.imageAvatar
                        val useInitialsForUserAvatar = pulsateSettingsDBO.useInitialsForUserAvatar
                        // An avatar URL containing "anony" counts as anonymous. Any other URL is
                        // loaded by Glide with a circular crop, using the application context.
                        if(!pulsateFeedItemTalk!!.user.avatar.contains("anony")) {
                            Glide.with(PulsateProvider.getDI().application())
                                .load(pulsateFeedItemTalk.user.avatar)
                                .apply(RequestOptions.circleCropTransform())
                                .listener(PulsateGlideUtils.getGlideRequestListener(imageAvatar))
                                .into(imageAvatar)
                        }else{
                            // With the initials setting on and a real name (not empty, a single
                            // space or "Unknown User"), the image is hidden so the initials text
                            // shows. Otherwise a tinted person icon is shown.
                            if(useInitialsForUserAvatar && pulsateFeedItemTalk.user.fullname != "" &&  pulsateFeedItemTalk.user.fullname != " " && pulsateFeedItemTalk.user.fullname != "Unknown User"){
                                imageAvatar.visibility = View.INVISIBLE
                            }else{
                                imageAvatar.setImageResource(R.drawable.ic_person_white_36dp)
                                val colorFilter: PorterDuff.Mode? = PorterDuff.Mode.SRC_ATOP
                                val color =  ContextCompat.getColor(mBinding.root.context, R.color.pulsate_anonymous_inbox_icon_color)
                                imageAvatar.drawable.setColorFilter(color, colorFilter)

                                imageAvatar.visibility = View.VISIBLE
                            }
                        }
                        val textAdminTitle = mBinding.cardTalkContent.textAdminTitle
                        val fullname = "<b>${pulsateFeedItemTalk.user.fullname}</b>"
                        val anonymous = "<b>${mBinding.root.context.getString(R.string.pulsate_YOU_in_message_card)}</b>"
                        // Same name test as above: a real name with initials on shows the bold
                        // name; anything else shows the bold localized "you" string.
                        val fullnameFormated =
                            if (useInitialsForUserAvatar && pulsateFeedItemTalk.user.fullname != "" &&  pulsateFeedItemTalk.user.fullname != " " && pulsateFeedItemTalk.user.fullname != "Unknown User") fullname else anonymous

                        val colorAdminNameTextColor1 =  ContextCompat.getColor(mBinding.root.context, R.color.pulsate_card_admin_title_text_color)


                        // The color int from getColor is embedded in an HTML font tag. The name
                        // and this phrase are then parsed together by Html.fromHtml.
                        val colorAdminNameTextColor =
                            "<font color='$colorAdminNameTextColor1'>" +
                                    "${mBinding.root.context.getString(R.string.pulsate_sent_a_message)}</font>"

                        textAdminTitle.setTextColor( ContextCompat.getColor(mBinding.root.context, R.color.pulsate_card_admin_name_text_color))
                        textAdminTitle.text = Html.fromHtml("${fullnameFormated} $colorAdminNameTextColor")

                       // Initials are set only when the setting is on; otherwise textAvatar keeps
                       // the text it already had.
                       if(useInitialsForUserAvatar) textAvatar.text = PulsateUtils.getInitials(pulsateFeedItemTalk.user.fullname)
                    } else {
                        val textAvatar = mBinding.cardTalkContent.textAvatar
                        val imageAvatar = mBinding.cardTalkContent.imageAvatar
                        val adminAvatar = pulsateFeedItemTalk!!.admin.avatar
                        // A blank admin avatar hides the image view, leaving the initials set
                        // below.
                        if (!adminAvatar.isBlank()) {
                            Glide.with(PulsateProvider.getDI().application())
                                .load(pulsateFeedItemTalk.admin.avatar)
                                .apply(RequestOptions.circleCropTransform())
                                .listener(PulsateGlideUtils.getGlideRequestListener(imageAvatar))
                                .into(imageAvatar)
                        } else {
                            imageAvatar.visibility = View.INVISIBLE
                        }

                        val textAdminTitle = mBinding.cardTalkContent.textAdminTitle
                        // Posted so it runs after the title view is laid out and has a width that
                        // getMaxTextWidth can measure against.
                        textAdminTitle.post {
                            val adminNameText = pulsateFeedItemTalk.admin.name
                            var adminJobTitle = pulsateFeedItemTalk.admin.jobTitle
                            val textAdminLength = "$adminNameText - $adminJobTitle".length
                            val adminTextViewMaxLength = getMaxTextWidth("$adminNameText - $adminJobTitle", textAdminTitle)
                            // Shorten the job title so the header fits into one line
                            if (textAdminLength != adminTextViewMaxLength) {
                                // Six characters are reserved for " - " and "...". For example,
                                // name "Ann" and title "Support Lead" give 18 characters. If 12
                                // fit, 12 - 3 - 6 = 3 and the title becomes "Sup...". A negative
                                // result is clamped to 0, which leaves just "...".
                                val adminJobTitleTextMaxLength =
                                    adminTextViewMaxLength - adminNameText.length - 6
                                adminJobTitle = "${adminJobTitle.substring(
                                    0,
                                    if (adminJobTitleTextMaxLength < 0) 0 else adminJobTitleTextMaxLength
                                )}..."
                            }
                            val adminName = "<b>${adminNameText}</b>"
                            // An empty job title drops both the separator and the colored part.
                            val adminJobTitleFormatted = if (adminJobTitle.isEmpty()) "" else
                                " - " + "<font color='${
                                    ContextCompat.getColor(
                                        mBinding.root.context,
                                        R.color.pulsate_card_admin_title_text_color
                                    )
                                }'>$adminJobTitle</font>"

                            val admin = "$adminName$adminJobTitleFormatted"


                            // The second line is the replied-to-your-message string when both
                            // sides have replied, otherwise the sent-a-message string, both in the
                            // title text color.
                            val replied =  if(pulsateFeedItemTalk.bothReplied) "<font color='${
                                ContextCompat.getColor(
                                    mBinding.root.context,
                                    R.color.pulsate_card_admin_title_text_color
                                )
                            }'><br>${mBinding.root.context.getString(R.string.pulsate_replied_to_your_message)}</font>" else "<font color='${
                                ContextCompat.getColor(
                                    mBinding.root.context,
                                    R.color.pulsate_card_admin_title_text_color
                                )
                            }'><br>${mBinding.root.context.getString(R.string.pulsate_sent_a_message)}</font>"
                            textAdminTitle.text = Html.fromHtml("$admin$replied")
                        }

                        // The admin branch always shows the initials view and fills it from the
                        // admin name, whether or not an image loads.
                        textAvatar.visibility = View.VISIBLE
                        val initial = PulsateUtils.getInitials(pulsateFeedItemTalk.admin.name)
                        textAvatar.text = initial
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed settings load is only reported; the header keeps its previous
                    // content.
                    PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                }

            })
    }

    private fun updateTalkReplyButton(pulsateFeedItemTalk: PulsateFeedItemTalk?) {
        // The unread count decides the label. With unread messages and both sides replied, it
        // shows a dotted count, e.g. 1 uses the singular new-message string and 3 the plural.
        // Unread without both replied shows the reply label. With none unread, a user-sent first
        // message shows the view-conversation label and an admin one shows reply, in the plain
        // reply color.
        if (pulsateFeedItemTalk!!.userMessagesUnread != 0) {
            if (pulsateFeedItemTalk.bothReplied) {
                val plural = mBinding.root.context.getString(R.string.pulsate_new_messages_button_label)
                val replyButtonLabel =
                    if (pulsateFeedItemTalk.userMessagesUnread == 1) mBinding.root.context.getString(R.string.pulsate_new_message_button_label) else plural
                mBinding.cardTalkContent.btnReply.text =
                    "\u25CF  ${pulsateFeedItemTalk.userMessagesUnread} $replyButtonLabel \u25CF"
                mBinding.cardTalkContent.btnReply.setTextColor(
                    ContextCompat.getColor(mBinding.root.context, R.color.pulsate_thread_card_new_message_text_color)
                )
            } else {
                mBinding.cardTalkContent.btnReply.text = mBinding.root.context.getString(R.string.pulsate_reply_button_label)
                mBinding.cardTalkContent.btnReply.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.pulsate_thread_card_new_message_text_color
                    )
                )
            }
        } else {
            if (lastMessageFrom == "user") {
                mBinding.cardTalkContent.btnReply.text = mBinding.root.context.getString(R.string.pulsate_view_conversation_button_label)
                mBinding.cardTalkContent.btnReply.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.pulsate_card_reply_text_color
                    )
                )
            } else {
                mBinding.cardTalkContent.btnReply.text = mBinding.root.context.getString(R.string.pulsate_reply_button_label)
                mBinding.cardTalkContent.btnReply.setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context,
                        R.color.pulsate_card_reply_text_color
                    )
                )
            }
        }
    }


    /**
     * Order matters: the item is stored before setup so the header callback's identity check sees
     * it, and views are cleared before setupFront rebuilds them.
     */
    fun bind(pulsateFeedItem: PulsateFeedItemTalk?) {
        this.pulsateFeedItem = pulsateFeedItem
        this.hideAllViews()
        this.setupFront(pulsateFeedItem)
    }

    fun setOnClickDeleteButtonListener(listener: PulsateOnSingleClickListener?) {
        mBinding.imageButtonDelete.setOnClickListener(listener)
    }

    /**
     * The same listener goes on the whole card and on the reply button, so tapping either one
     * triggers the same action.
     */
    fun setOnClickReplyButtonListener(listener: PulsateOnSingleClickListener?) {
        mBinding.cardTalkContent.cardView.setOnClickListener(listener)
        mBinding.cardTalkContent.btnReply.setOnClickListener(listener)
    }
}
