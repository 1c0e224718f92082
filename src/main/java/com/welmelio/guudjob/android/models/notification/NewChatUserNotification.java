package com.welmelio.guudjob.android.models.notification;

import android.text.TextUtils;

import com.welmelio.guudjob.android.models.Chat;
import com.welmelio.guudjob.android.models.User;

/**
 * A chat notification that, when set, fills in its sender name and image from the chat's user.
 */
public class NewChatUserNotification extends UserNotification {

    private User user;
    private Chat  chat;


    @Override
    public String getImageUrl() {
        String imageUrl = super.getImageUrl();
        // The user's thumbnail is used only when the notification has no image of its own. With no
        // user, the empty or null value is returned as is.
        if (TextUtils.isEmpty(imageUrl) && (user != null)) {
            imageUrl = user.getThumbnailUrl();
        }
        return imageUrl;
    }

    public void setUser(User user) {
        this.user = user;
        // The sender name is copied when the user is set. A null user gives an empty name.
        setSenderName(getUserFullName());
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public String getChatId() {
        return (this.chat != null) ? this.chat.getId() : "";
    }

    public String getUserFullName() {
        return  (this.user != null) ? this.user.getFullName() : "";
    }

    public String getUserId() {
        return  (this.user != null) ? this.user.getId() : "";
    }

}
