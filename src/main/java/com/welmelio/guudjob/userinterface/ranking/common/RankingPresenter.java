/*
 * Holds a ranking's loaded entries and its current display state, and pushes each state change to
 * the attached fragment. Construction starts in the loading state and then calls the subclass's
 * initialize hook. RankingLoadCallback receives a loaded list, copies it into the presenter and
 * switches to the loaded state, which makes the fragment render again. The fragment reads the
 * items and state back through the package-private getters.
 */
package com.welmelio.guudjob.userinterface.ranking.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.main.BaseViewPresenter;

import app.actions.DataLoader;

import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

public abstract class RankingPresenter extends BasePresenter {
    private final List items;

    private UserRankingState state;

    protected final String userId;

    public RankingPresenter(Context context, String userId) {
        super(context);

        this.userId = userId;
        items = new ArrayList();
        // If no view is attached yet, getFragment yields null and the render is skipped; state is
        // never null after this line because setState only ever receives new objects.
        setState(new UserRankingState.LoadingState());

        // Runs last so userId, items and state are already set; fields declared in a subclass are
        // still unassigned when it runs, because this is inside the superclass constructor.
        initialize();
    }

    private UserRankingFragment getFragment() {
        return (UserRankingFragment) view;
    }

    private void onItemsLoaded(List items) {
        // Clearing and refilling keeps the same list instance that getItems returns, rather than
        // swapping in the caller's list.
        this.items.clear();
        this.items.addAll(items);

        setState(new UserRankingState.LoadedState());
    }

    private void setState(UserRankingState state) {
        this.state = state;

        notifyFragment();
    }

    private void notifyFragment() {
        UserRankingFragment fragment = getFragment();

        if (fragment != null)
            fragment.renderState();
    }

    List getItems() {
        return items;
    }

    UserRankingState getState() {
        return state;
    }

    protected abstract void initialize();

    public static class RankingLoadCallback extends BaseViewPresenter implements DataLoader.LoadListener {
        public RankingLoadCallback(RankingPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onSuccess(List list) {
            // When the reference yields null the presenter is gone and the loaded list is dropped.
            RankingPresenter presenter = (RankingPresenter) getViewRef().get();

            if (presenter != null)
                presenter.onItemsLoaded(list);
        }
    }
}
