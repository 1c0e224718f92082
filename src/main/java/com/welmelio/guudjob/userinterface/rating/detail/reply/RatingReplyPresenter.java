/*
 * Holds the reply text and the current ReplyButtonState for a reply dialog and moves between
 * states as the user sends. send checks the comment, enters a progress state and hands off to the
 * subclass's performSend. The ReplyCallback used there maps the outcome to an error or success
 * state. Success schedules, two seconds later, a dismiss state that closes the dialog. Each
 * setState repaints the attached fragment at once.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply;

import android.content.Context;
import android.os.Handler;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import app.actions.ReplySender;
import app.main.BaseViewPresenter;
import app.util.AddressUtils;

public abstract class RatingReplyPresenter extends BasePresenter {

    protected final String ratingId;
    protected String comment;
    private ReplyButtonState state;

    public RatingReplyPresenter(Context context, String ratingId) {
        super(context);
        this.ratingId = ratingId;
        // Starts empty, so sending before any typing leads to the empty-comment state.
        this.comment = "";
        setState(new ReplyButtonState.IdleState(
                context.getString(R.string.rating_reply_send_button_send)));
    }

    private void refreshView() {
        RatingReplyFragment fragment = getView();
        if (fragment != null) fragment.onBindPresenter();
    }

    private void scheduleReset() {
        // The Handler uses the calling thread's looper; the reset task reaches the presenter
        // through its view reference and does nothing if it is gone.
        new Handler().postDelayed(
                new ResetStateTask(this), 2000L);
    }

    private RatingReplyFragment getView() {
        return (RatingReplyFragment)view;
    }

    private void showNetworkError() {
        setState(new ReplyButtonState.ErrorState(
                context.getString(R.string.rating_reply_send_button_send),
                context.getString(R.string.popup_text_network_error)
        ));
    }

    private void showGenericError() {
        setState(new ReplyButtonState.ErrorState(
                context.getString(R.string.rating_reply_send_button_send),
                context.getString(R.string.popup_text_generic_error)
        ));
    }

    private void showSuccess() {
        setState(new ReplyButtonState.SuccessState(
                context.getString(R.string.rating_reply_send_button_success)));
        scheduleReset();
    }

    void send() {
        // Checked on the escaped text stored by onCommentChanged.
        if (comment.isEmpty()) {
            setState(new ReplyButtonState.EmptyCommentState(
                    context.getString(R.string.rating_reply_send_button_send),
                    context.getString(R.string.rating_reply_send_button_empty_comment_error)
            ));
        }
        else {
            setState(new ReplyButtonState.ProgressState(
                    context.getString(R.string.rating_reply_send_button_progress)));
            // Progress is applied first, so the send button is disabled before the request starts
            // and cannot trigger a second send while it runs.
            performSend();
        }
    }

    void setState(ReplyButtonState state) {
        this.state = state;
        refreshView();
    }

    ReplyButtonState getState() {
        return state;
    }

    /**
     * True for SuccessState and its DismissState subclass, the only states whose isFinal returns
     * true.
     */
    boolean isSuccessState() {
        return state.isFinal();
    }

    void onCommentChanged(String comment) {
        // The stored comment is the escaped form, which is what the emptiness check and
        // performSend see.
        String escapedComment =
                AddressUtils.escape(comment);
        this.comment = escapedComment;

        RatingReplyFragment fragment = getView();
        // Typing clears any field error without changing state.
        if (fragment != null) fragment.setCommentError(null);
    }

    protected abstract void performSend();

    private static class ResetStateTask extends BaseViewPresenter implements Runnable {

        private ResetStateTask(RatingReplyPresenter presenter) {
            super(presenter);
        }

        @Override
        public void run() {
            String label = "";
            RatingReplyPresenter presenter = (RatingReplyPresenter)getViewRef().get();
            if (presenter != null)
                presenter.setState(new ReplyButtonState.DismissState(label));
        }

    }

    /**
     * Subclasses pass this to ReplySender; each outcome is dropped if the presenter has been
     * collected.
     */
    protected static class ReplyCallback
            extends BaseViewPresenter implements ReplySender.SendCallback {

        protected ReplyCallback(RatingReplyPresenter presenter) {
            super(presenter);
        }

        @Override
        public void handleNetworkFailure() {
            RatingReplyPresenter presenter = (RatingReplyPresenter)getViewRef().get();
            if (presenter != null) presenter.showNetworkError();
        }

        @Override
        public void onSendFailed() {
            RatingReplyPresenter presenter = (RatingReplyPresenter)getViewRef().get();
            if (presenter != null) presenter.showGenericError();
        }

        @Override
        public void onSuccess() {
            RatingReplyPresenter presenter = (RatingReplyPresenter)getViewRef().get();
            if (presenter != null) presenter.showSuccess();
        }

    }

}
