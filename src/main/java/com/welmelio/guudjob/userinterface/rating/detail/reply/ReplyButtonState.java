/*
 * Describes how the reply dialog's send button, comment field and error text look in each phase of
 * sending; apply paints a state onto RatingReplyFragment. The base class paints an enabled send
 * button with the label and default background, an enabled field without error, and a hidden
 * error. Each subclass overrides only the parts that differ. isFinal marks the success states that
 * the fragment reports on dismissal.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply;

abstract class ReplyButtonState {

    private final String label;

    boolean isFinal() {
        return false;
    }

    protected void onEnter(RatingReplyFragment fragment) { }

    protected void applyButton(RatingReplyFragment fragment) {
        fragment.setSendText(label);
        fragment.setSendEnabled(true);
        // drawable resource id of the default send button background
        fragment.setSendBackground(2131231017);
    }

    protected void applyInput(RatingReplyFragment fragment) {
        fragment.setCommentEnabled(true);
        fragment.setCommentError(null);
    }

    protected void applyError(RatingReplyFragment fragment) {
        fragment.setErrorVisible(false);
    }

    /**
     * onEnter runs last, so a state that acts on the fragment, such as dismissing, does so after
     * the views are painted.
     */
    void apply(RatingReplyFragment fragment) {
        applyButton(fragment);
        applyInput(fragment);
        applyError(fragment);
        onEnter(fragment);
    }

    /**
     * Private, so only the states nested in this class can extend it.
     */
    private ReplyButtonState(String label) {
        this.label = label;
    }

    /**
     * Keeps the success look and isFinal, then closes the dialog; the presenter enters it two
     * seconds after success.
     */
    static class DismissState extends SuccessState {

        DismissState(String label) {
            super(label);
        }

        @Override
        protected void onEnter(RatingReplyFragment fragment) {
            super.onEnter(fragment);
            fragment.dismiss();
        }

    }

    static class ErrorState extends ReplyButtonState {

        private final String message;

        ErrorState(String label, String message) {
            super(label);
            this.message = message;
        }

        @Override
        protected void applyButton(RatingReplyFragment fragment) {
            super.applyButton(fragment);
            fragment.setSendEnabled(true);
        }

        /**
         * Does not call super, so the error text is shown with the message instead of being
         * hidden.
         */
        @Override
        protected void applyError(RatingReplyFragment fragment) {
            fragment.setErrorVisible(true);
            fragment.setErrorText(message);
        }

    }

    static class EmptyCommentState extends ReplyButtonState {

        private final String message;

        EmptyCommentState(String label, String message) {
            super(label);
            this.message = message;
        }

        /**
         * Keeps the field enabled, then sets the message as the field's error.
         */
        @Override
        protected void applyInput(RatingReplyFragment fragment) {
            super.applyInput(fragment);
            fragment.setCommentError(message);
        }

    }

    static class IdleState extends ReplyButtonState {

        IdleState(String label) {
            super(label);
        }

        @Override
        protected void applyButton(RatingReplyFragment fragment) {
            super.applyButton(fragment);
            fragment.setSendEnabled(true);
        }

    }

    static class ProgressState extends ReplyButtonState {

        ProgressState(String label) {
            super(label);
        }

        @Override
        protected void applyButton(RatingReplyFragment fragment) {
            super.applyButton(fragment);
            fragment.setSendEnabled(false);
        }

        /**
         * Skips super, so the field is disabled and any existing field error stays as it was.
         */
        @Override
        protected void applyInput(RatingReplyFragment fragment) {
            fragment.setCommentEnabled(false);
        }

    }

    public static class SuccessState extends ReplyButtonState {

        SuccessState(String label) {
            super(label);
        }

        @Override
        boolean isFinal() {
            return true;
        }

        @Override
        protected void applyButton(RatingReplyFragment fragment) {
            super.applyButton(fragment);
            // Disabled so a finished reply cannot be sent again.
            fragment.setSendEnabled(false);
            // drawable resource id of the success send button background
            fragment.setSendBackground(2131231013);
        }

        @Override
        protected void applyInput(RatingReplyFragment fragment) {
            // Locks the field after success; like the progress state, it leaves any field error
            // untouched.
            fragment.setCommentEnabled(false);
        }

    }

}
