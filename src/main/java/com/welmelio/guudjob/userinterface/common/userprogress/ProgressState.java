/*
 * Strategy objects that put a UserProgressFragment into idle, error or loading display. apply
 * always runs hideProgress then updateBar, and each subclass overrides one or both steps. Idle
 * hides the indicator and redraws the bar from presenter data. Error only hides the indicator.
 * Loading shows the indicator and leaves the bar unchanged.
 */
package com.welmelio.guudjob.userinterface.common.userprogress;

abstract class ProgressState {

    protected void updateBar(UserProgressFragment view) {
        view.refreshBar();
    }

    protected void hideProgress(UserProgressFragment view) {
        view.setProgressVisible(false);
    }

    void apply(UserProgressFragment view) {
        hideProgress(view);
        updateBar(view);
    }
    
    // Progress states

    static class IdleState extends ProgressState {}

    static class ErrorState extends ProgressState {
        @Override
        protected void updateBar(UserProgressFragment view) {}
    }

    static class LoadingState extends ProgressState {
        @Override
        protected void updateBar(UserProgressFragment view) {}
        @Override
        protected void hideProgress(UserProgressFragment view) {
            view.setProgressVisible(true);
        }
    }
}
