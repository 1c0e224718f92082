/*
 * Checks that a presenter survives the recreation of its activity and that its fragment reference
 * follows the fragment's lifecycle. The helper presenter exposes the base presenter's fragment
 * field, and the helper fragment creates that presenter and hands it out. The test adds the
 * fragment under a tag, recreates the activity, finds the new instance by the same tag, then
 * pauses the activity.
 */
package com.welmelio.guudjob.userinterface.common.presenter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Exists only to read the base presenter's fragment field, which the test compares against
 * fragment instances.
 */
class KeptPresenter(context: Context) : BasePresenter(context) {
    fun boundFragment(): OldPresenterFragment? = fragment
}

class KeptPresenterFragment : OldPresenterFragment() {
    init {
        // With showsDialog off, this dialog-capable fragment is added as a plain fragment with no
        // dialog window, as the test adds it without a container.
        showsDialog = false
    }

    /**
     * Called by the base fragment; the test only reads the result through currentPresenter.
     */
    override fun createPresenter(): BasePresenter = KeptPresenter(requireContext())

    fun currentPresenter() = presenter as KeptPresenter
}

/** A re-created fragment gets its presenter back, bound only while the fragment is resumed. */
@RunWith(RobolectricTestRunner::class)
class OldPresenterFragmentTest {

    @Test
    fun theSamePresenterSurvivesRecreationAndIsBoundOnlyWhileResumed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(KeptPresenterFragment(), "kept").commitNow()
        val first = (controller.get().supportFragmentManager.findFragmentByTag("kept") as KeptPresenterFragment)
        val presenter = first.currentPresenter()
        assertSame(first, presenter.boundFragment())

        // The activity is destroyed and rebuilt, and the fragment manager restores a new fragment
        // instance under the same tag.
        controller.recreate()
        val second = controller.get().supportFragmentManager.findFragmentByTag("kept") as KeptPresenterFragment

        // The same presenter object, not a new one, is now bound to the new fragment.
        assertSame(presenter, second.currentPresenter())
        assertSame(second, presenter.boundFragment())
        // Once paused, the presenter holds no fragment.
        controller.pause()
        assertNull(presenter.boundFragment())
    }
}
