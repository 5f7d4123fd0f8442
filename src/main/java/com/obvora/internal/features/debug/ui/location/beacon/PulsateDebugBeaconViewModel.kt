/*
 * Holds the event streams and data for the beacon debug screen. UI callbacks such as onSearchClick
 * or setEventsVisibility push values into PublishSubjects, and consumers receive them through the
 * matching getter on the main thread; a subject keeps no last value, so only subscribers present
 * at emission time see an item. Data flows the other way: the loader methods fetch from
 * PulsateProvider managers and publish results into two LiveData holders. Log query subscriptions
 * gather in one CompositeDisposable that onCleared clears.
 */
package com.obvora.internal.features.debug.ui.location.beacon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.altbeacon.beacon.Beacon

class PulsateDebugBeaconViewModel: ViewModel() {

  private val mOnSearchClickSubject = PublishSubject.create<String>()
  private val mOnShareClickSubject = PublishSubject.create<Boolean>()
  private val mOnDeleteClickSubject = PublishSubject.create<Boolean>()
  private val mOnFabClickSubject = PublishSubject.create<Boolean>()
  private val mEventsVisibilitySubject = PublishSubject.create<Boolean>()

  private val mBeaconsLiveData: MutableLiveData<MutableList<Beacon>> = MutableLiveData()
  private val mPulsateBeaconLogsLiveData: MutableLiveData<MutableList<PulsateBeaconLogDBO>> = MutableLiveData()

  private val mCompositeDisposable = CompositeDisposable()

  /**
   * Does not touch the log LiveData, so a loader must be called again for observers to reflect the
   * deletion.
   */
  fun deleteAllLogs() {
    PulsateProvider.getDI().dataManager().deletePulsateBeaconLogs()
  }

  /**
   * Runs synchronously and publishes with setValue, so it must be called on the main thread. Each
   * entry whose build throws IllegalArgumentException is reported and skipped: three entries with
   * one rejected uuid publish a list of two, and an empty source publishes an empty list rather
   * than leaving the value unset.
   */
  fun getAllBeacons() {
    val pulsateBeaconList = PulsateProvider.getDI().pulsateDebugManager().getAllBeacons()
    val tempList = mutableListOf<Beacon>()
    for (pulsateBeacon in pulsateBeaconList) {
      try {
        val beacon = Beacon.Builder().setId1(pulsateBeacon.uuid).setId2(pulsateBeacon.major)
            .setId3(pulsateBeacon.minor).build()
        tempList.add(beacon)
      } catch (illegalArgumentException: IllegalArgumentException) {
        PulsateProvider.getNR().caughtException(illegalArgumentException)
      }
    }
    mBeaconsLiveData.value = tempList
  }

  /**
   * All three log loaders write into the same LiveData, so whichever query completes last decides
   * what observers see. A failure is only reported and leaves the previous value in place.
   */
  fun getAllPulsateBeaconLogs() {
    PulsateProvider.getDI().dataManager().getAllPulsateBeaconLogs()
        .subscribe(object : SingleObserver<List<PulsateBeaconLogDBO>> {
          override fun onSubscribe(d: Disposable) {
            mCompositeDisposable.add(d)
          }

          override fun onSuccess(pulsateBeaconLogList: List<PulsateBeaconLogDBO>) {
            mPulsateBeaconLogsLiveData.value = pulsateBeaconLogList.toMutableList()
          }

          override fun onError(error: Throwable) {
            PulsateProvider.getNR().caughtException(error)
          }

        })
  }

  fun getAllPulsateBeaconLogsWithError() {
    PulsateProvider.getDI().dataManager().getPulsateBeaconLogWithStatus("BEACON EVENT FAIL")
        .subscribe(object : SingleObserver<List<PulsateBeaconLogDBO>> {
          override fun onSubscribe(d: Disposable) {
            mCompositeDisposable.add(d)
          }

          override fun onSuccess(pulsateBeaconLogList: List<PulsateBeaconLogDBO>) {
            mPulsateBeaconLogsLiveData.value = pulsateBeaconLogList.toMutableList()
          }

          override fun onError(error: Throwable) {
            PulsateProvider.getNR().caughtException(error)
          }

        })
  }

  fun getBeaconsLiveData(): LiveData<MutableList<Beacon>> {
    return mBeaconsLiveData
  }

  fun getAllPulsateBeaconLogsLiveData(): LiveData<MutableList<PulsateBeaconLogDBO>> {
    return mPulsateBeaconLogsLiveData
  }

  /**
   * Each getter builds a new chain over the same subject, so several subscribers share one event
   * source and each receives items on the main thread.
   */
  fun getEventsVisibilitySubject(): Observable<Boolean> {
    return mEventsVisibilitySubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  fun getOnDeleteClickSubject(): Observable<Boolean> {
    return mOnDeleteClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  fun getOnFabClickSubject(): Observable<Boolean> {
    return mOnFabClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  fun getOnSearchClickSubject(): Observable<String> {
    return mOnSearchClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  fun getOnShareClickSubject(): Observable<Boolean> {
    return mOnShareClickSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  fun getPulsateBeaconLogsWithSearch(search: String?) {
    // The term is wrapped in % on both sides, so "gate" is sent as "%gate%"; a null search is
    // concatenated as the text null, giving "%null%".
    PulsateProvider.getDI().dataManager().getPulsateBeaconLogsWithSearch("%" + search + "%")
        .subscribe(object : SingleObserver<List<PulsateBeaconLogDBO>> {
          override fun onSubscribe(d: Disposable) {
            mCompositeDisposable.add(d)
          }

          override fun onSuccess(pulsateBeaconLogList: List<PulsateBeaconLogDBO>) {
            mPulsateBeaconLogsLiveData.value = pulsateBeaconLogList.toMutableList()
          }

          override fun onError(error: Throwable) {
            PulsateProvider.getNR().caughtException(error)
          }

        })
  }

  override fun onCleared() {
    super.onCleared()
    // Clearing disposes any pending log query, so a Single that finishes later no longer writes
    // into the LiveData.
    mCompositeDisposable.clear()
  }

  fun onDeleteClick() {
    mOnDeleteClickSubject.onNext(true)
  }

  fun onFabClick() {
    mOnFabClickSubject.onNext(true)
  }

  /**
   * Nothing is stored, so a subscriber must already be attached to getOnSearchClickSubject when
   * the query is submitted.
   */
  fun onSearchClick(search: String) {
    mOnSearchClickSubject.onNext(search)
  }

  fun onShareClick() {
    mOnShareClickSubject.onNext(true)
  }

  /**
   * true shows the activity's toolbar and false hides it, but only while the activity is resumed
   * and subscribed.
   */
  fun setEventsVisibility(visibility: Boolean) {
    mEventsVisibilitySubject.onNext(visibility)
  }
}
