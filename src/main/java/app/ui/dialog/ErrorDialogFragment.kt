package app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import availability.ServiceAvailability

/**
 * Wyświetla popup z błędem.
 */
class ErrorDialogFragment : DialogFragment() {

    /**
     * Read lazily from the arguments. requireArguments throws for an instance not built by
     * newInstance, and a missing key gives 0.
     */
    private val errorCode by lazy {
        requireArguments().getInt(KEY_ERROR_CODE)
    }

    private val requestCode by lazy {
        requireArguments().getInt(KEY_REQUEST_CODE)
    }

    /**
     * Held only in a field, so it is not restored when the fragment is recreated.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    companion object{

        internal const val KEY_ERROR_CODE = "errorCode"
        internal const val KEY_REQUEST_CODE = "requestCode"

        /**
         * Zwraca nowy fragment z zaincjalizowanymi wszystkimi wartościami.
         *
         * @param errorCode Kod błędu, którego treść ma zostać wyświetlona.
         * @param requestCode Dowolny klucz, który pozwoli Ci poznać instancję okna dialogowego.
         */
        fun newInstance(errorCode: Int, requestCode: Int): ErrorDialogFragment {
            // The values travel in the arguments Bundle, which the framework keeps across fragment
            // recreation.
            return ErrorDialogFragment().apply {
                val args = Bundle()
                args.putInt(KEY_ERROR_CODE, errorCode)
                args.putInt(KEY_REQUEST_CODE, requestCode)
                arguments = args;
            }
        }
    }

    /**
     * Throws if no dialog is created for this error code.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ServiceAvailability.getInstance().createErrorDialog(requireActivity(), errorCode, requestCode)!!

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    /**
     * Ustawia dismiss listener.
     */
    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }
}
