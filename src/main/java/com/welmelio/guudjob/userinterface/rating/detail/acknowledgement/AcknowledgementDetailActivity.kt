package com.welmelio.guudjob.userinterface.rating.detail.acknowledgement

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.rating.acknowledgement.AcknowledgementDetailFragment
import app.rating.acknowledgement.GroupAcknowledgementDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity

/** A recognition's detail, of one profile or, with the "group" extra, of a group. */
class AcknowledgementDetailActivity : RatingDetailActivity() {

    override fun createFragment(ratingId: String): Fragment =
        if (intent.getBooleanExtra("group", false)) GroupAcknowledgementDetailFragment.newInstance(ratingId)
        else AcknowledgementDetailFragment.newInstance(ratingId)

    companion object {
        fun start(fragment: Fragment, ackId: String, group: Boolean = false) =
            start(fragment.requireActivity(), ackId, group)

        /** asPrivate, as the callers name it, opens the group recognition. */
        fun start(activity: Activity, acknowledgementId: String, asPrivate: Boolean = false) =
            activity.startActivity(Intent(activity, AcknowledgementDetailActivity::class.java)
                .putExtra("destinationParam", acknowledgementId)
                .putExtra("group", asPrivate))
    }
}
