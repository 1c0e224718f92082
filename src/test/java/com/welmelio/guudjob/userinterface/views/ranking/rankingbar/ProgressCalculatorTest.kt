/*
 * Checks ProgressCalculator with three limits, each mapped to a bar position: 100 to 80, 200 to
 * 150 and 300 to 220.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar

import org.junit.Assert.assertEquals
import org.junit.Test

/** The bar stops at every threshold reached, then at the current value, placed between its limits. */
class ProgressCalculatorTest {

    private fun calculator(value: Double) = ProgressCalculator().apply {
        setLimits(listOf(Threshold(100.0, 80), Threshold(200.0, 150), Threshold(300.0, 220)))
        setValue(value)
    }

    @Test
    fun aValueBetweenLimitsStopsAtEachReachedLimitThenAtItsOwnPlace() {
        // A value of 150 passes limit 100, which gives position 80, and lies halfway to 200: 80 +
        // 0.5 × (150 − 80) = 115.
        assertEquals(listOf(80, 115), calculator(150.0).thresholds)
    }

    @Test
    fun aPositionMapsBackToTheLimitThatEndsItsSegment() {
        val calculator = calculator(150.0)
        assertEquals(200, calculator.positionOf(115))
        assertEquals(100, calculator.positionOf(80))
        // Position 400 is past the last limit's position, 220, so no limit matches it.
        assertEquals(-1, calculator.positionOf(400))
    }
}
