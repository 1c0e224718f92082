/*
 * Copies the survey percentage and target from a results entity into SimpleSurveyResults, adding
 * no checks or defaults of its own.
 */
package app.mapper

import com.welmelio.guudjob.android.restV1.entity.SurveyResultsEntity
import com.welmelio.guudjob.data.network.response.SimpleSurveyResults

abstract class SurveyResultsMapper {

  companion object {

    fun toSimpleSurveyResults(entity: SurveyResultsEntity) = SimpleSurveyResults(
        surveyPercentage = entity.surveyPercentage,
        surveyTarget = entity.surveyTarget
    )

  }

}
