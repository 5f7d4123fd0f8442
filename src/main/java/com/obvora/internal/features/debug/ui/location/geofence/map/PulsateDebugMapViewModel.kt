/*
 * Holds the state for a debug map: geofences, the current device location and the stored location
 * history, all exposed as LiveData of MapDataState. Geofences are read on the calling thread
 * according to a numeric list filter. History comes from a single query. The current location
 * comes from polling that history every 10 seconds. Every change goes through postUpdate, which
 * runs a copy-and-change function on the main looper, so updates apply in the order they were
 * posted.
 */
package com.obvora.internal.features.debug.ui.location.geofence.map

import android.location.Location
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateFence
import com.obvora.internal.features.location.room.models.PulsateLocationHistoryDBO

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Each update copies the current state and changes one field, with whatChanged naming the field that
 * changed ("geofences", "history" or "location").
 */
class PulsateDebugMapViewModel : ViewModel() {

  /**
   * Starts non-null with empty lists and whatChanged "ALL", so observers get a value at once and
   * postUpdate can read it with !!.
   */
  val _uiState = MutableLiveData(
    MapDataState(
      geofences = mutableListOf(),
      currentLocation = Location(""),
      locationHistory = mutableListOf(),
      whatChanged = "ALL"
    )
  )
  /**
   * Holds the interval subscription from startLastLocationUpdates, so onCleared can stop it.
   */
  private val mCompositeDisposable = CompositeDisposable()
  /**
   * The current polling subscription, kept on its own so a restart can dispose the previous
   * interval before starting another.
   */
  private var mLocationDisposable: Disposable? = null
  /**
   * Chooses which geofences getPulsateFences loads: 0 loads all, 1 loads active ones, and any
   * other value loads none.
   */
  private var mListFilter: Int = 0
  /**
   * Handler on the main looper, used by postUpdate so LiveData is only set on the main thread.
   */
  private val mMainHandler = Handler(Looper.getMainLooper())

  init {
    // The update is applied on the main thread later, so the init load also works when the ViewModel
    // is built off the main thread.
    val fences = getPulsateFences()
    postUpdate { state ->
      state.copy(
        geofences = fences,
        whatChanged = "geofences"
      )
    }
  }

  /**
   * Builds a new list on every call by switching on mListFilter. For example, after
   * setListFilter(1) only active geofences are returned, while 2 or any unknown value gives an
   * empty list.
   */
  private fun getPulsateFences(): MutableList<PulsateFence> {
    val pulsateFences = mutableListOf<PulsateFence>()
    when (mListFilter) {
      0 -> {
        pulsateFences.addAll(PulsateProvider.getDI().pulsateDebugManager().getAllGeofences())
      }
      1 -> {
        pulsateFences.addAll(PulsateProvider.getDI().pulsateDebugManager().getActiveGeofences())
      }
      2 -> {
        pulsateFences.addAll(listOf())
      }
      else -> {
        pulsateFences.addAll(listOf())
      }
    }

    return pulsateFences
  }

  /**
   * Runs the history query once and posts the result into locationHistory; on failure it reports
   * the exception and leaves the state unchanged.
   */
  fun getPulsateLocationHistory() {
    PulsateProvider.getDI()
      .dataManager()
      .getLocationHistory()
      .subscribe(object : SingleObserver<List<PulsateLocationHistoryDBO>> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onSuccess(history: List<PulsateLocationHistoryDBO>) {
          postUpdate { state ->
            state.copy(
              locationHistory = history,
              whatChanged = "history"
            )
          }
        }

        override fun onError(e: Throwable) {
          PulsateProvider.getNR()
            .caughtException(e)
        }
      })
  }

  /**
   * The function gets the state current when it runs, not when it was posted. So two queued
   * updates to different fields both keep their changes, and callers on any thread can use it.
   */
  private fun postUpdate(update: (MapDataState) -> MapDataState) {
    mMainHandler.post { _uiState.value = update(_uiState.value!!) }
  }

  fun getUiState(): LiveData<MapDataState> {
    return _uiState
  }

  /**
   * Clearing the composite already disposes the interval; disposing mLocationDisposable as well
   * stops it directly.
   */
  override fun onCleared() {
    super.onCleared()
    mCompositeDisposable.clear()
    mLocationDisposable?.dispose()
  }

  fun refreshAllData() {
    val fences = getPulsateFences()
    postUpdate { state ->
      state.copy(
        geofences = fences,
        whatChanged = "geofences"
      )
    }
  }

  /**
   * The filter is stored before reloading because getPulsateFences reads mListFilter.
   */
  fun setListFilter(filter: Int) {
    mListFilter = filter

    val fences = getPulsateFences()
    postUpdate { state ->
      state.copy(
        geofences = fences,
        whatChanged = "geofences"
      )
    }
  }

  /**
   * Calling this again disposes the earlier interval first, so this ViewModel runs at most one
   * poll. The first tick fires 10 seconds after subscribing, not at once.
   */
  fun startLastLocationUpdates() {
    if (mLocationDisposable != null) {
      mLocationDisposable!!.dispose()
    }

    Observable.interval(10, TimeUnit.SECONDS)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Observer<Long> {
        override fun onSubscribe(d: Disposable) {
          // Recorded here so the next start or onCleared can stop this interval.
          mLocationDisposable = d
          mCompositeDisposable.add(d)
        }

        override fun onNext(aLong: Long) {
          PulsateProvider.getDI()
            .dataManager()
            .getLocationHistory()
            .subscribe(object : SingleObserver<List<PulsateLocationHistoryDBO>> {
              override fun onSubscribe(d: Disposable) {
              }

              override fun onSuccess(history: List<PulsateLocationHistoryDBO>) {
                // An empty history leaves the current location as it was.
                if (history.isEmpty()) {
                  return
                }
                // The last entry of the list is used, and only its provider, latitude, longitude
                // and accuracy are copied into a new Location.
                val lastLocation = history.last()
                val location = Location(lastLocation.provider)
                location.latitude = lastLocation.latitude
                location.longitude = lastLocation.longitude
                location.accuracy = lastLocation.accuracy
                postUpdate { state ->
                  state.copy(
                    currentLocation = location,
                    whatChanged = "location"
                  )
                }
              }

              override fun onError(e: Throwable) {
                PulsateProvider.getNR()
                  .caughtException(e)
              }
            })
        }

        override fun onError(e: Throwable) {
          PulsateProvider.getNR()
            .caughtException(e)
        }

        override fun onComplete() {
        }
      })
  }
}
