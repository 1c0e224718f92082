/*
 * Assorted helpers: dialing, decimal formatting, localized country names, file MIME lookup,
 * lifecycle-bound LiveData observation, boolean Parcel encoding, Map-to-Bundle conversion and
 * Place-to-UserAddress mapping.
 */
package app.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.webkit.MimeTypeMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.libraries.places.compat.Place
import com.welmelio.guudjob.android.models.UserAddress
import java.io.File
import java.util.Locale
import org.apache.commons.lang3.text.WordUtils

/**
 * Opens the dialer with the number prefilled rather than placing the call; returns false if
 * starting the activity throws, for example when no app handles the dial intent.
 */
fun Context.dialNumber(number: String) = try {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    true
} catch (e: Exception) {
    e.printStackTrace()
    false
}

/**
 * For example formatDecimal(3.14159, 2) gives "3.14"; the default locale decides the decimal
 * separator.
 */
fun formatDecimal(value: Double, decimalPlaces: Int): String =
    String.format("%.${decimalPlaces}f", value)

fun Locale.getCountryName(countryCode: String): String =
    WordUtils.capitalize(Locale(this.language, countryCode).displayCountry)

// File Utils
fun File.getMimeType(): String? =
    MimeTypeMap.getFileExtensionFromUrl(absolutePath)?.let {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
    }


// LiveData Utils
fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, action: (T) -> Unit) =
    this.observe(owner, Observer {
        action.invoke(it)
    })

// Parcel Utils
fun Parcel.readBoolean(): Boolean = readByte().toInt() != 0
/**
 * Booleans are stored as one byte, 1 or 0, and readBoolean treats any nonzero byte as true.
 */
fun Parcel.writeBoolean(value: Boolean) = writeByte(if (value) 1 else 0)

fun Map<String, String>.toBundle(): Bundle {
    val bundle = Bundle()
    forEach {
        bundle.putString(it.key, it.value)
    }
    return bundle
}

/**
 * Fields stay at their UserAddress defaults when the place has no coordinates or no address.
 */
fun Place.toUserAddress() = UserAddress().also { userAddress ->
    this.latLng?.let {
        userAddress.latitude = it.latitude
        userAddress.longitude = it.longitude
    }
    this.address?.let { userAddress.rawAddress = it.toString() }
}
