/*
 * Reduces survey block entities to Identifiable ids in their original order, and any block without
 * an id makes the whole call throw.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.data.network.response.SurveyBlockEntity

class SurveyBlockMapper2 {
    @Throws(Exception::class)
    fun toSurveyBlocks(blocks: List<SurveyBlockEntity>): List<Identifiable> {
        return blocks.map {
            val id = it.id
            when {
                id != null -> Identifiable(id)
                else -> throw Exception("missing id")
            }
        }
    }
}
