/*
 * Shows a menu of product shortcuts, each of which reopens HomeActivity on a named section and
 * closes this screen. onCreate inflates the layout, then hides each option whose product is not
 * shown in the session's sidebar products or when the session's feature check is off, and finally
 * wires the click listeners. Views are looked up through a small id-to-View cache, so
 * findCachedView only works after setContentView.
 */
package com.welmelio.guudjob.userinterface.actions

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import org.jetbrains.anko.internals.AnkoInternals
import session.AppSession

class ActionsActivity : AppCompatActivity() {

      companion object {
        /**
         * Starts the activity from the fragment's host with no extras, and does nothing if the
         * fragment has no activity.
         */
        fun launch(fragment: Fragment) {
            fragment.activity?.let { activity ->
                val extrasArray = emptyArray<Pair<String, Int?>>()
                AnkoInternals.internalStartActivity(
                    activity,
                    ActionsActivity::class.java,
                    extrasArray
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_actions)

        updateProductVisibility()
        setClickListeners()
    }



    private fun updateProductVisibility() {
        // When the session has no sidebar product info, every option keeps its layout visibility.
        // Recognition shows when either recognition or review is shown.
        AppSession.getInstance().getSidebarAvailableProducts()?.let { availableProducts ->
            (findCachedView(ResourceIds.recognitionOption) as TextView).visibility =
                if ((availableProducts.recognition.show || availableProducts.review.show) && isFeatureEnabled()) View.VISIBLE else View.GONE
            (findCachedView(ResourceIds.communicationOption) as TextView).visibility =
                if (availableProducts.communication.show && isFeatureEnabled()) View.VISIBLE else View.GONE
            (findCachedView(ResourceIds.availablePushSurveysOption) as TextView).visibility =
                if (availableProducts.availablePushSurveys.show && isFeatureEnabled()) View.VISIBLE else View.GONE
            (findCachedView(ResourceIds.performanceEvaluationOption) as TextView).visibility =
                if (availableProducts.performanceEvaluation.show && isFeatureEnabled()) View.VISIBLE else View.GONE
            (findCachedView(ResourceIds.suggestionsOption) as TextView).visibility =
                if (availableProducts.suggestionBox.show && isFeatureEnabled()) View.VISIBLE else View.GONE
            (findCachedView(ResourceIds.onboardingOption) as TextView).visibility =
                if (availableProducts.onboarding.show && isFeatureEnabled()) View.VISIBLE else View.GONE
            (findCachedView(ResourceIds.keepLearningOption) as TextView).visibility =
                if (availableProducts.keepLearning.show && isFeatureEnabled()) View.VISIBLE else View.GONE

        }
    }


    /**
     * Computed once per activity instance on first access, so a later change to the session
     * setting does not reach this screen until it is recreated.
     */
    private val featureEnabled by lazy {
        AppSession.getInstance().isFeatureEnabled(
            this
        )


    }

    private fun isFeatureEnabled() = featureEnabled

    fun findCachedView(id: Int): View? {
        // Returns the cached view, or else looks it up and caches it only when found. A null
        // lookup is not cached, so it is retried on the next call.
        return viewCache.getOrElse(id) { findViewById<View>(id)?.also { viewCache.put(id, it) } }
    }

    var viewCache = mutableMapOf<Int, View>()

    private fun setClickListeners() {
        (findCachedView(ResourceIds.backButton) as AppCompatImageButton).setOnClickListener {
            finish()
        }
        (findCachedView(ResourceIds.recognitionOption) as TextView).setOnClickListener {
            openHomeWithSection("recognition")
        }
        (findCachedView(ResourceIds.communicationOption) as TextView).setOnClickListener {
            openHomeWithSection("communication")

        }
        (findCachedView(ResourceIds.performanceEvaluationOption) as TextView).setOnClickListener {
            openHomeWithSection("performance_evaluation")

        }
        (findCachedView(ResourceIds.onboardingOption) as TextView).setOnClickListener {
            openHomeWithSection("onboarding")

        }
        (findCachedView(ResourceIds.suggestionsOption) as TextView).setOnClickListener {
            openHomeWithSection("suggestions")
        }
        (findCachedView(ResourceIds.keepLearningOption) as TextView).setOnClickListener {
            openHomeWithSection("keep_learning")
        }
        (findCachedView(ResourceIds.availablePushSurveysOption) as TextView).setOnClickListener {
            openHomeWithSection("available_push_surveys")
        }
    }

    private fun openHomeWithSection(section: String) {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("EXTRA_GO_TO_SPECIFIC_VIEW", section)
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the back stack, removes the
        // activities above it, and delivers the section through onNewIntent instead of creating a
        // new instance.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        // Closes this menu so that pressing back from home does not return to it.
        finish()
    }



}
