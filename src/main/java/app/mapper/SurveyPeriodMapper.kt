/*
 * Converts survey periods into SurveyPeriod models, taking block ids from SurveyBlockMapper2 and
 * dates from DateUtils.parseDate, while the draft response id stays nullable.
 */
package app.mapper

import app.util.DateUtils
import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyPeriodsNetworkResponse

class SurveyPeriodMapper {

  fun toSurveyPeriods(response: GetPerformanceSurveyPeriodsNetworkResponse): List<SurveyPeriod> {
    return response.surveyPeriods?.map {
      val id = it.id ?: throw Exception("missing id")
      val blocks = it.blocks?.let { SurveyBlockMapper2().toSurveyBlocks(it) } ?: throw Exception("missing blocks in survey period")
      // Either date that parses to null throws, so every returned period has both bounds, and the
      // start is not compared with the end here.
      val startDate = DateUtils.parseDate(it.startDate) ?: throw Exception("missing survey perido start date")
      val endDate = DateUtils.parseDate(it.endDate) ?: throw Exception("missing survey perido end date")
      val surveyResponseDraftId = it.surveyResponseDraftId

      SurveyPeriod(id, blocks, startDate, endDate, surveyResponseDraftId)
    } ?: throw Exception("missing survey period list")
  }

}
