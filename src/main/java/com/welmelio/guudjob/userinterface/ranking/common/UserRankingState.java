/*
 * Small state objects that tell the fragment what to show: apply runs applyProgress and then
 * applyList. The base and LoadedState hide progress, show the list and refresh its rows;
 * LoadingState shows progress and hides the list without touching its rows.
 */
package com.welmelio.guudjob.userinterface.ranking.common;

abstract class UserRankingState {
    protected void applyProgress(UserRankingFragment f) {
        f.setProgressVisible(false);
    }

    protected void applyList(UserRankingFragment f) {
        f.setRecyclerVisible(true);
        f.updateHeader();
    }

    void apply(UserRankingFragment f) {
        applyProgress(f);
        applyList(f);
    }

    static class LoadedState extends UserRankingState {
    }

    static class LoadingState extends UserRankingState {
        @Override
        protected void applyProgress(UserRankingFragment f) {
            f.setProgressVisible(true);
        }

        @Override
        protected void applyList(UserRankingFragment f) {
            f.setRecyclerVisible(false);
        }
    }
}
