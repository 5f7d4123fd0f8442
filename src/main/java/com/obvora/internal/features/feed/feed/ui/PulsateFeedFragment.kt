/*
 * Shows the inbox feed as a paged list, driven by LiveData from an activity-scoped
 * PulsateFeedViewModel, with swipe-to-refresh, loading more when the list is scrolled to its end,
 * and a "new cards" banner that slides in and out. While the fragment is resumed, it subscribes to
 * the adapter's click and impression streams and collects the network-state flow; onPause clears
 * these and onResume sets them up again. The network state from the flow and from the inbox state
 * both end in the same indefinite snackbar. Navigation goes out through the shared
 * PulsateInboxViewModel. The list's scroll position is kept in a companion bundle, saved when the
 * list is hidden and restored when it is shown again.
 */
package com.obvora.internal.features.feed.feed.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.obvora.R
import com.obvora.databinding.ActivityInboxFragmentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.model.PulsateCardImpression
import com.obvora.internal.data.model.feed.cards.PulsateFeed
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.feed.PulsateInboxViewModel
import com.obvora.internal.features.feed.feed.model.PulsateFeedClickEvent
import com.obvora.internal.pulsate.PulsateManager
import com.obvora.internal.view.PulsateOnSingleClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat

internal class PulsateFeedFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance of this fragment and outlasts
         * view and fragment recreation; hideRecyclerView writes it and showRecyclerView reads it.
         */
        private var mBundleRecyclerViewState: Bundle? = null
    }

    /**
     * Non-null only between onCreateView and onDestroyView; helpers and posted callbacks check it
     * because they can run after the view is gone.
     */
    private var _mBinding: ActivityInboxFragmentBinding? = null
    /**
     * Created in setupRecyclerView and cleared and nulled in onDestroyView; onResume subscribes to
     * its streams only while it exists.
     */
    private var mAdapter: PulsateFeedRecyclerAdapter? = null
    private var mInternetSnackbar: Snackbar? = null
    /**
     * Tracks which way the list was last faded, so showRecyclerView and hideRecyclerView act only
     * when the state changes and repeated calls do nothing.
     */
    private var mIsRecyclerViewVisible = false
    private var mListState: Parcelable? = null
    private var mPulsateInboxManager: PulsateInboxManager? = null
    private var mPulsateManager: PulsateManager? = null
    /**
     * Both view models are scoped to the activity, so their state outlives this fragment's view
     * and is shared with other fragments of the same activity.
     */
    private val mInboxViewModel by activityViewModels<PulsateInboxViewModel>()
    private val mFeedViewModel by activityViewModels<PulsateFeedViewModel>()
    private val KEY_RECYCLER_STATE = "recycler_state"
    /**
     * Read by the scroll listener: while false, scrolling neither hides nor shows the
     * create-thread button.
     */
    private var mIsThreadButtonEnabled = true
    /**
     * Holds the adapter subscriptions and the banner timers; clear() is used instead of dispose(),
     * so the same container can take new subscriptions after the next resume.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private var mNetworkStateJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched before onCreateView runs; setupViews and setupViewListeners dereference
        // mPulsateManager with !!, so they depend on this order.
        mPulsateManager = PulsateProvider.getDI().pulsateManager()
        mPulsateInboxManager = PulsateProvider.getDI().inboxManager()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The setup helpers return early when the binding is null, so inflation must come first.
        // setupRecyclerView must create the adapter before the observers below can call
        // handleInboxState, which uses mAdapter!!.
        _mBinding = ActivityInboxFragmentBinding.inflate(inflater, container, false)
        setupViews()
        setupViewListeners()
        setColors()
        setupRecyclerView()

        // Observers are tied to viewLifecycleOwner, so they stop in onDestroyView and are
        // registered again with the next view.
        mFeedViewModel.isRefreshingLiveData.observe(
            viewLifecycleOwner
        ) { isRefreshing -> handleIsRefreshingState(isRefreshing) }

        mFeedViewModel.inboxStateLiveData.observe(
            viewLifecycleOwner
        ) { inboxState ->
            handleConnectionErrorState(inboxState.mPulsateNetworkState)
            // The connection state is applied before the feed, so the snackbar and the list
            // content update together from one emission.
            handleInboxState(inboxState.mCurrentPage, inboxState.mFeed)
        }

        mFeedViewModel.navigationDestinationLiveData.observe(
            viewLifecycleOwner
        ) { inboxItemAndDestination ->
            if (inboxItemAndDestination?.first != null && inboxItemAndDestination.second != null) {
                mInboxViewModel.setSelectedInboxItem(inboxItemAndDestination.first!!)
                mInboxViewModel.setNavigationDestination(inboxItemAndDestination.second!!)
            }
        }
        return _mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions and the adapter are released with the view; nulling the adapter makes the
        // next onCreateView build a fresh one.
        mCompositeDisposable.clear()
        if (mAdapter != null) {
            mAdapter!!.clear()
            mAdapter = null
        }
        _mBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Click and impression events are therefore handled only while resumed; onResume
        // subscribes again.
        mCompositeDisposable.clear()
        mNetworkStateJob?.cancel()
        mNetworkStateJob = null
        // Leaving the screen stops both loading indicators, so a spinner is not left running when
        // the user returns.
        if (_mBinding != null && _mBinding!!.activityInboxContent != null) {
            val binding = _mBinding!!.activityInboxContent
            binding!!.aicProgressBar.visibility = View.GONE
            binding.aicSwipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onRefresh() {
        mFeedViewModel.refreshFeed()
    }

    override fun onResume() {
        super.onResume()

        // Any earlier collector is cancelled first, so only one collector of the network flow runs
        // at a time.
        mNetworkStateJob?.cancel()
        // Runs on the main thread because each emission touches the snackbar; the job lasts until
        // onPause cancels it.
        mNetworkStateJob = lifecycleScope.launch(Dispatchers.Main) {
            PulsateProvider.getDI().networkConnectionMonitor().pulsateNetworkStateFlow.collect {
                onPulsateConnectionErrorStateEvent(it)
            }
        }

        // Each subscription adds its Disposable to the composite in onSubscribe, so onPause can
        // drop it; an error is reported and ends the stream until the next resume.
        if (mAdapter != null && mAdapter!!.getOnClickEvents() != null) {
            mAdapter!!.getOnClickEvents().subscribe(object : Observer<PulsateFeedClickEvent> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onNext(pulsateInboxClickEvent: PulsateFeedClickEvent) {
                    mFeedViewModel.handlePulsateInboxClickEvent(pulsateInboxClickEvent)
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                }

                override fun onComplete() {

                }
            })
        }

        // Card impressions from the adapter go straight to the inbox manager; the fragment does no
        // processing of its own on them.
        if (mAdapter != null && mAdapter!!.getCardImpressionEvents() != null) {
            mAdapter!!.getCardImpressionEvents().subscribe(object :
                Observer<PulsateCardImpression> {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onNext(pulsateCardImpression: PulsateCardImpression) {
                    mPulsateInboxManager!!.addCardImpression(pulsateCardImpression)
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                }

                override fun onComplete() {

                }
            })
        }
    }

    private fun setupViews() {
        if (_mBinding == null) {
            return
        }
        val mBinding = _mBinding!!
        // Screen readers are told to visit the back button after the toolbar title, so the title
        // is announced first.
        ViewCompat.setAccessibilityDelegate(
            mBinding.toolbarBackButton,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    info.setTraversalAfter(mBinding.toolbarTitle)
                    super.onInitializeAccessibilityNodeInfo(host, info)
                }
            })
        _mBinding!!.createThreadButton.visibility = View.VISIBLE
        // The right toolbar button is hidden when the feed manager has no click listener
        // registered for it.
        if (mPulsateManager!!.pulsateFeedManager.mOnRightButtonClickListener == null) {
            _mBinding!!.toolbarRightButton.visibility = View.GONE
        }
        // The enabled state starts from the static flag on PulsateInboxManager; each non-null
        // settings emission then overrides it.
        mIsThreadButtonEnabled = PulsateInboxManager.mIsNewThreadButtonEnabled
        setNewThreadButtonEnabled(mIsThreadButtonEnabled)
        mInboxViewModel.pulsateSettingsLiveData.observe(viewLifecycleOwner) { pulsateSettingsDbObject ->
            if (pulsateSettingsDbObject != null) {
                mIsThreadButtonEnabled = pulsateSettingsDbObject.isNewThreadBtnEnabled
                setNewThreadButtonEnabled(mIsThreadButtonEnabled)
            }
        }

        if (_mBinding!!.activityInboxContent == null) {
            return
        }
        val mBindingInbox = _mBinding!!.activityInboxContent
        // The fragment is its own refresh listener, so a swipe reaches onRefresh and then
        // refreshFeed.
        mBindingInbox!!.aicSwipeRefreshLayout.setOnRefreshListener(this)
        mBindingInbox.aicSwipeRefreshLayout.setColorSchemeResources(
            android.R.color.black,
            android.R.color.darker_gray,
            android.R.color.white,
            android.R.color.black
        )
        // Starting state: the banner is INVISIBLE rather than GONE, so it keeps a measured size
        // for the offset set in setupViewListeners; the empty layout is hidden and the progress
        // bar stays on until refreshing ends.
        mBindingInbox.aicNewCardView.visibility = View.INVISIBLE
        mBindingInbox.activityInboxEmpty.aieLayout.visibility = View.GONE
        mBindingInbox.aicProgressBar.visibility = View.VISIBLE
    }

    private fun setupViewListeners() {
        if (_mBinding == null) {
            return
        }
        _mBinding!!.createThreadButton.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View?, viewLabel: String?) {
                // Starting a new thread selects a freshly created empty self-talk item and asks
                // the shared view model to navigate to the thread screen.
                val selftalk: PulsateFeedItemTalk = PulsateFeedItemTalk.createEmptySelf()
                selftalk.guid = "-1"
                mInboxViewModel.setSelectedInboxItem(selftalk)
                mInboxViewModel.setNavigationDestination(R.id.action_pulsateFeedFragment_to_pulsateThreadFragment)
            }
        })
        _mBinding!!.toolbarBackButton.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View?, viewLabel: String?) {
                if (activity != null) {
                    // Going through the activity's back dispatcher lets any registered back
                    // callbacks run before the default behaviour.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        })
        // The listener may be null; in that case setupViews has already hidden this button.
        _mBinding!!.toolbarRightButton.setOnClickListener(mPulsateManager!!.pulsateFeedManager.mOnRightButtonClickListener)
        if (_mBinding!!.activityInboxContent == null) {
            return
        }
        val mBindingInbox = _mBinding!!.activityInboxContent
        // post runs after layout, so height and top are measured. The banner is moved up by its
        // height plus its top offset, which places it just above the top edge: with a height of 48
        // and a top of 16, translationY becomes -64.
        mBindingInbox!!.aicNewCardView.post {
            mBindingInbox.aicNewCardView.visibility = View.VISIBLE
            mBindingInbox.aicNewCardView.translationY =
                -(mBindingInbox.aicNewCardView.height + mBindingInbox.aicNewCardView.top).toFloat()
        }

        // A tap refreshes the feed, slides the banner away after one second, and scrolls to the
        // top once pending layout is done.
        mBindingInbox.aicNewCardView.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View?, viewLabel: String?) {
                onRefresh()
                hideNewCardsMessage(1)
                mBindingInbox.aicRecyclerView.post { mBindingInbox.aicRecyclerView.scrollToPosition(0) }
            }
        })
    }

    /**
     * Tints the back and pencil icons with SRC_ATOP, which keeps each icon's shape and alpha but
     * replaces its color with the theme resource; the tinted drawable is set back on the button.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setColors() {
        if (_mBinding == null || activity == null) {
            return
        }
        run {
            _mBinding?.let { binding ->
                val mode = PorterDuff.Mode.SRC_ATOP
                binding.toolbarBackButton.drawable.also { backorig ->
                    backorig.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.pulsate_back_button_color
                        ), mode
                    )
                    binding.toolbarBackButton.setImageDrawable(backorig)
                }
                binding.createThreadButton.drawable.also { penCorig ->
                    penCorig.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.pulsate_feed_pencil_color
                        ), mode
                    )
                    binding.createThreadButton.setImageDrawable(penCorig)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        if (_mBinding == null || activity == null || _mBinding!!.activityInboxContent == null) {
            return
        }
        _mBinding?.let { binding ->
            binding.activityInboxContent?.let {
                it.aicRecyclerView.setHasFixedSize(false)
                it.aicRecyclerView.visibility = View.INVISIBLE
                val linearLayoutManager: LinearLayoutManager? = LinearLayoutManager(activity)
                // Lets the layout manager prefetch four items ahead when the list is first laid
                // out.
                linearLayoutManager?.setInitialPrefetchItemCount(4)
                it.aicRecyclerView.layoutManager = linearLayoutManager
                mAdapter = PulsateFeedRecyclerAdapter(
                    PulsateProvider.getDI().application(),
                    requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                )
                it.aicRecyclerView.adapter = mAdapter!!
                val itemTouchCallback = PulsateFeedTouchHelperCallback()
                ItemTouchHelper(itemTouchCallback).attachToRecyclerView(it.aicRecyclerView)
                // Existing scroll listeners are removed first, so running setup again does not
                // stack duplicate paging listeners.
                it.aicRecyclerView.clearOnScrollListeners()
                it.aicRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Paging check: when the scroll state changes while the last adapter position
                    // is visible, more items are requested, but only when at least five feed
                    // objects are loaded. With three items that all fit on screen, no request is
                    // made.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (mAdapter!!.itemCount == 0) {
                            return
                        }
                        val manager = recyclerView.layoutManager as LinearLayoutManager?
                        if (manager != null && manager.findLastVisibleItemPosition() == mAdapter!!.itemCount - 1) {
                            if (mAdapter?.getFeedObjects() == null) return
                            mAdapter?.let { adapter ->
                                if (adapter.getFeedObjects() == null || adapter.getFeedObjects()!!.size < 5) return
                                mFeedViewModel.getMoreFeedItems()
                            }
                        }
                    }

                    // Scrolling down (dy > 0) hides the create-thread button and scrolling up
                    // shows it; dy == 0 leaves it as it is.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (!mIsThreadButtonEnabled) {
                            return
                        }
                        _mBinding?.let { binding ->
                            if (dy > 0) {
                                binding.createThreadButton.hide()
                            } else if (dy < 0) {
                                binding.createThreadButton.show()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The snackbar is shown only when the state is non-null, disconnected and carries a non-zero
     * string resource id, and the view exists; every other case dismisses it. LENGTH_INDEFINITE
     * keeps it up until it is tapped or a connected state arrives.
     */
    private fun onPulsateConnectionErrorStateEvent(networkState: PulsateNetworkState?) {
        if (networkState == null) {
            hideSnackbar()
            return
        }
        if (networkState.connected) {
            hideSnackbar()
            return
        }
        if (networkState.message == 0) {
            hideSnackbar()
            return
        }
        if (_mBinding == null) {
            hideSnackbar()
            return
        }
        mInternetSnackbar = Snackbar.make(
            _mBinding!!.coordinatorLayout,
            networkState.message,
            Snackbar.LENGTH_INDEFINITE
        )
        val sbView: View? = mInternetSnackbar?.view
        sbView?.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View?, viewLabel: String?) {
                mInternetSnackbar?.dismiss()
            }
        })
        // Styling is applied only while a context is attached, because requireContext throws when
        // the fragment is detached.
        if (context != null) {
            if (sbView != null) {
                sbView.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.pulsate_no_internet_background_color
                    )
                )
            }
            val textView =
                sbView?.findViewById<TextView>(R.id.snackbar_text)
            textView?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.pulsate_no_internet_text_color
                )
            )
            textView?.gravity = Gravity.CENTER
        }
        mInternetSnackbar?.show()
    }

    /**
     * A null state dismisses the snackbar; any other state takes the same path as the events from
     * the network flow.
     */
    private fun handleConnectionErrorState(networkState: PulsateNetworkState?) {
        if (networkState == null) {
            if (mInternetSnackbar != null) {
                mInternetSnackbar?.dismiss()
                mInternetSnackbar = null
            }
        } else {
            onPulsateConnectionErrorStateEvent(networkState)
        }
    }

    /**
     * A non-empty feed replaces the adapter data and hides the empty layout. An empty or null feed
     * clears the list and shows the empty layout only for page 1; an empty later page, such as
     * page 3, leaves the loaded items in place.
     */
    private fun handleInboxState(currentPage: Int, feed: PulsateFeed?) {
        if (_mBinding == null) {
            return
        }
        val binding = _mBinding!!.activityInboxContent
        if (binding == null) {
            return
        }
        if (feed != null && !feed.feedItems.isEmpty()) {
            mAdapter!!.setFeedData(feed.feedItems)
            binding.activityInboxEmpty.aieLayout.visibility = View.INVISIBLE
        } else {
            if (currentPage == 1) {
                mAdapter!!.setFeedData(ArrayList<PulsateFeedItem>())
                binding.activityInboxEmpty.aieLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun handleIsRefreshingState(isRefreshing: Boolean) {
        // While refreshing, or without a view, the list fades out and saves its scroll position.
        // Otherwise the create-thread button slides back to translationY 0 over 666 ms, both
        // spinners stop and the list fades in.
        if (_mBinding == null || isRefreshing) {
            hideRecyclerView()
        } else {
            _mBinding!!.createThreadButton.visibility = View.VISIBLE
            _mBinding!!.createThreadButton.animate().setDuration(666).translationY(0f)
            _mBinding?.let { binding ->
                binding.activityInboxContent?.let {
                    it.aicSwipeRefreshLayout.isRefreshing = false
                    it.aicProgressBar.visibility = View.GONE
                    it.aicRecyclerView.visibility = View.VISIBLE
                }
            }
            showRecyclerView()
        }
    }

    private fun hideSnackbar() {
        if (mInternetSnackbar != null) {
            mInternetSnackbar?.dismiss()
            mInternetSnackbar = null
        }
    }

    /**
     * The timer emits once after the given number of seconds on the main thread; onComplete slides
     * the banner back above its top edge over 350 ms. Clearing the composite cancels a pending
     * hide.
     */
    private fun hideNewCardsMessage(delay: Int) {
        Observable.timer(
            delay.toLong(),
            TimeUnit.SECONDS,
            AndroidSchedulers.mainThread()
        ).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(l: Long) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {
                if (_mBinding == null) {
                    return
                }
                val bindingInbox = _mBinding!!.activityInboxContent
                if (bindingInbox == null) {
                    return
                }
                bindingInbox.aicNewCardView.animate()
                    .translationY(-(bindingInbox.aicNewCardView.height + bindingInbox.aicNewCardView.top).toFloat())
                    .setDuration(350)
            }
        })
    }

    /**
     * Public and safe to call before a view exists: the flag is stored first, so the scroll
     * listener follows it later. runOnUiThread lets callers on other threads use it. Disabling
     * also clears the empty-state texts and image, since resource 0 removes the background and the
     * image.
     */
    fun setNewThreadButtonEnabled(isEnabled: Boolean) {
        mIsThreadButtonEnabled = isEnabled
        if (_mBinding == null || activity == null) return
        requireActivity().runOnUiThread {
            _mBinding?.let {
                it.createThreadButton.setButtonEnabled(isEnabled)
                if (!isEnabled) {
                    _mBinding?.let { binding ->
                        binding.activityInboxContent?.let { content ->
                            val aie = content.activityInboxEmpty
                            if (aie == null || _mBinding == null) {
                                return@runOnUiThread
                            }
                            _mBinding?.let { bind ->
                                bind.activityInboxContent?.let { act ->
                                    aie.aieTextEmptyFeed2.text = ""
                                    aie.aieTextEmptyFeed3.text = ""
                                    aie.aieTextEmptyFeed4.text = ""
                                    aie.aieTextEmptyFeed5.text = ""
                                    aie.aieImageEmptyFeed.setBackgroundResource(0)
                                    aie.aieImageEmptyFeed.setImageResource(0)
                                    aie.aieImageEmptyFeed.setImageDrawable(null)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the thread's feed item through the view model, with threadId passed as both ids and
     * "talk" or "campaign" chosen by isSelfTalk, then slides the new-cards banner into view and
     * schedules it to hide after six seconds.
     */
    fun update(threadId: String, isSelfTalk: Boolean) {
        if (_mBinding == null || activity == null) return
        requireActivity().runOnUiThread {
            if (activity == null) return@runOnUiThread
            if (isSelfTalk) {
                mFeedViewModel
                    .updateFeedItem(threadId, threadId, "talk", false)
            } else {
                mFeedViewModel
                    .updateFeedItem(threadId, threadId, "campaign", false)
            }
            _mBinding?.let {
                it.activityInboxContent?.let { binding ->
                    binding.aicNewCardView.visibility = View.VISIBLE
                    binding.aicNewCardView.animate().translationY(0f).setDuration(350)
                }
            }
            hideNewCardsMessage(6)
        }
    }

    /**
     * After a 50 ms delay, restores the layout manager state saved in the companion bundle and
     * fades the list in over 300 ms; fillAfter keeps it fully opaque.
     */
    private fun showRecyclerView() {
        if (!mIsRecyclerViewVisible) {
            mIsRecyclerViewVisible = true
            _mBinding?.let {
                it.activityInboxContent?.let { binding ->
                    binding.aicRecyclerView.postDelayed({
                        _mBinding?.let { _ ->
                            if (mBundleRecyclerViewState != null) {
                                mListState =
                                    mBundleRecyclerViewState?.getParcelable(
                                        KEY_RECYCLER_STATE
                                    )
                                if (binding.aicRecyclerView.layoutManager != null) {
                                    binding.aicRecyclerView.layoutManager?.onRestoreInstanceState(
                                        mListState
                                    )
                                }
                            }
                            val anim: Animation = AlphaAnimation(0.0f, 1.0f)
                            anim.duration = 300
                            anim.fillAfter = true
                            binding.aicRecyclerView.startAnimation(anim)
                        }
                    }, 50)
                }
            }
        }
    }

    /**
     * After a 50 ms delay, saves the layout manager state into a new companion bundle and fades
     * the list out over 300 ms; fillAfter keeps it transparent while its visibility stays
     * unchanged.
     */
    private fun hideRecyclerView() {
        if (mIsRecyclerViewVisible) {
            mIsRecyclerViewVisible = false
            _mBinding?.let {
                it.activityInboxContent?.let { binding ->
                    binding.aicRecyclerView.postDelayed({
                        _mBinding?.let { _ ->
                            mBundleRecyclerViewState = Bundle()
                            if (binding.aicRecyclerView.layoutManager != null) {
                                mListState =
                                    binding.aicRecyclerView.layoutManager?.onSaveInstanceState()
                            }
                            mBundleRecyclerViewState?.putParcelable(KEY_RECYCLER_STATE, mListState)
                            val anim: Animation = AlphaAnimation(1.0f, 0.0f)
                            anim.duration = 300
                            anim.fillAfter = true
                            binding.aicRecyclerView.startAnimation(anim)
                        }
                    }, 50)
                }
            }
        }
    }
}
