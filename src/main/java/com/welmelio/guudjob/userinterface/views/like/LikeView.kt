/*
 * Shows a heart and a count as its text but leaves the liked state to its owner. A tap only
 * reports the opposite of the current flag to the listener, and the heart changes once setLiked is
 * called.
 */
package com.welmelio.guudjob.userinterface.views.like

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A like toggle with its count; a tap asks the listener to flip the current state. */
class LikeView(context: Context, attributes: AttributeSet) : AppCompatTextView(context, attributes) {

    interface Listener {
        fun refreshLike(liked: Boolean)
    }

    private var listener: Listener? = null
    private var count = 0
    private var liked = false

    init {
        // The view does not flip itself; with no listener, a tap does nothing.
        setOnClickListener { listener?.refreshLike(!liked) }
        render()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setCount(count: Int) {
        this.count = count
        render()
    }

    fun setLiked(liked: Boolean) {
        this.liked = liked
        render()
    }

    fun isLiked() = liked

    private fun render() {
        // Example: liked with a count of 3 reads ♥ 3, and not liked with 0 reads ♡ 0.
        text = "${if (liked) "♥" else "♡"} $count"
    }
}
