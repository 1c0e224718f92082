/*
 * Manages one launcher shortcut, keyed by SHORTCUT_ID, that opens a backend URL for a main
 * company. publishShortcut inspects the existing dynamic shortcuts and then does one of three
 * things: it leaves an enabled one alone, re-enables one that is present but not enabled, or
 * builds and adds a new one. disableShortcut turns the shortcut off by id.
 */
package shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import com.welmelio.guudjob.R

class DynamicShortcutHelper(private val context: Context) {

  companion object {
    private const val SHORTCUT_ID = "myCompany"
  }

  private fun pushDynamicShortcut(mainCompanyId: String) {
    val shortcutManager = context.getSystemService(ShortcutManager::class.java)
    val shortcut = buildShortcutInfo(mainCompanyId)
    // Appending to the current list keeps any other dynamic shortcuts published.
    shortcutManager.dynamicShortcuts = shortcutManager.dynamicShortcuts + shortcut
  }

  private fun buildOpenIntent(mainCompanyId: String): Intent {
    val myCompanyUrl = context.getString(R.string.backend_url) + "/main_companies/" + mainCompanyId
    return Intent(Intent.ACTION_VIEW, Uri.parse(myCompanyUrl))
  }

  private fun buildShortcutInfo(mainCompanyId: String): ShortcutInfo {
    return ShortcutInfo.Builder(context, "myCompany")
      .setShortLabel(context.getString(R.string.shortcut_my_company))
      .setIcon(Icon.createWithResource(context, R.mipmap.ic_shortcut_my_company))
      .setIntent(buildOpenIntent(mainCompanyId))
      .build()
  }

  fun disableShortcut() {
    val shortcutManager = context.getSystemService(ShortcutManager::class.java)
    // Disabling works by id only, so no company id is needed.
    shortcutManager.disableShortcuts(listOf(SHORTCUT_ID))
  }

  fun publishShortcut(mainCompanyId: String) {
    val shortcutManager = context.getSystemService(ShortcutManager::class.java)
    val dynamicShortcuts = shortcutManager.dynamicShortcuts

    when {
      // An enabled shortcut with this id already exists, so it is kept unchanged, even if
      // mainCompanyId differs.
      dynamicShortcuts.any { it.id == SHORTCUT_ID && it.isEnabled } -> {
        // nothing to do
      }
      // A shortcut with a matching id that is not enabled is re-enabled rather than rebuilt.
      dynamicShortcuts.any { it.id == SHORTCUT_ID } -> {
        shortcutManager.enableShortcuts(listOf(SHORTCUT_ID))
      }
      else -> {
        pushDynamicShortcut(mainCompanyId)
      }
    }
  }
}
