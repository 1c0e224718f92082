package com.welmelio.guudjob.android.models.notification

/**
 * One entry of the user's notifications list: who or what it comes from and its picture. Each kind
 * is a subclass holding what its row shows and what a tap opens.
 */
open class UserNotification {
    var id: String = ""
    var senderName: String = ""
    open var imageUrl: String? = null
    var read: Boolean = false
}
