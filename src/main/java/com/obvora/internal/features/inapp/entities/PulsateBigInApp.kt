/*
 * Builds a full-screen popup in-app message whose card is assembled from the notification's front
 * elements, sorted by position: headlines, images, text, call-to-action buttons and an admin
 * header. The companion's make inflates the layout, opens a PopupWindow at the bottom of the
 * parent, fills the card and then wires the dismiss handlers; showInApp is called afterwards to
 * hide the keyboard and animate the card in. While elements are added, an accessibility
 * description is built up on the notification and copied onto the card. Button clicks, the close
 * image, outside dismissal and activity swaps all close the popup, and each clears the popup's own
 * dismiss listener before closing so the listener hears about it once.
 */
package com.obvora.internal.features.inapp.entities

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvora.R
import com.obvora.databinding.BigInAppItemAdminHeaderBinding
import com.obvora.databinding.BigInAppItemButton1Binding
import com.obvora.databinding.BigInAppItemButton2Binding
import com.obvora.databinding.BigInAppItemDividerBinding
import com.obvora.databinding.BigInAppItemHeadlineBinding
import com.obvora.databinding.BigInAppItemImageBinding
import com.obvora.databinding.BigInAppItemTextBinding
import com.obvora.databinding.BigInAppMessageWhiteBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttr
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppFront
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder.IPulsateInAppListener
import com.obvora.internal.util.PulsateGlideUtils
import com.obvora.internal.view.PulsateOnSingleClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Created only through the companion's make, which inflates the binding and opens the popup window
 * before handing both in.
 */
internal class PulsateBigInApp private constructor(
    private val mInAppNotification: PulsateInAppNotification?,
    private val mApplication: Application,
    private val mBinding: BigInAppMessageWhiteBinding,
    private val mPopupWindow: PopupWindow?,
    private val mListener: IPulsateInAppListener?
) : IPulsateInApp {

    /**
     * Uses the binding root's context and inflates every card item: headline, image, text,
     * buttons, admin header and the bottom divider.
     */
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mBinding.root.context)

    //
    // Public:

    override fun showInApp(activity: Activity) {
        // The work is posted to the card's message queue, so it runs on the UI thread after work
        // already queued there, such as the layout started by createFrontView.
        mBinding.bigInAppCard
            .post {
                hideSoftKeyboard(activity)
                animateInApp()
            }
    }

    /**
     * Reports first and closes second. The popup's dismiss listener is removed before dismiss
     * because that listener calls this method, and leaving it in place would report the dismissal
     * a second time.
     */
    override fun dismissInApp(dismissType: IPulsateInAppListener.PulsateDismissType) {
        if (mListener != null) {
            mListener.onDismiss(mInAppNotification!!, dismissType)
        }
        mPopupWindow?.setOnDismissListener(null)
        mPopupWindow?.dismiss()
    }

    /**
     * Same close-and-report steps as dismissInApp, in the opposite order, and always reported with
     * the activity-swap dismiss type.
     */
    override fun swapActivity() {
        mPopupWindow?.setOnDismissListener(null)
        mPopupWindow?.dismiss()
        if (mListener != null) {
            mListener.onDismiss(
                mInAppNotification!!,
                IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTIVITY_SWAP
            )
        }
    }

    //
    // Private:

    private fun createFrontView() {
        // Get the assembly details.
        val assemblies: MutableList<PulsateInAppFront?> =
            if (mInAppNotification?.front != null)
                // The front list is copied, so sorting leaves the notification's own list
                // untouched; a null front gives an empty list and the card then only gets the
                // bottom divider. Null elements and missing positions sort as 0, and sortWith is
                // stable, so elements with equal positions keep their received order.
                mInAppNotification.front.toMutableList()
            else
                mutableListOf()
        // Sort the front elements based on their position attribute value.
        assemblies.sortWith(Comparator { a: PulsateInAppFront?, b: PulsateInAppFront? ->
            Integer.compare(
                a?.position ?: 0,
                b?.position ?: 0
            )
        })
        // Set up each front element from details received.
        // Posted so the card has been laid out before its width is used.
        mBinding.root
            .post {
                // The description is reset to a fixed intro each time; every setup method then
                // appends to it, and the finished string is copied onto the card after the loop.
                mInAppNotification?.contentDescription = mApplication.getString(R.string.big_in_app_content_desc_0) + "."
                // Null elements are skipped, and types not matched in addViewToCard add nothing.
                for (assembly in assemblies)
                    if (assembly != null)
                        addViewToCard(assembly)
                // Finally, add basic margin to the bottom of the card.
                addMarginToCard()
                mBinding.bigInAppCard.contentDescription = mInAppNotification?.contentDescription
                // Requested once, after all item views and the divider have been attached.
                mBinding.bigInAppCard.requestLayout()
            }
    }

    private fun addViewToCard(assembly: PulsateInAppFront) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_IN_APP_MANAGER,
            PulsateLogTag.PULSATE_IN_APP_MANAGER,
            "addViewToCard() ${assembly.type}"
        )
        // Headline, image and text items are appended to the scroll content in sorted order.
        // Buttons go to their own container and the admin header to another, so position only
        // orders an element among items in the same container.
        val content = mBinding.bigInAppScrollViewContent
        when (assembly.type) {
            "headline" ->               setupHeadline(assembly, content)
            "image" ->                  setupImage(assembly, content)
            "text" ->                   setupText(assembly, content)
            "call_to_action" ->         setupCTA(assembly, mBinding.bigInAppButtons)
            "admin_header_with_message" -> setupAdminHeader(assembly)
        }
    }

    private fun setupHeadline(assembly: PulsateInAppFront, content: ViewGroup) {
        // Only the first attr is used. With no attrs the headline is skipped and nothing is added
        // to the description.
        if (assembly.attrs.isEmpty()) return
        val label = assembly.attrs[0].text
        val headerBinding = BigInAppItemHeadlineBinding.inflate(mLayoutInflater, content, true)
        headerBinding.root.visibility = View.VISIBLE
        headerBinding.bigInAppHeadlineText.text = label
        // Appends the headline marker and the label. For a label "Hi", the text gains " <marker>.
        // Hi.".
        mInAppNotification!!.contentDescription = mInAppNotification.contentDescription + " " + mApplication.getString(R.string.big_in_app_content_desc_3) + ". " + label + "."
    }

    private fun setupImage(assembly: PulsateInAppFront, content: ViewGroup) {
        if (assembly.attrs.isEmpty()) return
        val attr = assembly.attrs[0]
        val url = attr.imageUrl
        val imageBinding = BigInAppItemImageBinding.inflate(mLayoutInflater, content, true)
        imageBinding.root.visibility = View.VISIBLE

        // These sizes are only used to scale the image to the card width; they are not used for
        // the card's own layout.
        val actualHeight = attr.height
        val actualWidth = attr.width

        // Scale requested image so that it fills out the card width.
        val viewWidth = mBinding.bigInAppCard.width
        // The card width is read here, which is why createFrontView posts this work until after
        // layout. Example: card 1000 px, image 500×300 gives wRatio 2.0, dWidth 1000 and dHeight
        // 600.
        val wRatio = viewWidth / actualWidth.toFloat()
        val dWidth = viewWidth
        val dHeight = (actualHeight * wRatio).toInt()
        // Minimum sizes on the image, its progress view and its background reserve the scaled area
        // before the image arrives, so the card does not jump when loading finishes.
        imageBinding.bigInAppImage.minimumWidth = mBinding.bigInAppCard.width
        imageBinding.bigInAppImageProgress.minimumWidth = mBinding.bigInAppCard.width
        imageBinding.bigInAppImageBackground.minimumWidth = mBinding.bigInAppCard.width
        imageBinding.bigInAppImage.minimumHeight = dHeight
        imageBinding.bigInAppImageProgress.minimumHeight = dHeight
        imageBinding.bigInAppImageBackground.minimumHeight = dHeight

        // The image is center-cropped and resized to exactly dWidth×dHeight. The request is bound
        // to the application rather than an activity, so Glide does not tie it to the activity's
        // lifecycle.
        Glide
            .with(mApplication)
            .load(url)
            .apply(RequestOptions.centerCropTransform())
            .apply(RequestOptions.overrideOf(dWidth, dHeight))
            .listener(PulsateGlideUtils.getGlideRequestListener(imageBinding.bigInAppImage))
            .into(imageBinding.bigInAppImage)
    }

    private fun setupText(assembly: PulsateInAppFront, content: ViewGroup) {
        if (assembly.attrs.isEmpty()) return
        val label = assembly.attrs[0].text
        val textBinding = BigInAppItemTextBinding.inflate(mLayoutInflater, content, true)
        textBinding.root.visibility = View.VISIBLE
        textBinding.bigInAppTextText.text = label

        // Appends the text marker and the label, in the same pattern as the headline.
        mInAppNotification!!.contentDescription = mInAppNotification.contentDescription + " " + mApplication.getString(R.string.big_in_app_content_desc_4) + ". " + label + "."
    }

    private fun setupCTA(assembly: PulsateInAppFront, content: ViewGroup) {
        // With no attrs, no buttons are added and nothing is appended to the description.
        if (assembly.attrs.isEmpty()) return
        val attrs = assembly.attrs
        val attr1: PulsateFrontAttr
        val attr2: PulsateFrontAttr
        // Add a button for each attr (should be only one or two).
        if (attrs.size == 1) {
            // handle the top level button
            attr1 = attrs[0]
            // A single attr always uses the button-one layout and CLICK_ONE, whatever its
            // orderNumber. The default colors in setupButtonColors still follow orderNumber.
            val buttonBinding = BigInAppItemButton1Binding.inflate(mLayoutInflater, content, true)
            setupButton(buttonBinding.bigInAppButtonOne, attr1, IPulsateInAppListener.PulsateClickType.PULSATE_IN_APP_CLICK_ONE)
            setupButtonColors(buttonBinding.bigInAppButtonOne, attr1)
            mInAppNotification!!.contentDescription = mInAppNotification.contentDescription + " " + mApplication.getString(R.string.big_in_app_content_desc_5) + ". " + attr1.label + "."
        } else {
            for (attr in attrs) {
                // orderNumber is compared as a string; attrs whose value is neither "1" nor "2"
                // add no button.
                if (attr.orderNumber == "1") {
                    // handle the top level button
                    val button = BigInAppItemButton1Binding.inflate(mLayoutInflater, content, true)
                    setupButton(button.bigInAppButtonOne, attr, IPulsateInAppListener.PulsateClickType.PULSATE_IN_APP_CLICK_ONE)
                    setupButtonColors(button.bigInAppButtonOne, attr)
                } else if (attr.orderNumber == "2") {
                    // handle the bottom level button
                    val button = BigInAppItemButton2Binding.inflate(mLayoutInflater, content, true)
                    setupButton(button.bigInAppButtonTwo, attr, IPulsateInAppListener.PulsateClickType.PULSATE_IN_APP_CLICK_TWO)
                    setupButtonColors(button.bigInAppButtonTwo, attr)
                }
            }
            // The description reads attrs[1] first, then attrs[0], whatever their order numbers.
            // For attrs [A, B] it becomes " <button marker>. B <joiner> A.", and any attrs past
            // the second are left out.
            attr1 = attrs[1]
            attr2 = attrs[0]
            mInAppNotification!!.contentDescription = mInAppNotification.contentDescription + " " + mApplication.getString(R.string.big_in_app_content_desc_5) + ". " + attr1.label + " " + mApplication.getString(R.string.big_in_app_content_desc_7) + " " + attr2.label + "."
        }
    }

    /**
     * The attr and click type are captured in the listener, so each button reports its own
     * destination and its own click type.
     */
    private fun setupButton(button: Button, attr: PulsateFrontAttr, clickType: IPulsateInAppListener.PulsateClickType) {
        button.visibility = View.VISIBLE
        button.text = attr.label
        button.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(view: View?, message: String) {
                handleClick(attr, clickType)
            }
        })
    }

    private fun setupButtonColors(button: Button, attr: PulsateFrontAttr) {
        // A non-blank string is parsed with Color.parseColor, which throws for unknown formats.
        // The failure is printed and the button keeps the tint from its layout.
        if (attr.btnColor.isNotEmpty() && !attr.btnColor.isBlank()) {
            try {
                val buttonColorList = ColorStateList.valueOf(Color.parseColor(attr.btnColor))
                ViewCompat.setBackgroundTintList(button, buttonColorList)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // With no color given, the default tint depends on orderNumber; other values keep the
            // layout tint.
            val context = button.context
            if (context != null) {
                if (attr.orderNumber == "1") {
                    val buttonColorList = ColorStateList.valueOf(context.getColor(R.color.pulsate_big_in_app_one_button_color))
                    ViewCompat.setBackgroundTintList(button, buttonColorList)
                } else if (attr.orderNumber == "2") {
                    val buttonColorList = ColorStateList.valueOf(context.getColor(R.color.pulsate_big_in_app_two_button_color))
                    ViewCompat.setBackgroundTintList(button, buttonColorList)
                }
            }
        }
        // Same rules for the text color: a parsed color, a printed failure, or an order-number
        // default.
        if (attr.txtColor.isNotEmpty() && !attr.txtColor.isBlank()) {
            try {
                val textColor = Color.parseColor(attr.txtColor)
                button.setTextColor(textColor)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (attr.orderNumber == "1") {
                button.setTextColor(mBinding.root.context.getColor(R.color.pulsate_big_in_app_one_button_text_color))
            } else if (attr.orderNumber == "2") {
                button.setTextColor(mBinding.root.context.getColor(R.color.pulsate_big_in_app_two_button_text_color))
            }
        }

    }

    /**
     * Only the first attr is used. The header is inflated into its own container, not the scroll
     * content.
     */
    private fun setupAdminHeader(assembly: PulsateInAppFront) {
        if (assembly.attrs.isEmpty()) return
        val adminAttr = assembly.attrs[0]
        val admin = adminAttr.admin
        val avatarUrl = admin.avatarUrl
        val name = admin.name
        val title = admin.jobTitle
        val message = adminAttr.message
        val headerBinding = BigInAppItemAdminHeaderBinding.inflate(mLayoutInflater, mBinding.bigInAppAdminHeader, true)

        // Load avatar into image view using Glide.
        Glide
            .with(mApplication)
            .load(avatarUrl)
            .apply(RequestOptions.circleCropTransform())
            .listener(PulsateGlideUtils.getGlideRequestListener(headerBinding.bigInAppAdminHeaderAvatarImage))
            .into(headerBinding.bigInAppAdminHeaderAvatarImage)

        // Set the text in the admin info view.
        var remainingTitle: String? = "$name, "
        // The title is wrapped in a font tag carrying the title color, so name and title share one
        // TextView in two colors. The name part takes the name color set on the view below.
        var remainingText = "<font color='${ContextCompat.getColor(mApplication, R.color.pulsate_card_admin_title_text_color)}'>$title</font>"
        // With an empty title the comma and the tagged title are dropped, so "name, title" becomes
        // just "name".
        if (title.isEmpty()) {
            remainingTitle = name
            remainingText = ""
        }
        headerBinding.bigInAppAdminHeaderAdminTitle.setTextColor(ContextCompat.getColor(mApplication, R.color.pulsate_card_admin_name_text_color))
        // remainingTitle and remainingText are joined and parsed as HTML, so markup in the name or
        // title is interpreted too.
        headerBinding.bigInAppAdminHeaderAdminTitle.text = Html.fromHtml(remainingTitle + remainingText)
        headerBinding.bigInAppAdminHeaderMessage.text = message

        // Appends the header intro, name and title, then the message intro, name and message.
        mInAppNotification!!.contentDescription = mInAppNotification.contentDescription + " " + mApplication.getString(R.string.big_in_app_content_desc_1) + " " + name + " " + title + ". " + mApplication.getString(R.string.big_in_app_content_desc_2) + " " + name + " " + message + "."
    }

    private fun handleClick(attr: PulsateFrontAttr, type: IPulsateInAppListener.PulsateClickType) {
        // Only the event values are forwarded to the call-to-action handler.
        val inAppEvents = ArrayList<String>()
        for (event in attr.inAppEvents)
            inAppEvents.add(event.value)
        // Handle the call to action.
        PulsateProvider.getDI().utils().handleCallToAction(
            PulsateConstants.CTAOrigin.IN_APP_NOTIFICATION,
            mInAppNotification!!.campaignGuid, "0",
            attr.destination, attr.destinationType, inAppEvents
        )
        // The popup's dismiss listener is cleared before closing, so a click is reported as a
        // click and not also as a dismiss.
        mPopupWindow?.setOnDismissListener(null)
        mPopupWindow?.dismiss()
        mListener?.onClick(mInAppNotification, type)
    }

    private fun addMarginToCard() {
        // Appended last, after every front element, so it always sits at the bottom of the scroll
        // content.
        val marginBinding = BigInAppItemDividerBinding.inflate(mLayoutInflater, mBinding.bigInAppScrollViewContent, true)
        marginBinding.root.visibility = View.VISIBLE
    }

    private fun setDismissListeners() {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_IN_APP_MANAGER,
            PulsateLogTag.PULSATE_IN_APP_MANAGER,
            "setShowDismissListeners()"
        )

        // Report a dismiss when the popup is closed, e.g. by touching outside it.
        mPopupWindow?.setOnDismissListener {
            // This covers closes that do not come from this class, such as a touch outside the
            // popup. The class's own close paths clear this listener before calling dismiss.
            dismissInApp(IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION)
        }

        // Set up the close image to dismiss the popup.
        mBinding.bigInAppCardCloseImage.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(view: View?, message: String) {
                // The close image only starts the exit animation; the dismissal is reported when
                // the timer in animateOutApp fires.
                animateOutApp()
            }
        })
    }

    // Animation

    private fun animateInApp() {
        // Starts from fully transparent and zero scale; the root was left INVISIBLE by
        // inflateBigInApp.
        mBinding.root.alpha = 0.0f
        mBinding.bigInAppContent.scaleX = 0.0f
        mBinding.bigInAppContent.scaleY = 0.0f

        mBinding.root.visibility = View.VISIBLE
        // The fade of the root and the scale of the content both run for 350 ms.
        mBinding.root.animate().alpha(1.0f).setDuration(350).start()
        mBinding.bigInAppContent.animate().scaleX(1.0f).scaleY(1.0f).setDuration(350).start()
    }

    private fun animateOutApp() {
        // Values are reset to fully shown, so the exit animation always starts from the same
        // state.
        mBinding.root.alpha = 1.0f
        mBinding.bigInAppContent.scaleX = 1.0f
        mBinding.bigInAppContent.scaleY = 1.0f

        mBinding.root.visibility = View.VISIBLE
        mBinding.root.animate().alpha(0.0f).setDuration(350).start()
        mBinding.bigInAppContent.animate().scaleX(0.0f).scaleY(0.0f).setDuration(350).start()
        // The timer equals the 350 ms animation and fires on the main thread, so dismissInApp runs
        // after the card has shrunk. The subscription is not kept, and errors are ignored.
        Completable
            .timer(350, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {
                    dismissInApp(IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION)
                }
                override fun onError(e: Throwable) {}
            })
    }

    /**
     * Uses the focused view's window token, since hideSoftInputFromWindow needs a token from the
     * window that holds the keyboard.
     */
    private fun hideSoftKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, there is no keyboard to hide.
        if (view == null) {
            // With no focused view, nothing is hidden.
            return
        }
        // A focused view without a window token is not attached, so there is nothing to hide.
        if (activity.currentFocus!!.windowToken == null) {
            return
        }
        view = activity.currentFocus
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    companion object {

        /**
         * The popup takes the display's full width and its height minus 10 px, and the fourth
         * argument makes it focusable. A parent without a display yields null, and make then
         * returns null.
         */
        private fun createPopupWindow(parent: ViewGroup?, binding: BigInAppMessageWhiteBinding): PopupWindow? {
            val display = parent!!.display ?: return null
            val fullSize = Point()
            display.getSize(fullSize)

            return PopupWindow(
                binding.root,
                fullSize.x,
                fullSize.y - 10,
                true
            )
        }

        private fun inflateBigInApp(
            inApp: PulsateInAppNotification?,
            application: Application,
            parent: ViewGroup?,
            listener: IPulsateInAppListener?
        ): PulsateBigInApp? {
            // Inflated with the parent's context and without a parent view; the popup window hosts
            // the root.
            val inflater = LayoutInflater.from(parent!!.context)
            val binding: BigInAppMessageWhiteBinding =
                BigInAppMessageWhiteBinding.inflate(inflater)

            // Keep the root element invisible until the in-app animates in.
            binding.root.visibility = View.GONE
            // INVISIBLE keeps the root in layout, so the card can be measured for image scaling
            // while hidden until animateInApp.
            binding.root.visibility = View.INVISIBLE
            val popupWindow = createPopupWindow(parent, binding) ?: return null
            // The popup is shown right away, at the parent's bottom with no offset, before any
            // content is added. The content stays invisible until showInApp runs.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)

            return PulsateBigInApp(inApp, application, binding, popupWindow, listener)
        }

        fun make(
            inApp: PulsateInAppNotification?,
            application: Application,
            parent: ViewGroup?,
            listener: IPulsateInAppListener?
        ): PulsateBigInApp? {
            // Order matters: the content is built first and the dismiss handlers wired second.
            // showInApp is left to the caller and starts the entrance animation.
            val bigInApp = inflateBigInApp(inApp, application, parent, listener) ?: return null

            bigInApp.createFrontView()
            bigInApp.setDismissListeners()

            return bigInApp
        }
    }
}
