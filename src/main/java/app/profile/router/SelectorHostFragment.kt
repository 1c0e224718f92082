/*
 * Base fragment that loads profile options through its presenter and turns them into one choice.
 * createPresenter starts the load, and ShowOptionsAction delivers the list to showOptions. A
 * single option is taken at once, while any other count opens ProfileOptionDialog in the child
 * fragment manager. A null choice is reported to the RouterListener as a cancel, and any other
 * choice goes to the subclass through onOptionChosen.
 */
package app.profile.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.ProfileOption

abstract class SelectorHostFragment : BaseFragment(), ProfileOptionDialog.OptionSelectedListener, OptionsView {

  interface RouterListener {
    fun onCancel()
    fun onSuccess()
  }

  companion object {
    fun createArgs(userId: String): Bundle {
      val bundle = Bundle()
      bundle.putString("userId", userId)
      return bundle
    }
  }

  protected val userId: String by lazy {
    arguments!!.getString("userId")!!
  }

  var listener: RouterListener? = null

  private val optionDialog: ProfileOptionDialog?
    get() = childFragmentManager.findFragmentByTag("selector") as? ProfileOptionDialog

  private fun createOptionDialog(options: List<ProfileOption>) = ProfileOptionDialog.newInstance(options).apply {
    listener = this@SelectorHostFragment
  }

  // A single option is taken directly without asking the user.
  private fun handleOptions(options: List<ProfileOption>) {
    // An empty list gets no special case and opens a dialog with no items.
    if (options.size == 1) {
      onOptionSelected(options.first())
    } else {
      showOptionDialog(options)
    }
  }

  private fun showOptionDialog(options: List<ProfileOption>) {
    // This check stops a second dialog from stacking when options arrive again while one is open.
    if (optionDialog == null) {
      createOptionDialog(options).show(childFragmentManager, "selector")
    }
  }

  override fun onOptionSelected(option: ProfileOption?) {
    if (option == null) {
      listener?.onCancel()
    } else {
      onOptionChosen(option)
    }
  }

  protected abstract fun onOptionChosen(option: ProfileOption)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.router, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onPause() {
    // The dialog's listener is cleared while paused and restored on resume, so its dismiss result
    // reaches this fragment only while it is resumed.
    super.onPause()
    (optionDialog)?.apply {
      listener = null
    }
  }

  override fun onResume() {
    super.onResume()
    (optionDialog)?.apply {
      listener = this@SelectorHostFragment
    }
  }

  override fun showOptions(options: List<ProfileOption>?) {
    if (options != null) {
      handleOptions(options)
    }
  }

  protected abstract fun createOptionsPresenter(): OptionsPresenter

  override fun createPresenter(): BasePresenter {
    return createOptionsPresenter().apply {
      loadOptions()
    }
  }
}
