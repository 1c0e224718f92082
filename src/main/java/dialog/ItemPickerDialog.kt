/*
 * Shows a list of strings as a single-choice alert dialog, reports the tapped position and text to
 * a listener, then dismisses itself. The items travel in the arguments bundle set by newInstance.
 * The listener is a plain field set through setListener and is not kept in saved state, so after
 * the dialog is recreated it has to be set again.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class ItemPickerDialog : DialogFragment() {
    private val cache = mutableMapOf<Any, Any>()

    /**
     * Read lazily from arguments, so a dialog created without newInstance throws the first time
     * the items are used.
     */
    private val items: List<String> by lazy {
        arguments?.getStringArray(ARG_ITEMS)?.toList() ?: throw RuntimeException("Missing Args ITEMS")
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, item: String)
    }

    private var listener: OnItemSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // -1 leaves no item preselected, and the dialog closes on the first tap instead of waiting
        // for a confirm button.
        return AlertDialog.Builder(context!!)
            .setSingleChoiceItems(items.toTypedArray<CharSequence>(), -1) { dialog, which -> onItemClicked(dialog, which) }
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * which is the tapped index into items; for example, tapping the second entry of ["A", "B"]
     * reports (1, "B").
     */
    private fun onItemClicked(dialog: DialogInterface, which: Int) {
        listener?.onItemSelected(which, items[which])
        dismiss()
    }

    fun clearCache() {
        cache.clear()
    }

    fun setListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    companion object {
        private const val ARG_ITEMS = "items"

        fun newInstance(items: List<String>): ItemPickerDialog {
            val itemPickerDialog = ItemPickerDialog()
            val args = Bundle()
            args.putStringArray(ARG_ITEMS, items.toTypedArray())
            itemPickerDialog.arguments = args

            return itemPickerDialog
        }
    }
}
