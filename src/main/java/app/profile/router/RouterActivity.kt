/*
 * Hosts one SelectorHostFragment, which the subclass creates and the activity finds again by tag.
 * The activity finishes when that fragment reports cancel or success. The fragment's listener is
 * set only while the activity is resumed, so callbacks made while paused are dropped.
 */
package app.profile.router

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welmelio.guudjob.R

abstract class RouterActivity : AppCompatActivity(), SelectorHostFragment.RouterListener {

  companion object {
    /**
     * The key matches the extra that userId reads, and a missing extra makes that read throw.
     */
    fun userIdPair(userId: String): Pair<String, String> = "userId" to userId
  }

  protected val userId: String by lazy {
    intent.getStringExtra("userId")!!
  }

  private val routerFragment: SelectorHostFragment?
    get() = supportFragmentManager.findFragmentByTag("fragment") as? SelectorHostFragment

  private fun ensureRouterFragment() {
    // Creation is skipped when the fragment manager has already restored the fragment, so a second
    // copy is never added.
    if (routerFragment == null) {
      supportFragmentManager.beginTransaction()
          .replace(R.id.routerFragmentContainer, createRouterFragment(), "fragment")
          .commit()
    }
  }

  protected abstract fun createRouterFragment(): SelectorHostFragment

  override fun onCancel() {
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_router)
    ensureRouterFragment()
  }

  override fun onPause() {
    super.onPause()
    (routerFragment)?.apply {
      listener = null
    }
  }

  override fun onResume() {
    super.onResume()
    (routerFragment)?.apply {
      listener = this@RouterActivity
    }
  }

  override fun onSuccess() {
    setResult(Activity.RESULT_OK)
    finish()
  }
}
