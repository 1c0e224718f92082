/*
 * Builds API calls that fetch a job ranking for a user and turn the response into a JobRanking
 * model. createRatedRankingCall only builds the call, and the request is sent when execute() runs.
 * The response comes back to the same object through IRatedRankingInterface. It is checked for
 * required fields, mapped, passed through RankingCalculator, and delivered through the inherited
 * successCallback.
 */
package app.actions

import api.ApiCall
import app.ranking.RankingCalculator
import com.welmelio.guudjob.android.models.JobRanking
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IRatedRankingInterface
import com.welmelio.guudjob.android.restV1.mapper.RatedRankingItemMapper
import com.welmelio.guudjob.android.restV1.mapper.RatedRankingMetaMapper
import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse

/**
 * The RestServices dependency defaults to the shared singleton, and a different instance can be
 * passed in.
 */
class RankingLoader(private val restServices: RestServices = RestServices.getInstance()) {

    fun createRatedRankingCall(userId: String, includeAttendance: Boolean): ApiCall =
            RatedRankingCall(userId, includeAttendance, restServices)

    private class RatedRankingCall(
            private val userId: String,
            private val includeAttendance: Boolean,
            private val services: RestServices):
            ApiCall(), IRatedRankingInterface {

        override fun execute() {
            services.getJobRanking(userId, includeAttendance, this)
        }

        private val metaMapper by lazy { RatedRankingMetaMapper() }
        private val itemMapper by lazy { RatedRankingItemMapper() }
        private val rankingCalculator by lazy { RankingCalculator() }

        // Any of these four missing fields throws, and onSuccess turns that into an unknown
        // failure instead of a partial result.
        private fun processResponse(response: RatedRankingResponse) {
            if(response.ranking == null) throw Exception("missing ranking")
            if(response.meta == null) throw Exception("missing meta")
            if(response.meta.currentProfile == null) throw Exception("missing current profile")
            if(response.meta.currentPosition == null) throw Exception("missing current position")

            // The current user's entry is built from the profile together with its position, and
            // then handed to the calculator alongside the full list.
            val current = itemMapper.transform(response.meta.currentProfile, response.meta.currentPosition)

            val source = itemMapper.transform(response.ranking)

            val ranked = rankingCalculator.calculate(source, current)

            val meta = metaMapper.transform(response.meta)

            this@RatedRankingCall.successCallback.invoke(JobRanking(ranked, meta))
        }

        override fun onSuccess(response: RatedRankingResponse) {
            try {
                // An exception thrown by successCallback is also caught here and reported as a
                // failure.
                processResponse(response)
            }  catch (error: Exception) {
                onUnknownFailure(error)
            }
        }
    }

}
