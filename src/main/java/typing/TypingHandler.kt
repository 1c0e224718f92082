package typing

/**
 * Typing events of a chat input: start() on each keystroke, clear() when the input is done.
 */
interface TypingHandler {
    fun start()
    fun clear()
}
