/*
 * Screen for a regular rating's detail; it reuses the shared detail activity and supplies a
 * RegularRatingDetailFragment for the given rating id.
 */
package com.welmelio.guudjob.userinterface.rating.detail.regular;

import androidx.fragment.app.Fragment;

import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity;

public class RegularRatingDetailActivity extends RatingDetailActivity {

    @Override
    protected Fragment createFragment(String ratingId) {
        return RegularRatingDetailFragment.newInstance(ratingId);
    }

}
