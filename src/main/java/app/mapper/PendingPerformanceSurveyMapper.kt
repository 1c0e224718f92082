/*
 * Turns a page of pending performance surveys into PendingPerformanceSurveyResponsesPaginated by
 * pairing the converted surveys with a Pagination built from the previous and next page values. A
 * missing survey list, a missing pagination node, or any survey without an id, name or scope
 * throws a plain Exception, so callers get either a complete page or a failure.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.PendingPerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPerformancePendingSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.PendingPerformanceSurvey

abstract class PendingPerformanceSurveyMapper {

  companion object {
    fun toPendingPerformanceSurveyResponsesPaginated(response: GetPerformancePendingSurveyItemsNetworkResponse): PendingPerformanceSurveyResponsesPaginated {
      // The nested when blocks check id, then name, then scope, so the first absent field decides
      // which message is thrown.
      val surveys = response.performanceSurveys?.map {
        val id = it.id
        when {
          id != null -> {
            val name = it.name
            when {
              name != null -> {
                val scope = it.scope
                when {
                  scope != null -> {
                    PendingPerformanceSurvey(id, name, scope)
                  }
                  else -> throw Exception("missing scope")
                }
              }
              else -> throw Exception("missing name")
            }
          }
          else -> throw Exception("missing id")
        }
      } ?: throw Exception("missing survey list")

      val pagination = response.pagination?.let { Pagination(it.prevPage, it.nextPage) } ?: throw Exception("missing pagination")

      return PendingPerformanceSurveyResponsesPaginated(ArrayList(surveys), pagination)
    }
  }
}
