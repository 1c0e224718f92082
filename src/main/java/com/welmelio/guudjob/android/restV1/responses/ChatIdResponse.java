package com.welmelio.guudjob.android.restV1.responses;

import rd.c_2;

/**
 * Holds only the chat id. The getter returns null when no value was set.
 */
public class ChatIdResponse {

    @c_2("chat_id")
    private String chatId;

    public String getChatId() {
        return chatId;
    }
}
