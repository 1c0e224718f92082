/*
 * Maps a page of ideas and its pagination to IdeasPaginated, handing each idea to a new
 * IdeaMapper.
 */
package app.mapper

import com.welmelio.guudjob.android.models.IdeasPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.restV1.entity.IdeasEntity

class IdeasMapper {

  fun toIdeasPaginated(results: IdeasEntity): IdeasPaginated {
    // A single idea missing its id or date makes the whole page throw.
    val ideas = results.ideas?.map { IdeaMapper().toIdea(it) } ?: throw Exception("missing ideas list")
    val pagination = results.pagination?.let { Pagination(it.prevPage, it.nextPage) } ?: throw Exception("missing pagination")

    return IdeasPaginated(ArrayList(ideas), pagination)
  }

}
