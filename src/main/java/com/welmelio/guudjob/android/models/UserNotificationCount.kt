/*
 * Counts unread notifications and unread chats; both are zero unless given.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

class UserNotificationCount(val unreadNotifications: Int = 0, val unreadChats: Int = 0) : Serializable
