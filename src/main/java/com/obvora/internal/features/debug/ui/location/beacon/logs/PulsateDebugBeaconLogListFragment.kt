/*
 * Shows beacon log records held by the activity-scoped view model and lets the user filter,
 * search, copy, share and delete them. Search, share and delete requests arrive through view-model
 * subjects rather than this fragment's own views, while copy requests come from the adapter.
 * onCreateView builds the adapter before any listener or resume code runs, because onResume
 * dereferences it. Each resume re-queries for the current filter, observes the shared LiveData and
 * subscribes to the click streams, and onPause clears those subscriptions again.
 */
package com.obvora.internal.features.debug.ui.location.beacon.logs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvora.R
import com.obvora.databinding.DebugBeaconActivityLogListFragmentBinding
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

class PulsateDebugBeaconLogListFragment : Fragment() {
    private var mBinding: DebugBeaconActivityLogListFragmentBinding? = null
    private var mViewModel: PulsateDebugBeaconViewModel? = null
    private var mAdapter: PulsateDebugBeaconListAdapter? = null
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Selected filter: 0 means all logs, 1 means a search for "SUCCESS", and 2 means error logs.
     * It is kept so that onResume and swipe refresh can repeat the last choice, and it starts at 0
     * when the fragment is created.
     */
    private var mLogType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: FragmentActivity = requireActivity()
        // Scoped to the host activity, so the same instance survives view recreation and is
        // returned to anything else asking that activity's provider.
        mViewModel = ViewModelProvider(activity).get(PulsateDebugBeaconViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mBinding = DebugBeaconActivityLogListFragmentBinding.inflate(inflater, container, false)
        setupRecyclerView()
        setupViewListeners()
        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view so the fragment holds no references to destroyed views. The next
        // onCreateView builds a new adapter.
        mAdapter = null
        mBinding = null
    }

    override fun onPause() {
        super.onPause()
        // clear() keeps the container usable, unlike dispose(), so onResume can add fresh
        // subscriptions. Without this step, each resume would add another subscriber and one click
        // would be handled several times.
        mCompositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the filter last chosen. A value other than 0, 1 or 2 issues no query.
        if (mLogType == 0) {
            mViewModel!!.getAllPulsateBeaconLogs()
        } else if (mLogType == 1) {
            mViewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
        } else if (mLogType == 2) {
            mViewModel!!.getAllPulsateBeaconLogsWithError()
        }
        // Every query writes into this one LiveData, whichever filter, search or refresh started
        // it. The list and the refresh spinner are therefore updated here and nowhere else.
        mViewModel!!.getAllPulsateBeaconLogsLiveData().observe(viewLifecycleOwner) { pulsateBeaconLogs ->
            mBinding!!.adbfSwipeRefresh.setRefreshing(false)
            mAdapter!!.setBeaconLogList(pulsateBeaconLogs)
        }
        // Listening for Beacon Data Copy to Clipboard Button Clicks
        mCompositeDisposable.add(mAdapter!!.getOnCopyBeaconLogClickSubject().subscribe { dbo ->
            onCopyBeaconLogClick(
                dbo
            )
        }
        )
        // Listening for Search Button Clicks
        mCompositeDisposable.add(mViewModel!!.getOnSearchClickSubject().subscribe {

            searchAllLogs(it)
        }
        )
        // Listening for Share Button Clicks
        mCompositeDisposable.add(mViewModel!!.getOnShareClickSubject().subscribe {
            shareAllLogs()
        }
        )
        // Listening for Delete Button Clicks
        mCompositeDisposable.add(mViewModel!!.getOnDeleteClickSubject().subscribe {
            deleteAllLogs()
        }
        )
        mViewModel!!.setEventsVisibility(true)
    }

    private fun setupViewListeners() {
        mBinding!!.btnAllLogs.setOnClickListener { v: View? ->
            mLogType = 0
            mViewModel!!.getAllPulsateBeaconLogs()
        }
        mBinding!!.btnSuccessLogs.setOnClickListener { v: View? ->
            mLogType = 1
            mViewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
        }
        mBinding!!.btnErrorLogs.setOnClickListener { v: View? ->
            mLogType = 2
            mViewModel!!.getAllPulsateBeaconLogsWithError()
        }
        // Refresh repeats the stored filter, not a free-text search. For example, after searching
        // while mLogType is 0, refreshing shows all logs again.
        mBinding!!.adbfSwipeRefresh.setOnRefreshListener {
            if (mLogType == 0) {
                mViewModel!!.getAllPulsateBeaconLogs()
            } else if (mLogType == 1) {
                mViewModel!!.getPulsateBeaconLogsWithSearch("SUCCESS")
            } else if (mLogType == 2) {
                mViewModel!!.getAllPulsateBeaconLogsWithError()
            }
        }
    }

    private fun setupRecyclerView() {
        mAdapter = PulsateDebugBeaconListAdapter()
        mBinding!!.adbfRecyclerView.setLayoutManager(LinearLayoutManager(activity))
        mBinding!!.adbfRecyclerView.setAdapter(mAdapter)
    }

    /**
     * Share all listed Beacon Logs as text through the system's share sheet
     */
    private fun shareAllLogs() {
        // Joins the records currently in the LiveData, using each record's toString with a blank
        // line between them. If nothing is loaded yet, empty text is shared.
        val text = mViewModel!!.getAllPulsateBeaconLogsLiveData().value.orEmpty().joinToString("\n\n")
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "Share Logs"))
    }

    /**
     * Delete All Beacon Logs
     */
    private fun deleteAllLogs() {
        // Define AlertDialog
        AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
            .setTitle("Delete All Logs")
            .setMessage("Are you sure you want to delete all Logs?")
            // Positive button deletes all logs
            .setPositiveButton("DELETE!") { _, _ -> mViewModel!!.deleteAllLogs() }
            .setNegativeButton("Return to safety!") { _, _ -> }.show()
    }

    /**
     * Search All Beacon Logs
     */
    private fun searchAllLogs(search: String) {
        // The results replace the list through the shared LiveData, but mLogType stays as it was.
        mViewModel!!.getPulsateBeaconLogsWithSearch(search)
    }

    /**
     * Copy Single Beacon Log Data
     */
    private fun onCopyBeaconLogClick(dbo: PulsateBeaconLogDBO?) {
        val clipboard = requireActivity()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null record is ignored, so nothing is copied and no toast appears.
        if (dbo != null) {
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    "PulsateBeaconLog Data",
                    dbo.toString()
                )
            )
            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        fun newInstance() = PulsateDebugBeaconLogListFragment()
    }
}
