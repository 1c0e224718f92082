/*
 * Describes a level only by its name, which starts as null.
 */
package com.welmelio.guudjob.android.models.notification

import java.io.Serializable

class UserLevel : Serializable {
    var name: String? = null
}
