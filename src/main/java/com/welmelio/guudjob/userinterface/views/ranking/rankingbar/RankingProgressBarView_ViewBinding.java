/*
 * Looks up the six child views of RankingProgressBarView in the inflated source and stores them in
 * its fields. findRequiredView fails if an id is absent, and for the two text fields
 * findRequiredViewAsType also checks that the view is a TextView.
 */
package com.welmelio.guudjob.userinterface.views.ranking.rankingbar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;

public class RankingProgressBarView_ViewBinding implements Unbinder {
    private RankingProgressBarView target;

    public RankingProgressBarView_ViewBinding(RankingProgressBarView target, View source) {
        this.target = target;

        target.barContainerView = Utils.findRequiredView(source, R.id.ranking_progress_bar_container, "field 'barContainerView'");
        target.barFillView = Utils.findRequiredView(source, R.id.ranking_progress_bar_fill, "field 'barFillView'");
        target.descriptionContainerView = Utils.findRequiredView(source, R.id.ranking_progress_description_container, "field 'descriptionContainerView'");
        target.descriptionNameView = Utils.findRequiredViewAsType(source, R.id.ranking_progress_description_name, "field 'descriptionNameView'", TextView.class);
        target.pointsView = Utils.findRequiredViewAsType(source, R.id.ranking_progress_points, "field 'pointsView'", TextView.class);
        target.indicatorView = Utils.findRequiredView(source, R.id.ranking_progress_indicator, "field 'indicatorView'");
    }

    @Override
    public void unbind() {
        RankingProgressBarView target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind call throw.
        this.target = null;

        // After this, the view's own null checks turn its text updates and animations into no-ops.
        target.barContainerView = null;
        target.barFillView = null;
        target.descriptionContainerView = null;
        target.descriptionNameView = null;
        target.pointsView = null;
        target.indicatorView = null;
    }
}
