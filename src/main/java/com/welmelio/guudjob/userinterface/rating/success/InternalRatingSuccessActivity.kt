/*
 * Shows a success screen for an internal rating with two choices: open the main company detail or
 * just close. The fragment launcher takes a non-null company id and stores it under
 * "mainCompanyId". Done opens company detail and then finishes, while Close only finishes.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import intents.IntentHelper

class InternalRatingSuccessActivity : AppCompatActivity() {

    companion object Launcher {

        fun startFromFragment(fragment: Fragment, requestCode: Int, mainCompanyId: String) {
            fragment.startActivityForResult(
                fragment.context?.let {
                    IntentHelper.createIntent(
                        it,
                        InternalRatingSuccessActivity::class.java,
                        arrayOf("mainCompanyId" to mainCompanyId)
                    )
                },
                requestCode
            )
        }
    }

    /**
     * The extra must be present, because !! throws on null. Being lazy, it is read only when Done
     * is tapped, not in onCreate.
     */
    private val mainCompanyId by lazy {
        intent.getStringExtra("mainCompanyId")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_rating_success)

        setupButtons()
    }

    private fun setupButtons() {
        setupDoneButton()
        setupCloseButton()
    }

    private fun setupDoneButton() {
        findViewById<AppCompatButton>(R.id.done)
                .setOnClickListener { onDoneClick(it) }
    }

    private fun onDoneClick(view: View) {
        // The detail screen is started before finish, so it replaces this one rather than
        // appearing behind it.
        openMainCompany()
        finish()
    }

    private fun setupCloseButton() {
        findViewById<AppCompatButton>(R.id.close)
                .setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun openMainCompany() {
        MainCompanyDetailActivity.startActivity(this, mainCompanyId)
    }
}
