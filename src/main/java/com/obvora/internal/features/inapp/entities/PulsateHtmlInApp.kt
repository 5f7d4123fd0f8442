/*
 * Shows an HTML in-app notification inside a full-screen PopupWindow and loads the notification's
 * html field into the WebView of an inflated binding. The companion's make inflates the binding,
 * sizes the popup to the parent's display, shows it at the bottom, and returns null when the
 * parent has no display. showInApp then sets up the WebView and fades and scales the root in.
 * dismissInApp and swapActivity both notify the listener and close the popup, but with different
 * dismiss types.
 */
package com.obvora.internal.features.inapp.entities

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import com.obvora.databinding.BigInAppHtmlBinding
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.inapp.entities.builder.PulsateInAppBuilder.IPulsateInAppListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

internal class PulsateHtmlInApp private constructor(private val mInAppNotification: PulsateInAppNotification?,
                                  private val mApplication: Application, private val mBinding: BigInAppHtmlBinding,
                                  private val mPopupWindow: PopupWindow?, private val mListener: IPulsateInAppListener?) : IPulsateInApp {

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mBinding.root.context)

    private fun animateInApp() {
        mBinding.root.alpha = 0f
        mBinding.root.scaleX = 0f
        mBinding.root.scaleY = 0f
        mBinding.root.visibility = View.VISIBLE
        // The root starts hidden at zero scale. After a 350 ms delay it grows to full size and
        // opacity over 350 ms, so it is fully shown about 700 ms after this runs.
        mBinding.root.animate().setStartDelay(350).alpha(1f).scaleX(1f).scaleY(1f).setDuration(350).start()
    }

    private fun animateOutApp() {
        mBinding.root.alpha = 1f
        mBinding.root.scaleX = 1f
        mBinding.root.scaleY = 1f
        mBinding.root.visibility = View.VISIBLE
        mBinding.root.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(350).start()
        // The timer matches the 350 ms fade-out, so the popup is dismissed only after the
        // animation ends. Dismissal is observed on the main thread because it touches views, and
        // errors are ignored.
        Completable.timer(350, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : CompletableObserver {
            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() {
                dismissInApp(IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTION)
            }

            override fun onError(e: Throwable) {}
        })
    }

    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Either check returns early and leaves the keyboard alone when nothing has focus or the
        // focused view has no window.
        if (activity.currentFocus == null) {
            return
        }
        if (activity.currentFocus!!.windowToken == null) {
            return
        }
        inputMethodManager.hideSoftInputFromWindow(
            activity.currentFocus!!.windowToken, 0
        )
    }

    override fun dismissInApp(dismissType: IPulsateInAppListener.PulsateDismissType) {
        if (mListener != null) {
            // The listener is told before the popup closes. Clearing the popup's dismiss listener
            // first means this dismiss does not also run it.
            mListener.onDismiss(mInAppNotification!!, dismissType)
        }
        mPopupWindow?.setOnDismissListener(null)
        mPopupWindow?.dismiss()
    }

    override fun showInApp(activity: Activity) {
        // Posting defers setup until the WebView's queue runs it, after make has already shown the
        // popup. Zoom is disabled, while JavaScript and DOM and database storage are enabled.
        mBinding.webView.post{
            mBinding.webView.settings.builtInZoomControls = false
            mBinding.webView.settings.displayZoomControls = false
            mBinding.webView.settings.setSupportZoom(false)
            mBinding.webView.settings.loadWithOverviewMode = true
            mBinding.webView.settings.databaseEnabled = true
            mBinding.webView.settings.domStorageEnabled = true
            mBinding.webView.settings.javaScriptEnabled = true
            // A null notification or html loads an empty string.
            mBinding.webView.loadUrl(mInAppNotification?.html ?: "")
            hideSoftKeyboard(activity)
            animateInApp()
        }
    }

    override fun swapActivity() {
        // Unlike dismissInApp, the popup closes before the listener hears of it, and the dismiss
        // type is activity swap.
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(null)
            mPopupWindow.dismiss()
        }
        if (null != mListener) {
            mListener.onDismiss(mInAppNotification!!, IPulsateInAppListener.PulsateDismissType.PULSATE_IN_APP_DISMISS_EVENT_ACTIVITY_SWAP)
        }
    }

    companion object {
        private fun createPopupWindow(parent: ViewGroup?, binding: BigInAppHtmlBinding): PopupWindow? {
            // The popup size comes from the parent's display. For example, a 1080×1920 display
            // gives a popup 1080 wide and 1910 tall. A parent with no display yields null.
            var display = parent!!.display
            if (null == display) {
                return null
            }
            val size = Point()
            display.getSize(size)
            return PopupWindow(binding.root, size.x, size.y - 10, true)
        }

        private fun inflateHtmlInApp(inApp: PulsateInAppNotification?, application: Application,
                                     parent: ViewGroup?, listener: IPulsateInAppListener?): PulsateHtmlInApp? {
            val layoutInflater = LayoutInflater.from(parent!!.context)
            val binding: BigInAppHtmlBinding = BigInAppHtmlBinding.inflate(layoutInflater)
            // The second assignment wins, so the root stays INVISIBLE rather than GONE until
            // animateInApp makes it visible.
            binding.root.visibility = ViewGroup.GONE
            binding.root.visibility = View.INVISIBLE
            val popupWindow: PopupWindow? = createPopupWindow(parent, binding)
            //not all activities have a window so we cant present an inapp here without loosing the inapp which is completely fine
            if (popupWindow == null) return null
            // The popup is shown right away with invisible content, and showInApp reveals the
            // content later.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
            return PulsateHtmlInApp(inApp, application, binding, popupWindow, listener)
        }

        fun make(inApp: PulsateInAppNotification?, application: Application, parent: ViewGroup?,
                 listener: IPulsateInAppListener?): PulsateHtmlInApp? {
            // A null result means no in-app could be shown for this parent.
            val inAppView: PulsateHtmlInApp? = inflateHtmlInApp(inApp, application, parent,
                listener)
            return inAppView
        }
    }
}
