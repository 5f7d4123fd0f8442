/*
 * Shows one conversation thread. It lists the thread's messages and lets the user reply. When the
 * selected item's guid is "-1", it instead lets the user pick a category and start a new thread.
 * The shared inbox view model supplies the selected talk item, and the fragment's own thread view
 * model is asked to load, refresh, send and create; the fragment reacts to that view model's
 * LiveData by filling the recycler adapter, switching the toolbars and bottom bar, and showing a
 * sent or failed status for one second. Views are built in onCreateView, observers are attached
 * once in onStart, network state is collected between onResume and onPause, and the binding is
 * dropped in onDestroyView, so most methods first return when _mBinding is null. The selected item
 * is saved as JSON in onSaveInstanceState and handed back to the inbox view model in onCreate.
 */
package com.obvora.internal.features.feed.thread

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.obvora.R
import com.obvora.databinding.ActivityThreadBottomBarBinding
import com.obvora.databinding.ActivityThreadContentBinding
import com.obvora.databinding.ActivityThreadFragmentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateNetworkState
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOTalk
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.features.feed.PulsateInboxManager
import com.obvora.internal.features.feed.PulsateInboxViewModel
import com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter
import com.obvora.internal.features.feed.feed.ui.PulsateFeedViewModel
import com.obvora.internal.features.feed.thread.model.PulsateThreadViewModel
import com.obvora.internal.util.PulsateGlideUtils
import com.obvora.internal.util.PulsateUtils
import com.obvora.internal.view.PulsateOnSingleClickListener

import androidx.core.util.Pair

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import com.bumptech.glide.request.RequestOptions

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import androidx.core.content.ContextCompat

/**
 * Serves as its own spinner listener for the category picker and its own pull-to-refresh listener,
 * so both callbacks land in methods of this class.
 */
internal class PulsateThreadFragment : Fragment(),
    AdapterView.OnItemSelectedListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * The feed and inbox view models are shared with the hosting activity, so their state outlives
     * this fragment; the thread view model belongs to this fragment alone.
     */
    private val mFeedViewModel: PulsateFeedViewModel by activityViewModels()
    private val mInboxViewModel: PulsateInboxViewModel by activityViewModels()
    internal val mThreadViewModel: PulsateThreadViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView. The mBinding getter throws while it is
     * null, which is why callbacks that can fire after the view is gone check this field first.
     */
    internal var _mBinding: ActivityThreadFragmentBinding? = null
    private val mBinding: ActivityThreadFragmentBinding
        get() = _mBinding!!
    /**
     * Resolves through mBinding, so it carries the same rule: reading it after onDestroyView
     * throws.
     */
    internal val mBindingBottomBar: ActivityThreadBottomBarBinding
        get() = mBinding.activityThreadContent.activityThreadBottomBar
    private val mBindingThread: ActivityThreadContentBinding
        get() = mBinding.activityThreadContent

    /**
     * Empty until a feed item has been picked. setupUI treats "-1" as a thread not yet created and
     * any other value as an existing thread.
     */
    val threadGuid: String
        get() = if (mThreadViewModel.mFeedItem == null) "" else mThreadViewModel.mFeedItem!!.guid

    /**
     * Parallel lists filled from two string-array resources in setupUI. Index i of mCategoryValues
     * is the value sent when a thread is created, and index i of mCategoryStrings is the label
     * shown in the spinner. The last index stands for a free-text category.
     */
    private var mCategoryValues: List<String> = ArrayList()
    private var mCategoryStrings: List<String> = ArrayList()
    /**
     * Spinner position chosen last. It starts at 0, so the first category is used if the spinner
     * is never changed.
     */
    private var selectedCategory: Int = 0
    /**
     * Starts true and is cleared in setupUI once the guid is not "-1". It decides whether send
     * creates a thread or posts a reply, and whether pull-to-refresh fetches anything.
     */
    private var newTread = true
    private var mInternetSnackbar: Snackbar? = null
    /**
     * Holds subscriptions that are cleared on every pause as well as on view destruction.
     * mViewDisposable holds the avatar load and the status timers and is cleared only when the
     * view is destroyed.
     */
    val mCompositeDisposable = CompositeDisposable()
    private val mViewDisposable = CompositeDisposable()
    /**
     * Collects network state; started in onResume and cancelled in onPause.
     */
    private var mNetworkStateJob: Job? = null
    /**
     * Keeps onStart from attaching the LiveData observers twice for one view. It is reset in
     * onDestroyView so that a recreated view gets its own observers on its next start.
     */
    private var mObserversAdded = false

    private var mPulsateInboxManager : PulsateInboxManager? = null

    private var mAdapter: PulsateFeedRecyclerAdapter? = null

    private var mPulsateDataManager : PulsateDataManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPulsateInboxManager = PulsateProvider.getDI().inboxManager()
        mPulsateDataManager = PulsateProvider.getDI().dataManager()
        activity?.let {
            // Runs only on recreation. The JSON saved under "mInboxItemTalk" is parsed back into
            // the DTO type, converted to the domain model and passed to the shared inbox view
            // model. Its selectedFeedItemLiveData then drives the thread load once observers
            // attach in onStart. If the key is missing, the default "{}" is parsed instead.
            savedInstanceState?.let { bundle ->
                val inboxItemTalk : PulsateFeedItemTalk? =  PulsateFeedItemDTOTalk::class.java.cast(
                    PulsateUtils.getGson().fromJson(
                        bundle.getString("mInboxItemTalk", "{}"),
                        PulsateFeedItemDTOTalk::class.java
                    )
                )?.asDomainModel()

                mInboxViewModel.setSelectedInboxItem(inboxItemTalk)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every setup call reads the binding, and setupUIListeners walks a view tree that must
        // already be inflated. setupRecyclerView runs after setupViews, so the layout manager is
        // in place before the adapter is attached.
        _mBinding = ActivityThreadFragmentBinding.inflate(inflater, container, false)
        setupViews()
        setupViewListeners()
        setupUIListeners(mBindingThread.parentLayout)
        setColors()
        setupUserAvatar()
        setupRecyclerView()
        return mBinding.root
    }

    /**
     * Only the false value acts. It stops the swipe spinner, hides the progress bar and reveals
     * the list, which setupRecyclerView left invisible. A true value changes nothing here.
     */
    private fun handleIsRefreshingState (state : Boolean) {
        if (_mBinding == null) { return }
        if (!state) {
            mBindingThread.swipeRefreshLayout.setRefreshing(false)
            mBindingThread.progressBar.visibility = View.GONE
            mBindingThread.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * When sending starts, the input is cleared and the sending label is shown. When sending ends,
     * the loading UI is put back the same way as after a refresh. The cleared text can return:
     * sendMessageFailure writes the failure's string back into the input.
     */
    private fun handleIsSendingState (state : Boolean) {
        if (_mBinding == null) { return }
        if (!state) {
            mBindingThread.swipeRefreshLayout.setRefreshing(false)
            mBindingThread.progressBar.visibility = View.GONE
            mBindingThread.recyclerView.visibility = View.VISIBLE
        } else {
            mBindingBottomBar.messageText.setText("")
            mBindingBottomBar.sendingTextview.setText(getString(R.string.pulsate_sending_message))
            mBindingBottomBar.sendingTextview.visibility = View.VISIBLE
        }
    }

    /**
     * Expects a (success, text) pair and ignores it if any part is null. Example: (false, "hi")
     * goes to sendMessageFailure("hi"); (true, anything) goes to sendMessageSuccess.
     */
    private fun handleWasSendSuccessState (pair: Pair<Boolean, String>?) {
        if (pair == null || pair.first == null || pair.second == null) { return }
        if (!pair.first!!) {
            sendMessageFailure(pair.second!!)
        } else {
            sendMessageSuccess()
        }
    }

    override fun onResume() {
        super.onResume()
        // Collection restarts on every resume and its job is cancelled in onPause, so no snackbar
        // work runs while paused. Collecting on Main keeps the snackbar calls on the UI thread.
        mNetworkStateJob = lifecycleScope.launch(Dispatchers.Main) {
            PulsateProvider.getDI().networkConnectionMonitor().pulsateNetworkStateFlow.collect {
                onPulsateInternetStateEvent(it)
            }
        }
    }

    /**
     * Each disconnected state builds a new indefinite snackbar that dismisses itself when tapped.
     * A connected state dismisses the most recent snackbar and forgets it.
     */
    internal fun onPulsateInternetStateEvent(state: PulsateNetworkState) {
        if (_mBinding == null) { return }
        if (!state.connected) {
            mInternetSnackbar = Snackbar.make(mBinding.coordinatorLayout,
                    R.string.pulsate_no_internet_error,
                    Snackbar.LENGTH_INDEFINITE)
            mInternetSnackbar!!.view.setOnClickListener(object : PulsateOnSingleClickListener() {
                override fun onSingleClick(v: View, viewTag: String) {
                    mInternetSnackbar!!.dismiss()
                }
            })

            // Styling and showing happen only while a context is attached, because requireContext
            // throws otherwise.
            context?.let { context ->
                mInternetSnackbar!!.view.setBackgroundColor(ContextCompat.getColor(requireContext(),
                        R.color.pulsate_no_internet_background_color))
                val tv = mInternetSnackbar!!.view.findViewById<TextView>(R.id.snackbar_text)
                tv.setTextColor(ContextCompat.getColor(requireContext(),
                        R.color.pulsate_no_internet_text_color))
                tv.gravity = Gravity.CENTER

                mInternetSnackbar!!.show()
            }
        } else {
            if (mInternetSnackbar != null) {
                mInternetSnackbar!!.dismiss()
                mInternetSnackbar = null
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current feed item as DTO JSON under the same key that onCreate reads. With no
        // item set, the null item is serialized instead.
        outState.putString("mInboxItemTalk", PulsateUtils.getGson().toJson(mThreadViewModel.mFeedItem?.asDTOModel()))
    }

    /**
     * For an existing thread, pull-to-refresh asks the view model for messages and turns on the
     * activity's progress indicator. A thread not yet created has nothing to fetch, so only the
     * spinner is stopped.
     */
    private fun refreshMessagesFromServer () {
        if (_mBinding == null) { return }
        if (!newTread) {
            mThreadViewModel.refreshMessages(threadGuid, true )
            if (activity != null) {
                requireActivity().setProgressBarIndeterminateVisibility(true)
            }
        } else {
            mBindingThread.swipeRefreshLayout.setRefreshing(false)
        }
    }

    /**
     * Replaces the adapter's messages with the given result and scrolls to the last message one
     * second later. The timer's subscription goes into mCompositeDisposable, so a pause within
     * that second cancels the scroll.
     */
    internal fun refreshThread(getMessage: PulsateGetMessage) {
        if (_mBinding == null) { return }

        mBindingThread.swipeRefreshLayout.setRefreshing(false)

        mAdapter!!.setMessageData(getMessage.messages)
        mAdapter!!.notifyDataSetChanged()

        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        mCompositeDisposable.add(d)
                    }

                    override fun onNext(aLong: Long) {

                    }

                    override fun onError(e: Throwable) {
                        //do nothing
                    }

                    override fun onComplete() {
                        if (_mBinding == null) { return }
                        // Returns without scrolling if the recycler has no LinearLayoutManager.
                        val linearLayoutManager: LinearLayoutManager = mBindingThread.recyclerView.layoutManager as LinearLayoutManager? ?: return
                        val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()
                        // Animates when the view is already near the end and jumps otherwise.
                        // Example: with 20 items the last index is 19. A last visible position of
                        // 17 gives 20 > 19, so it smooth-scrolls; a position of 10 gives 13 > 19,
                        // which is false, so it jumps with scrollToPosition.
                        if (lastVisiblePosition + 3 > (mAdapter!!.itemCount - 1)) {
                            mBindingThread.recyclerView.smoothScrollToPosition((mAdapter!!.itemCount - 1))
                        } else {
                            mBindingThread.recyclerView.scrollToPosition((mAdapter!!.itemCount - 1))
                        }

                    }
                })
    }

    /**
     * Shows the failed label for one second, then hides both labels and puts the given text back
     * into the input so the user can send it again.
     */
    private fun sendMessageFailure (message : String) {
        if (_mBinding == null) { return }
        mBindingBottomBar.sendingStatus.text = getString(R.string.pulsate_message_failed)
        mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
        mBindingBottomBar.sendingStatus.visibility = View.VISIBLE
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mViewDisposable.add(d)
                }

                override fun onNext(aLong: Long) {
                    if (_mBinding == null) { return }
                    mBindingBottomBar.sendingStatus.visibility = View.INVISIBLE
                    mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
                    mBindingBottomBar.messageText.setText(message)
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Clears the input and shows the sent label for one second, then hides both labels.
     */
    private fun sendMessageSuccess () {
        if (_mBinding == null) { return }
        mBindingBottomBar.messageText.setText("")
        mBindingBottomBar.sendingStatus.text = getString(R.string.pulsate_message_sent)
        mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
        mBindingBottomBar.sendingStatus.visibility = View.VISIBLE
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mViewDisposable.add(d)
                }

                override fun onNext(aLong: Long) {
                    if (_mBinding == null) { return }
                    mBindingBottomBar.sendingStatus.visibility = View.INVISIBLE
                    mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Looks up the stored talk item for this thread. Each item the observable emits starts a full
     * message download, whose results go to a PulsateThreadFragmentUpdateObserver holding this
     * fragment. Errors are dropped, and the subscription is cancelled by the next pause.
     */
    fun update() {
        val inboxItemSingle: Observable<PulsateFeedItem> = PulsateProvider.getDI().dataManager().getInboxItem(threadGuid, "talk")
        inboxItemSingle.subscribe(object : Observer<PulsateFeedItem> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(pulsateFeedItem: PulsateFeedItem) {

                PulsateThreadUtils.downloadAllMessage(threadGuid,
                        PulsateThreadFragmentUpdateObserver(this@PulsateThreadFragment))
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }
    /**
     * Shows the same one-second failed status as sendMessageFailure, but afterwards the input is
     * emptied instead of refilled.
     */
    private fun sendNewThreadFailure () {
        if (_mBinding == null) { return }
        mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
        mBindingBottomBar.sendingStatus.visibility = View.VISIBLE
        mBindingBottomBar.sendingStatus.text = getString(R.string.pulsate_message_failed)
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        mViewDisposable.add(d)
                    }

                    override fun onNext(aLong: Long) {
                        if (_mBinding == null) { return }
                        mBindingBottomBar.sendingStatus.visibility = View.INVISIBLE
                        mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
                        mBindingBottomBar.messageText.setText("")
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Hides the category and free-text toolbars because the thread now exists, then shows the sent
     * label for one second.
     */
    private fun sendNewThreadSuccess () {
        if (_mBinding == null) { return }
        mBinding.secondToolbarConstraint.visibility = View.GONE
        mBinding.thirdToolbarConstraint.visibility = View.GONE
        mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
        mBindingBottomBar.sendingStatus.text = getString(R.string.pulsate_message_sent)
        mBindingBottomBar.sendingStatus.visibility = View.VISIBLE
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        mViewDisposable.add(d)
                    }

                    override fun onNext(aLong: Long) {
                        if (_mBinding == null) { return }
                        mBindingBottomBar.sendingStatus.visibility = View.INVISIBLE
                        mBindingBottomBar.sendingTextview.visibility = View.INVISIBLE
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    private fun setBottomGone() {
        if (_mBinding == null) { return }
        mBindingBottomBar.bottomMessageBar.visibility = View.GONE
    }

    /**
     * Shows the send button only if the input already holds text. This check uses raw length, so
     * text made only of spaces counts here, even though the text watcher hides the button for such
     * text.
     */
    private fun setBottomVisible() {
        if (_mBinding == null) { return }
        mBindingBottomBar.bottomMessageBar.visibility = View.VISIBLE
        if (mBindingBottomBar.messageText.text.length > 0) {
            mBindingBottomBar.sendBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Choosing the last category opens the free-text row, focuses it with the keyboard and hides
     * the bottom bar until that row holds non-blank text. Any other category closes the row and
     * moves focus and the keyboard to the message input. Example with four categories: position 3
     * opens the row, and positions 0 to 2 close it. Position -1 only closes the row.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (_mBinding == null) { return }
        if (position == -1) {
            mBinding.thirdToolbarConstraint.visibility = View.GONE
        } else {
            if (position == mCategoryValues.size - 1) {
                mBinding.thirdToolbarConstraint.visibility = View.VISIBLE
                mBinding.otherTxt.requestFocus()
                if (activity != null) {
                    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(mBinding.otherTxt, InputMethodManager.SHOW_IMPLICIT)
                }
                setBottomGone()
            } else {
                mBindingThread.textViewMidMessage.visibility = View.GONE
                mBinding.thirdToolbarConstraint.visibility = View.GONE
                mBindingBottomBar.messageText.requestFocus()
                if (activity != null) {
                    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(mBindingBottomBar.messageText, InputMethodManager.SHOW_IMPLICIT)
                }
                setBottomVisible()
            }
        }
        selectedCategory = position
        view?.setBackgroundColor(Color.parseColor("#00000000"))
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

    }

    /**
     * Tints the back button and send button icons from color resources. SRC_ATOP keeps each icon's
     * alpha shape and replaces only its color.
     */
    private fun setColors(){
        if (_mBinding == null) { return }
        if (activity == null) { return }
        val backgroundColor = ContextCompat.getColor(requireActivity(), R.color.pulsate_back_button_color)
        var up = mBinding.toolbarBackButton.drawable
        up.colorFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
        mBinding.toolbarBackButton.setImageDrawable(up)

        val backgroundColor2 = ContextCompat.getColor(requireActivity(), R.color.pulsate_thread_send_button_color)
        val up2 = mBindingBottomBar.sendBtn.drawable
        up2.colorFilter = PorterDuffColorFilter(backgroundColor2, PorterDuff.Mode.SRC_ATOP)
        mBindingBottomBar.sendBtn.setImageDrawable(up2)
    }

    override fun onRefresh() {
        refreshMessagesFromServer()
    }

    override fun onPause() {
        super.onPause()
        mNetworkStateJob?.cancel()
        // Cancels pending refresh and scroll timers; the send status timers run on until the view
        // is destroyed.
        mCompositeDisposable.clear()
        if (_mBinding != null) {
            mBindingThread.progressBar.visibility = View.GONE
            mBindingThread.swipeRefreshLayout.setRefreshing(false)
        }

        activity?.let { hideSoftKeyboard(it) }
    }

    /**
     * Clears both disposable sets so that no timer or avatar callback reaches the dropped binding.
     * It then releases the adapter and resets mObserversAdded so the next view can attach its
     * observers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mCompositeDisposable.clear()
        mViewDisposable.clear()
        mObserversAdded = false
        mAdapter?.let {
            it.clear()
            mAdapter = null
        }
        _mBinding = null
    }

    /**
     * Runs when the fragment ends, after its view is gone. If a thread was shown and the thread
     * view model flagged a change, the shared feed view model is asked to update that item as type
     * "talk".
     */
    override fun onDestroy() {
        super.onDestroy()
        if (threadGuid.isNotEmpty() && mThreadViewModel.mShouldUpdateFeedItem) {
            mFeedViewModel.updateFeedItem(threadGuid, threadGuid, "talk", true)
        }
    }

    private fun setupUserAvatar() {
        // Waits for both the user record and the settings, each loaded by a suspend function
        // wrapped as a Single. It combines them with PulsateThreadFragmentSetupUserAvatar3 into a
        // list whose index 0 is cast to the user record and index 1 to the settings record. If
        // either load fails, the avatar is skipped and the error is reported as a caught
        // exception.
        Single.zip(
            rxSingle { loadUserData() },
            rxSingle { loadSettings() },
            PulsateThreadFragmentSetupUserAvatar3
        ).subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : SingleObserver<List<Any>> {
            override fun onSubscribe(d: Disposable) {
                mViewDisposable.add(d)
            }

            override fun onSuccess(data: List<Any>) {
                if (_mBinding == null) { return }
                // Destructuring works by component position, not by name: the user record supplies
                // its 2nd, 3rd and 6th components and the settings record its 9th. Reordering
                // fields in either data class changes what lands here, and nothing fails if the
                // types still match.
                val (_, firstName, lastName, _, _, userAvatar ) = data[0] as PulsateUserDataDBO
                val (_, _, _, _, _, _, _, _, useTextAvatar) = data[1] as PulsateSettingsDBO

                // A remote avatar is loaded only when the URL is non-empty and does not contain
                // "anony". Otherwise the avatar falls back to initials or the generic person icon.
                if (!userAvatar.contains("anony") && userAvatar.isNotEmpty()) {
                    Glide.with(PulsateProvider.getDI().application())
                        .load(userAvatar)
                        .apply(RequestOptions.circleCropTransform())
                        .listener(PulsateThreadFragmentAvatarListener(this@PulsateThreadFragment))
                    .addListener(PulsateGlideUtils.getGlideRequestListener(mBindingBottomBar.userAvatar))
                    .into(mBindingBottomBar.userAvatar)
                } else {
                    // Initials are shown only when the settings enable text avatars and the first
                    // name is not empty, a single space or "Unknown User". The initials are built
                    // from the first and last name joined by a space.
                    if (useTextAvatar && firstName != "" && firstName != " " && firstName != "Unknown User") {
                        mBindingBottomBar.userAvatar.visibility = View.INVISIBLE
                        mBindingBottomBar.textAvatar.visibility = View.VISIBLE
                        mBindingBottomBar.textAvatar.text =  PulsateUtils.getInitials("$firstName $lastName")
                    } else {
                        if (activity == null) { return }
                        //If user name has not been set, set anon icon
                        mBindingBottomBar.userAvatar.setImageResource(R.drawable.ic_person_white_24dp)
                        val backgroundColor = ContextCompat.getColor(requireActivity(),
                            R.color.pulsate_anonymous_talk_icon_color
                        )
                        mBindingBottomBar.userAvatar.drawable.colorFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
                        mBindingBottomBar.userAvatar.visibility = View.VISIBLE
                    }
                }
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
            }
        })
    }

    /**
     * Builds the adapter and scrolls to the last message whenever items are inserted. The scroll
     * is posted so it runs after the recycler has laid out the new rows. The list is left
     * invisible with the progress bar hidden, and handleIsRefreshingState reveals it when a
     * refresh ends.
     */
    private fun setupRecyclerView() {
        if (_mBinding == null) { return }
        if (activity == null) { return }
        mAdapter = PulsateFeedRecyclerAdapter(PulsateProvider.getDI().application(), requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

        mAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (mAdapter!!.itemCount != 0) {
                    mBindingThread.recyclerView.post {
                        mBindingThread.recyclerView.scrollToPosition(mAdapter!!.itemCount - 1)
                    }
                }
            }
        })

        mBindingThread.recyclerView.setAdapter(mAdapter)
        mBindingThread.recyclerView.setVisibility(View.VISIBLE)
        mBindingThread.progressBar.visibility = View.GONE

        mBindingThread.recyclerView.visibility = View.INVISIBLE
    }

    /**
     * Used when a loaded thread has no messages. It installs a fresh adapter without the
     * auto-scroll observer and leaves the list invisible.
     */
    private fun setupEmptyThread() {
        if (_mBinding == null) { return }
        if (activity == null) { return }
        mAdapter = PulsateFeedRecyclerAdapter(PulsateProvider.getDI().application(), requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        mBindingThread.recyclerView.setAdapter(mAdapter)
        mBindingThread.recyclerView.setVisibility(View.VISIBLE)
        mBindingThread.progressBar.visibility = View.GONE
        mBindingThread.recyclerView.visibility = View.INVISIBLE
    }

    /**
     * Guid "-1" builds the new-thread form: the title is announced to accessibility, the spinner
     * is filled from the category resources with this fragment as its listener, and the free-text
     * row and bottom bar stay hidden until a category is chosen. Any other guid marks the thread
     * as existing, hides both extra toolbars and the mid message, and shows the bottom bar. Both
     * the selected-item and thread-state observers call this, so it can run more than once.
     */
    private fun setupUI() {
        if (_mBinding == null) { return }
        if (threadGuid == "-1") {
            mBindingThread.progressBar.visibility = View.GONE
            mBinding.toolbarTitle.text = getString(R.string.pulsate_new_message_title_label)
            sendAccessibilityMessage(activity, getString(R.string.pulsate_new_message_title_label))
            mBinding.toolbarTitle.visibility = View.VISIBLE
            mCategoryValues = getResources().getStringArray(R.array.categories_values).toList()
            mCategoryStrings = getResources().getStringArray(R.array.categories_strings).toList()
            val spinnerArrayAdapter: ArrayAdapter<String> = ArrayAdapter(requireActivity(), R.layout.spinner_item_light)
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_dark)
            spinnerArrayAdapter.addAll(mCategoryStrings)

            mBinding.categorySpinner.setAdapter(spinnerArrayAdapter)
            mBinding.categorySpinner.setOnItemSelectedListener(this)
            mBinding.thirdToolbarConstraint.visibility = View.GONE
            setBottomGone()
        } else {
            newTread = false
            mBinding.secondToolbarConstraint.visibility = View.GONE
            mBinding.thirdToolbarConstraint.visibility = View.GONE
            mBindingThread.textViewMidMessage.visibility = View.GONE
            setBottomVisible()
        }
    }

    /**
     * Sets screen reader order so the back button comes after the title, wires pull-to-refresh to
     * this fragment and installs a vertical layout manager. The avatar and title stay hidden until
     * data arrives.
     */
    private fun setupViews() {
        if (_mBinding == null) { return }
        ViewCompat.setAccessibilityDelegate(mBinding.toolbarBackButton, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                info.setTraversalAfter(mBinding.toolbarTitle)
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        })
        mBindingThread.swipeRefreshLayout.setOnRefreshListener(this)
        mBindingThread.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.black, android.R.color.darker_gray, android.R.color.white, android.R.color.black
        )
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.initialPrefetchItemCount = 10
        mBindingThread.recyclerView.setLayoutManager(linearLayoutManager)

        mBindingBottomBar.userAvatar.visibility = View.INVISIBLE

        mBinding.toolbarTitle.text = ""
        mBinding.toolbarTitle.visibility = View.INVISIBLE
    }

    private fun setupViewListeners() {
        if (_mBinding == null) { return }
        // Hides the keyboard first. If the activity has no focused view, the click ends there and
        // nothing is sent. Otherwise an existing thread gets the text as a reply, and a new thread
        // is created with the category value as the internal module and, as the external module,
        // either the free-text entry or the category label.
        mBindingBottomBar.sendBtn.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, viewTag: String) {
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
                activity?.currentFocus?.let {
                    imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                } ?: return

                val textMessage = mBindingBottomBar.messageText.text.toString()

                if (!newTread) {
                    mThreadViewModel.sendMessage(threadGuid, textMessage, true)
                } else {
                    // Example with four categories: for selectedCategory 3, internal is
                    // mCategoryValues[3] and external is the otherTxt text. For selectedCategory
                    // 1, external is mCategoryStrings[1].
                    val internalModule = mCategoryValues[selectedCategory]
                    val externalModule = if (selectedCategory == mCategoryValues.size - 1) {
                        mBinding.otherTxt.text.toString()
                    } else {
                        mCategoryStrings[selectedCategory]
                    }
                    mThreadViewModel.createThread(textMessage, externalModule, internalModule)
                }
            }
        })

        mBinding.toolbarBackButton.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(v: View, viewTag: String) {
                activity?.onBackPressed()
            }
        })

        mBindingBottomBar.messageText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // The send button shows only when the text holds a non-blank character. The trim with
            // it <= ' ' strips spaces and control characters, so "  " hides the button and " a "
            // shows it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
                        mBindingBottomBar.sendBtn.visibility = View.VISIBLE
                    } else {
                        mBindingBottomBar.sendBtn.visibility = View.INVISIBLE
                    }
                } else {
                    mBindingBottomBar.sendBtn.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        mBinding.otherTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // The free-text entry controls the bottom bar. Non-blank text hides the mid message
            // and shows the bar; blank or empty text shows the mid message and hides the bar.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    if (s.toString().trim { it <= ' ' }.isNotEmpty()) {

                        mBindingThread.textViewMidMessage.visibility = View.GONE
                        setBottomVisible()
                    } else {
                        mBindingThread.textViewMidMessage.visibility = View.VISIBLE
                        setBottomGone()
                    }
                } else {
                    mBindingThread.textViewMidMessage.visibility = View.VISIBLE
                    setBottomGone()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Walks the whole view tree recursively and gives every view except EditText a touch listener
     * that hides the keyboard. The listener returns false, so the touch still reaches the view.
     * Views that are not clickable get performClick on release.
     */
    private fun setupUIListeners(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                activity?.let { hideSoftKeyboard(it) }
                if (event.action == MotionEvent.ACTION_UP && !v.isClickable) {
                    v.performClick()
                }
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUIListeners(innerView)
            }
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view. mObserversAdded stops
     * a restart of the same view from attaching them twice.
     */
    override fun onStart() {
        super.onStart()
        if (mObserversAdded) { return }
        mObserversAdded = true

        // Only talk items open a thread. The item becomes the view model's feed item, which
        // defines threadGuid. The notification for that guid is then hidden and messages are
        // requested before the UI is laid out for a new or existing thread.
        mInboxViewModel.selectedFeedItemLiveData.observe(viewLifecycleOwner, { feedItem ->
            if (feedItem == null) {
                return@observe
            } else {
                if (feedItem !is PulsateFeedItemTalk) { return@observe }
                mThreadViewModel.mFeedItem = feedItem
                mPulsateInboxManager!!.hideNotification(threadGuid)
                mThreadViewModel.getMessages(threadGuid, true)

                setupUI()
            }
        })

        mThreadViewModel.isRefreshingLiveData().observe(viewLifecycleOwner, { isRefreshing ->
            handleIsRefreshingState(isRefreshing)
        })

        mThreadViewModel.isSendingLiveData().observe(viewLifecycleOwner, { isSending ->
            handleIsSendingState(isSending)
        })

        mThreadViewModel.wasSendSuccessLiveData.observe(viewLifecycleOwner, { messageWasSend ->
            handleWasSendSuccessState(messageWasSend)
        })

        // A created thread is refreshed through the view model and the sent status is shown. A
        // failure shows the failed status and empties the input.
        mThreadViewModel.wasCreateThreadSuccessLiveData.observe(viewLifecycleOwner, { wasCreated ->
            if (wasCreated) {
                mThreadViewModel.refreshMessages(threadGuid, true)
                sendNewThreadSuccess()
            } else {
                sendNewThreadFailure()
            }
        })

        // Nothing happens until a state carrying a message result arrives. An empty message list
        // installs a fresh adapter. Otherwise the messages fill the adapter, the subject becomes
        // the toolbar title and is announced, and the UI is laid out.
        mThreadViewModel.threadStateLiveData.observe(viewLifecycleOwner, { pulsateThreadState ->
            if (_mBinding == null) { return@observe }
            if (pulsateThreadState == null) {
                return@observe
            } else if (pulsateThreadState.mGetMessage == null) {
                return@observe
            } else if (pulsateThreadState.mGetMessage.messages.isEmpty()) {
                setupEmptyThread()
            } else {
                mAdapter!!.setMessageData(pulsateThreadState.mGetMessage.messages)

                mBinding.toolbarTitle.text = pulsateThreadState.mGetMessage.subject
                sendAccessibilityMessage(activity, pulsateThreadState.mGetMessage.subject)
                mBinding.toolbarTitle.visibility = View.VISIBLE
                mBindingThread.textViewMidMessage.visibility = View.GONE

                setupUI()
            }
        })

    }

    companion object {
        /**
         * Sends an announcement event with the given text, but only while the accessibility
         * manager reports itself enabled.
         */
        private fun sendAccessibilityMessage(activity: Activity?, text: String) {
            activity?.let {
                val manager = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                if (manager.isEnabled) {
                    val event = AccessibilityEvent.obtain()
                    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    event.text.add(text)
                    manager.sendAccessibilityEvent(event)
                }
            }
        }

        /**
         * Hides the keyboard through the focused view's window token. With no focused view or no
         * token, there is nothing to hide and it returns.
         */
        private fun hideSoftKeyboard(activity: Activity) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (activity.currentFocus == null) { return }
            if (activity.currentFocus!!.windowToken == null) { return }
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }

    }
}
