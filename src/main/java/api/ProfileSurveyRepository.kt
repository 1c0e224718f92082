/*
 * Sends profile survey, report and acknowledgement data to an injectable ApiDataSource, renaming
 * each call but passing every argument through unchanged.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository

class ProfileSurveyRepository(private val dataSource : ApiDataSource = ApiRepository()) {
    /**
     * A report becomes a group recognition created for every id in profileIds.
     */
    fun submitReport(name : String, profileIds: List<String>, reasonId: String, comment: String, anonymous: Boolean) =
            dataSource.createGroupRecognition2(name, profileIds, reasonId, comment, anonymous)

    /**
     * The element type of answers is not checked here; the data source must accept whatever the
     * list holds.
     */
    fun submitSurveyAnswers(profileId: String, surveyId: String, internalRecognitionId: String, answers: List<*>, anonymous: Boolean) =
        dataSource.submitInternalSurveyAnswers(profileId, surveyId, internalRecognitionId, answers, anonymous)

    fun submitBlockAnswers(profileId: String, surveyId: String, blockAnswers: List<*>) =
        dataSource.createInternalSurveyAnswers2(profileId, surveyId, blockAnswers)

    /**
     * An existing group recognition, identified by acknowledgementId, is edited rather than
     * created.
     */
    fun submitAcknowledgement(acknowledgementId: String, name: String, reasonId: String, comment: String) =
        dataSource.editGroupRecognition2(acknowledgementId, name, reasonId, comment)

    fun getInternalSurveys(profileId: String) = dataSource.getInternalSurveys(profileId)
}
