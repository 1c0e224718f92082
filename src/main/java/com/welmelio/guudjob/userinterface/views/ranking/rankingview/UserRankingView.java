package com.welmelio.guudjob.userinterface.views.ranking.rankingview;

import android.content.Context;
import android.util.AttributeSet;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.views.ranking.rankingbar.RankingProgressBarView;

/**
 * A user's progress bar whose tier title takes the colour of the tier reached.
 */
public class UserRankingView extends RankingProgressBarView {
    private double[] limits = new double[0];

    public UserRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The tier of the value is the last limit it reaches, kept within the colours given. Example:
     * limits 0, 5, 7, 9, 10 and 7.5 give tier 2.
     */
    static int tierOf(double value, double[] limits, int tierCount) {
        int tier = 0;
        for (int i = 0; i < limits.length; ++i) {
            if (value >= limits[i]) {
                tier = i;
            }
        }
        return Math.max(0, Math.min(tier, tierCount - 1));
    }

    @Override
    public void setPointLimits(double[] pointLimits) {
        limits = pointLimits;
        super.setPointLimits(pointLimits);
    }

    public void update(double points, String description, String pointsLabel, int[] tierBackgrounds) {
        setProgressValue(points, description, pointsLabel);
        if (tierBackgrounds.length > 0) {
            findViewById(R.id.ranking_progress_description_container)
                    .setBackgroundResource(tierBackgrounds[tierOf(points, limits, tierBackgrounds.length)]);
        }
    }
}
