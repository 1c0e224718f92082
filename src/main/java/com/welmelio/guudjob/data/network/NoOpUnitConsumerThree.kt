/*
 * Stateless singleton that accepts Unit and does nothing, for callers that need a handler.
 */
package com.welmelio.guudjob.data.network

internal object NoOpUnitConsumerThree : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        // No operation
    }
}
