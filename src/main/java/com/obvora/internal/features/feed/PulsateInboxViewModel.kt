/*
 * Holds the inbox screen's state: on creation it loads the stored user data and settings in the
 * background and publishes them as LiveData. When launched with a bundle naming a screen and an
 * item guid, it fetches that inbox item once, publishes it as the selected item, and then
 * publishes a navigation action id. If the bundle's expiry has passed or the download fails, it
 * publishes an alert message instead. Rx subscriptions and coroutines are both released in
 * onCleared.
 */
package com.obvora.internal.features.feed

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvora.R
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateLiveEvent
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

class PulsateInboxViewModel : ViewModel() {

    private val mPulsateDataManager = PulsateProvider.getDI().dataManager()

    // LiveData
    val pulsateUserDataLiveData: LiveData<PulsateUserDataDBO>
        get() = mPulsateUserDataLiveData
    internal val mPulsateUserDataLiveData = MutableLiveData<PulsateUserDataDBO>()

    val pulsateSettingsLiveData: LiveData<PulsateSettingsDBO>
        get() = mPulsateSettingsLiveData
    internal val mPulsateSettingsLiveData = MutableLiveData<PulsateSettingsDBO>()

    val selectedFeedItemLiveData: LiveData<PulsateFeedItem>
        get() = mSelectedInboxItemLiveData
    private val mSelectedInboxItemLiveData = MutableLiveData<PulsateFeedItem>()

    // LiveData hooks
    val alertMessageLiveData: LiveData<String>
        get() = mAlertMessageLiveData
    /**
     * The event object and the MutableLiveData view below are the same instance. The setters write
     * through the event reference, and observers read the same object through
     * alertMessageLiveData.
     */
    private var mAlertMessageLiveEvent = PulsateLiveEvent<String>()
    private val mAlertMessageLiveData = mAlertMessageLiveEvent as MutableLiveData<String>

    val navigationDestinationLiveData: LiveData<Int>
        get() = mNavigationDestinationLiveData
    private val mDestinationLiveEvent = PulsateLiveEvent<Int>()
    private val mNavigationDestinationLiveData = mDestinationLiveEvent as MutableLiveData<Int>

    private val mCompositeDisposable = CompositeDisposable()

    /**
     * SupervisorJob keeps a failure in one load from cancelling the other. The scope runs off the
     * main thread until onCleared cancels it.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * This is set before any validation, so a bundle with missing or expired data still uses up
     * the single navigation attempt.
     */
    private var didNavigate = false


    /**
     * Both loads are launched at once, so their LiveData values may arrive in either order.
     */
    init {
        getPulsateUserData()
        getPulsateSettings()
    }

    // Get our user data
    private fun getPulsateUserData() {
        mScope.launch(Pulsate.mHandler) {
            try {
                val userData = PulsateProvider.getDI().userUseCases().getUserData()
                // LiveData.value must be assigned on the main thread, so the result is handed back
                // to Dispatchers.Main before publishing.
                withContext(Dispatchers.Main) {
                    mPulsateUserDataLiveData.value = userData
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that mScope.cancel() in onCleared ends the coroutine
                // quietly instead of being reported as a caught exception.
                if (e is CancellationException) throw e
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }
        }
    }

    private fun getPulsateSettings() {
        mScope.launch(Pulsate.mHandler) {
            try {
                val settings = PulsateProvider.getDI().settingsUseCases().getSettings()
                withContext(Dispatchers.Main) {
                    mPulsateSettingsLiveData.value = settings
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }
        }
    }

    // Load the requested fragment based on supplied bundle, if any, on first attempt.
    fun loadFragment(bundle: Bundle?) {
        if (bundle != null && !didNavigate) {
            didNavigate = true
            // Missing keys default to empty strings, so the isEmpty check below catches them.
            val fragmentToLoad = bundle.getString("PULSATE_ACTIVITY_NAME", "")
            val guid = bundle.getString("PULSATE_GUID", "")
            val expiry = bundle.getString("PULSATE_EXPIRY", "")
            PulsateUtils.safeValueOf(bundle.getString("PULSATE_CTA_ORIGIN"))

            // Don't do anything if its missing data
            if (fragmentToLoad.isEmpty() || guid.isEmpty()) {
                return
            }

            // Don't continue if the now time is greater than the expiry if it is set.
            val now = System.currentTimeMillis() / 1000
            // Expiry is compared in seconds, and "0" or an empty string means no expiry. For
            // example, expiry 1700000000 with now 1700000100 is in the past, so the alert is
            // shown.
            if (expiry.isNotEmpty() && expiry.toLong() != 0L && expiry.toLong() < now) {
                setAlertMessageLiveData("This notification has expired.")
                return
            }

            // Get the item and set livedata for the fragment to pick up
            mPulsateDataManager.getInboxItem(
                guid, if (fragmentToLoad == "ThreadActivity") {
                    "talk"
                } else {
                    "campaign"
                }
            ).subscribe(object : Observer<PulsateFeedItem> {
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {
                    // Tracking the disposable lets onCleared dispose of the request if the
                    // ViewModel goes away mid-download.
                    mCompositeDisposable.add(d)
                }


                override fun onNext(pulsateFeedItem: PulsateFeedItem) {
                    // The item is published before the destination so the target fragment can read
                    // it on arrival. An unrecognised screen name still sets the item but does not
                    // navigate.
                    setSelectedInboxItem(pulsateFeedItem)

                    when (fragmentToLoad) {
                        "CardFrontActivity" -> {
                            setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateCardFrontFragment)
                        }
                        "CardBackActivity" -> {
                            setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateCardBackFragment)
                        }
                        "ThreadActivity" -> {
                            setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateThreadFragment)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    setAlertMessageLiveData("Downloading the notification failed.")
                }
            })
        }
    }

    override fun onCleared() {
        super.onCleared()

        // The shared inbox manager's impression list and state are reset when this screen's
        // ViewModel is destroyed.
        PulsateProvider.getDI().inboxManager().apply {
            clearCardImpressionList()
            cleanup()
        }

        // clear() disposes of pending subscriptions, and cancel() stops any unfinished user-data
        // or settings load.
        mCompositeDisposable.clear()
        mScope.cancel()
    }

    fun setAlertMessageLiveData(alertMessage: String) {
        mAlertMessageLiveEvent.setValue(alertMessage)
    }

    fun setNavigationDestination(destination: Int) {
        mDestinationLiveEvent.setValue(destination)
    }

    /**
     * The parameter is nullable, so callers can pass null to clear the selection.
     */
    fun setSelectedInboxItem(item: PulsateFeedItem?) {
        mSelectedInboxItemLiveData.value = item
    }
}
