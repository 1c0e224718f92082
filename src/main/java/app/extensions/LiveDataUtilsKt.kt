package app.extensions

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

// LiveData Utils, the form that takes the LiveData first
fun <T> observeWith(data: LiveData<T>, owner: LifecycleOwner, action: (T) -> Unit) =
    data.observe(owner) { action.invoke(it) }

// Toast Utils, the form that takes the Fragment first; nothing is shown without an activity
fun showToast(fragment: Fragment, messageId: Int) = fragment.activity?.let {
    Toast.makeText(it, messageId, Toast.LENGTH_LONG).apply { show() }
}
