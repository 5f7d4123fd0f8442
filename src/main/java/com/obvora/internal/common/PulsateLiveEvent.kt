/*
 * Delivers each value to each observer at most once. setValue flags every wrapper as pending, and
 * a wrapper forwards a change only while it is flagged, then clears the flag. LiveData replays the
 * last value when an owner becomes active again, and the cleared flag stops that replay.
 */
package com.obvora.internal.common

import android.util.ArraySet

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

internal class PulsateLiveEvent<T> : MutableLiveData<T>() {
    private val observers = ArraySet<ObserverWrapper<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Covers a caller passing the wrapper itself; otherwise the loop below finds the wrapper
        // by the observer it wraps, since LiveData only holds the wrapper.
        @Suppress("UNCHECKED_CAST")
        if ((observers as MutableCollection<Any?>).remove(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator: MutableIterator<ObserverWrapper<in T>> = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    /**
     * Flags must be set before super.setValue dispatches, or the wrappers would drop this value.
     */
    override fun setValue(t: T) {
        observers.forEach(ObserverWrapper<in T>::newValue)
        super.setValue(t)
    }


    class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {
        private var pending = false
        fun newValue() {
            pending = true
        }

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }

}
