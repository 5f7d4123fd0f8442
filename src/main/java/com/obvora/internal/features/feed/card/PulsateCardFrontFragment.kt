/*
 * Shows the front of one feed card in a single-item RecyclerView, driven by the card selected in
 * the activity-scoped inbox view model. onCreateView inflates the binding and sets up the back
 * arrow, adapter and tint. onResume then re-attaches the LiveData observer and subscribes to the
 * adapter's click and impression streams; those subscriptions are cleared on pause, on view
 * destruction and on destroy. A front call-to-action click records a user action in a coroutine,
 * passes the destination to the shared utils, and asks for navigation to the card back when the
 * destination type is "card_back". The selected card survives recreation as JSON in the
 * saved-state bundle and is put back into the view model in onViewCreated.
 */
package com.obvora.internal.features.feed.card

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvora.R
import com.obvora.databinding.ActivityCardFrontFragmentBinding
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOCard
import com.obvora.internal.features.analytics.stats.PulsateCardEventConstants
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.feed.PulsateInboxViewModel
import com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent
import com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PulsateCardFrontFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every helper returns early when it is
     * null.
     */
    private var _mBinding: ActivityCardFrontFragmentBinding? = null

    /**
     * Last card taken from the view model; onSaveInstanceState serializes this value, and it
     * outlives the view.
     */
    private var mFeedItemCard: PulsateFeedItemCard? = null
    /**
     * A new adapter is built for each view and nulled in onDestroyView, so the next onResume
     * subscribes to the current adapter's streams.
     */
    private var mAdapter: PulsateFeedRecyclerAdapter? = null

    /**
     * Shared with the host activity, so selection comes from activity scope and navigation
     * requests go back to it.
     */
    private val mInboxViewModel: PulsateInboxViewModel by activityViewModels()
    private var mPulsateInboxManager: PulsateInboxManager? = null
    private var mPulsateDataManager: PulsateDataManager? = null
    /**
     * clear() is used rather than dispose(), so the container stays usable and the next onResume
     * can add new subscriptions.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * The SupervisorJob keeps one failed insert from cancelling the scope for later clicks;
     * launched work starts on the main dispatcher.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved in onCreate so the inbox manager exists before onResume's impression callback
        // dereferences it with !!.
        mPulsateDataManager = PulsateProvider.getDI().dataManager()
        mPulsateInboxManager = PulsateProvider.getDI().inboxManager()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the root view itself.
        _mBinding = ActivityCardFrontFragmentBinding.inflate(inflater, container, false)

        setupViews()
        setupViewListeners()
        // The adapter must exist before onResume subscribes to its streams and before showCardData
        // uses it.
        setupRecyclerView()
        setColors()

        return _mBinding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops subscriptions tied to the adapter that is released on the next lines.
        mCompositeDisposable.clear()
        mAdapter?.clear()
        mAdapter = null
        _mBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with the resubscription in onResume, so clicks and impressions are handled only
        // while the fragment is resumed.
        mCompositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // onResume can run several times within one view lifecycle; removing first stops duplicate
        // observers from calling showCardData repeatedly.
        mInboxViewModel.selectedFeedItemLiveData.removeObservers(viewLifecycleOwner)
        mInboxViewModel.selectedFeedItemLiveData.observe(viewLifecycleOwner, {
            // Items that are not cards are ignored, and mFeedItemCard keeps its previous value.
            if (it is PulsateFeedItemCard) {
                mFeedItemCard = it
                showCardData()
            }
        })

        // When the adapter is null (setupRecyclerView returned with no activity), no subscription
        // is made.
        mAdapter?.getOnClickEvents()?.subscribe(object : Observer<PulsateFeedClickEvent> {

            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(pulsateInboxClickEvent: PulsateFeedClickEvent) {
                handlePulsateInboxClickEvent(pulsateInboxClickEvent)
            }

            override fun onError(e: Throwable) {
                // After onError the stream has terminated, so clicks are not handled again until
                // the next onResume subscribes afresh.
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {}
        })

        mAdapter?.getCardImpressionEvents()?.subscribe(object : Observer<PulsateCardImpression> {

            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(pulsateCardImpression: PulsateCardImpression) {
                // Depends on onCreate having set the inbox manager.
                mPulsateInboxManager!!.addCardImpression(pulsateCardImpression)
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }

            override fun onComplete() {}
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val gson = PulsateUtils.getGson()
        // With no card, Gson writes the string "null", which restores as null.
        outState.putString(INBOX_ITEM_STATE, gson.toJson(mFeedItemCard?.asDTOModel()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns on first creation, when there is no bundle; the view model's current selection
        // is used as-is.
        val savedInstance = savedInstanceState ?: return

        val gson = PulsateUtils.getGson()
        // The "{}" default parses to an object, while a stored "null" parses to null, which the ?.
        // below passes on as null.
        val newsFeedItemStateJSON = savedInstance.getString(INBOX_ITEM_STATE, "{}")
        val feedItemDTOCard = gson.fromJson(newsFeedItemStateJSON, PulsateFeedItemDTOCard::class.java)
        // Setting the item triggers the observer registered in onResume, which redisplays the
        // restored card.
        mInboxViewModel.setSelectedInboxItem(feedItemDTOCard?.asDomainModel())
    }

    private fun setupViews() {
        val binding = _mBinding ?: return

        // Accessibility services visit the back arrow after the category text
        ViewCompat.setAccessibilityDelegate(binding.menuBackArrow, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                // Makes the back arrow come after the category text in traversal order.
                info.setTraversalAfter(binding.categoryTextview)
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        })
    }

    private fun setupViewListeners() {
        val binding = _mBinding ?: return

        binding.menuBackArrow.setOnClickListener(object : PulsateOnSingleClickListener() {
            // The action argument is unused; only the back press is dispatched.
            override fun onSingleClick(view: View, action: String?) {
                activity?.let {
                    it.onBackPressedDispatcher?.onBackPressed()
                }
            }
        })
    }

    private fun setupRecyclerView() {
        val binding = _mBinding ?: return
        val activity = activity ?: return
        val di = PulsateProvider.getDI()
        val application = di.application()
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mAdapter = PulsateFeedRecyclerAdapter(application, inflater)
        // Vertical list holding the single card set by showCardData.
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        binding.activityCardFrontContent.recyclerView.layoutManager = layoutManager
        binding.activityCardFrontContent.recyclerView.adapter = mAdapter
    }

    private fun setColors() {
        val binding = _mBinding ?: return

        activity?.let {
            val filterColor = PorterDuff.Mode.SRC_ATOP

            var drawable = binding.menuBackArrow.drawable
            val color = ContextCompat.getColor(
                requireActivity(),
                R.color.pulsate_back_button_color
            )
            // SRC_ATOP keeps the icon's alpha and replaces its colour with the back-button colour.
            drawable.setColorFilter(color, filterColor)
            // The drawable is tinted in place and then set again on the same view.
            binding.menuBackArrow.setImageDrawable(drawable)
        }
    }

    /**
     * Only card items are handled, and only event types 3 and 4; any other type or item does
     * nothing.
     */
    private fun handlePulsateInboxClickEvent(clickEvent: PulsateFeedClickEvent) {
        val feedItem = clickEvent.mFeedItem
        if (feedItem is PulsateFeedItemCard) {
            when (clickEvent.mEventType) {
                // First front call to action
                3 -> {
                    // The attributes may be null; then eventIds stays empty and null destination
                    // values are passed on.
                    val callToActionAttrs = feedItem.getFrontCallToActionAttrs(0)
                    val events = callToActionAttrs?.inAppEvents
                    // Collects the values of the button's in-app events to forward with the call
                    // to action.
                    val eventIds: MutableList<String> = ArrayList()
                    if (events != null) {
                        for (event in events) {
                            eventIds.add(event.value)
                        }
                    }
                    val pulsateUserUseCases = PulsateProvider.getDI().userUseCases()
                    // Pulsate.mHandler is added to the coroutine context; the insert is not
                    // awaited, so the call to action below runs right away.
                    mScope.launch(Pulsate.mHandler) {
                        pulsateUserUseCases.insertUserAction(
                            feedItem.campaignGuid,
                            PulsateCardEventConstants.CARD_FRONT_BUTTON_CLICK_ONE,
                            "campaign"
                        )
                    }

                    val utils = PulsateProvider.getDI().utils()
                    // Both branches pass the same "0" third argument; only the attribute index and
                    // the recorded action constant differ between them.
                    utils.handleCallToAction(
                        PulsateConstants.CTAOrigin.FRONT_OF_CARD,
                        feedItem.campaignGuid,
                        "0",
                        callToActionAttrs?.destination,
                        callToActionAttrs?.destinationType,
                        eventIds
                    )

                    // Other destination types cause no navigation here.
                    if ("card_back" == callToActionAttrs?.destinationType) {
                        mInboxViewModel.setNavigationDestination(
                            R.id.action_pulsateCardFrontFragment_to_pulsateCardBackFragment)
                    }
                }
                // Second front call to action
                4 -> {
                    // Same flow as type 3, but it reads the second front button's attributes and
                    // records CARD_FRONT_BUTTON_CLICK_TWO.
                    val callToActionAttrs = feedItem.getFrontCallToActionAttrs(1)
                    val events = callToActionAttrs?.inAppEvents
                    val eventIds: MutableList<String> = ArrayList()
                    if (events != null) {
                        for (event in events) {
                            eventIds.add(event.value)
                        }
                    }
                    val pulsateUserUseCases = PulsateProvider.getDI().userUseCases()
                    mScope.launch(Pulsate.mHandler) {
                        pulsateUserUseCases.insertUserAction(
                            feedItem.campaignGuid,
                            PulsateCardEventConstants.CARD_FRONT_BUTTON_CLICK_TWO,
                            "campaign"
                        )

                    }

                    val utils = PulsateProvider.getDI().utils()
                    utils.handleCallToAction(
                        PulsateConstants.CTAOrigin.FRONT_OF_CARD,
                        feedItem.campaignGuid,
                        "0",
                        callToActionAttrs?.destination,
                        callToActionAttrs?.destinationType,
                        eventIds
                    )

                    if ("card_back" == callToActionAttrs?.destinationType) {
                        mInboxViewModel.setNavigationDestination(
                            R.id.action_pulsateCardFrontFragment_to_pulsateCardBackFragment)
                    }
                }
            }
        }
    }

    private fun showCardData() {
        val binding = _mBinding ?: return
        activity ?: return

        // Sets lastInteractionAt on the same card object received from the view model, so the
        // change is visible to anything else holding it.
        mFeedItemCard?.lastInteractionAt = -1
        // Replaces the adapter's contents with this one card; it assumes the adapter was created
        // and a card was received.
        mAdapter!!.setSingleItem(mFeedItemCard!!)
        binding.activityCardFrontContent.recyclerView.visibility = View.VISIBLE
    }

    companion object {

        /**
         * Bundle key shared by onSaveInstanceState and onViewCreated.
         */
        private const val INBOX_ITEM_STATE = "INBOX_ITEM_STATE"
    }
}
