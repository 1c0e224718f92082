// Replacement for the unserved Stream Chat SDK (stream-chat-android-ui-components), with only the members this app calls.
package io.getstream.chat.android.ui.search

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.text.Editable
import android.text.TextWatcher

/** A search field that reports its text once typing has paused for 300 ms. */
class SearchInputView(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {

    fun interface DebouncedInputChangedListener {
        fun onInputChanged(query: String)
    }

    fun setDebouncedInputChangedListener(listener: DebouncedInputChangedListener) {
        val report = Runnable { listener.onInputChanged(text.toString()) }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                removeCallbacks(report)
                postDelayed(report, 300)
            }
        })
    }
}
