/*
 * A view model for the geofence log debug screen that feeds one shared LiveData from three
 * queries: all logs, a text search and failed events only. Each query subscribes to a Single from
 * the data manager and replaces the list on success, so whichever query finishes last decides what
 * the screen shows. Errors go to PulsateProvider.getNR().caughtException and leave the current
 * list in place. deleteAllLogs clears the log table on the calling thread, then clears location
 * history and geofence client state on the IO dispatcher.
 */
package com.obvora.internal.features.debug.ui.location.geofence.logs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PulsateDebugGeofenceLogViewModel : ViewModel() {
    /**
     * Holds the list from the latest successful query; entries are typed nullable, matching the
     * data manager's result type.
     */
    private val mPulsateGeofenceLogsLiveData =
        MutableLiveData<List<PulsateGeofenceLogDBO?>>()

    fun getAllPulsateGeofenceLogsLiveData(): LiveData<List<PulsateGeofenceLogDBO?>> {
        return mPulsateGeofenceLogsLiveData
    }

    /**
     * Starts the query; the rows arrive later through the LiveData.
     */
    fun getAllPulsateGeofenceLogs() {
            PulsateProvider.getDI().dataManager().getAllPulsateGeofenceLogs()
                .subscribe(object : SingleObserver<List<PulsateGeofenceLogDBO?>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(pulsateGeofenceLogDBOS: List<PulsateGeofenceLogDBO?>) {
                        mPulsateGeofenceLogsLiveData.setValue(pulsateGeofenceLogDBOS)
                    }

                    override fun onError(e: Throwable) {
                        PulsateProvider.getNR().caughtException(e)
                    }
                })
        }

    fun getPulsateGeofenceLogsWithSearch(search: String) {
        // Wraps the term in percent signs, so a search for gym is sent as %gym%, a pattern that
        // matches the term anywhere in the text.
        PulsateProvider.getDI().dataManager().getPulsateGeofenceLogsWithSearch("%" + search + "%")
            .subscribe(object : SingleObserver<List<PulsateGeofenceLogDBO?>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(pulsateGeofenceLogDBOS: List<PulsateGeofenceLogDBO?>) {
                    mPulsateGeofenceLogsLiveData.setValue(pulsateGeofenceLogDBOS)
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.getNR().caughtException(e)
                }
            })
    }

    fun getAllPulsateGeofenceLogsWithError() {
            // Filters by the fixed status text GEOFENCE EVENT FAIL, so only rows stored with
            // exactly that status are returned.
            PulsateProvider.getDI().dataManager()
                .getPulsateGeofenceLogWithStatus("GEOFENCE EVENT FAIL")
                .subscribe(object : SingleObserver<List<PulsateGeofenceLogDBO?>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(pulsateGeofenceLogDBOS: List<PulsateGeofenceLogDBO?>) {
                        mPulsateGeofenceLogsLiveData.setValue(pulsateGeofenceLogDBOS)
                    }

                    override fun onError(e: Throwable) {
                        PulsateProvider.getNR().caughtException(e)
                    }
                })
        }

    fun deleteAllLogs() {
        PulsateProvider.getDI().dataManager().deletePulsateGeofenceLogs()
        // History and client-state deletes run in viewModelScope, so they are cancelled if the
        // view model is cleared before they finish.
        viewModelScope.launch(Dispatchers.IO) {
            PulsateProvider.getDI().dataManager().deleteLocationHistory()
            PulsateProvider.getDI().dataManager().deleteGeofenceClientState()
        }
    }
}
