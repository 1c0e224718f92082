/*
 * Sends the typed comment through ReplySender under the kind fixed at creation, so one presenter
 * serves every rating kind; ReplyCallback receives the outcome.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply;

import android.content.Context;

import app.actions.ReplySender;

/**
 * Sends the reply to the rating of its kind.
 */
public class RatingKindReplyPresenter extends RatingReplyPresenter {

    private final String kind;

    RatingKindReplyPresenter(Context context, String ratingId, String kind) {
        super(context, ratingId);
        this.kind = kind;
    }

    @Override
    protected void performSend() {
        new ReplySender().send(kind, ratingId, comment, new ReplyCallback(this));
    }
}
