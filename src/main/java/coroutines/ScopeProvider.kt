package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The process-wide scope for work that must not hold up its caller: it runs off the main thread
 * and one failed job does not cancel the others.
 */
object ScopeProvider {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun scope() = scope
}
