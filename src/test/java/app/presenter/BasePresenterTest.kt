/*
 * Robolectric tests of BasePresenter's state handling. A presenter keeps the latest state and
 * applies it when a view attaches, and a detached view gets nothing more. Each FailureType ends in
 * the view call it belongs to, and BaseViewPresenter's unconfirmed-mail callback opens that
 * address.
 */
package app.presenter

import app.main.BaseViewPresenter
import failure.FailureType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The presenter keeps its latest state and hands it to the view that is attached. */
@RunWith(RobolectricTestRunner::class)
class BasePresenterTest {

    /**
     * Records every view call as a string, in order, so a test can compare the whole sequence.
     */
    private class RecordingView : PresenterView {
        val calls = mutableListOf<String>()
        override fun setProgressVisible(visible: Boolean) { calls += "progress $visible" }
        override fun showGenericError() { calls += "generic" }
        override fun showNetworkError() { calls += "network" }
        override fun showPermissionDeniedError() { calls += "forbidden" }
        override fun showUserBlockedError() { calls += "blocked" }
        override fun showUserNoLongerExistsError() { calls += "gone" }
        override fun openEmail(email: String) { calls += "email $email" }
        override fun openLogin() { calls += "login" }
    }

    /**
     * An empty subclass, so the test exercises BasePresenter's own behaviour.
     */
    private class TestPresenter : BasePresenter()

    @Test
    fun aStateSetWithoutViewIsAppliedWhenOneAttaches() {
        val presenter = TestPresenter()
        presenter.onFailure(FailureType.NETWORK)
        val view = RecordingView()

        presenter.attachView(view)

        /**
         * Attaching applies the stored failure: progress is hidden first, then the network message
         * shows.
         */
        assertEquals(listOf("progress false", "network"), view.calls)
    }

    @Test
    fun aDetachedViewGetsNoMoreStates() {
        val presenter = TestPresenter()
        val view = RecordingView()
        presenter.attachView(view)
        presenter.detachView()
        // Clearing drops the calls made on attach, so only calls after detaching are counted.
        view.calls.clear()

        presenter.onFailure(FailureType.FORBIDDEN)

        assertEquals(emptyList<String>(), view.calls)
    }

    @Test
    fun eachFailureReachesItsOwnMessage() {
        val expected = mapOf(
            FailureType.UNKNOWN to "generic",
            FailureType.AUTHENTICATION to "login",
            FailureType.BANNED to "login",
            FailureType.FORBIDDEN to "forbidden",
            FailureType.USER_BLOCKED to "blocked",
            FailureType.USER_NO_LONGER_EXISTS to "gone",
            FailureType.NETWORK to "network"
        )
        // A fresh presenter and view for each type keep one failure's state from carrying into the
        // next.
        expected.forEach { (type, call) ->
            val presenter = TestPresenter()
            val view = RecordingView()
            presenter.attachView(view)
            view.calls.clear()

            presenter.onFailure(type)

            // The type's name labels a failing assertion; only the last call is checked, so
            // AUTHENTICATION and BANNED both end at login.
            assertEquals(type.name, call, view.calls.last())
        }
    }

    @Test
    fun anUnconfirmedMailOpensThatAddress() {
        val presenter = TestPresenter()
        val view = RecordingView()
        presenter.attachView(view)
        // An anonymous BaseViewPresenter that reports to the presenter under test.
        val callback = object : BaseViewPresenter(presenter) {}

        callback.onNeedToConfirmMail("user-1", "ann@example.com", "access", "refresh")

        // Of the four arguments, only the e-mail reaches the view.
        assertEquals("email ann@example.com", view.calls.last())
    }
}
