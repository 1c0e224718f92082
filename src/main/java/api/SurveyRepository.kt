/*
 * Fetches survey blocks and follow-up questions from an injectable ApiDataSource, passing ids
 * through unchanged.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository

class SurveyRepository(private val dataSource: ApiDataSource = ApiRepository()) {
    fun getAdditionalQuestion(questionId: String, optionId: String) = dataSource.getAdditionalQuestion(questionId, optionId)
    fun getSurveyBlock(surveyId: String, blockId: String) = dataSource.getSurveyBlock(surveyId, blockId)
    /**
     * Same arguments as getSurveyBlock, but routed to the V1 data source call.
     */
    fun getSurveyBlockV1(surveyId: String, blockId: String) = dataSource.getSurveyBlockV1(surveyId, blockId)
    /**
     * evaluatedProfileId may be null and is forwarded unchanged.
     */
    fun getPerformanceSurveyBlock(surveyId: String, blockId: String, profileId: String, evaluatedProfileId: String?)
            = dataSource.getPerformanceSurveyBlock(surveyId, blockId, profileId, evaluatedProfileId)
}
