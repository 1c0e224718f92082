/*
 * Shows a single-choice dialog of profile options and reports the result when the dialog closes. A
 * tap stores the chosen option and dismisses the dialog. onDismiss then passes that option to the
 * listener, or null if the dialog closed without a tap.
 */
package app.profile.router

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.ProfileOption

class ProfileOptionDialog : DialogFragment() {

  companion object {
    fun newInstance(items: List<ProfileOption>): ProfileOptionDialog {
      val args = Bundle()
      // The list is kept in the fragment arguments, so it is still available when the dialog is
      // recreated.
      args.putParcelableArrayList("items", ArrayList(items))
      return ProfileOptionDialog().apply {
        arguments = args
      }
    }
  }

  private val items: List<ProfileOption> by lazy {
    arguments!!.getParcelableArrayList<ProfileOption>("items")!!
  }

  var listener: OptionSelectedListener? = null

  private var selected: ProfileOption? = null

  interface OptionSelectedListener {
    fun onOptionSelected(option: ProfileOption?)
  }

  private fun selectOption(option: ProfileOption) {
    selected = option
    dismiss()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return AlertDialog.Builder(context!!)
        .setSingleChoiceItems(items.map { it.jobName ?: "" }.toTypedArray(), -1) { _, which ->
          selectOption(items[which])
        }
        .setTitle(R.string.select_profile)
        .create()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    listener?.onOptionSelected(selected)
  }
}
