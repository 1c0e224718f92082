/*
 * Shows a dialog with an HTML-formatted title and a plain message, and tells a listener the
 * profile id it was created for once it is dismissed. The profile id comes only from the arguments
 * that newInstance writes. Views are found through a per-id cache that onDestroyView empties. The
 * close button's click handler exists only between onResume and onPause.
 */
package app.casper

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import app.extensions.fromHtml2
import app.resources2.ResourceIds
import com.welmelio.guudjob.R

class CasperDialog : DialogFragment() {

    interface DismissListener {
        fun onProfileDismissed(profileId: String)
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Read lazily, at the latest in onDismiss; it throws if the arguments or the "profileId" entry
     * are missing, so instances must come from newInstance.
     */
    private val profileId: String by lazy { arguments!!.getString("profileId")!! }
    /**
     * Kept only in memory, not in the arguments, so a recreated dialog reports nothing until
     * setListener is called again.
     */
    private var listener: DismissListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_casper, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, findViewById would keep handing out views from the destroyed hierarchy
        // after the view is recreated.
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findViewById(ResourceIds.casperTitle) as TextView).text = getString(R.string.casper_title).fromHtml2()
        (findViewById(ResourceIds.casperMessage) as TextView).text = getString(R.string.casper_message)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs whatever caused the dismissal, the close button or otherwise.
        listener?.onProfileDismissed(profileId)
    }

    override fun onResume() {
        // The handler is attached here and removed in onPause, so the button only dismisses while
        // the dialog is resumed.
        super.onResume()
        (findViewById(ResourceIds.closeButton) as AppCompatButton).setOnClickListener { dismiss() }
    }

    override fun onPause() {
        super.onPause()
        (findViewById(ResourceIds.closeButton) as AppCompatButton).setOnClickListener(null)
    }

    fun setListener(listener: DismissListener?) {
        this.listener = listener
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up once and keeps it until the view hierarchy is destroyed.
    fun findViewById(id: Int): View? {
        var result: View? = viewCache[id]
        // A miss is not cached when the view is null or the id is absent, so the lookup runs again
        // on the next call.
        if (result == null) {
            result = view?.let { it.findViewById<View>(id)?.also { viewCache[id] = it } }
        }
        return result
    }

    companion object FACTORY {
        /**
         * Puts the profile id into the arguments, which is what the lazy profileId reads later.
         */
        fun newInstance(profileId: String): CasperDialog {
            return CasperDialog().apply {
                arguments = Bundle().apply {
                    putString("profileId", profileId)
                }
            }
        }
    }
}
