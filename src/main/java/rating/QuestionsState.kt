/*
 * State showing the follow-up questions attached to the submitted rating's id.
 */
package rating

import com.welmelio.guudjob.android.models.OpenQuestion

class QuestionsState(
        val ratingId: String,
        val questions: List<OpenQuestion>
) : RatingState()
