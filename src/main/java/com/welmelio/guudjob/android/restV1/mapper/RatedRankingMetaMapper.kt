/*
 * Keeps only the current position from a ranking reply's meta, as a JobRankingConfiguration.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.JobRankingConfiguration
import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse

class RatedRankingMetaMapper {

    fun transform(meta: RatedRankingResponse.Meta) = JobRankingConfiguration(meta.currentPosition)
}
