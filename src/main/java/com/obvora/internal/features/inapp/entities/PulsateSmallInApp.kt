/*
 * Builds and runs a small in-app notification as a transient bar, like a snackbar, placed over a
 * given parent view. make inflates a personal or corporate layout based on the notification type.
 * It then sets the duration, background and top or bottom placement, and fills the title, image,
 * message and click action from the notification's front items. Last, it attaches a dismiss
 * callback and a swipe touch listener. The mCallback instance is the shared hook: dismissals the
 * bar reports itself reach the listener through it, while dismissInApp, swapActivity and the click
 * path remove it before calling dismiss and report on their own.
 */
package com.obvora.internal.features.inapp.entities

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.graphics.Rect
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.ContentViewCallback
import com.obvora.databinding.SmallInAppCorporateMessageBinding
import com.obvora.databinding.SmallInAppPersonalMessageBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttr
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttrEvents
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.PulsateInAppSwipeListener
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder.IPulsateInAppListener
import com.obvora.internal.util.PulsateGlideUtils

import java.util.ArrayList

/**
 * Instances are built only through make, which calls inflateSmallInApp. root is the inflated
 * layout handed to the bar as its content, and callback animates that same root. mTitle is null
 * for non-personal types, so any title text is dropped for them.
 */
internal class PulsateSmallInApp private constructor // Constructor.
    (
    private val mInAppNotification: PulsateInAppNotification,
    private val mApplication: Application,
    parent: ViewGroup,
    root: View,
    image: ImageView,
    private val mTitle: TextView?,
    message: TextView?,
    callback: AnimationCallback,
    private val mListener: IPulsateInAppListener?
) : BaseTransientBottomBar<PulsateSmallInApp>(parent, root, callback), IPulsateInApp {

    // UI elements.
    private val mRoot: View? = root
    private val mImage: ImageView? = image
    private val mMessage: TextView? = message
    // Kept in a field so that dismissInApp, swapActivity and the click handler can remove this
    // exact instance before calling dismiss. Otherwise that dismissal would also arrive here as a
    // manual event and be reported a second time.
    private val mCallback: BaseTransientBottomBar.BaseCallback<PulsateSmallInApp> = object : BaseTransientBottomBar.BaseCallback<PulsateSmallInApp>() {
        override fun onDismissed(transientBottomBar: PulsateSmallInApp?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            // Dismiss events: 0 swipe, 1 action, 2 timeout, 3 manual.
            when (event) {
                // Event values outside 0 to 3, such as the library's consecutive-dismiss event 4,
                // match no branch, so the listener is not told.
                0 -> mListener!!.onDismiss(mInAppNotification, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_SWIPE)
                1 -> mListener!!.onDismiss(mInAppNotification, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION)
                2 -> mListener!!.onDismiss(mInAppNotification, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_TIMEOUT)
                3 -> mListener!!.onDismiss(mInAppNotification, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_MANUAL)
            }
        }
    }

    /**
     * Fills the In App views from its front items.
     *
     * @param listener In App listener.
     */
    private fun createFrontView(listener: IPulsateInAppListener) {
        // Front items are applied in list order, so when two items set the same thing, for example
        // two image headers, the later item's image, message or click listener wins.
        val front = mInAppNotification.front
        for (i in front.indices) {
            val mInAppFront = front[i]
            if (mInAppFront != null) {
                PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER, "Creating " + mInAppFront.type)
                // Null entries are skipped above; a type string other than the three below is only
                // logged and changes nothing.
                when (mInAppFront.type) {
                    "admin_header_with_message" -> {
                        // An empty attrs list skips this item, and later front items are still
                        // applied. Only the first attr of each item is read.
                        if (mInAppFront.attrs.isEmpty()) continue
                        val mInAppFrontAttr = mInAppFront.attrs[0] as PulsateFrontAttr
                        val admin = mInAppFrontAttr.admin
                        val avatarUrl = admin.avatarUrl
                        val name = admin.name
                        val jobTitle = admin.jobTitle
                        val message = mInAppFrontAttr.message
                        // With name N and job title T, the HTML is "N, " followed by T inside a
                        // font colour tag, so the job title renders after a comma in its own
                        // colour. With an empty job title the text is just N, with no trailing
                        // comma.
                        var completeName: String? = "$name, "
                        var completeTitle = "<font color='#999999'>$jobTitle</font>"
                        if (jobTitle.isEmpty()) {
                            completeTitle = ""
                            completeName = name
                        }
                        // Mode 0: legacy HTML parsing.
                        val completeInfo: Spanned = HtmlCompat.fromHtml(completeName + completeTitle, 0)
                        // The title is written only when the layout has a title view, which only
                        // personal types have. The avatar and message are set in both layouts.
                        setAdminTitle(completeInfo)
                        setImage(avatarUrl)
                        setMessage(message)
                    }
                    "image_header_with_message" -> {
                        if (mInAppFront.attrs.isEmpty()) continue
                        val mInAppFrontAttr = mInAppFront.attrs[0] as PulsateFrontAttr
                        // Same flow as the admin header but without a title: the image is loaded
                        // by URL, circle-cropped only for personal types, and the message text is
                        // replaced.
                        val imageUrl = mInAppFrontAttr.imageUrl
                        val message = mInAppFrontAttr.message
                        setImage(imageUrl)
                        setMessage(message)
                    }
                    "call_to_action" -> {
                        if (mInAppFront.attrs.isEmpty()) continue
                        val mInAppFrontAttr = mInAppFront.attrs[0] as PulsateFrontAttr
                        // A call_to_action item sets no text. It only makes the whole root
                        // clickable with its destination and events, replacing any listener that
                        // an earlier call_to_action set.
                        val destination = mInAppFrontAttr.destination
                        val destinationType = mInAppFrontAttr.destinationType
                        val inAppEvents = mInAppFrontAttr.inAppEvents
                        setOnClickListener(destination, destinationType, inAppEvents, listener)
                    }
                }
            }
        }
    }

    /**
     * Sets the In App title.
     *
     * @param title Title.
     */
    private fun setAdminTitle(title: CharSequence?) {
        if (mTitle != null) {
            mTitle.text = title
        }
    }

    /**
     * Sets the dismiss listeners.
     */
    private fun setDismissListeners() {
        // Setting dismiss listeners.
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER, "setShowDismissListeners()")
        // Registered once from make. The bar then passes every dismissal it dispatches to
        // mCallback, until one of the paths that remove it runs.
        addCallback(mCallback)
    }

    /**
     * Sets the image from the given url.
     *
     * @param url Image url.
     */
    private fun setImage(url: String?) {
        if (mImage != null) {
            // Personal types get a circular crop, as for an avatar; other types load uncropped.
            // Glide is bound to the Application, so the load is not tied to any activity's
            // lifecycle.
            if (mInAppNotification.type.startsWith("personal")) {
                Glide.with(mApplication).load(url).apply(RequestOptions.circleCropTransform())
                    .listener(PulsateGlideUtils.getGlideRequestListener(mImage)).into(mImage)
            } else Glide.with(mApplication).load(url)
                .listener(PulsateGlideUtils.getGlideRequestListener(mImage)).into(mImage)
        }
    }

    /**
     * Sets the In App message.
     *
     * @param message Message.
     */
    private fun setMessage(message: CharSequence?) {
        if (mMessage != null) {
            mMessage.text = message
        }
    }

    /**
     * Sets the on click listener.
     *
     * @param destination     Destination.
     * @param destinationType Destination type.
     * @param inAppEvents     In App events.
     * @param listener        In App listener.
     */
    private fun setOnClickListener(destination: String?, destinationType: String?, inAppEvents: List<PulsateFrontAttrEvents>?, listener: IPulsateInAppListener) {
        if (mRoot != null) {
            val localMInApp = this
            // Fires on a tap of the root view. It flattens the event objects into their value
            // strings, so a null or empty inAppEvents gives an empty list. It then passes the
            // campaign and destination to the shared call-to-action handler.
            mRoot.setOnClickListener { v: View? ->
                val inApp = ArrayList<String>()
                if (inAppEvents != null) {
                    for (e in inAppEvents) {
                        inApp.add(e.value)
                    }
                }
                PulsateProvider.getDI().utils()
                    .handleCallToAction(PulsateConstants.CTAOrigin.IN_APP_NOTIFICATION, localMInApp.mInAppNotification.campaignGuid, "0", destination, destinationType, inApp)
                // Removing mCallback before dismiss keeps the manual dismissal out of onDismissed.
                // A tap is therefore reported to the listener only as a body click, never also as
                // a dismiss.
                localMInApp.removeCallback(localMInApp.mCallback)
                localMInApp.dismiss()
                listener.onClick(localMInApp.mInAppNotification, IPulsateInAppListener.PulsateClickType.PULSATE_IN_APP_CLICK_BODY)
            }
        }
    }

    /**
     * Sets the swipe listeners.
     */
    private fun setSwipeListeners() {
        PulsateDebugLogger.showLog(PulsateDebugLogger.LOG_IN_APP_MANAGER, PulsateLogTag.PULSATE_IN_APP_MANAGER, "setSwipeListeners()")
        // Touch events on the root go to this listener. A gesture it recognises as a dismiss ends
        // in dismissInApp with the swipe type; with no listener set, nothing is dismissed here.
        val pulsateInAppSwipeListener: PulsateInAppSwipeListener = object : PulsateInAppSwipeListener() {
            override fun onDismissEvent() {
                if (mListener != null) {
                    dismissInApp(IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_SWIPE)
                }
            }

            override fun onSwipeEvent() {
                // Ignore.
            }
        }
        if (mRoot != null) {
            mRoot.setOnTouchListener(pulsateInAppSwipeListener)
        }
    }

    /**
     * Updates In App position based on In App notification.
     *
     * @param parent View parent.
     */
    private fun updatePosition(position: String?, parent: ViewGroup) {
        // Set view padding.
        view.setPadding(0, 0, 0, 0)
        // Set gravity.
        if (position == "top") {
            // The search starts at the parent's children and returns the first AppBarLayout or
            // Toolbar found, depth first. Its current height becomes the top margin: a height of
            // 168 pixels pushes the bar 168 pixels down from the parent's top. A view not yet laid
            // out has height 0 and adds no margin.
            val toolbar = returnToolbarIfExists(parent)
            val layoutParams = view.layoutParams
            // The params were created for the parent the bar was built on. They are
            // CoordinatorLayout params when the parent is a CoordinatorLayout; any other kind is
            // cast to FrameLayout params.
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                (layoutParams as CoordinatorLayout.LayoutParams).gravity = Gravity.TOP
                if (toolbar != null) {
                    (layoutParams as CoordinatorLayout.LayoutParams).topMargin = toolbar.height
                }
            } else {
                (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
                if (toolbar != null) {
                    (layoutParams as FrameLayout.LayoutParams).topMargin = toolbar.height
                }
            }
            // Setting the same params object back makes the view request a new layout, so the
            // changed gravity and margin take effect.
            view.layoutParams = layoutParams
        } else {
            // Mirrors the top case: the first BottomNavigationView under the parent sets the
            // bottom margin, so the bar sits just above it.
            val bottomNavigationView = returnBottomNavigationIfExists(parent)
            val layoutParams = view.layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                (layoutParams as CoordinatorLayout.LayoutParams).gravity = Gravity.BOTTOM
                if (bottomNavigationView != null) {
                    (layoutParams as CoordinatorLayout.LayoutParams).bottomMargin = bottomNavigationView.height
                }
            } else {
                (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
                if (bottomNavigationView != null) {
                    (layoutParams as FrameLayout.LayoutParams).bottomMargin = bottomNavigationView.height
                }
            }
            view.layoutParams = layoutParams
            // The navigation height is also written into the bar's stored original margins, with
            // only the bottom side set, so they match the params above. The top branch leaves the
            // stored margins unchanged.
            bottomNavigationView?.let { fixSnackBarMarginBottomBug(this, it.height) }
        }
    }

    /**
     * In App dismiss.
     *
     * @param dismissType In App dismiss type.
     */
    override fun dismissInApp(dismissType: IPulsateInAppListener.PulsateDismissType) {
        // The listener is told first, with the caller's dismiss type. mCallback is then removed so
        // the manual dismissal that dismiss produces is not reported a second time.
        if (mListener != null) {
            mListener.onDismiss(mInAppNotification, dismissType)
        }
        removeCallback(mCallback)
        dismiss()
    }

    /**
     * In App show.
     *
     * @param activity Activity.
     */
    override fun showInApp(activity: Activity) {
        // Showing uses the duration, position and animation callback already set by make, and the
        // bar appears in the parent passed to make.
        show()
    }

    /**
     * Handles swapping an Activity in order to correctly reflect
     * the changes to the current In-App.
     */
    override fun swapActivity() {
        // Unlike dismissInApp, the bar is dismissed before the listener hears of it, and the type
        // reported is always the activity-swap type.
        removeCallback(mCallback)
        dismiss()
        if (mListener != null) {
            mListener.onDismiss(mInAppNotification, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTIVITY_SWAP)
        }
    }

    // Drives the slide of the content view. Position "top" slides in from above; any other value,
    // null included, slides in from below.
    class AnimationCallback     // Constructor.
        (
        // UI component.
        private val mView: View,
        // To define In App position.
        private val mPosition: String?
    ) : ContentViewCallback {

        // Methods.
        override fun animateContentIn(delay: Int, duration: Int) {
            if (mPosition == "top") {
                // The start offset is twice the view height, for example -400 for a 200 pixel view
                // at the top. The slide back to 0 runs for twice the given duration, so a duration
                // of 250 ms animates over 500 ms after the given delay.
                mView.translationY = -mView.height.toFloat() * 2
            } else {
                mView.translationY = mView.height.toFloat() * 2
            }
            ViewCompat.animate(mView).translationY(0f).setDuration(duration * 2L).setStartDelay(delay.toLong())
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            // Only a top bar slides back up by twice its height; for other positions this callback
            // starts no exit animation.
            if (mPosition == "top") {
                ViewCompat.animate(mView).translationY(-mView.height.toFloat() * 2).setDuration(duration.toLong()).setStartDelay(delay.toLong())
            }
        }
    }

    // These helpers hold no state. make is the only one visible outside the class, and with the
    // private constructor it is the only way to build an instance.
    companion object {
        /**
         * Overrides the original margins kept by the Snackbar so that
         * its bottom margin matches the given value.
         *
         * @param snackBar Snackbar instance.
         * @return {@link Boolean} Was possible to apply the fix or not.
         */
        private fun fixSnackBarMarginBottomBug(snackBar: Any, customBottomMargin: Int): Boolean {
            try {
                if (Snackbar::class.java.superclass != null) {
                    // The field is looked up on Snackbar's superclass, which is the
                    // BaseTransientBottomBar class this bar extends. The field can therefore be
                    // set on this instance even though it is not a Snackbar.
                    val originalMarginsField = Snackbar::class.java.superclass.getDeclaredField("originalMargins")
                    originalMarginsField.isAccessible = true
                    val rect = Rect()
                    // Only bottom is set; left, top and right of the new Rect stay 0 and replace
                    // whatever was stored. With a 147 pixel navigation bar, the stored margins
                    // become 0, 0, 0, 147.
                    rect.bottom = customBottomMargin
                    originalMarginsField[snackBar] = rect
                    return true
                }
            } catch (e: IllegalAccessException) {
                // Each caught failure is reported to the DI exception manager and falls through to
                // return false, leaving the stored margins as they were.
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            } catch (e: NoSuchFieldException) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            } catch (e: ClassNotFoundException) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }
            return false
        }

        /**
         * Inflates corresponding layout based on In App type.
         *
         * @param inApp Object to be used to inflate UI.
         */
        private fun inflateSmallInApp(
            inApp: PulsateInAppNotification,
            application: Application,
            parent: ViewGroup,
            listener: IPulsateInAppListener?
        ): PulsateSmallInApp {
            val content: PulsateSmallInApp
            val inflater = LayoutInflater.from(parent.context)
            val binding: SmallInAppCorporateMessageBinding
            // Types beginning with "personal" get the personal layout, and its title view is
            // passed on. Every other type gets the corporate layout and a null title.
            if (inApp.type.startsWith("personal")) {
                val personalBinding: SmallInAppPersonalMessageBinding = SmallInAppPersonalMessageBinding.inflate(inflater)

                // Callback.
                val callback: AnimationCallback = AnimationCallback(personalBinding.root, inApp.position)

                // Content.
                content = PulsateSmallInApp(inApp, application, parent, personalBinding.root, personalBinding.imageAvatar, personalBinding.textAdminTitle, personalBinding.textMessage, callback, listener)
            } else {
                binding = SmallInAppCorporateMessageBinding.inflate(inflater)

                // Callback.
                val callback: AnimationCallback = AnimationCallback(binding.root, inApp.position)

                // Content.
                content = PulsateSmallInApp(inApp, application, parent, binding.root, binding.imageAvatar, null, binding.textMessage, callback, listener)
            }
            return content
        }

        /**
         * Returns the BottomNavigationView of the View in case
         * it exists.
         *
         * @param view The parent view.
         * @return {@link View} The BottomNavigationView or null.
         */
        private fun returnBottomNavigationIfExists(view: View?): View? {
            // Searches depth first in child order: each child is tested before its own children
            // are searched, and the first match ends the search. The starting view itself is never
            // tested, and a null or non-ViewGroup start returns null.
            var view = view
            var actionView: View?
            if (view is ViewGroup) {
                val viewGroup = view
                for (i in 0 until viewGroup.childCount) {
                    actionView = viewGroup.getChildAt(i)
                    if (actionView is BottomNavigationView) {
                        return actionView
                    } else if (actionView is ViewGroup) {
                        view = returnBottomNavigationIfExists(actionView)
                        if (view != null) {
                            return view
                        }
                    }
                }
            }
            return null
        }

        /**
         * Returns the Toolbar of the View in case it exists.
         *
         * @param view The parent view.
         * @return {@link View} The AppBarLayout or Toolbar, or null.
         */
        private fun returnToolbarIfExists(view: View?): View? {
            // View.
            var view = view
            var actionView: View? = null
            if (view is ViewGroup) {
                val viewGroup = view
                for (i in 0 until viewGroup.childCount) {
                    actionView = viewGroup.getChildAt(i)
                    // AppBarLayout is tested before Toolbar, and each child is tested before the
                    // search descends into it. A Toolbar inside an AppBarLayout therefore yields
                    // the AppBarLayout, and the margin covers the whole app bar.
                    if (actionView is AppBarLayout) {
                        return actionView
                    } else if (actionView is Toolbar) {
                        return actionView
                    } else if (actionView is ViewGroup) {
                        view = returnToolbarIfExists(actionView)
                        if (view != null) {
                            return view
                        }
                    }
                }
            }
            return null
        }

        /**
         * Make method.
         *
         * @param inApp       Object to be used to controller the In App.
         * @param application Application.
         * @param parent      Parent view.
         * @param duration    Duration.
         * @param listener    In App listener.
         * @return In App object.
         */
        fun make(
            inApp: PulsateInAppNotification,
            application: Application,
            parent: ViewGroup,
            duration: Int,
            listener: IPulsateInAppListener
        ): PulsateSmallInApp {
            // Instance.
            val pulsateSmallInApp = inflateSmallInApp(inApp, application, parent, listener)
            // Duration.
            pulsateSmallInApp.setDuration(duration)
            // Background.
            pulsateSmallInApp.view.setBackgroundColor(Color.parseColor("#00000000"))
            // Position.
            pulsateSmallInApp.updatePosition(inApp.position, parent)
            // Front view.
            pulsateSmallInApp.createFrontView(listener)
            // Dismiss.
            pulsateSmallInApp.setDismissListeners()
            // Swipe.
            pulsateSmallInApp.setSwipeListeners()
            // The bar is returned configured but not shown; showInApp displays it. Setup runs in
            // this order: inflate, duration, background, position, front items, dismiss callback,
            // swipe listener. Position and front items both work on views created by
            // inflateSmallInApp.
            return pulsateSmallInApp
        }
    }
}
