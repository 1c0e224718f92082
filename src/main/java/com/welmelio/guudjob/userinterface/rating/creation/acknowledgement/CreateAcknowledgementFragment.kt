/*
 * Once the view exists, sending is disabled and the server is asked for the profile's recognition
 * configuration, whose awards become radio buttons. send checks that a reason is picked and the
 * comment is not blank, then posts them with the privacy box. A created recognition opens
 * AckSuccessActivity for a result. On its return the survey screen opens if the server sent a
 * survey, and the last of these returns finishes the host activity. The fields below carry the
 * configuration and the answer between these callbacks, and failures from either request end in
 * onFailure.
 */
package com.welmelio.guudjob.userinterface.rating.creation.acknowledgement

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import auth.AuthCallbacks
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementConfigurationInterface
import com.welmelio.guudjob.android.restV1.interfaces.ICreateAckInterface
import com.welmelio.guudjob.userinterface.rating.success.AckSuccessActivity
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity
import failure.FailureType

/**
 * The recognition form: the reasons (awards) the configuration offers, a comment and privacy.
 * Sent, it shows the success screen, then the survey about the recognition when there is one.
 */
class CreateAcknowledgementFragment : Fragment() {

    companion object {
        private const val REQUEST_SUCCESS = 1
        private const val REQUEST_SURVEY = 2

        fun newInstance(profileId: String) = CreateAcknowledgementFragment().apply {
            arguments = Bundle().apply { putString("profileId", profileId) }
        }
    }

    private val profileId by lazy { requireArguments().getString("profileId")!! }
    /**
     * Kept for the success screen: onSent reads its acksLeft and mainCompanyId.
     */
    private var configuration: CreateAcknowledgementConfiguration? = null
    /**
     * Both are set in onSent and read when the success screen returns.
     */
    private var recognitionId: String? = null
    private var survey: Survey? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_acknowledgement, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ackSend).setOnClickListener { send() }
        // Send stays disabled until the configuration arrives or a request fails.
        setLoading(true)
        RestServices.getInstance().getAcknowledgementConfiguration(profileId, object : AuthCallbacks(::onFailure), IAcknowledgementConfigurationInterface {
            override fun onSuccess(configuration: CreateAcknowledgementConfiguration?) = showConfiguration(configuration)
        })
    }

    private fun showConfiguration(configuration: CreateAcknowledgementConfiguration?) {
        this.configuration = configuration
        // The answer may come after the view is gone; the configuration is still stored before
        // returning.
        val view = view ?: return
        setLoading(false)
        val reasons = view.findViewById<RadioGroup>(R.id.ackReasons)
        configuration?.awards.orEmpty().forEach { reason ->
            reasons.addView(RadioButton(requireContext()).apply { text = reason.name; tag = reason; id = View.generateViewId() })
        }
    }

    private fun send() {
        val view = view ?: return
        val reasons = view.findViewById<RadioGroup>(R.id.ackReasons)
        // With nothing checked the id is -1 (View.NO_ID), so findViewById returns null and reason
        // is null too.
        val reason = reasons.findViewById<View>(reasons.checkedRadioButtonId)?.tag as AcknowledgementReason?
        val comment = view.findViewById<EditText>(R.id.ackComment).text.toString().trim()
        // Checked in this order, so only the first missing piece is reported; a comment of only
        // spaces is empty after trim.
        when {
            reason == null -> toast(R.string.create_acknowledgement_select_reason)
            comment.isEmpty() -> toast(R.string.create_acknowledgement_empty_comment)
            else -> {
                setLoading(true)
                val isPrivate = view.findViewById<CheckBox>(R.id.ackPrivate).isChecked
                RestServices.getInstance().createAcknowledgement(profileId, reason.id, comment, isPrivate, object : AuthCallbacks(::onFailure), ICreateAckInterface {
                    override fun onSuccess(internalRecognition: InternalRecognitionEntity, survey: Survey?) = onSent(internalRecognition, survey)
                })
            }
        }
    }

    private fun onSent(internalRecognition: InternalRecognitionEntity, survey: Survey?) {
        if (!isAdded) return
        setLoading(false)
        recognitionId = internalRecognition.id
        this.survey = survey
        // One recognition fewer is left than the configuration counted before this one.
        val acksLeft = ((configuration?.acksLeft ?: 1) - 1).coerceAtLeast(0)
        AckSuccessActivity.start(this, REQUEST_SUCCESS, acksLeft, configuration?.mainCompanyId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val survey = survey
        val recognitionId = recognitionId
        // Locals let the nullable fields be smart-cast. The result code is not checked: any return
        // from the success screen with a survey opens the survey.
        if (requestCode == REQUEST_SUCCESS && survey != null && recognitionId != null) {
            InternalRecognitionSurveyActivity.start(this, REQUEST_SURVEY, profileId, recognitionId, survey, true)
        } else if (requestCode == REQUEST_SUCCESS || requestCode == REQUEST_SURVEY) {
            activity?.finish()
        }
    }

    private fun onFailure(type: FailureType) {
        // The answer may arrive after the fragment is detached, when requireContext in toast would
        // throw.
        if (!isAdded) return
        setLoading(false)
        toast(if (type == FailureType.NETWORK) R.string.popup_text_network_error else R.string.popup_text_generic_error)
    }

    private fun setLoading(loading: Boolean) {
        // Safe calls make this a no-op when the view does not exist.
        view?.findViewById<View>(R.id.ackProgress)?.visibility = if (loading) View.VISIBLE else View.GONE
        view?.findViewById<View>(R.id.ackSend)?.isEnabled = !loading
    }

    private fun toast(message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
}
