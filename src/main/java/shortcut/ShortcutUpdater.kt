/*
 * Keeps the company shortcut in step with employment. Below API 25 it does nothing. Otherwise it
 * publishes the shortcut for an employed user who has a main company id and disables it in every
 * other case.
 */
package shortcut

import android.content.Context
import android.os.Build
import com.welmelio.guudjob.Guudjob

class ShortcutUpdater(
  context: Context = Guudjob.getInstance(),
  private val dynamicShortcutHelper: DynamicShortcutHelper = DynamicShortcutHelper(context)
) {

  fun update(employed: Boolean, mainCompanyId: String?) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
      // shortcuts were introduced in API_25
      return
    }

    if (employed && mainCompanyId != null) {
      dynamicShortcutHelper.publishShortcut(mainCompanyId)
    } else {
      dynamicShortcutHelper.disableShortcut()
    }
  }
}
