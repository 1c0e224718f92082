/*
 * Groups performance-survey, push-survey and training-survey calls of a RemoteDataSource behind
 * one repository. Submitting methods pass profile, survey, period and block ids on unchanged,
 * together with an untyped blockAnswers list. Paged loaders take a page number, an optional survey
 * id and a callback. No state is held, and each method makes a single data-source call, so any
 * order between calls is up to the caller.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetPendingPerformanceSurveyResponsesCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback

class PerformanceSurveyRepository(private val dataSource: RemoteDataSource = ApiRepository()) {
    /**
     * Sends final answers through createPerformanceSurveyAnswers2; submitSurveyPeriodAnswers takes
     * the same four arguments but saves a draft.
     */
    fun submitSurveyResponses(
        profileId: String,
        surveyId: String,
        surveyPeriodId: String,
        blockAnswers: List<*>
    ) = dataSource.createPerformanceSurveyAnswers2(
        profileId, surveyId, surveyPeriodId, blockAnswers
    )

    /**
     * Same inputs as submitSurveyResponses plus a block id, which goes first in the data-source
     * call.
     */
    fun submitBlockAnswers(
        blockId: String,
        profileId: String,
        surveyId: String,
        surveyPeriodId: String,
        blockAnswers: List<*>
    ) = dataSource.createPerformanceSurveyBlockAnswers2(
        blockId, profileId, surveyId, surveyPeriodId, blockAnswers
    )

    /**
     * Goes to the push-survey block call createPushSurveyBlockAnswers2, which needs only the block
     * id and the answers.
     */
    fun saveBlockAnswers(blockId: String, blockAnswers: List<*>) =
        dataSource.createPushSurveyBlockAnswers2(blockId, blockAnswers)

    /**
     * Goes to createTrainingSurveyAnswers2, so these answers are recorded against a training
     * survey, with no period id.
     */
    fun saveSurveyAnswers(profileId: String, surveyId: String, blockAnswers: List<*>) =
        dataSource.createTrainingSurveyAnswers2(profileId, surveyId, blockAnswers)

    fun getSurveyResponse(surveyResponseId: String) =
        dataSource.getPerformanceSurveyResponses(surveyResponseId)

    fun loadAvailablePushSurveys(callback: GetAvailablePushSurveysCallback) {
        dataSource.getAvailablePushSurveys2(callback)
    }

    fun getPerformanceSurveys(profileId: String) =
        dataSource.getPerformanceSurveys(profileId)

    fun getPerformanceSurveyDraftAnswers(
        profileId: String,
        surveyId: String,
        surveyResponseDraftId: String,
        periodId: String
    ) = dataSource.getPerformanceSurveyDraftAnswers(
        profileId,
        surveyId,
        surveyResponseDraftId,
        periodId
    )

    /**
     * The draft id may be null and is forwarded as null. performanceSurveyId and userId are both
     * Strings, so swapping their order here would still compile but would send the wrong ids.
     */
    fun loadEmployeesToEvaluate(
        performanceSurveyId: String,
        userId: String,
        performanceSurveyResponseDraftId: String?,
        page: Int,
        callback: GetEmployeesToEvaluateCallback
    ) {
        dataSource.getPerformanceSurveyEmployeesToEvaluate(
            performanceSurveyId,
            userId,
            performanceSurveyResponseDraftId,
            page,
            callback
        )
    }

    /**
     * The four loaders from here on share one signature, so only the data-source call picks the
     * list: pending here, then received, manager and sent.
     */
    fun loadPendingPerformanceSurveyResponses(
        page: Int,
        performanceSurveyId: String?,
        callback: GetPendingPerformanceSurveyResponsesCallback
    ) {
        dataSource.getPendingPerformanceSurveyResponses(page, performanceSurveyId, callback)
    }

    fun loadPerformanceSurveyResponses(
        page: Int,
        performanceSurveyId: String?,
        callback: GetPerformanceSurveyResponsesCallback
    ) {
        dataSource.getReceivedPerformanceSurveyResponses(page, performanceSurveyId, callback)
    }

    /**
     * The list comes from getManagerPerformanceSurveyResponses.
     */
    fun loadSurveyResponseHistory(
        page: Int,
        performanceSurveyId: String?,
        callback: GetPerformanceSurveyResponsesCallback
    ) {
        dataSource.getManagerPerformanceSurveyResponses(page, performanceSurveyId, callback)
    }

    /**
     * The list comes from getSentPerformanceSurveyResponses.
     */
    fun loadAllPerformanceSurveyResponses(
        page: Int,
        performanceSurveyId: String?,
        callback: GetPerformanceSurveyResponsesCallback
    ) {
        dataSource.getSentPerformanceSurveyResponses(page, performanceSurveyId, callback)
    }

    fun getPerformanceSurveyPeriods(
        profileId: String,
        surveyId: String
    ) = dataSource.getPerformanceSurveyPeriods(profileId, surveyId)

    /**
     * Saves the answers as a draft through saveAsDraftPerformanceSurveyAnswers2, using the same
     * arguments submitSurveyResponses sends for final answers.
     */
    fun submitSurveyPeriodAnswers(
        profileId: String,
        surveyId: String,
        surveyPeriodId: String,
        blockAnswers: List<*>
    ) = dataSource.saveAsDraftPerformanceSurveyAnswers2(
        profileId,
        surveyId,
        surveyPeriodId,
        blockAnswers
    )
}
