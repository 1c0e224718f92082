/*
 * Describes a place by coordinates, a free-text address, city and country; every field is mutable
 * and starts null.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

class UserAddress : Serializable {
    var id: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var rawAddress: String? = null
    var city: String? = null
    var country: String? = null
}
