/*
 * Inflates the test-mode buttons and wires each one to an action. Three buttons open debug screens
 * through the DI container's debug manager. The fourth uploads the logs in a coroutine tied to the
 * fragment's lifecycle.
 */
package com.obvora.internal.features.debug.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obvora.databinding.PulsateTestModeFragmentBinding
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateLogTag
import kotlinx.coroutines.launch

/**
 * The test-mode buttons: the beacon, geofence and network screens, and the log upload.
 */
class PulsateTestModeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PulsateTestModeFragmentBinding.inflate(inflater, container, false)
        val debugManager = PulsateProvider.getDI().pulsateDebugManager()
        binding.beaconBtn.setOnClickListener { debugManager.showBeacons() }
        binding.geofenceBtn.setOnClickListener { debugManager.showMap() }
        binding.networkBtn.setOnClickListener { debugManager.showNetwork() }
        binding.uploadBtn.setOnClickListener {
            // lifecycleScope cancels the upload if the fragment is destroyed, and Pulsate.mHandler
            // is added to the coroutine context. The general logs go first, then the screen logs,
            // one after the other.
            lifecycleScope.launch(Pulsate.mHandler) {
                PulsateLogTag.sendLogsToFirebaseStorage()
                PulsateLogTag.sendScreenLogsToFirebaseStorage()
                // lifecycleScope runs on the main thread, so the toast is shown directly. It
                // appears only if both upload calls return without throwing.
                Toast.makeText(requireContext(), "Logs uploaded", Toast.LENGTH_SHORT).show()
            }
        }
        return binding.root
    }
}
