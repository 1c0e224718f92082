/*
 * Every public method ends in the array form of createIntent, which makes an explicit Intent for
 * cls and copies the pairs into it in order through putExtra. The vararg overloads only pass their
 * array on, and the start methods launch the Intent they get. A name given twice keeps its last
 * value, since extras are keyed by name. A value of an unsupported type throws before anything is
 * started.
 */
package intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Builds and starts explicit intents whose extras are given as name-to-value pairs, either one by
 * one or as an array.
 */
object IntentHelper {

    @JvmStatic
    @JvmName("createIntentFromArray")
    fun createIntent(context: Context, cls: Class<*>, extras: Array<out Pair<String, Any?>>): Intent =
        Intent(context, cls).also { intent -> extras.forEach { putExtra(intent, it.first, it.second) } }

    @JvmStatic
    fun createIntent(context: Context, cls: Class<*>, vararg extras: Pair<String, Any?>): Intent =
        createIntent(context, cls, extras)

    @JvmStatic
    @JvmName("startActivityFromArray")
    fun startActivity(context: Context, cls: Class<*>, extras: Array<out Pair<String, Any?>>) =
        context.startActivity(createIntent(context, cls, extras))

    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>, vararg extras: Pair<String, Any?>) =
        startActivity(context, cls, extras)

    @JvmStatic
    fun startActivityForResult(activity: Activity, cls: Class<*>, requestCode: Int, extras: Array<out Pair<String, Any?>>) =
        activity.startActivityForResult(createIntent(activity, cls, extras), requestCode)

    /**
     * A value of a type an Intent can't carry is an error of the caller.
     */
    private fun putExtra(intent: Intent, name: String, value: Any?) {
        // The order of the branches picks the putExtra overload: String is tested before
        // CharSequence, and Bundle before Parcelable and Serializable, so "abc" is stored as a
        // String and not as a CharSequence.
        when (value) {
            // The cast picks one overload, so the name is stored with a null String value.
            null -> intent.putExtra(name, null as String?)
            is String -> intent.putExtra(name, value)
            is Int -> intent.putExtra(name, value)
            is Long -> intent.putExtra(name, value)
            is Double -> intent.putExtra(name, value)
            is Float -> intent.putExtra(name, value)
            is Boolean -> intent.putExtra(name, value)
            is CharSequence -> intent.putExtra(name, value)
            is Bundle -> intent.putExtra(name, value)
            is Parcelable -> intent.putExtra(name, value)
            is Serializable -> intent.putExtra(name, value)
            else -> throw IllegalArgumentException("Intent extra $name: unsupported type ${value.javaClass.name}")
        }
    }
}
