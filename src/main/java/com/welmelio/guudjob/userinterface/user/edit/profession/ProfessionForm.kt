package com.welmelio.guudjob.userinterface.user.edit.profession

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Job
import com.welmelio.guudjob.android.models.UserAddress
import com.google.android.libraries.places.compat.Place
import app.util.Navigator
import state.LoadingStatus

/**
 * What the profession screens share: the form (R.layout.activity_profession), the place picker,
 * the typed job and how a send's status shows.
 */
const val PLACE_REQUEST_CODE = 1

fun AppCompatActivity.setProfessionContent(titleId: Int) {
    setContentView(R.layout.activity_profession)
    setSupportActionBar(findViewById(R.id.professionToolbar))
    supportActionBar?.setTitle(titleId)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
}

/**
 * The job catalogue has no call of its own: the job is typed, and its name stands for its id.
 */
fun CharSequence?.toJob(): Job? = this?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { Job(it, it) }

/**
 * A company is an establishment; a freelance's place is any place.
 */
fun Activity.pickPlace(establishment: Boolean) {
    val filter = if (establishment) {
        AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_ESTABLISHMENT).build()
    } else {
        null
    }
    startActivityForResult(
        PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).setFilter(filter).build(this),
        PLACE_REQUEST_CODE
    )
}

/**
 * Shows the progress while sending; a success runs onSuccess (by default RESULT_OK and finish),
 * a failure shows its message and leaves the form for another try.
 */
fun AppCompatActivity.showSendStatus(
    status: LoadingStatus,
    errorText: Int?,
    onSuccess: () -> Unit = {
        setResult(Activity.RESULT_OK)
        finish()
    }
) {
    invalidateOptionsMenu()
    findViewById<View>(R.id.professionProgressView).visibility =
        if (status == LoadingStatus.SENDING) View.VISIBLE else View.GONE
    when (status) {
        LoadingStatus.SEND_SUCCESS -> onSuccess()
        LoadingStatus.SEND_FAILURE, LoadingStatus.LOAD_FAILURE ->
            Toast.makeText(this, errorText ?: R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        LoadingStatus.SEND_CONNECTION_FAILURE, LoadingStatus.LOAD_CONNECTION_FAILURE ->
            Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        LoadingStatus.AUTHENTICATION_FAILURE -> Navigator.handleAuthenticationFailure(this)
        else -> Unit
    }
}

/**
 * A picked place as a freelance's address; a place the picker gives no position for is sent at
 * 0, 0 (the Places stand-in gives none).
 */
fun Place.toAddress() = UserAddress().also {
    it.id = id
    it.rawAddress = address?.toString() ?: name.toString()
    it.city = name.toString()
    it.latitude = latLng?.latitude ?: 0.0
    it.longitude = latLng?.longitude ?: 0.0
}
