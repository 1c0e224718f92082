/*
 * Mutable holder of an image's big, medium and small URLs, each possibly null.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

class Avatar : Serializable {
    var bigUrl: String? = null
    var mediumUrl: String? = null
    var smallUrl: String? = null
}
