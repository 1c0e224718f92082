/*
 * Converts saved draft answers of a performance survey into SurveyAnswer models, and a missing
 * list, id or question id throws.
 */
package app.mapper

import com.welmelio.guudjob.android.models.SurveyAnswer
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyDraftAnswersNetworkResponse

class SurveyAnswerMapper {

  fun toSurveyAnswers(response: GetPerformanceSurveyDraftAnswersNetworkResponse): List<SurveyAnswer> {
    return response.answers?.map {
      val id = it.id ?: throw Exception("missing id")
      val questionId = it.questionId ?: throw Exception("missing question id")
      // Absent content is not an error, and the answer is kept with empty text.
      val content = it.content ?: ""

      SurveyAnswer(id, questionId, content)
    } ?: throw Exception("missing survey answers list")
  }

}
