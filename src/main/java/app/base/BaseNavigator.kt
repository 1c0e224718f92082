/*
 * Gives navigators a held Context and a helper that starts activities from it; subclasses define
 * where navigate goes.
 */
package app.base

import android.content.Context
import android.content.Intent

abstract class BaseNavigator(
    protected val context: Context
) {

    abstract fun navigate()

    protected fun startIntent(intent: Intent) {
        context.startActivity(intent)
    }
}
