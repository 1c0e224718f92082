/*
 * Dialog for writing a reply to a rating, driven by a RatingReplyPresenter whose current
 * ReplyButtonState paints the views. Whenever the presenter changes state it calls onBindPresenter
 * here, which applies that state to the bound views. Views are bound in onViewCreated and released
 * in onDestroyView. The send click listener and text watcher are attached only between onResume
 * and onPause and reach the presenter through weak references. On dismissal the optional listener
 * learns whether the reply reached a final state.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.lang.ref.WeakReference;

import app.main.ViewUtils;

public abstract class RatingReplyFragment extends OldPresenterFragment {

    /**
     * Created once and reused, so removeTextChangedListener in onPause removes the same instance
     * that onResume added.
     */
    private TextWatcher commentWatcher;
    /**
     * Optional; when null, nobody is told about dismissal.
     */
    private ReplyDismissListener replyListener;

    /**
     * Set in onViewCreated and cleared in onDestroyView; the annotated views below are only valid
     * between those calls.
     */
    private Unbinder unbinder;
    @BindView(R.id.rating_reply_comment_container)
    TextInputLayout commentContainerView;
    @BindView(R.id.rating_reply_comment)
    EditText commentView;
    @BindView(R.id.rating_reply_send)
    Button sendButtonView;
    @BindView(R.id.rating_reply_error)
    TextView errorView;

    private TextWatcher getCommentWatcher() {
        if (commentWatcher == null)
            commentWatcher = new CommentTextWatcher(getPresenter());
        return commentWatcher;
    }

    private RatingReplyPresenter getPresenter() {
        return (RatingReplyPresenter)presenter;
    }

    private void addCommentWatcher() {
        commentView.addTextChangedListener(getCommentWatcher());
    }

    private void setSendClickListener(View.OnClickListener listener) {
        sendButtonView.setOnClickListener(listener);
    }

    /**
     * Stretches the dialog window to full width, with height following its content; skipped when
     * no dialog exists.
     */
    private void resizeDialog() {
        Dialog dialog = getDialog();
        if (dialog != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Posted to the view's queue rather than run during onResume, so the keyboard is requested on
     * a later pass of the message loop.
     */
    private void focusComment() {
        commentView.post(new FocusCommentRunnable(commentView));
    }

    private void removeCommentWatcher() {
        commentView.removeTextChangedListener(getCommentWatcher());
    }

    void setCommentEnabled(boolean enabled) {
        commentView.setEnabled(enabled);
    }

    void setCommentError(String error) {
        commentContainerView.setError(error);
    }

    void setErrorText(String text) {
        errorView.setText(text);
    }

    void setErrorVisible(boolean visible) {
        // Hidden errors use GONE, so they take no layout space.
        ViewUtils.setVisibility(errorView, (visible? View.VISIBLE : View.GONE));
    }

    void setSendBackground(int res) {
        sendButtonView.setBackgroundResource(res);
    }

    void setSendEnabled(boolean enabled) {
        sendButtonView.setEnabled(enabled);
    }

    public void setReplyListener(ReplyDismissListener listener) {
        this.replyListener = listener;
    }

    void setSendText(String text) {
        sendButtonView.setText(text);
    }

    @Override
    protected void onBindPresenter() {
        super.onBindPresenter();
        // Re-applies the whole current state (button, input and error) to the views; the presenter
        // calls this on every state change.
        getPresenter().getState().apply(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Removes the title bar; requestFeature has to run before the dialog content is set, which
        // is why it happens while the dialog is created.
        if (window != null) window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rating_reply, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports true after a success state or the dismiss state that follows it, and false for
        // any other way the dialog was closed.
        if (replyListener != null)
            replyListener.onReplyDismissed(getPresenter().isSuccessState());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached while paused so taps and typing cannot reach the presenter; onResume attaches a
        // fresh click listener.
        setSendClickListener(null);
        removeCommentWatcher();
    }

    @Override
    public void onResume() {
        super.onResume();
        resizeDialog();
        focusComment();
        setSendClickListener(new SendClickListener(getPresenter()));
        addCommentWatcher();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    public interface ReplyDismissListener {
        void onReplyDismissed(boolean success);
    }

    /**
     * Forwards taps to the presenter's send, doing nothing once the presenter is collected.
     */
    private static class SendClickListener extends PresenterRefHolder
            implements View.OnClickListener {

        private SendClickListener(RatingReplyPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onClick(View v) {
            RatingReplyPresenter presenter = (RatingReplyPresenter)presenterRef.get();
            if (presenter != null) presenter.send();
        }

    }

    private static class CommentTextWatcher extends PresenterRefHolder
            implements TextWatcher {

        private CommentTextWatcher(RatingReplyPresenter presenter) {
            super(presenter);
        }

        /**
         * Only the final text is used; each change replaces the presenter's stored comment and
         * clears the field error.
         */
        @Override
        public void afterTextChanged(Editable s) {
            RatingReplyPresenter presenter = (RatingReplyPresenter)presenterRef.get();
            if (presenter != null) presenter.onCommentChanged(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

    /**
     * Holds the EditText weakly so a queued post does not keep the view reachable after the dialog
     * goes away.
     */
    private static class FocusCommentRunnable implements Runnable {

        private final WeakReference textRef;

        FocusCommentRunnable(EditText text) {
            this.textRef = new WeakReference(text);
        }

        @Override
        public void run() {
            View view = (View)textRef.get();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Without an input method service no keyboard is requested; flag 0 makes it an
                // explicit show request.
                if (imm != null) imm.showSoftInput(view, 0);
            }
        }

    }

    /**
     * Shared base for the click listener and text watcher, holding the presenter weakly.
     */
    private static abstract class PresenterRefHolder {

        protected final WeakReference presenterRef;

        private PresenterRefHolder(RatingReplyPresenter presenter) {
            this.presenterRef = new WeakReference(presenter);
        }

    }

}
