package com.welmelio.guudjob.data.network

/**
 * Stateless single instance, for callers that must supply a response handler but have nothing to
 * do with the response.
 */
internal object NoOpUnitConsumerOne : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // No operation
    }
}
