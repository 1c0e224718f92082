/*
 * Shows two options and a back arrow for choosing whether the user rates or is rated. A press dims
 * an option through onTouch. A click submits the choice to a UserKindPresenter and then tells the
 * Listener, along with the optional profileId read from the arguments. Touch and click handlers
 * are attached in onResume. Click handlers are cleared in onPause, so taps reach the fragment only
 * while it is resumed.
 */
package profile.userkind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.presenter.BaseFragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.UserKind

class UserKindFragment : BaseFragment() {
    var listener: Listener? = null
    /**
     * This is null when the fragment was created without a profile id, because newInstance then
     * sets no arguments Bundle.
     */
    private val profileId: String? by lazy {
        arguments?.getString("profileId")
    }

    override fun createPresenter(): UserKindPresenter {
        return UserKindPresenter()
    }

    interface Listener {
        fun onKindSelected(userKind: UserKind, profileId: String?)
        fun onBackRequested()
    }

    companion object {
        fun newInstance(profileId: String?): UserKindFragment {
            val fragment = UserKindFragment()
            // A Bundle is set only for a non-null id; for example, newInstance(null) leaves
            // arguments as null.
            profileId?.apply {
                val arguments = Bundle()
                arguments.putString("profileId", this)
                fragment.arguments = arguments
            }
            return fragment
        }
    }

    // Dims an option while it is pressed; returns false so the click still goes through
    private fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only the DOWN event dims; MOVE keeps the current opacity, and UP or CANCEL restores full opacity.
        if (event.action == MotionEvent.ACTION_DOWN) view.alpha = 0.5f else if (event.action != MotionEvent.ACTION_MOVE) view.alpha = 1f
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_kind, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Only the click listeners are removed here; the touch listeners stay attached until
        // onResume sets new ones.
        requireView().findViewById<ImageView>(R.id.back_arrow).setOnClickListener(null)
        requireView().findViewById<FrameLayout>(R.id.rater_container).setOnClickListener(null)
        requireView().findViewById<FrameLayout>(R.id.rated_container).setOnClickListener(null)
    }

    /**
     * This runs on every resume and replaces the handlers that onPause cleared, so each option has
     * exactly one click handler at a time.
     */
    override fun onResume() {
        super.onResume()

        requireView().findViewById<FrameLayout>(R.id.rater_container).setOnTouchListener { view, event -> onTouch(view, event) }
        requireView().findViewById<FrameLayout>(R.id.rated_container).setOnTouchListener { view, event -> onTouch(view, event) }

        requireView().apply {
            findViewById<ImageView>(R.id.back_arrow).setOnClickListener { onBackClicked(it) }
            findViewById<FrameLayout>(R.id.rater_container).setOnClickListener { onRaterClicked(it) }
            findViewById<FrameLayout>(R.id.rated_container).setOnClickListener { onRatedClicked(it) }
        }
    }

    private fun onBackClicked(view: View) {
        listener?.onBackRequested()
    }

    /**
     * The presenter receives the kind first; the listener is notified after that, and only if one
     * is set.
     */
    private fun selectKind(userKind: UserKind) {
        (presenter as UserKindPresenter).submitKind(userKind)
        listener?.onKindSelected(userKind, profileId)
    }

    private fun onRaterClicked(view: View) {
        selectKind(UserKind.RATER)
    }

    private fun onRatedClicked(view: View) {
        selectKind(UserKind.RATED)
    }
}
