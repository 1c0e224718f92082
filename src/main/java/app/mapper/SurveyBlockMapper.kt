/*
 * Maps a survey block reply to SurveyBlock, passing each question to one BlockQuestionMapper that
 * lives as long as this mapper.
 */
package app.mapper

import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse

class SurveyBlockMapper {
  private val questionMapper = BlockQuestionMapper()

  /**
   * Id and name are required. A missing description becomes empty, missing questions stay null,
   * and a missing finish flag means false.
   */
  fun toSurveyBlock(response: GetSurveyBlockNetworkResponse) = SurveyBlock(
      response.id ?: throw Exception("missing id"),
      response.name ?: throw Exception("missing name"),
      response.description ?: "",
      response.anonymousMessage,
      response.nextBlockId,
      response.questions?.map { questionMapper.toBlockQuestion(it) },
      response.finishTheSurvey ?: false
  )
}
