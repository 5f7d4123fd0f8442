/*
 * Shows a debug list of beacons held by an activity-scoped view model, and lets the user copy a
 * beacon's details or send a forced enter or exit event for it. The view model pushes beacon lists
 * through LiveData into the list adapter, and pull-to-refresh asks it to reload. The adapter's
 * click streams are subscribed in onResume and cleared in onPause, so taps only reach the fragment
 * while it is resumed.
 */
package com.obvora.internal.features.debug.ui.location.beacon.map

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvora.databinding.DebugBeaconActivityFragmentBinding
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconViewModel
import com.obvora.internal.features.location.beacon.jobs.PulsateSendBeacon

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.altbeacon.beacon.Beacon

internal class PulsateDebugBeaconMapFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the !! uses here hold only while the
     * view exists.
     */
    private var mBinding: DebugBeaconActivityFragmentBinding? = null
    private var mAdapter: PulsateDebugBeaconMapListAdapter? = null
    private var mViewModel: PulsateDebugBeaconViewModel? = null
    /**
     * Holds the two click subscriptions; clear() in onPause disposes them but leaves the container
     * usable for the next onResume.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Event type strings that the dialog buttons pass to PulsateSendBeacon.
     */
    private val BEACON_ENTER_EVENT = "enter"
    private val BEACON_EXIT_EVENT = "exit"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so other fragments of the same activity share this instance and
        // its beacon data.
        mViewModel = ViewModelProvider(requireActivity()).get(PulsateDebugBeaconViewModel::class.java)
        // Created once per fragment, so it outlives view recreation and keeps its last list.
        mAdapter = PulsateDebugBeaconMapListAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DebugBeaconActivityFragmentBinding.inflate(inflater, container, false)
        // Both steps read mBinding, so they must run after inflation.
        setupViewListeners()
        setupRecyclerView()
        return mBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    override fun onPause() {
        super.onPause()
        mCompositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // Starts a reload; the result arrives through the LiveData observed below.
        mViewModel!!.getAllBeacons()
        val beaconsLiveData = mViewModel!!.getBeaconsLiveData()

        // Bound to the view lifecycle. Each delivery stops the refresh spinner and replaces the
        // whole list.
        beaconsLiveData.observe(viewLifecycleOwner) { beacons: List<Beacon> ->
            mBinding!!.adbfSwipeRefresh.isRefreshing = false
            mAdapter!!.setBeaconList(beacons)
        }

        // Re-subscribed on every resume because onPause clears these; without that clear, each
        // resume would add another handler and one tap would act twice.
        mCompositeDisposable.add(mAdapter!!.onCopyBeaconClickSubject
            .subscribe { data ->
                onCopyBeaconClick(data)
            })

        mCompositeDisposable.add(mAdapter!!.onTriggerBeaconClickSubject
            .subscribe { data ->
                onTriggerBeaconClick(data)
            })

        mViewModel!!.setEventsVisibility(false)
    }

    /**
     * Does nothing for a null beacon; otherwise puts the beacon's toString() text on the clipboard
     * as plain text and confirms with a toast.
     */
    private fun onCopyBeaconClick(beacon: Beacon?) {
        val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (beacon != null) {
            val clip: ClipData = ClipData.newPlainText("PulsateBeacon Data", beacon.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Data copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * ENTER and EXIT each build a PulsateSendBeacon from the beacon's three identifiers, the
     * current time and FORCE, then call tryAgain() on it; CANCEL or dismissing sends nothing.
     */
    private fun onTriggerBeaconClick(beacon: Beacon) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())

        val dialog: AlertDialog = builder
            .setTitle("Debug Beacon")
            .setMessage("What kind of Trigger Event do you want to send?")
            .setPositiveButton("ENTER",
                DialogInterface.OnClickListener { dialog, which ->
                    val pulsateSendBeaconJob = PulsateSendBeacon(
                        requireContext(),
                        "",
                        beacon.id1.toString(),
                        beacon.id2.toString(),
                        beacon.id3.toString(),
                        BEACON_ENTER_EVENT,
                        System.currentTimeMillis(),
                        PulsateConstants.SendDataMethod.FORCE
                    )
                    pulsateSendBeaconJob.tryAgain()
                })
            .setNegativeButton("CANCEL",
                DialogInterface.OnClickListener { dialog, which ->
                })
            .setNeutralButton("EXIT", DialogInterface.OnClickListener { dialog, which ->
                val pulsateSendBeaconJob = PulsateSendBeacon(
                    requireContext(),
                    "",
                    beacon.id1.toString(),
                    beacon.id2.toString(),
                    beacon.id3.toString(),
                    BEACON_EXIT_EVENT,
                    System.currentTimeMillis(),
                    PulsateConstants.SendDataMethod.FORCE
                )
                pulsateSendBeaconJob.tryAgain()
            })
            .setCancelable(true)
            .create()
        dialog.show()
    }

    private fun setupViewListeners() {
        // A pull only reloads; the spinner is switched off by the observer set up in onResume.
        mBinding!!.adbfSwipeRefresh.setOnRefreshListener { mViewModel!!.getAllBeacons() }
    }

    private fun setupRecyclerView() {
        mBinding!!.adbfRecyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding!!.adbfRecyclerView.adapter = mAdapter
    }

    companion object {
        fun newInstance(): PulsateDebugBeaconMapFragment {
            return PulsateDebugBeaconMapFragment()
        }
    }
}
