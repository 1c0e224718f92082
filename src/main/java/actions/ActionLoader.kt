/*
 * Sends a rating's open-question answers to the server as a map keyed answers[id], skipping null
 * or blank answers, so the !! in submitAnswers cannot fail; the callback gets the outcome.
 */
package actions

import com.welmelio.guudjob.android.models.OpenQuestion
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

class ActionLoader {

    /**
     * Only the answered questions are sent, each as answers[question id].
     */
    fun submitAnswers(ratingId: String, questions: List<OpenQuestion>, callback: ISuccessInterface) =
            RestServices.getInstance().submitAnswers(ratingId,
                    questions.filter { !it.answer.isNullOrBlank() }.associate { "answers[${it.id}]" to it.answer!! }, callback)
}
