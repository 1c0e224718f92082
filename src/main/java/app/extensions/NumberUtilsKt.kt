package app.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Default locale, so the separator may be a comma: 3.14159.formatDecimal(2) gives "3.14" or "3,14".
 */
fun Double.formatDecimal(decimalPlaces: Int): String = String.format("%.${decimalPlaces}f", this)

// LiveData Utils, the form that takes the LiveData first
fun <T> observeWith(data: LiveData<T>, owner: LifecycleOwner, action: (T) -> Unit) =
    data.observe(owner) { action.invoke(it) }
