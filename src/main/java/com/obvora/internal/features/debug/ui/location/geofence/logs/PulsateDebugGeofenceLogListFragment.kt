/*
 * Shows stored geofence log entries in a list with three filter modes (all, success, error), and
 * lets the user copy one entry, share the listed entries, search them, or delete them all. The
 * view binding and adapter are created in onCreateView and dropped in onDestroyView. Subscriptions
 * to the adapter's copy clicks and to the activity-scoped view model's search, share and delete
 * subjects are made in onResume and cleared in onPause, so they rely on the adapter already
 * existing. The fragment-scoped log view model loads logs into a LiveData that the list observes,
 * and the chosen filter kept in mLogType is reapplied on resume and on swipe refresh.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvora.R
import com.obvora.databinding.DebugGeofenceActivityLogListFragmentBinding
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO
import com.obvora.internal.features.debug.ui.location.geofence.PulsateDebugGeofenceViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PulsateDebugGeofenceLogListFragment : Fragment() {
    /**
     * Scoped to the host activity, so its search, share and delete subjects and the map visibility
     * flag are shared with other users of that view model in the same activity.
     */
    private val mViewModel by activityViewModels<PulsateDebugGeofenceViewModel>()
    /**
     * Scoped to this fragment; its LiveData holds the currently loaded logs that the list, share
     * and refresh paths read.
     */
    private val mLogViewModel by viewModels<PulsateDebugGeofenceLogViewModel>()
    private var mBinding: DebugGeofenceActivityLogListFragmentBinding? = null
    private var mAdapter: PulsateDebugGeofenceLogListAdapter? = null
    /**
     * Cleared rather than disposed in onPause, so it can accept new subscriptions on the next
     * onResume.
     */
    private val mCompositeDisposable = CompositeDisposable()

    // 0 = all logs, 1 = success logs, 2 = error logs
    private var mLogType = 0

    companion object {
        fun newInstance() = PulsateDebugGeofenceLogListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DebugGeofenceActivityLogListFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        setupViewListeners()
        setupRecyclerView()
        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter = null
        mBinding = null
    }

    override fun onPause() {
        super.onPause()
        mCompositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // Reloads with the stored filter when the screen returns, e.g. after tapping the error
        // button mLogType is 2 and resume loads error logs again.
        when (mLogType) {
            0 -> {
                mLogViewModel.getAllPulsateGeofenceLogs()
            }
            1 -> {
                mLogViewModel.getPulsateGeofenceLogsWithSearch("SUCCESS")
            }
            2 -> {
                mLogViewModel.getAllPulsateGeofenceLogsWithError()
            }
        }

        mLogViewModel
            .getAllPulsateGeofenceLogsLiveData()
            .observe(viewLifecycleOwner) { pulsateGeofenceLogs ->
                mBinding!!.swipeRefreshLayout.isRefreshing = false
                // Any emission stops the refresh spinner; null entries are dropped before the
                // adapter receives a mutable copy.
                mAdapter!!.setPulsateGeofenceLogs(pulsateGeofenceLogs.filterNotNull().toMutableList())
            }
        mCompositeDisposable.add(
            mAdapter!!.getOnCopyGeofenceLogClickSubject()
                .subscribe { pulsateGeofenceLogDBO ->
                    this.onCopyGeofenceLogClick(
                        pulsateGeofenceLogDBO
                    )
                }
        )
        mCompositeDisposable.add(
            mViewModel.onSearchClickSubject
                .subscribe { text -> this.searchAllLogs(text) }
        )
        mCompositeDisposable.add(
            mViewModel.onShareClickSubject
                .subscribe { this.shareAllLogs() }
        )
        mCompositeDisposable.add(
            mViewModel.onDeleteClickSubject
                .subscribe { this.deleteAllLogs() }
        )

        // Hides the map through the shared view model while this list is showing.
        mViewModel.setMapVisibility(false)
    }

    /**
     * Shares all listed Geofence Logs as text through the system's share sheet.
     */
    private fun shareAllLogs() {
        // Uses the LiveData's latest value, so a null value shares an empty text; entries are
        // joined by their toString with a blank line between, e.g. two logs A and B give "A\n\nB".
        val text = mLogViewModel.getAllPulsateGeofenceLogsLiveData().value.orEmpty().joinToString("\n\n")
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "Share Logs"))
    }

    private fun searchAllLogs(text: String) {
        // Search results replace the list without changing mLogType, so a later resume or refresh
        // reapplies the previous filter.
        mLogViewModel.getPulsateGeofenceLogsWithSearch(text)
    }

    private fun deleteAllLogs() {
        // Logs are deleted only from the positive button; the negative button just closes the
        // dialog.
        AlertDialog
            .Builder(
            requireContext(),
            R.style.Theme_AppCompat_Dialog_Alert)
            .setTitle("Delete All Logs")
            .setMessage("Are you sure you want to delete all Logs?")
            .setPositiveButton("DELETE!") { _, _ -> mLogViewModel.deleteAllLogs() }
            .setNegativeButton("Return to safety!") { _, _ -> }
            .show()
    }

    private fun setupViewListeners() {
        mBinding!!.btnAllLogs.setOnClickListener {
            // The filter is stored before loading so onResume and swipe refresh reuse the same
            // choice.
            mLogType = 0
            mLogViewModel.getAllPulsateGeofenceLogs()
        }
        mBinding!!.btnSuccessLogs.setOnClickListener {
            mLogType = 1
            mLogViewModel.getPulsateGeofenceLogsWithSearch("SUCCESS")
        }
        mBinding!!.btnErrorLogs.setOnClickListener {
            mLogType = 2
            mLogViewModel.getAllPulsateGeofenceLogsWithError()
        }
        mBinding!!.swipeRefreshLayout.setOnRefreshListener {
            when (mLogType) {
                0 -> {
                    mLogViewModel.getAllPulsateGeofenceLogs()
                }
                1 -> {
                    mLogViewModel.getPulsateGeofenceLogsWithSearch("SUCCESS")
                }
                2 -> {
                    mLogViewModel.getAllPulsateGeofenceLogsWithError()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        mAdapter = PulsateDebugGeofenceLogListAdapter()
        mBinding!!.adglfRecyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding!!.adglfRecyclerView.adapter = mAdapter
    }

    private fun onCopyGeofenceLogClick(pulsateGeofenceLogDBO: PulsateGeofenceLogDBO?) {
        val clipboard = requireActivity().getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        // A null entry is ignored with no clipboard change or toast; otherwise the log's toString
        // is copied.
        if (pulsateGeofenceLogDBO != null) {
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    "PulsateGeofenceLog Data",
                    pulsateGeofenceLogDBO.toString()
                )
            )
            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }
}
