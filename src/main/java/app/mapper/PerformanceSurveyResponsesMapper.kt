/*
 * Converts a page of completed performance survey responses into
 * PerformanceSurveyResponsesPaginated. Each entry is rebuilt as a PerformanceSurveyItemResponse,
 * with ProfileMapper handling the respondent profile, DateUtils the completion date and
 * SurveyResultsMapper the results. The page is then paired with a Pagination. Required fields
 * throw when absent, the boolean flags default to false, and the rest pass through as nullable.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse
import app.util.DateUtils

abstract class PerformanceSurveyResponsesMapper {

  companion object {
    fun toPerformanceSurveyResponsesPaginated(response: GetPerformanceSurveyItemsNetworkResponse): PerformanceSurveyResponsesPaginated {
      val surveys = response.surveyResponses?.map {
        val id = it.id ?: throw Exception("missing id")
        // A missing profile is allowed and stays null instead of failing the entry.
        val profile = it.profile?.let { ProfileMapper().transformProfile(it) }
        val name = it.survey?.name ?: throw Exception("missing name")
        val description = it.survey?.description
        // Because the name check above throws when survey is null, these lines can read it.survey
        // directly, and a doneAt for which DateUtils.parseDate returns null also throws.
        val doneAt = DateUtils.parseDate(it.survey.doneAt) ?: throw Exception("missing doneAt in survey")
        val surveyId = it.survey.id ?: throw Exception("missing survey id")
        val results = it.survey.surveyResults?.let { SurveyResultsMapper.toSimpleSurveyResults(it) } ?: throw Exception("missing results")
        val linkEmailPreviw = it.linkEmailPreview
        val isDraft = it.draft ?: false
        val canEdit = it.canEdit ?: false
        val canContinue = it.canContinue ?: false
        val isValidated = it.isValidated ?: false
        val surveyPeriodId = it.surveyPeriodId
        val firstBlockId = it.firstBlockId
        val hideResult = it.hideResult ?: false

        PerformanceSurveyItemResponse(id, profile, name, description, doneAt, surveyId, results, linkEmailPreviw, isDraft, canEdit, canContinue, isValidated, surveyPeriodId, firstBlockId, hideResult)
      } ?: throw Exception("missing survey list")

      val pagination = response.pagination?.let { Pagination(it.prevPage, it.nextPage) } ?: throw Exception("missing pagination")

      return PerformanceSurveyResponsesPaginated(ArrayList(surveys), pagination)
    }
  }
}
