package app.mapper

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetInternalSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse

/**
 * Internal surveys come in the same shape as performance surveys and map the same way.
 */
class SurveysMapper {

  fun mapSurveys(response: GetInternalSurveysNetworkResponse): List<Survey> =
      SurveyMapper().toSurveys(GetPerformanceSurveysNetworkResponse(response.surveys))

}
