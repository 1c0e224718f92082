/*
 * Turns repeated start calls into a steady typing signal. The first start launches a loop that
 * calls onTypingStarted at once and then every 3 seconds, and each start pushes back a 1-second
 * stop timer. Example: starts at 0 s and 0.5 s set the flag false at 1.5 s; the loop notices at
 * its 3 s wake-up and calls onTypingStopped.
 */
package typing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TypingController(
        private val coroutineScope: CoroutineScope,
        private val onTypingStarted: () -> Unit,
        private val onTypingStopped: () -> Unit
) : TypingHandler {

    private var typingJob: Job? = null
    private var stopJob: Job? = null
    private var typing: Boolean = false

    override fun start() {
        if (!typing) {
            setTyping(true)
        }
        stopJob?.cancel()
        stopJob = coroutineScope.launch { stopTypingAfterDelay() }
    }

    override fun clear() {
        // Cancels every child of the scope, including jobs not launched by this controller.
        coroutineScope.coroutineContext.cancelChildren()
        if (typing) {
            setTyping(false)
        }
        onTypingStopped()
    }

    private fun setTyping(value: Boolean) {
        typing = value
        if (value) startTypingLoop()
    }

    private fun startTypingLoop() {
        typingJob?.cancel()
        typingJob = coroutineScope.launch {
            // Repeats the typing signal every 3 seconds until typing stops
            while (typing) {
                onTypingStarted()
                delay(3000)
            }
            onTypingStopped()
        }
    }

    private suspend fun stopTypingAfterDelay() {
        delay(1000)
        setTyping(false)
    }
}
