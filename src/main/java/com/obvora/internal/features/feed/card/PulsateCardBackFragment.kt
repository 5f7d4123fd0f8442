/*
 * Builds the back side of a feed card from the card's list of parts, its call-to-action buttons
 * and an optional admin header. In onStart the fragment observes the selected item in the
 * activity-scoped inbox view model. Each emission stores the card, hides its notification,
 * rebuilds the views through createCard and records an impression. createCard sorts the parts by
 * position, inflates one view per part into mainBackground and then sets up and animates the
 * buttons. The binding exists only between onCreateView and onDestroyView, and every builder
 * returns early when it is null. The current card is written to the saved state as DTO JSON and
 * pushed back into the inbox view model in onCreate.
 */
package com.obvora.internal.features.feed.card

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.obvora.R
import com.obvora.databinding.ActivityCardBackContentBinding
import com.obvora.databinding.ActivityCardBackFragmentBinding
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.model.feed.cards.parts.PulsateCardFrontBack
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardAdminHeaderWithMessageAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardCallToActionAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardHeadlineAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardImageAttrs
import com.obvora.internal.data.model.feed.cards.parts.attrs.PulsateCardTableAttrs
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOCard
import com.obvora.internal.features.analytics.stats.PulsateCardEventConstants
import com.obvora.internal.features.feed.PulsateInboxViewModel
import com.obvora.internal.util.PulsateGlideUtils
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Fragment that shows the back of one PulsateFeedItemCard, rebuilding all of its views whenever
 * the shared selected-item LiveData emits.
 */
class PulsateCardBackFragment : Fragment() {
    /**
     * Non-null only from onCreateView until onDestroyView. Posted runnables and observers check it
     * so that they do nothing once the view is gone.
     */
    private var _mBinding: ActivityCardBackFragmentBinding? = null

    /**
     * Set by the observer in onStart. Read by the button code and serialized in
     * onSaveInstanceState.
     */
    internal var mInboxItemCard: PulsateFeedItemCard? = null

    private val mPulsateCardBackViewModel: PulsateCardBackViewModel by viewModels()
    /**
     * Scoped to the activity, so the selected item set elsewhere in the same activity, or restored
     * in onCreate, reaches this fragment.
     */
    private val mInboxViewModel: PulsateInboxViewModel by activityViewModels()

    /**
     * Cleared in both onDestroy and onDestroyView.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others. Main
     * dispatcher; used to record button clicks in setupButton.
     */
    internal val mScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Rebuilds the whole back content on every emission, so the container is emptied first and
     * repeated emissions do not stack duplicate views.
     */
    private fun createCard() {
        val binding = _mBinding ?: return
        val contentLayout: ActivityCardBackContentBinding? = binding.activityCardBackContent
        contentLayout?.let { c ->
            activity?.let { a ->
                val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                contentLayout.mainBackground.removeAllViews()

                // With no card or no back parts the list is empty: no part views and no trailing
                // margin are added, but the buttons are still processed.
                val cardBack: List<PulsateCardFrontBack> = mInboxItemCard?.back ?: mutableListOf()

                val comparator = CardPartComparator()
                // Sorts in place by ascending position, for example positions 3, 1, 2 render as 1,
                // 2, 3.
                Collections.sort(cardBack, comparator)

                for (i in cardBack.indices) {
                    val cardPartFrontBack = cardBack[i]
                    // The position is passed so that the image branch can skip the leading margin
                    // for a part at position 0.
                    createDynamicView(inflater, cardPartFrontBack, cardPartFrontBack.position)
                    // Adds one trailing margin after the last part only, so the final view gets
                    // bottom spacing.
                    if (i == cardBack.size - 1) {
                        inflater.inflate(R.layout.card_item_margins, contentLayout.mainBackground)
                    }
                }

                // Buttons are set up after the parts, once per rebuild.
                createCardButtons()
            }

        }
    }

    /**
     * Slides the visible buttons up into place. Posting waits for layout so cardButtonsLayout has
     * a real height. With a height of 120 px, each button starts 120 px lower and animates to 0
     * over 500 ms. Any count other than 1 or 2, including null, leaves the buttons untouched.
     */
    private fun createCardButtonAnimations() {
        val binding = _mBinding ?: return
        val contentLayout: ActivityCardBackContentBinding? = binding.activityCardBackContent

        contentLayout?.let { c ->
            val cta = mInboxItemCard?.backCallToActionAttrs
            val cardButtonsLayout = c.cardButtonsLayout
            val btnCardBackOne = c.btnCardBackOne
            val btnCardBackTwo = c.btnCardBackTwo

            when(cta?.size) {
                1 -> {
                    btnCardBackOne.post {
                        // The runnable can run after onDestroyView, so the binding is checked
                        // again before touching views.
                        if (_mBinding != null) {
                            // Start with button hidden below the card's button container
                            btnCardBackOne.translationY = cardButtonsLayout.height.toFloat()
                            btnCardBackOne.animate().translationY(0f).duration = 500
                        }
                    }
                }
                2 -> {
                    btnCardBackOne.post {
                        if (_mBinding != null) {
                            // Start with buttons hidden below the card's button container
                            btnCardBackOne.translationY = cardButtonsLayout.height.toFloat()
                            btnCardBackTwo.translationY = cardButtonsLayout.height.toFloat()

                            btnCardBackOne.animate().translationY(0f).duration = 500
                            btnCardBackTwo.animate().translationY(0f).duration = 500
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Maps the back call-to-action list onto the two buttons. Both buttons start GONE in
     * setupViews. A null list, or one with more than two entries, therefore leaves them hidden,
     * and an empty list hides them explicitly.
     */
    private fun createCardButtonClick() {
        val binding = _mBinding ?: return
        val contentLayout: ActivityCardBackContentBinding? = binding.activityCardBackContent

        contentLayout?.let { c ->
            val cta = mInboxItemCard?.backCallToActionAttrs
            val btnCardBackOne = c.btnCardBackOne
            val btnCardBackTwo = c.btnCardBackTwo

            if (cta?.isEmpty() == true) {
                btnCardBackOne.visibility = View.GONE
                btnCardBackTwo.visibility = View.GONE
            } else if (cta?.size == 1) {
                // If there is only one CTA, only the first button is shown
                setupButton(btnCardBackOne, cta[0], PulsateCardEventConstants.CARD_BACK_BUTTON_CLICK_ONE)
            } else if (cta?.size == 2) {
                for (pulsateCardCallToActionAttrs in cta) {
                    // orderNumber is compared as a string. If neither entry is "1", both entries
                    // configure the second button and the later one wins.
                    if (pulsateCardCallToActionAttrs.orderNumber == "1") {
                        // Order number 1 goes to the first button
                        setupButton(btnCardBackOne, pulsateCardCallToActionAttrs, PulsateCardEventConstants.CARD_BACK_BUTTON_CLICK_ONE)
                    } else {
                        // Any other order number goes to the second button
                        setupButton(btnCardBackTwo, pulsateCardCallToActionAttrs, PulsateCardEventConstants.CARD_BACK_BUTTON_CLICK_TWO)
                    }
                }
            }
        }
    }

    /**
     * Click setup must come first because it makes the buttons visible before the animation
     * offsets them.
     */
    private fun createCardButtons() {
        createCardButtonClick()
        createCardButtonAnimations()
    }

    /**
     * Inflates the view for one card part by its type string. Each branch checks that attrs[0] has
     * the expected class. The returns inside the inline let lambdas exit the whole function, so a
     * malformed part adds nothing. Unknown types fall through and add nothing.
     */
    private fun createDynamicView(
        inflater: LayoutInflater,
        cardPartFrontBack: PulsateCardFrontBack,
        position: Int,
    ) {
        val binding = _mBinding ?: return
        when (cardPartFrontBack.type) {
            "headline" -> {
                val contentLayout: ActivityCardBackContentBinding? = binding.activityCardBackContent
                contentLayout?.let { c ->
                    if (cardPartFrontBack.attrs.isEmpty()) {
                        return
                    }
                    if (cardPartFrontBack.attrs[0] !is PulsateCardHeadlineAttrs) {
                        return
                    }
                    val headerText = (cardPartFrontBack.attrs[0] as PulsateCardHeadlineAttrs).text

                    // inflate with a root and no attach flag attaches the margin view at once. The
                    // headline is inflated with attachToRoot false so that it takes its layout
                    // params from the parent, and is then added explicitly.
                    inflater.inflate(R.layout.card_item_margins, contentLayout.mainBackground)
                    val header = inflater.inflate(R.layout.card_item_headline, contentLayout.mainBackground, false)
                        .also { contentLayout.mainBackground.addView(it) }
                    val textHeader = header.findViewById<TextView>(R.id.item_text_header)
                    // Text on the back is start-aligned and coloured from a card-back colour
                    // resource, but only while the fragment is attached to an activity.
                    textHeader.gravity = Gravity.START
                    textHeader.text = headerText
                    activity?.let { 
                        textHeader.setTextColor(ContextCompat.getColor(requireActivity(), R.color.pulsate_card_back_text_color))
                    }
                }
            }
            "heading" -> {
                val contentLayout: ActivityCardBackContentBinding? = binding.activityCardBackContent
                contentLayout?.let { c ->
                    if (cardPartFrontBack.attrs.isEmpty()) {
                        return
                    }
                    if (cardPartFrontBack.attrs[0] !is PulsateCardHeadlineAttrs) {
                        return
                    }
                    val headingText = (cardPartFrontBack.attrs[0] as PulsateCardHeadlineAttrs).text

                    inflater.inflate(R.layout.card_item_margins, contentLayout.mainBackground)
                    val heading = inflater.inflate(R.layout.card_item_heading, contentLayout.mainBackground, false)
                        .also { contentLayout.mainBackground.addView(it) }
                    val textHeading = heading.findViewById<TextView>(R.id.item_text_heading)
                    textHeading.gravity = Gravity.START
                    textHeading.text = headingText
                    activity?.let { 
                        textHeading.setTextColor(ContextCompat.getColor(requireActivity(), R.color.pulsate_card_back_text_color))
                    }
                }
            }
            "text" -> {
                val contentLayout: ActivityCardBackContentBinding? = binding.activityCardBackContent
                contentLayout?.let { c ->
                    if (cardPartFrontBack.attrs.isEmpty()) {
                        return
                    }
                    // The text part reuses PulsateCardHeadlineAttrs for its payload, the same as
                    // headline and heading.
                    if (cardPartFrontBack.attrs[0] !is PulsateCardHeadlineAttrs) {
                        return
                    }
                    val text = (cardPartFrontBack.attrs[0] as PulsateCardHeadlineAttrs).text

                    inflater.inflate(R.layout.card_item_margins, contentLayout.mainBackground)
                    val textCardBackFront = inflater.inflate(R.layout.card_item_text, contentLayout.mainBackground, false)
                        .also { contentLayout.mainBackground.addView(it) }
                    val textMessage = textCardBackFront.findViewById<TextView>(R.id.item_text)
                    textMessage.text = text
                    activity?.let { 
                        textMessage.setTextColor(ContextCompat.getColor(requireActivity(), R.color.pulsate_card_back_text_color))
                    }
                }
            }
            "image" -> {
                val contentLayout: ActivityCardBackContentBinding? = binding.activityCardBackContent
                contentLayout?.let { c ->
                    if (cardPartFrontBack.attrs.isEmpty()) {
                        return
                    }
                    if (cardPartFrontBack.attrs[0] !is PulsateCardImageAttrs) {
                        return
                    }

                    val imageAttrs = cardPartFrontBack.attrs[0] as PulsateCardImageAttrs
                    val imageUrl = imageAttrs.imageUrl
                    val imageWidth = imageAttrs.width.toFloat()
                    val imageHeight = imageAttrs.height.toFloat()
                    // An image at position 0 sits flush at the top with no margin above it. Every
                    // other position gets one.
                    if (position != 0) {
                        inflater.inflate(R.layout.card_item_margins, contentLayout.mainBackground)
                    }

                    val textCardBackImage = inflater.inflate(
                        R.layout.card_item_image,
                        contentLayout.mainBackground,
                        false
                    ).also { contentLayout.mainBackground.addView(it) }
                    val imageView = textCardBackImage.findViewById<ImageView>(R.id.item_image)
                    val progressBar = textCardBackImage.findViewById<ProgressBar>(R.id.item_progress)

                    // Posted so that mainBackground has been measured. For a width of 1080 and an
                    // image of 540 by 300, the ratio is 2.0 and the view height is 600.
                    contentLayout.mainBackground.post {
                        val layoutWidthRatio = contentLayout.mainBackground.width / imageWidth
                        val imageViewHeight = (imageHeight * layoutWidthRatio).toInt()

                        // Reserves the scaled height before the image arrives, so the layout does
                        // not jump when it loads.
                        imageView.minimumHeight = imageViewHeight

                        // Loads with the application context, so the request is not tied to this
                        // fragment's lifecycle. The image is centre-cropped and resized to the
                        // container width by the scaled height.
                        val requestBuilder = Glide.with(PulsateProvider.getDI().application())
                            .load(imageUrl)
                            .apply(RequestOptions.centerCropTransform())
                            .apply(RequestOptions().override(contentLayout.mainBackground.width, imageViewHeight))
                            .listener(object : RequestListener<Drawable> {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Hides the spinner on success. Returning false lets Glide
                                    // still deliver the drawable to the ImageView.
                                    progressBar.visibility = View.GONE
                                    return false
                                }

                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling. The progress bar stays as it was.
                                    return false
                                }
                            }).addListener(PulsateGlideUtils.getGlideRequestListener(imageView))

                        requestBuilder.into(imageView)
                    }
                }
            }
            "admin_header_with_message" -> {
                // The admin header fills fragment-level views outside mainBackground. It therefore
                // adds nothing to the part list, and repeated rebuilds overwrite rather than add.
                if (cardPartFrontBack.attrs.isEmpty()) {
                    return
                }
                if (cardPartFrontBack.attrs[0] !is PulsateCardAdminHeaderWithMessageAttrs) {
                    return
                }

                val pulsateCardAdminHeaderWithMessageAttrs = cardPartFrontBack.attrs[0] as PulsateCardAdminHeaderWithMessageAttrs
                val avatarUrl = pulsateCardAdminHeaderWithMessageAttrs.admin.avatarUrl
                val message = pulsateCardAdminHeaderWithMessageAttrs.message

                val requestBuilder = Glide.with(PulsateProvider.getDI().application())
                    .load(avatarUrl)
                    .apply(RequestOptions.circleCropTransform()).addListener(PulsateGlideUtils.getGlideRequestListener(binding.imageAdminAvatar))
                requestBuilder.into(binding.imageAdminAvatar)
                binding.textPersonalMessage.text = message

                // Announces the personal message to an active screen reader, since it appears
                // without user focus.
                sendAccessibilityMessage(activity, message)

                // Made visible only here. setupViews starts it INVISIBLE, so the avatar area
                // appears only for cards that have this part.
                binding.textAdminAvatar.visibility = View.VISIBLE
            }
            "divider" -> {
                val contentLayout: ActivityCardBackContentBinding? = binding.activityCardBackContent
                contentLayout?.let { c ->
                    inflater.inflate(R.layout.card_item_divider, contentLayout.mainBackground)
                }
            }
            "table" -> {
                val contentLayout: ActivityCardBackContentBinding? = binding.activityCardBackContent
                contentLayout?.let { c ->
                    if (cardPartFrontBack.attrs.isEmpty()) {
                        return
                    }
                    if (cardPartFrontBack.attrs[0] !is PulsateCardTableAttrs) {
                        return
                    }

                    val rows = (cardPartFrontBack.attrs[0] as PulsateCardTableAttrs).rows
                    inflater.inflate(R.layout.card_item_margins, contentLayout.mainBackground)
                    val itemTable = inflater.inflate(R.layout.card_item_table,
                        contentLayout.mainBackground, false).also { contentLayout.mainBackground.addView(it) }
                    val table = itemTable.findViewById<LinearLayout>(R.id.table_layout)
                    // Each row becomes one single-line TextView with ellipsis. The label and value
                    // are wrapped in font tags with their colour resources and joined by five
                    // non-breaking spaces. The first row has no top padding, and later rows get 10
                    // px, since setPadding takes pixels.
                    for (i in 0 until rows.size) {
                        val thisActivity = activity
                        if (thisActivity != null) {
                            val rowAttrs = rows[i]
                            // The resolved colour int is placed into the font tag as its decimal
                            // string.
                            val label = "<font color='" + ContextCompat.getColor(requireActivity(), R.color.pulsate_card_back_table_label_text_color) + "'>" + rowAttrs.label + "</font>"
                            val value = "<font color='" + ContextCompat.getColor(requireActivity(), R.color.pulsate_card_back_table_value_text_color) + "'>" + rowAttrs.value + "</font>"
                            val nextLine = TextView(thisActivity)
                            if (i == 0) {
                                nextLine.setPadding(0, 0, 0, 0)
                            } else {
                                nextLine.setPadding(0, 10, 0, 0)
                            }
                            nextLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                            nextLine.maxLines = 1
                            nextLine.ellipsize = TextUtils.TruncateAt.END
                            nextLine.text = Html.fromHtml(label + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + value)
                            table.addView(nextLine)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the button, sets its label and colours, and attaches a single-click handler. The
     * handler records the given event list against the card's campaign and then hands off the
     * action's destination.
     */
    private fun setupButton(
        btn: Button,
        pulsateCallToActionAttrs: PulsateCardCallToActionAttrs,
        event: List<String>
    ) {
        btn.visibility = View.VISIBLE
        btn.text = pulsateCallToActionAttrs.label
        setupButtonColors(btn, pulsateCallToActionAttrs)

        btn.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(view: View?, text: String?) {
                // Collects the value of each in-app event in list order for handleCallToAction.
                val values: MutableList<String> = ArrayList()
                for (pulsateInAppEvents in pulsateCallToActionAttrs.inAppEvents) {
                    values.add(pulsateInAppEvents.value)
                }

                val cases = PulsateProvider.getDI().userUseCases()
                // Runs on mScope with Pulsate.mHandler added to its context. A missing card
                // records the action with an empty campaign guid.
                mScope.launch(Pulsate.mHandler) {
                    cases.insertUserAction.invoke(mInboxItemCard?.campaignGuid ?: "", event, "campaign")
                }

                // The call-to-action is handled right away, without waiting for the recording
                // coroutine.
                PulsateProvider.getDI().utils().handleCallToAction(PulsateConstants.CTAOrigin.BACK_OF_CARD, "", "0", pulsateCallToActionAttrs.destination, pulsateCallToActionAttrs.destinationType, values)
            }
        })
    }


    /**
     * Applies the colours given by the server when present, and otherwise uses defaults chosen by
     * order number. Color.parseColor accepts forms such as "#FF0000". A string it cannot parse
     * throws, and the exception is caught and printed, leaving the button's existing colour.
     */
    private fun setupButtonColors(btn: Button, pulsateCallToActionAttrs: PulsateCardCallToActionAttrs) {
        if (pulsateCallToActionAttrs.btnColor.isNotEmpty() && pulsateCallToActionAttrs.btnColor.isNotBlank()) {
            try {
                val colorStateList = ColorStateList.valueOf(Color.parseColor(pulsateCallToActionAttrs.btnColor))
                ViewCompat.setBackgroundTintList(btn, colorStateList)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            // Default tint applies only to order numbers "1" and "2". Any other order number keeps
            // the theme's background.
            activity?.let {
                if (pulsateCallToActionAttrs.orderNumber == "1") {
                    val colorStateList = ColorStateList.valueOf(it.getColor(R.color.pulsate_card_back_one_btn_color))
                    ViewCompat.setBackgroundTintList(btn, colorStateList)
                } else if (pulsateCallToActionAttrs.orderNumber == "2") {
                    val colorStateList = ColorStateList.valueOf(it.getColor(R.color.pulsate_card_back_two_btn_color))
                    ViewCompat.setBackgroundTintList(btn, colorStateList)
                }
            }
        }

        if (pulsateCallToActionAttrs.txtColor.isNotEmpty() && pulsateCallToActionAttrs.txtColor.isNotBlank()) {
            try {
                btn.setTextColor(Color.parseColor(pulsateCallToActionAttrs.txtColor))
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            // Same fallback for the text colour: order "1" or "2" gets its resource colour, and
            // other values are left unchanged.
            activity?.let {
              if (pulsateCallToActionAttrs.orderNumber == "1") {
                  btn.setTextColor(it.getColor(R.color.pulsate_card_back_one_txt_color))
              } else if (pulsateCallToActionAttrs.orderNumber == "2") {
                  btn.setTextColor(it.getColor(R.color.pulsate_card_back_two_txt_color))
              }
            }
        }
    }

    /**
     * Prepares the static chrome once per view creation, before any card data arrives.
     */
    private fun setupViews() {
        val binding = _mBinding ?: return
        ViewCompat.setAccessibilityDelegate(binding.menuBackArrow, object :
            AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                // Makes screen readers reach the back arrow after the personal message.
                info.setTraversalAfter(binding.textPersonalMessage)
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        });
        // INVISIBLE rather than GONE, so that the area keeps its space until an admin header part
        // makes it visible.
        binding.textAdminAvatar.visibility = View.INVISIBLE
        binding.menuBackArrow.setOnClickListener(object: PulsateOnSingleClickListener() {
            override fun onSingleClick(view: View?, text: String?) {
                // Goes back through the dispatcher, so any registered back callbacks run just as
                // for the system back action.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        })
        val contentLayout: ActivityCardBackContentBinding? = binding.activityCardBackContent
        contentLayout?.let { c ->
            c.btnCardBackOne.visibility = View.GONE
            c.btnCardBackTwo.visibility = View.GONE

            activity?.let {
                val mode = PorterDuff.Mode.SRC_ATOP
                val color = ContextCompat.getColor(requireActivity(), R.color.pulsate_back_button_color)
                val drawable = binding.menuBackArrow.drawable
                // SRC_ATOP tints the arrow's opaque pixels with the back-button colour. The
                // drawable is then set again on the ImageView.
                drawable.setColorFilter(color, mode)
                binding.menuBackArrow.setImageDrawable(drawable)
            }
        }
    }

    /**
     * Restores the card after recreation. onSaveInstanceState always writes the key, and a null
     * card serializes to "null". Gson parses that to null, so nothing is restored in that case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            savedInstanceState?.let { bundle ->
                val inboxItemCardDTOCacheJSON = bundle.getString("mInboxItemCardCache", "{}")
                PulsateUtils.getGson().fromJson(inboxItemCardDTOCacheJSON, PulsateFeedItemDTOCard::class.java)?.let { cachedInboxItemCard ->
                    val inboxItemCache = cachedInboxItemCard.asDomainModel()
                    // Feeds the restored card into the activity view model, so the onStart
                    // observer receives it and rebuilds the view.
                    mInboxViewModel.setSelectedInboxItem(inboxItemCache)
                }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setupViews, which reads it and returns early otherwise.
        _mBinding = ActivityCardBackFragmentBinding.inflate(inflater, container, false)
        setupViews()
        return _mBinding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()

        mCompositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mCompositeDisposable.clear()
        _mBinding = null
    }

    /**
     * Stores the current card as DTO JSON under the key that onCreate reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mInboxItemCardCache", PulsateUtils.getGson().toJson(mInboxItemCard?.asDTOModel()))
    }

    /**
     * Observers are removed first so that repeated starts do not register duplicates. A new
     * observer also receives the latest value at once, so each start rebuilds the card and records
     * another impression.
     */
    override fun onStart() {
        super.onStart()
            mInboxViewModel.selectedFeedItemLiveData.removeObservers(viewLifecycleOwner)
            mInboxViewModel.selectedFeedItemLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            val binding = _mBinding ?: return@observe

            // The selected item is cast, so only card items are expected on this screen.
            mInboxItemCard = it as PulsateFeedItemCard
            binding.let { PulsateProvider.getDI().inboxManager().hideNotification(mInboxItemCard?.campaignGuid ?: "") }
            createCard()
            mInboxItemCard?.let { mPulsateCardBackViewModel.recordImpression(it) }
        }
    }

    /**
     * Orders card parts by ascending position. For positions 3 and 1 the difference is 2, and
     * signum gives 1, so the part at 1 comes first.
     */
    class CardPartComparator : Comparator<PulsateCardFrontBack> {
        override fun compare(object1: PulsateCardFrontBack, object2: PulsateCardFrontBack): Int {
            return Integer.signum(object1.position - object2.position)
        }
    }

    companion object {
        /**
         * Sends a TYPE_ANNOUNCEMENT event with the message as its text, but only when an activity
         * is present and accessibility is enabled. Otherwise it does nothing.
         */
        private fun sendAccessibilityMessage(activity: Activity?, message: String?) {
            if (activity != null) {
                val accessibilityManager =
                    activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                if (accessibilityManager.isEnabled) {
                    val accessibilityEvent = AccessibilityEvent.obtain()
                    accessibilityEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    accessibilityEvent.text.add(message)
                    accessibilityManager.sendAccessibilityEvent(accessibilityEvent)
                }
            }
        }
    }
}
