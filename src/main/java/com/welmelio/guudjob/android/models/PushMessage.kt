package com.welmelio.guudjob.android.models

/**
 * A push notification's payload: the deep link's type and resource, and the text shown.
 */
class PushMessage {
    var linkType: Int? = null
    var resourceId: String? = null
    var title: String? = null
    var body: String? = null
}
