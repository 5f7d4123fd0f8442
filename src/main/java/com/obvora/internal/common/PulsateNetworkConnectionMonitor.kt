/*
 * Tracks whether the device can reach the internet and publishes the result as a StateFlow that
 * starts at NONE. Ten seconds after construction it fetches the ConnectivityManager. On app start
 * it registers a default-network callback, retrying every ten seconds until the manager exists,
 * and on app stop it unregisters that callback. Each network callback restarts a delayed probe
 * that opens a TCP connection and sets ENABLED or DISABLED on the main dispatcher. The start
 * retry, the probe job and the callback are shared mutable fields that these lifecycle methods
 * replace or cancel.
 */
package com.obvora.internal.common

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.TrafficStats

import com.obvora.R
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

internal class PulsateNetworkConnectionMonitor(mApplication: Application) : PulsateLifecycleListener() {
    private val _pulsateNetworkStateFlow = MutableStateFlow<PulsateNetworkState>(PulsateNetworkState.NONE)
    /**
     * ENABLED and DISABLED are plain classes compared by identity, so every probe assigns a new
     * unequal value and collectors see each result, even when the status has not changed.
     */
    val pulsateNetworkStateFlow: StateFlow<PulsateNetworkState> = _pulsateNetworkStateFlow


    private var mStartJob: Job? = null
    private var mCheckJob: Job? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var cm: ConnectivityManager? = null

    init {
        // Runs in the inherited mScope with Pulsate.mHandler as context; until it finishes, cm
        // stays null and onActive takes its retry path.
        mScope.launch(
            Pulsate.mHandler
        ) {
            delay(10000)
            cm = mApplication.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        }
    }

    override fun onPulsateAppEvent(event: PulsateAppEvent) {
        when (event) {
            PulsateAppEvent.OnAppStart -> onActive()
            PulsateAppEvent.OnAppStop -> onInactive()
            PulsateAppEvent.OnDefault -> Unit
        }
    }

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {}
    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {}
    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {}

    private fun checkConnection() {
        mCheckJob?.cancel()
        mCheckJob = mScope.launch(
            Pulsate.mHandler
        ) {
            // Waits 5 s so the network can settle before probing; each callback cancels the earlier
            // probe, so only the latest one sets the state.
            delay(5000)
            val hasInternet = hostAvailable()
            withContext(
                Dispatchers.Main
            ) {
                if (hasInternet) {
                    _pulsateNetworkStateFlow.value = PulsateNetworkState.ENABLED()
                } else {
                    // The message is a string resource id that observers can show.
                    _pulsateNetworkStateFlow.value = PulsateNetworkState.DISABLED(R.string.pulsate_no_internet_error)
                }
            }
        }
    }

    // Probes real internet reachability with a short TCP connect.
    private fun hostAvailable(): Boolean {
        // Succeeds only if the connection opens within 2000 ms; a timeout, an unresolved host or a
        // refused connection each raise IOException and yield false, and use closes the socket
        // either way.
        return try {
            Socket().use { socket ->
                TrafficStats.setThreadStatsTag(103)
                socket.connect(
                    InetSocketAddress(
                        "www.google.com",
                        80
                    ), 2000
                )
                true
            }
        } catch (e: IOException) {
            false
        }
    }

    private fun onActive() {
        // The ConnectivityManager is obtained with a delay; retry until it is available.
        if (cm == null) {
            mStartJob?.cancel()
            mStartJob = mScope.launch(
                Pulsate.mHandler
            ) {
                delay(10000)
                onActive()
            }
            return
        }
        // Lost and unavailable trigger the same probe as available, so the published state comes
        // from the probe, not from which callback fired.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                checkConnection()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                checkConnection()
            }

            override fun onUnavailable() {
                super.onUnavailable()
                checkConnection()
            }
        }
        NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        networkCallback?.let {
            cm?.registerDefaultNetworkCallback(it)
        }
    }

    private fun onInactive() {
        mStartJob?.cancel()
        // Unregistering a callback the manager does not hold throws, so failures are reported
        // through PulsateProvider.getNR() instead of propagating, and networkCallback is cleared
        // only on success.
        try {
            networkCallback?.let { callback ->
                cm?.unregisterNetworkCallback(callback)
            }
            networkCallback = null
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
    }
}
