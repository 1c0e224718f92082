/*
 * Extends MutableLiveData so that each value set reaches at most one observer. setValue raises a
 * shared pending flag, and every observer is wrapped so that it delivers only if it clears that
 * flag first.
 */
package events

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private companion object

    private val pending = AtomicBoolean(false)

    private fun notifyIfPending(observer: Observer<in T>, value: T) {
        // compareAndSet checks and clears the flag in one step, so when two observers are
        // registered only the first one run receives the value.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The result is ignored.
        hasActiveObservers()

        super.observe(owner, Observer { notifyIfPending(observer, it) })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
