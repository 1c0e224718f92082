package app.mapper

import com.welmelio.guudjob.android.models.PushSurvey
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysNetworkResponse

abstract class PushSurveyMapper {

  companion object {

    /**
     * A missing list maps to no surveys; a survey without id or first block throws.
     */
    fun toPushSurveys(response: GetAvailablePushSurveysNetworkResponse): MutableList<Any?> =
        response.pushSurveys.orEmpty().mapTo(mutableListOf()) {
          PushSurvey(
              it.id ?: throw Exception("missing id"),
              it.name,
              it.firstBlockId ?: throw Exception("missing first block"),
              it.anonymous
          )
        }

  }

}
