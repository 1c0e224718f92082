/*
 * Puts an NpsSelectorView into a bare activity and checks three things: every score from 1 to 10
 * reads back after selectValue, 0 means no choice, and only a tap, not a call made in code,
 * reaches the NpsSelectionCallback.
 */
package com.welmelio.guudjob.userinterface.views.npsselector

import android.app.Activity
import android.view.View
import callbacks.NpsSelectionCallback
import com.welmelio.guudjob.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The selector's scores run from 1 to 10, and only the user's choice is reported. */
@RunWith(RobolectricTestRunner::class)
class NpsSelectorViewTest {

    private fun attachedSelector(): NpsSelectorView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The view is the activity's whole content, so it is attached and clicks on its children
        // take effect.
        return NpsSelectorView(activity, null).also { activity.setContentView(it) }
    }

    @Test
    fun everyScoreReadsBackAsSelected() {
        val selector = attachedSelector()
        for (score in 1..10) {
            selector.selectValue(score)
            assertEquals(score, selector.selectedItem)
        }
    }

    @Test
    fun noChoiceReadsAsNoScore() {
        // A fresh selector reports 0, a value outside the 1 to 10 range.
        assertEquals(0, attachedSelector().selectedItem)
    }

    @Test
    fun aTappedScoreIsReportedButASetOneIsNot() {
        val selector = attachedSelector()
        val reported = mutableListOf<Int>()
        selector.setListener(object : NpsSelectionCallback {
            override fun onNpsSelected(value: Int, npsSelector: View) { reported += value }
        })

        selector.selectValue(3)
        selector.findViewById<View>(R.id.value10).performClick()

        // selectValue(3) reported nothing, and only the tap on value10 reached the listener.
        assertEquals(listOf(10), reported)
    }
}
