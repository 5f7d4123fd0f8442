/*
 * Turns screen clicks and map visibility into events on private PublishSubjects, each exposed as
 * an Observable that delivers on the main thread. It also holds the map's display toggles as
 * LiveData. Subscribers get only the events emitted after they subscribe, since nothing is
 * replayed. Each toggle setter copies the current MapState with one field changed and posts the
 * copy, starting from all three enabled.
 */
package com.obvora.internal.features.debug.ui.location.geofence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

internal class PulsateDebugGeofenceViewModel : ViewModel() {

    /**
     * Each read builds a new chain over the same subject, so all subscribers share one event
     * stream, with each observing on the main thread.
     */
    val mapVisibilitySubject: Observable<Boolean>
        get() = mMapVisibilitySubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    val onDeleteClickSubject: Observable<Boolean>
        get() = mOnDeleteClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    val onFabClickSubject: Observable<Boolean>
        get() = mOnFabClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    val onSearchClickSubject: Observable<String>
        get() = mOnSearchClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    val onShareClickSubject: Observable<Boolean>
        get() = mOnShareClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    val uiState: LiveData<MapState>
        get() = _uiState

    private val mOnDeleteClickSubject = PublishSubject.create<Boolean>()
    private val mOnFabClickSubject = PublishSubject.create<Boolean>()
    private val mOnSearchClickSubject = PublishSubject.create<String>()
    private val mOnShareClickSubject = PublishSubject.create<Boolean>()
    private val mMapVisibilitySubject = PublishSubject.create<Boolean>()
    private val _uiState = MutableLiveData<MapState>(MapState(true, true, true))

    /**
     * Click events carry a fixed true, because only the emission itself matters.
     */
    fun onDeleteClick() = mOnDeleteClickSubject.onNext(true)

    fun onFabClick() = mOnFabClickSubject.onNext(true)

    fun onSearchClick(search: String) = mOnSearchClickSubject.onNext(search)

    fun onShareClick() = mOnShareClickSubject.onNext(true)

    fun setMapVisibility(visible: Boolean) = mMapVisibilitySubject.onNext(visible)

    fun setAccuracyEnabled(enabled: Boolean) {
        // Copies the current state with one flag changed and posts the copy; for example, from
        // (true, true, true), setAccuracyEnabled(false) posts (true, true, false). The !! relies
        // on the LiveData being created with an initial value.
        _uiState.postValue(_uiState.value!!.copy(showAccuracy = enabled))
    }

    fun setGeofenceEnabled(enabled: Boolean) {
        _uiState.postValue(_uiState.value!!.copy(showGeofences = enabled))
    }

    fun setLocationEnabled(enabled: Boolean) {
        _uiState.postValue(_uiState.value!!.copy(showLocations = enabled))
    }
}
