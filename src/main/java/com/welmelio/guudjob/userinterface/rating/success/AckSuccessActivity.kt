/*
 * Shows a confirmation screen after an acknowledgement is sent, telling the user how many more
 * they can send and offering to go on to the main company screen or close. The launcher packs the
 * remaining count and an optional company id into the intent, and lazy properties read them back
 * on first use during onCreate. setupViews fills the message, the more-acks button, the done
 * button and the logo. For one specific app id the message is left as laid out and a different
 * logo is set; for every other app id the logo is untouched. Both buttons end by finishing the
 * activity.
 */
package com.welmelio.guudjob.userinterface.rating.success

import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import intents.IntentHelper

class AckSuccessActivity : AppCompatActivity() {

    companion object Launcher {
        private const val ACKS_LEFT = "acksLeft"
        private const val MAIN_COMPANY_ID = "mainCompanyId"

        /**
         * A null mainCompanyId is written as an empty string, so the receiving side treats null
         * and empty alike. If the fragment has no context, the let yields null and that null
         * intent is handed to startActivityForResult.
         */
        fun start(fragment: Fragment, requestCode: Int, acksLeft: Int, mainCompanyId: String?) {
            fragment.startActivityForResult(
                fragment.context?.let {
                    IntentHelper.createIntent(
                        it,
                        AckSuccessActivity::class.java,
                        arrayOf(
                            ACKS_LEFT to acksLeft,
                            MAIN_COMPANY_ID to (mainCompanyId ?: "")
                        )
                    )
                },
                requestCode
            )
        }
    }

    private val session: Analytics by lazy { Analytics.getInstance() }

    /**
     * A missing extra gives 0, which hides the more-acks button and picks the no-more-acks
     * message.
     */
    private val acksLeft: Int by lazy {
        intent.getIntExtra(ACKS_LEFT, 0)
    }
    private val mainCompanyId: String? by lazy {
        intent.getStringExtra(MAIN_COMPANY_ID)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ack_success)
        setupViews()
    }

    private fun setupViews() {
        setupMessage()
        setupMoreAcksButton()
        setupDoneButton()
        setupLogo()
    }

    private fun setupMessage() {
        if (Guudjob.getAppId() == "com.guudjob.cepsa") return
        // Example: acksLeft 3 picks the plural form for 3 and fills in 3, while 0 or a negative
        // count uses the fixed no-more string.
        findViewById<TextView>(R.id.message).text = if (acksLeft > 0) {
            resources.getQuantityString(R.plurals.ack_success_more_acks_template, acksLeft, acksLeft)
        } else {
            getString(R.string.ack_success_no_more_acks)
        }
    }

    private fun setupLogo() {
        if (Guudjob.getAppId() != "com.guudjob.cepsa") return
        findViewById<ImageView>(R.id.logo)
            .setImageDrawable(ResourcesCompat.getDrawable(resources, 2131230831, applicationContext.theme))
    }

    private fun setupMoreAcksButton() {
        findViewById<AppCompatButton>(R.id.moreAcks).apply {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            visibility = if (acksLeft > 0) View.VISIBLE else View.GONE
            setOnClickListener { onMoreAcksClick(it) }
        }
    }

    private fun onMoreAcksClick(view: View) {
        session.trackMoreAcksClicked()
        // Company detail opens only when a non-empty id came in, which also skips the empty string
        // the launcher writes for null. finish runs either way.
        if (!mainCompanyId.isNullOrEmpty()) openMainCompany()
        finish()
    }

    private fun openMainCompany() {
        // The !! holds because the only caller checks isNullOrEmpty first.
        MainCompanyDetailActivity.startActivity(this, mainCompanyId!!)
    }

    private fun setupDoneButton() {
        findViewById<AppCompatButton>(R.id.done).apply {
            setOnClickListener { onDoneClick(it) }
        }
    }

    private fun onDoneClick(view: View) {
        finish()
    }
}
