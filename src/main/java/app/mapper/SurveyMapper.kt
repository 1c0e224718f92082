/*
 * Maps the performance surveys response into Survey models and hands block lists to
 * SurveyBlockMapper2. The list, id, name and blocks are required, and a failure in any block fails
 * the whole list. The employee email and anonymity flags default to false when absent.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse

class SurveyMapper {

  fun toSurveys(response: GetPerformanceSurveysNetworkResponse): List<Survey> {
    return response.surveys?.map {
      val id = it.id ?: throw Exception("missing id")
      val name = it.name ?: throw Exception("missing name")
      val blocks = it.blocks?.let { SurveyBlockMapper2().toSurveyBlocks(it) } ?: throw Exception("missing blocks in survey")
      val sendEmailToEmployee = it.sendEmailToEmployee ?: false
      val isAnonymous = it.anonymous ?: false

      Survey(id, name, blocks, sendEmailToEmployee, isAnonymous)
    } ?: throw Exception("missing survey list")
  }

}
