// Stand-in for the unserved Places autocomplete (places-compat): only the members this app calls; the user types the place.
package com.google.android.libraries.places.compat.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.Place
import com.welmelio.guudjob.R

/**
 * There is no place search here: the picker asks for the place's name, and the place returned
 * has that name as its id and no address or position. The mode and the filter are not used.
 */
object PlaceAutocomplete {
    const val MODE_OVERLAY = 2

    private const val EXTRA_PLACE_NAME = "place_name"

    fun getPlace(context: Context, intent: Intent?): Place? =
        intent?.getStringExtra(EXTRA_PLACE_NAME)?.let { NamedPlace(it) }

    class IntentBuilder(@Suppress("UNUSED_PARAMETER") mode: Int) {
        fun setFilter(@Suppress("UNUSED_PARAMETER") filter: AutocompleteFilter?) = this

        fun build(activity: Activity) = Intent(activity, PlaceAutocompleteActivity::class.java)
    }

    private class NamedPlace(override val name: String) : Place {
        override val id get() = name
        override val address: CharSequence? get() = null
        override val latLng: LatLng? get() = null
    }

    internal fun resultFor(name: String) = Intent().putExtra(EXTRA_PLACE_NAME, name)
}

/**
 * A text field and an OK button; OK with a name returns it, back cancels.
 */
class PlaceAutocompleteActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nameField = EditText(this).apply {
            setHint(R.string.place_autocomplete_name_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
        val okButton = Button(this).apply {
            setText(android.R.string.ok)
            setOnClickListener {
                val name = nameField.text.toString().trim()
                if (name.isNotEmpty()) {
                    setResult(RESULT_OK, PlaceAutocomplete.resultFor(name))
                    finish()
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameField)
            addView(okButton)
        })
    }
}
