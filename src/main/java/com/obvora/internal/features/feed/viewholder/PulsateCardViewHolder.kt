/*
 * Fills one recycled feed card view from a PulsateFeedItemCard. bind hides every section, sets the
 * relative date, then walks the card's sorted front parts. Each part's first attribute decides
 * which section it fills: admin header, headline, text, image or the call-to-action buttons. The
 * filled sections and inflated margin rows are then re-added to the content layout in order. Only
 * after the buttons have their labels is the unread marker applied to the first button, and click
 * listeners are attached separately through the three setters.
 */
package com.obvora.internal.features.feed.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.obvora.R
import com.obvora.databinding.InboxCardCampaignParentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAdminHeaderWithMessageAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardHeadlineAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardImageAttrs
import com.obvora.internal.features.feed.card.PulsateCardBackFragment.CardPartComparator
import com.obvora.internal.features.feed.utils.PulsateViewHolder
import com.obvora.internal.util.PulsateGlideUtils
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener
import java.util.ArrayList
import java.util.Collections

internal class PulsateCardViewHolder(val mBinding: InboxCardCampaignParentBinding) :
    PulsateViewHolder(mBinding.root) {
    /**
     * Holds the item last passed to bind, so code holding this view holder can read which card it
     * currently shows.
     */
    var pulsateFeedItem: PulsateFeedItem? = null

    /**
     * A recycled holder keeps whatever the previous card set, so every optional section and both
     * buttons start hidden here and each setup method re-shows only what the new card has.
     */
    private fun hideAllViews() {
        mBinding.cardContent.layoutAdminHeader.visibility = View.GONE
        mBinding.cardContent.layoutHeadline.visibility = View.GONE
        mBinding.cardContent.layoutText.visibility = View.GONE
        mBinding.cardContent.layoutImage.visibility = View.GONE
        // If we had a translation X, we need to remove it.
        mBinding.cardContent.layoutCardView.translationX = 0f
        mBinding.cardContent.cardView.translationX = 0f
        mBinding.cardContent.btnCardOne.visibility = View.GONE
        mBinding.cardContent.btnCardTwo.visibility = View.GONE
    }

    /**
     * Setup the Button in the specified [PulsateCardFrontBack] to the View.
     *
     * @param front Data to fill the Button.
     */
    private fun setupButton(front: PulsateCardFrontBack) {
        // Visibility depends only on how many attributes this part has: one shows only the first
        // button and two show both. Any other count leaves both buttons as hideAllViews left them,
        // hidden.
        val pulsateCardAttrs: List<PulsateCardAttrs> = front.attrs.toList()
        if (pulsateCardAttrs.size == 1) {
            mBinding.cardContent.btnCardOne.visibility = View.VISIBLE
            mBinding.cardContent.btnCardTwo.visibility = View.GONE
        } else if (pulsateCardAttrs.size == 2) {
            mBinding.cardContent.btnCardOne.visibility = View.VISIBLE
            mBinding.cardContent.btnCardTwo.visibility = View.VISIBLE
        }
        // Each call-to-action attribute is routed by its orderNumber string. Only "1" and "2" map
        // to a button, so other values fill nothing, and the label doubles as the content
        // description.
        for (attrs in pulsateCardAttrs) {
            if (attrs is PulsateCardCallToActionAttrs) {
                val callToActionAttrs = attrs
                if (callToActionAttrs.orderNumber == "1") {
                    setupButtonColors(mBinding.cardContent.btnCardOne, callToActionAttrs)
                    mBinding.cardContent.btnCardOne.text = callToActionAttrs.label
                    mBinding.cardContent.btnCardOne.contentDescription = callToActionAttrs.label
                } else if (callToActionAttrs.orderNumber == "2") {
                    setupButtonColors(mBinding.cardContent.btnCardTwo, callToActionAttrs)
                    mBinding.cardContent.btnCardTwo.text = callToActionAttrs.label
                    mBinding.cardContent.btnCardTwo.contentDescription = callToActionAttrs.label
                }
            }
        }
    }

    /**
     * A non-blank btnColor is parsed with Color.parseColor. A blank one uses the resource colour
     * for order "1" or "2", and any other orderNumber leaves the current tint untouched. txtColor
     * follows the same pattern. In the catch branches, every orderNumber other than "1" gets the
     * second colour.
     */
    private fun setupButtonColors(button: Button, data: PulsateCardCallToActionAttrs) {
        // A colour string that fails to parse is caught and logged, and the button falls back to
        // its resource colours, chosen by orderNumber.
        if (data.btnColor.isNotEmpty() && !data.btnColor.isBlank()) {
            try {
                val colorStateList = ColorStateList.valueOf(Color.parseColor(data.btnColor))
                ViewCompat.setBackgroundTintList(button, colorStateList)
            } catch (ex: Exception) {
                ex.printStackTrace()
                ViewCompat.setBackgroundTintList(
                    button, ColorStateList.valueOf(
                        button.context.getColor(
                            if (data.orderNumber == "1") R.color.pulsate_card_one_btn_color
                            else R.color.pulsate_card_two_btn_color
                        )
                    )
                )
            }
        } else {
            button.context?.let {
                if (data.orderNumber == "1") {
                    val colorStateList =
                        ColorStateList.valueOf(it.getColor(R.color.pulsate_card_one_btn_color))
                    ViewCompat.setBackgroundTintList(button, colorStateList)
                } else if (data.orderNumber == "2") {
                    val colorStateList =
                        ColorStateList.valueOf(it.getColor(R.color.pulsate_card_two_btn_color))
                    ViewCompat.setBackgroundTintList(button, colorStateList)
                }
            }
        }
        if (data.txtColor.isNotEmpty() && !data.txtColor.isBlank()) {
            try {
                val textColor: Int = Color.parseColor(data.txtColor)
                button.setTextColor(textColor)
            } catch (ex: Exception) {
                ex.printStackTrace()
                button.setTextColor(
                    button.context.getColor(
                        if (data.orderNumber == "1") R.color.pulsate_card_one_txt_color
                        else R.color.pulsate_card_two_txt_color
                    )
                )
            }
        } else {
            if (data.orderNumber == "1") {
                button.setTextColor(mBinding.root.context.getColor(R.color.pulsate_card_one_txt_color))
            } else if (data.orderNumber == "2") {
                button.setTextColor(mBinding.root.context.getColor(R.color.pulsate_card_two_txt_color))
            }
        }
    }

    /**
     * Setup the Header Admin with Message in the specified [PulsateCardAdminHeaderWithMessageAttrs] to
     * the View.
     *
     * @param attrs Data to fill the Header Admin with Message with.
     */
    private fun setupCardAdminHeaderWithMessage(
        attrs: PulsateCardAdminHeaderWithMessageAttrs
    ) {
        mBinding.cardContent.layoutAdminHeader.visibility = View.VISIBLE
        // Info
        val admin: PulsateCardAdminHeaderWithMessageAttrs.PulsateCardAdminHeaderWithMessageAdmin = attrs.admin
        val imageAvatarUrl: String? = admin.avatarUrl
        val adminName: String? = admin.name
        val adminTitle: String = admin.jobTitle
        val message: String? = attrs.message
        // Binding
        val imageAvatar: ImageView = mBinding.cardContent.imageAvatar
        val textAvatar: TextView = mBinding.cardContent.textAvatar
        val textAdminTitle: TextView = mBinding.cardContent.textAdminTitle
        val textMessage: TextView = mBinding.cardContent.textMessage
        // Avatar
        textAvatar.text = PulsateUtils.getInitials(adminName ?: "")
        // The initials are set as text whether or not the avatar URL loads. The image request uses
        // the application context and a circle crop. A null name passes an empty string to
        // getInitials.
        Glide.with(PulsateProvider.getDI().application())
            .load(imageAvatarUrl)
            .apply(RequestOptions.circleCropTransform())
            .listener(PulsateGlideUtils.getGlideRequestListener(imageAvatar))
            .into(imageAvatar)
        // Info
        val adminNameFormatted: String = "<b>$adminName</b>"
        // The title line is built as HTML: the name in bold and, only when jobTitle is non-empty,
        // " - " plus the title inside a font tag carrying the colour from ContextCompat.getColor.
        // An empty title yields just the bold name.
        val adminTitleFormatted =
            if (adminTitle.isNotEmpty()) " - <font color='" + ContextCompat.getColor(
                mBinding.root.context,
                R.color.pulsate_card_admin_title_text_color
            ) + "'>" + adminTitle + "</font>" else ""
        // This base colour applies to the whole view, so it colours the bold name, while the font
        // tag sets the title's colour.
        textAdminTitle.setTextColor(
            ContextCompat.getColor(
                mBinding.root.context,
                R.color.pulsate_card_admin_name_text_color
            )
        )
        textAdminTitle.text = HtmlCompat.fromHtml(
            adminNameFormatted + adminTitleFormatted, HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        textAdminTitle.contentDescription =
            HtmlCompat.fromHtml("$adminName $adminTitle", HtmlCompat.FROM_HTML_MODE_LEGACY)
                .toString() + " sent message"

        // Message
        textMessage.text = message
        textMessage.contentDescription = message
        textMessage.setTextColor(
            ContextCompat.getColor(
                mBinding.root.context,
                R.color.pulsate_card_text_color
            )
        )
    }

    private fun setupCardButtonsState(pulsateFeedItemCard: PulsateFeedItemCard?) {
        // SRC_ATOP keeps the delete icon's shape and paints its pixels with the resource colour,
        // tinting the drawable in place. The first button's unread marker is refreshed afterwards.
        val drawableDelete = mBinding.imageButtonDelete.drawable
        drawableDelete.setColorFilter(
            ContextCompat.getColor(mBinding.root.context, R.color.pulsate_card_delete_icon_color),
            PorterDuff.Mode.SRC_ATOP
        )
        updateCardOneButton(pulsateFeedItemCard)
    }

    /**
     * Setup the Date in the specified [PulsateFeedItemCard] to the View.
     *
     * @param pulsateFeedItemCard Data to fill the Date with.
     */
    private fun setupCardDate(pulsateFeedItemCard: PulsateFeedItemCard?) {
        // lastInteractionAt is treated as seconds and multiplied by 1000 for DateUtils. A value of
        // -1 hides the date view, though the text is still computed. The !! means a null card
        // throws here, so bind needs a non-null card.
        if (pulsateFeedItemCard!!.lastInteractionAt == -1L) mBinding.cardDate.dateCardView.visibility =
            View.GONE
        else mBinding.cardDate.dateCardView.visibility = View.VISIBLE
        val date: String
        // The formatter's output is compared with the literal phrase "0 minutes ago", so the
        // just-now string shows only when it yields exactly that text.
        if (DateUtils.getRelativeTimeSpanString(pulsateFeedItemCard.lastInteractionAt * 1000L) == "0 minutes ago") {
            mBinding.cardDate.textDate.setText(R.string.pulsate_just_now)
            mBinding.cardDate.textDate.contentDescription =
                mBinding.root.context.getString(R.string.pulsate_just_now)
            mBinding.cardDate.textDate.setTextColor(Color.parseColor("#bcbdbf"))
        } else {
            // Minute phrases are shortened. Example: 5 minutes back gives "5 minutes ago", shown
            // as "5 mins ago", and 1 minute back gives "1 min ago". Hours and days pass through
            // unchanged.
            date = DateUtils.getRelativeTimeSpanString(pulsateFeedItemCard.lastInteractionAt * 1000L).toString()
            mBinding.cardDate.textDate.text =
                date.replace("minutes", "mins", false).replace("minute", "min", false)
            mBinding.cardDate.textDate.contentDescription =
                date.replace("minutes", "mins", false).replace("minute", "min", false)
            mBinding.cardDate.textDate.setTextColor(Color.parseColor("#bcbdbf"))
        }
    }

    /**
     * Setup the Headline in the specified [PulsateCardHeadlineAttrs] to the View.
     *
     * @param attrs Data to fill the Headline with.
     */
    private fun setupCardHeadline(attrs: PulsateCardHeadlineAttrs) {
        // The "Title " prefix in the content description tells screen readers what this text is;
        // setupCardText does the same with "Message ".
        mBinding.cardContent.layoutHeadline.visibility = View.VISIBLE
        val text: String? = attrs.text
        val itemTextHeader = mBinding.cardContent.itemTextHeader
        itemTextHeader.gravity = Gravity.START
        itemTextHeader.text = text
        itemTextHeader.contentDescription = "Title $text"
        itemTextHeader.setTextColor(
            ContextCompat.getColor(
                mBinding.root.context,
                R.color.pulsate_card_text_color
            )
        )
    }

    /**
     * Setup the Image in the specified [PulsateCardImageAttrs] to the View.
     *
     * @param attrs Data to fill the Image with.
     */
    private fun setupCardImage(attrs: PulsateCardImageAttrs) {
        mBinding.cardContent.layoutImage.visibility = View.VISIBLE
        val imageUrl: String = attrs.imageUrl
        val width = attrs.width
        val height = attrs.height
        // Until the image arrives, the progress and background views show. The image is INVISIBLE
        // rather than GONE, so it keeps its place in the layout.
        mBinding.cardContent.itemImageProgress.visibility = View.VISIBLE
        mBinding.cardContent.itemImageBackground.visibility = View.VISIBLE
        mBinding.cardContent.itemImage.visibility = View.INVISIBLE
        // Posting defers sizing until the content layout has been laid out and its width is known;
        // read directly during bind, it can still be 0. All three views get the same minimum size,
        // so the placeholder fills the space the image will take.
        mBinding.cardContent.layoutCardContent.post(Runnable {
            val bindingWidth: Int = mBinding.cardContent.layoutCardContent.width
            val bindingRatio = (bindingWidth / width.toFloat())

            mBinding.cardContent.itemImage.minimumWidth = mBinding.cardContent.layoutCardContent.width
            mBinding.cardContent.itemImageProgress.minimumWidth = mBinding.cardContent.layoutCardContent.width
            mBinding.cardContent.itemImageBackground.minimumWidth = mBinding.cardContent.layoutCardContent.width

            // The height is scaled by the same factor as the width. Example: content width 1080
            // with attrs 600×400 gives a ratio of 1.8 and a minimum height of 720.
            val imageHeight = (height * bindingRatio).toInt()
            mBinding.cardContent.itemImage.minimumHeight = imageHeight
            mBinding.cardContent.itemImageProgress.minimumHeight = imageHeight
            mBinding.cardContent.itemImageBackground.minimumHeight = imageHeight

            Glide.with(PulsateProvider.getDI().application())
                .load(imageUrl)
                .addListener(object : RequestListener<Drawable> {
                    // Returning false marks each event as not handled, so Glide still updates the
                    // target itself. On success the placeholders give way to the image. On failure
                    // nothing here changes them.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        mBinding.cardContent.itemImage.visibility =
                            View.VISIBLE
                        mBinding.cardContent.itemImageProgress.visibility =
                            View.GONE
                        mBinding.cardContent.itemImageBackground.visibility = View.GONE
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .addListener(PulsateGlideUtils.getGlideRequestListener(mBinding.cardContent.itemImage))
                .into(mBinding.cardContent.itemImage)
        })
    }

    /**
     * Setup the Text in the specified [PulsateCardHeadlineAttrs] to the View.
     *
     * @param attrs Data to fill the Text with.
     */
    private fun setupCardText(attrs: PulsateCardHeadlineAttrs) {
        mBinding.cardContent.layoutText.visibility = View.VISIBLE
        val text: String? = attrs.text
        val itemText: TextView = mBinding.cardContent.itemText
        itemText.gravity = Gravity.START
        itemText.text = text
        itemText.contentDescription = "Message $text"
        itemText.setTextColor(
            ContextCompat.getColor(
                mBinding.root.context,
                R.color.pulsate_card_text_color
            )
        )
    }

    /**
     * Setup the Card Front in the specified [PulsateFeedItemCard] to the View.
     *
     * @param pulsateFeedItemCard Data to fill the Card with.
     */
    private fun setupFront(pulsateFeedItemCard: PulsateFeedItemCard?, inflater: LayoutInflater?) {
        val itemCard = pulsateFeedItemCard
        // Check if itemCard has front data
        if (itemCard?.front == null) return

        // Define a margin view
        val marginView = View(mBinding.root.context)
        // marginView is never added itself. Its "margin" tag only marks where a card_item_margins
        // row is inflated, and the same instance can be queued several times.
        marginView.tag = "margin"

        // Sorts the card's own front list in place, so the model is reordered and the index checks
        // below refer to sorted positions.
        Collections.sort(itemCard.front, CardPartComparator())

        // Setup Data and create a List of Views
        val views: MutableList<View?> = ArrayList()

        // Each part is classified by its first attribute only, so an empty attrs list throws.
        // Headline and text get a leading margin, plus a trailing one when second-to-last. An
        // image gets a leading margin unless it sits at index 0, 1 or last. The admin header gets
        // none, and call-to-action parts add no view.
        for (i in itemCard.front.indices) {
            val currentFront = itemCard.front[i]

            // Data
            val data = currentFront.attrs[0]
            // View
            when (data) {
                is PulsateCardAdminHeaderWithMessageAttrs -> {
                    // Setup the Card item
                    setupCardAdminHeaderWithMessage(data)
                    views.add(mBinding.cardContent.layoutAdminHeader)
                }
                is PulsateCardHeadlineAttrs -> {
                    // Setup the Card Item
                    if (currentFront.type == "headline") {
                        setupCardHeadline(data)
                        // Example: sorted parts are header, headline, image and button (size 4).
                        // The headline at index 1 is not size-2, so it gets only a leading margin.
                        // The image at index 2 gets margin then image. The result is header,
                        // margin, headline, margin, image.
                        if (i == itemCard.front.size - 2) {
                            views.add(marginView)
                            views.add(mBinding.cardContent.layoutHeadline)
                            views.add(marginView)
                        } else {
                            views.add(marginView)
                            views.add(mBinding.cardContent.layoutHeadline)
                        }
                    } else if (currentFront.type == "text") {
                        setupCardText(data)
                        if (i == itemCard.front.size - 2) {
                            views.add(marginView)
                            views.add(mBinding.cardContent.layoutText)
                            views.add(marginView)
                        } else {
                            views.add(marginView)
                            views.add(mBinding.cardContent.layoutText)
                        }
                    }
                }
                is PulsateCardImageAttrs -> {
                    // Setup the Card Item
                    setupCardImage(data)
                    // Validate the location of the image to handle the margin
                    if (i == 0 || i == 1 || i == itemCard.front.size - 1) {
                        views.add(mBinding.cardContent.layoutImage)
                    } else {
                        views.add(marginView)
                        views.add(mBinding.cardContent.layoutImage)
                    }
                }
                is PulsateCardCallToActionAttrs -> {
                    // Setup the Card Item
                    setupButton(currentFront)
                }
            }

            // The layout is cleared and rebuilt after every part, so the last pass holds all
            // queued views. Each entry adds exactly one child, so j matches the child position.
            // Margin rows are appended by inflate into the root. inflater must be non-null
            // whenever a margin is queued.
            mBinding.cardContent.layoutCardContent.removeAllViews()
            for (j in views.indices) {
                // Validate view and tag
                val view = views[j]
                val tag = view?.tag

                // Handle view depending the tag
                if (tag != null && tag == "margin") {
                    inflater!!.inflate(R.layout.card_item_margins, mBinding.cardContent.layoutCardContent)
                } else {
                    mBinding.cardContent.layoutCardContent.addView(views[j], j)
                }
            }
        }
    }

    /**
     * Edits the label setupButton just wrote. When unread, the label is wrapped with the marker
     * character and two spaces on each side. Otherwise every marker character is removed but the
     * spaces stay. A null card throws at !!.
     */
    private fun updateCardOneButton(pulsateFeedItemCard: PulsateFeedItemCard?) {
        // Update the unread status
        if (pulsateFeedItemCard!!.isCampaignUnread) {
            mBinding.cardContent.btnCardOne.text =
                "" + '\u25CF' + "  " + mBinding.cardContent.btnCardOne.text + "  " + '\u25CF'
        } else {
            mBinding.cardContent.btnCardOne.text =
                mBinding.cardContent.btnCardOne.text.toString().replace(
                    "" + '\u25CF', "", false
                )
        }
    }

    /**
     * Order matters here. hideAllViews runs first so only this card's sections end up visible.
     * setupCardButtonsState follows setupFront because it edits the button label that setupFront
     * writes.
     */
    fun bind(pulsateFeedItem: PulsateFeedItemCard?, inflater: LayoutInflater?) {
        this.pulsateFeedItem = pulsateFeedItem
        // Hide all the views (needed for the RecyclerView)
        hideAllViews()
        // Setup the Card
        setupCardDate(pulsateFeedItem)
        setupFront(pulsateFeedItem, inflater)
        setupCardButtonsState(pulsateFeedItem)
    }

    /**
     * A click handler to be attached to the Delete button of the Card.
     *
     * @param listener The click handler to attach to the Delete.
     */
    fun setOnClickDeleteButtonListener(listener: PulsateOnSingleClickListener?) {
        mBinding.imageButtonDelete.setOnClickListener(listener)
    }

    /**
     * The same listener is attached to the whole card view and to the first button, so tapping the
     * card body acts like button one.
     */
    fun setOnClickOneListener(listener: PulsateOnSingleClickListener?) {
        mBinding.cardContent.cardView.setOnClickListener(listener)
        mBinding.cardContent.btnCardOne.setOnClickListener(listener)
    }

    fun setOnClickTwoListener(listener: PulsateOnSingleClickListener?) {
        mBinding.cardContent.btnCardTwo.setOnClickListener(listener)
    }
}
