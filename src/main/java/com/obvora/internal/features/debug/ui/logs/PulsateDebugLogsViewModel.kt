/*
 * Receives menu actions from PulsateDebugLogsActivity and pushes each one into its own
 * PublishSubject. It also keeps a LiveData of geofences loaded once at construction. A
 * PublishSubject stores no value, so an action reaches only the observers subscribed at the moment
 * it is emitted.
 */
package com.obvora.internal.features.debug.ui.logs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.location.PulsateFence

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

class PulsateDebugLogsViewModel : ViewModel() {
  private val mCompositeDisposable = CompositeDisposable()
  /**
   * Read by getPulsateFences: 0 and 1 both load active geofences, and any other value gives an
   * empty list.
   */
  private var mListFilter: Int = 0
  private val mOnDeleteClickSubject = PublishSubject.create<Boolean>()
  private val mOnSearchClickSubject = PublishSubject.create<String>()
  private val mOnShareClickSubject = PublishSubject.create<Boolean>()
  private val mPulsateFencesLiveData = MutableLiveData<List<PulsateFence>>()


  init {
    // Set with value rather than postValue, so the ViewModel has to be constructed on the main
    // thread.
    mPulsateFencesLiveData.value = getPulsateFences()
    subscribeToPulsateGeofenceLogsDatabase()
  }
  

  /**
   * Builds a new list on each call from the debug manager according to mListFilter.
   */
  private fun getPulsateFences(): List<PulsateFence> {
    val pulsateFences = mutableListOf<PulsateFence>()
    when (mListFilter) {
      0 -> {
        pulsateFences.addAll(PulsateProvider.getDI().pulsateDebugManager().getActiveGeofences())
        pulsateFences.addAll(listOf())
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

  private fun subscribeToPulsateGeofenceLogsDatabase() {
    mCompositeDisposable.clear()
  }

  override fun onCleared() {
    super.onCleared()
    mCompositeDisposable.clear()
  }

  fun onDeleteClick() {
    // Emits true only as a signal; the boolean carries no further information.
    mOnDeleteClickSubject.onNext(true)
  }

  fun onSearchClick(search: String) {
    mOnSearchClickSubject.onNext(search)
  }

  fun onShareClick() {
    mOnShareClickSubject.onNext(true)
  }
}
