package com.welmelio.guudjob.android.models

/** A chat, by its id alone (NewChatUserNotification.getChatId). */
class Chat(val id: String)
