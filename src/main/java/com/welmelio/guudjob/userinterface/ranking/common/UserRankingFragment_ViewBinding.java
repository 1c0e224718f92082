/*
 * Connects the fragment's annotated view fields to views in the inflated layout and wires the more
 * button's clicks to onMoreClick, on top of whatever the base binding sets up. unbind reverses
 * every assignment and listener, then delegates to the base class; a second unbind throws.
 */
package com.welmelio.guudjob.userinterface.ranking.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class UserRankingFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
    private UserRankingFragment fragment;

    private View moreButton;

    public UserRankingFragment_ViewBinding(final UserRankingFragment target, View source) {
        super(target, source);

        this.fragment = target;

        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_ranking_recycler, "field 'recyclerView'", RecyclerView.class);
        target.progressView = Utils.findRequiredView(source, R.id.user_ranking_progress, "field 'progressView'");

        View view;

        // One lookup serves both the field and the click handler, so the description names both.
        view = Utils.findRequiredView(source, R.id.user_ranking_more_button, "field 'moreButtonView' and method 'onMoreClick'");
        target.moreButtonView = Utils.castView(view, R.id.user_ranking_more_button, "field 'moreButtonView'", TextView.class);
        moreButton = view;

        // The debouncing listener drops repeated taps that arrive in quick succession, so
        // onMoreClick does not fire twice for one burst of clicks.
        moreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        UserRankingFragment target = fragment;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so any later call sees null and hits the exception above.
        fragment = null;

        target.recyclerView = null;
        target.progressView = null;
        target.moreButtonView = null;

        // The anonymous listener captures target, so it is removed to keep the view from holding
        // the fragment.
        moreButton.setOnClickListener(null);

        moreButton = null;

        super.unbind();
    }
}
