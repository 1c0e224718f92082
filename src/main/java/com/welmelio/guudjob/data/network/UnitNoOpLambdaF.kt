/*
 * Function object that accepts Unit and does nothing, for callers needing a (Unit) -> Unit.
 */
package com.welmelio.guudjob.data.network

internal object UnitNoOpLambdaF : (Unit) -> Unit {
    fun consume(unit: Unit) {}

    override fun invoke(unit: Unit) = consume(unit)
}
