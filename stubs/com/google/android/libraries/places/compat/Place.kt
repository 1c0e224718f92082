// Stand-in for the unserved Places autocomplete (places-compat): only the members this app calls; the user types the place.
package com.google.android.libraries.places.compat

import com.google.android.gms.maps.model.LatLng

interface Place {
    val id: String
    val name: CharSequence
    val address: CharSequence?
    val latLng: LatLng?
}
